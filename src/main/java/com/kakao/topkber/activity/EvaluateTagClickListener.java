/*
 * Toggles an evaluation tag on tap, restyling it and keeping activity.tagIds in step with the
 * checked tags.
 */
package com.kakao.topkber.activity;

import com.kakao.common.widget.tagview.OnTagClickListener;
import com.kakao.common.widget.tagview.Tag;
import com.kakao.common.widget.tagview.TagView;
import com.kakao.topkber.R;

class EvaluateTagClickListener implements OnTagClickListener {

    final EvaluateActivity activity;

    EvaluateTagClickListener(final EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(final TagView tagView, final Tag tag) {
        // When isEvaluate is 1, taps change nothing.
        if (activity.isEvaluate != 1) {
            if (tag.isChecked()) {
                tagView.setTextColor(activity.getResources().getColor(R.color.common_blue));
                tagView.setBackgroundResource(R.drawable.button_for_rating_unchecked);
                tag.setChecked(false);
                // The id is boxed so the call removes by value; on a List an int argument would
                // pick remove-by-index instead.
                activity.tagIds.remove(Integer.valueOf(tag.getId()));
            } else {
                tagView.setTextColor(activity.getResources().getColor(R.color.common_white));
                tagView.setBackgroundResource(R.drawable.button_for_rating_checked);
                tag.setChecked(true);
                // Checking adds the id and unchecking removes it, so a second tap undoes the
                // first.
                activity.tagIds.add(tag.getId());
            }
        }
    }
}
