/*
 * Dialog showing a tag list and a text field with a submit button. Tags are built from TagInfo
 * names and ids, and TagClickListener toggles each tag's checked look. Submit hands the trimmed
 * input text to the OnTagConfirmListener. The dialog neither dismisses itself nor passes the tags
 * to the listener.
 */
package com.kakao.topkber.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.widget.tagview.Tag;
import com.kakao.common.widget.tagview.TagListView;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.TagInfo;
import com.kakao.util.StringUtils;
import com.kakao.widget.IntervalButton;

import java.util.ArrayList;
import java.util.List;

public class TagSelectDialog extends Dialog implements View.OnClickListener {

    private TagListView tagListView;
    private EditText inputEditText;
    private TextView titleView;
    private IntervalButton confirmButton;
    private List<TagInfo> tags;
    private OnTagConfirmListener listener;
    private String title;

    public TagSelectDialog(Context context, List<TagInfo> tags, String title, OnTagConfirmListener listener) {
        super(context, R.style.DialogStyle);
        this.tags = tags;
        this.title = title;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the submit button is wired to this handler. confirm is always true, and trimming
        // means blank input arrives as an empty string.
        if (view.getId() == R.id.submit_button) {
            listener.onClick(this, true, inputEditText.getText().toString().trim());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tag_select_dialog);
        initViews();
    }

    private void initViews() {
        tagListView = (TagListView) findViewById(R.id.tag_list);
        inputEditText = (EditText) findViewById(R.id.input_edit);
        titleView = (TextView)findViewById(R.id.title_text);
        confirmButton = (IntervalButton) findViewById(R.id.submit_button);

        // A null or empty tag list hides the tag view.
        if (tags != null && tags.size() > 0) {
            tagListView.setTags(buildTags());
            tagListView.setVisibility(View.VISIBLE);
        } else {
            tagListView.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        // The tag listener is set even when the tag view is hidden.
        tagListView.setOnTagClickListener(new TagClickListener(this));
        confirmButton.setOnClickListener(this);
    }

    /**
     * Copies each TagInfo's name and id into a new Tag, keeping list order. A null list gives an
     * empty result.
     */
    private List<Tag> buildTags() {
        List<Tag> tagList = new ArrayList<>();
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                Tag t = new Tag();
                t.setName(tags.get(i).getTagName());
                t.setId(tags.get(i).getTagId());
                tagList.add(t);
            }
        }
        return tagList;
    }
}
