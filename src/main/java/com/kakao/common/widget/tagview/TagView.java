/*
 * A ToggleButton whose checked state can be locked off. While checkEnabled is false, setChecked
 * calls are ignored, and disabling checking forces the button unchecked. init clears the on and
 * off labels and the text, and sets a default background.
 */
package com.kakao.common.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.kakao.common.DrawableResources;

public class TagView extends ToggleButton {
	private boolean checkEnabled = true;

	public TagView(Context context) {
		super(context);
		init();
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TagView(Context context, AttributeSet attrs, int defStyle) {
		// defStyle is not passed on; 0 is always used.
		super(context, attrs, 0);
		init();
	}

	private void init() {
		setTextOn(null);
		setTextOff(null);
		setText("");
		setBackgroundResource(DrawableResources.base_tag_normal);
	}

	public void setCheckEnable(boolean enable) {
		this.checkEnabled = enable;
		if (!checkEnabled) {
			// Calls super because the override below would ignore the call while checkEnabled is
			// false.
			super.setChecked(false);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		if (checkEnabled) {
			super.setChecked(checked);
		}
	}
}
