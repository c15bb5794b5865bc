/*
 * A flow layout that shows Tag items as toggleable TagView children, keeping the tags list and the
 * child views in step. addTagItem appends to both, and replaceTags clears both and then rebuilds
 * them. The XML background, text colour and text size are read once in the constructors and
 * applied to each view as it is created; per-item fields can override them. Clicks go through
 * onClick to the click listener, and check changes go through one TagCheckListener per view to
 * checkedChangedListener. deleteMode is read only while a view is built, so it affects only tags
 * added afterwards.
 */
package com.kakao.common.widget.tagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.ColorResources;
import com.kakao.common.DrawableResources;
import com.kakao.common.LayoutResources;
import com.kakao.common.StyleableResources;

import java.util.ArrayList;
import java.util.List;

public class TagListView extends FlowLayout implements
		View.OnClickListener {
	private boolean deleteMode;
	private final List<Tag> tags = new ArrayList<Tag>();
	private int tagViewBackground;
	private OnTagClickListener clickListener;
	/**
	 * Package-private so that TagCheckListener can read it when a check change fires.
	 */
	OnTagCheckedChangedListener checkedChangedListener;
	private int tagViewTextColor;
	private float tagViewTextSize;

	public TagListView(Context context) {
		super(context);
		tagViewTextColor = getResources().getColor(ColorResources.white);
		// 28 is used as pixels, because addTagView sets the size with COMPLEX_UNIT_PX.
		// tagViewBackground stays 0 here, so addTagView falls back to the default drawable.
		tagViewTextSize = 28;
		init();
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
		init();
	}

	public TagListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
		init();
	}

	private void init() {

	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableResources.TagListView);
		try {
			tagViewBackground = a.getResourceId(
					StyleableResources.TagListView_mTagViewBackground,
					DrawableResources.base_tag_normal);
			tagViewTextColor = a.getColor(
					StyleableResources.TagListView_mTagViewTextColor,
					getResources().getColor(ColorResources.white));
			// getDimension converts the attribute to pixels, which matches the pixel unit used in
			// addTagView; the default 28 is also taken as pixels.
			tagViewTextSize = a.getDimension(
					StyleableResources.TagListView_mTagViewTextSize, 28);
		} finally {
			// In finally, so the TypedArray is recycled even if reading an attribute throws.
			a.recycle();
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v instanceof TagView) {
			// The view tag holds the Tag set in addTagView, so the listener gets the data item
			// rather than the view.
			Tag tag = (Tag) v.getTag();
			if (clickListener != null) {
				clickListener.onTagClick((TagView) v, tag);
			}
		}
	}

	private void addTagView(Tag item, boolean enableCheck) {
		// Inflated with no parent; the layout's root must be a TagView or the cast throws
		// ClassCastException.
		TagView tagView = (TagView) TagView.inflate(getContext(),
				LayoutResources.base_tag_layout, null);
		tagView.setText(item.getName());
		tagView.setTag(item);
		tagView.setTextColor(tagViewTextColor);
		tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagViewTextSize);

		// A zero background (the context-only constructor) is replaced by the default and stored
		// in the field, so later tags skip this branch.
		if (tagViewBackground <= 0) {
			tagViewBackground = DrawableResources.base_tag_normal;
			tagView.setBackgroundResource(tagViewBackground);
		} else {
			tagView.setBackgroundResource(tagViewBackground);
		}
		// The checked state is set while checking is still enabled, which is the TagView default.
		// If enableCheck is false, setCheckEnable then clears it. The listener is attached later,
		// so the item keeps its own isChecked value and no callback fires.
		tagView.setChecked(item.isChecked());
		tagView.setCheckEnable(enableCheck);
		if (deleteMode) {

			// A 5dp right padding in pixels, for example 10 px at density 2.0, leaves room for the
			// close icon.
			int padding = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 5, getContext()
							.getResources().getDisplayMetrics());
			tagView.setPadding(tagView.getPaddingLeft(), tagView.getPaddingTop(),
					padding, tagView.getPaddingBottom());
			tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					DrawableResources.base_tag_close, 0);
		}
		// A positive getLeft value is used as a background resource id and overrides the list-wide
		// background.
		if (item.getLeft() > 0) {
			tagView.setBackgroundResource(item.getLeft());
		}
		// A nonzero getTop value is used as the text colour.
		if (item.getTop() != 0) {
			tagView.setTextColor(item.getTop());
		}
		// These are used as left and right drawable ids, replacing the delete-mode close icon when
		// either one is positive.
		if (item.getMinWidth() > 0 || item.getMaxWidth() > 0) {
			tagView.setCompoundDrawablesWithIntrinsicBounds(item.getMinWidth(),
					0, item.getMaxWidth(), 0);
		}
		tagView.setOnClickListener(this);
		// Attached last, so the setChecked and setCheckEnable calls above do not reach the checked
		// listener.
		tagView.setOnCheckedChangeListener(new TagCheckListener(this, item));
		addView(tagView);
	}

	public void addTag(int tagId, String name) {
		// Checking is disabled by default, so this tag cannot be toggled.
		addTag(tagId, name, false);
	}

	public void addTag(int tagId, String name, boolean enable) {
		Tag item = new Tag(tagId, name);
		addTagItem(item, enable);
	}

	public void addTagItem(Tag item, boolean enable) {
		tags.add(item);
		addTagView(item, enable);
	}

	public List<Tag> getTags() {
		// Returns the internal list itself; editing it does not add or remove views.
		return tags;
	}

	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}

	public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener listener) {
		this.checkedChangedListener = listener;
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.clickListener = listener;
	}

	public void setTags(final List<? extends Tag> tags) {
		replaceTags(tags, false);
	}

	/**
	 * Must not be passed the list from getTags: tags.clear() runs before the loop, would empty
	 * that list, and no tags would be re-added.
	 */
	public void replaceTags(final List<? extends Tag> items, boolean enable) {
		removeAllViews();
		tags.clear();
		for (int i = 0; i < items.size(); i++) {
			Tag item = items.get(i);
			addTagItem(item, enable);
		}
	}
}
