/*
 * Keeps a button's enabled state and text colour in step with an input's content. It acts only in
 * afterTextChanged, once the edit has been applied; the two earlier callbacks are left empty.
 * Whitespace-only input counts as empty, so "  " disables the button. Nothing runs until the first
 * edit, so before any typing the button keeps whatever state the caller gave it.
 */
package com.kakao.topkber.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Enables the button while the watched input holds text (after trimming) and disables it when the
 * input is empty; the button's text takes the enabled or the disabled colour with it.
 */
public class InputStateWatcher implements TextWatcher {

    private final TextView button;
    private final int enabledColor;
    private final int disabledColor;

    public InputStateWatcher(TextView button, int enabledColor, int disabledColor) {
        this.button = button;
        this.enabledColor = enabledColor;
        this.disabledColor = disabledColor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            button.setTextColor(enabledColor);
            button.setEnabled(true);
        } else {
            button.setTextColor(disabledColor);
            button.setEnabled(false);
        }
    }
}
