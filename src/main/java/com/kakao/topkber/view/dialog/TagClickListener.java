/*
 * Toggle handler for tags in TagSelectDialog. Each click flips the tag's checked flag and restyles
 * its view to match.
 */
package com.kakao.topkber.view.dialog;

import com.kakao.common.widget.tagview.OnTagClickListener;
import com.kakao.common.widget.tagview.Tag;
import com.kakao.common.widget.tagview.TagView;
import com.kakao.topkber.R;

class TagClickListener implements OnTagClickListener {
    final TagSelectDialog dialog;

    TagClickListener(TagSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTagClick(TagView view, Tag tag) {
        // A checked tag goes back to red text on the normal background, and an unchecked one gets
        // white text on the pressed background. The Tag's flag is the only record of the
        // selection.
        if (tag.isChecked()) {
            view.setTextColor(dialog.getContext().getResources().getColor(R.color
                    .red_ff2e54));
            view.setBackgroundResource(R.drawable.tag_click_normal);
            tag.setChecked(false);
        } else {
            view.setTextColor(dialog.getContext().getResources().getColor(R.color
                    .white));
            view.setBackgroundResource(R.drawable.tag_click_pressed);
            tag.setChecked(true);
        }
    }
}
