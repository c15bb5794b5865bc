/*
 * Mirrors one toggle view's checked state into its Tag, then forwards the change to the owning
 * TagListView's checked listener. The listener is read at event time, so setting it after the tags
 * are added still works.
 */
package com.kakao.common.widget.tagview;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TagCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TagListView listView;
	final Tag tag;

	TagCheckListener(TagListView listView, Tag item) {
		this.listView = listView;
		this.tag = item;
	}

	@Override
	@Instrumented
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		VdsAgent.onCheckedChanged(this, buttonView, isChecked);
		// The tag is updated before the callback, so the listener already reads the new state from
		// the Tag.
		tag.setChecked(isChecked);
		if (listView.checkedChangedListener != null) {
			listView.checkedChangedListener.onTagCheckedChanged((TagView) buttonView,
					tag);
		}
	}

}
