/*
 * Forwards the trimmed text to SearchActivity.search after every edit; what an empty string does
 * is decided there.
 */
package com.kakao.topkber.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches communities by the typed keyword (trimmed) on every change. An empty keyword brings
 * back the hot/history area.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One call per change, with no delay or dropping of repeated keywords here.
        this.activity.search(s.toString().trim());
    }
}
