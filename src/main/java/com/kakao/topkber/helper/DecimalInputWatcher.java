/*
 * Limits an EditText to a number with at most integerLength digits when there is no decimal point,
 * and at most decimalLength digits after the point. It does this by cutting the excess in
 * afterTextChanged. lastText keeps the text the watcher last wrote, so the change event from its
 * own setText is skipped instead of being processed again.
 */
package com.kakao.topkber.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalInputWatcher implements TextWatcher {
	private int integerLength;
	private int decimalLength;
	private EditText editText;

	public DecimalInputWatcher(int integerLength, int decimalLength,
			EditText editText) {
		this.integerLength = integerLength;
		this.decimalLength = decimalLength;
		this.editText = editText;

	}

	private String lastText;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String currentText = s.toString();
		if (currentText.equals(lastText)) {
			return;
		}
		// 判断有没小数点
		int index = currentText.indexOf(".");
		// Without a point, "123456" with integerLength 4 becomes "1234" and the cursor moves to
		// the end.
		if (index < 0) {
			if (currentText.length() > integerLength) {
				lastText = currentText.substring(0, integerLength);
				editText.setText(lastText);
				editText.setSelection(integerLength);
			}
		} else if (index == 0) {
			lastText = "";
			editText.setText(lastText);
			editText.setSelection(0);
		} else if (currentText.length() > (decimalLength + index + 1)) {
			lastText = currentText
					.substring(0, decimalLength + index + 1);
			editText.setText(lastText);
			editText.setSelection(index + decimalLength + 1);
		}

	}
}
