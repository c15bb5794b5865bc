package com.kakao.topkber.activity;

import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.view.HeadTitle;

/**
 * Shows the current name from the "name" extra in an editable field, with the caret at its end.
 * The title's right-hand save text is wired to ChangeNameSaveListener. The network and message
 * callbacks are left empty.
 */
public class ChangeNameActivity extends BaseActivity {
    String name;
    private HeadTitle headTitle;
    EditText nameEdit;

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_change_name);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.head_title);
        nameEdit = (EditText) findViewById(R.id.edt_name);
    }

    @Override
    protected void initData() {
        // The field stays blank when the extra is absent or null.
        if (getIntent().hasExtra("name")) {
            name = getIntent().getStringExtra("name");
            if (name != null) {
                nameEdit.setText(name);
                // The caret goes after the last character; for a two-character name the selection
                // index is 2.
                nameEdit.setSelection(name.length());
            }
        }

    }

    @Override
    protected void setListener() {
        headTitle.setTitleTvString(R.string.title_change_name);
        // The save text is tinted with the real_money color, and taps go to
        // ChangeNameSaveListener.
        headTitle.setRightTextButton(getResources().getString(R.string.save), getResources().getColor(R.color.real_money), new ChangeNameSaveListener(this));
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onResponse(BaseResponse response) {

    }
}
