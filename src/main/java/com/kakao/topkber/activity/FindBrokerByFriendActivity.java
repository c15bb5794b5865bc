/*
 * Starts a contact lookup from one button and passes the PhoneUserInfo list it finds to
 * FriendBrokerListActivity. onClick runs a ContactLoadTask with this activity. handleMessage shows
 * or dismisses a LoadingDialog on SHOW_DIALOG and DISMISS_DIALOG messages, and openFriendList
 * sends phoneUsers under the users extra.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.PhoneUserInfo;
import com.kakao.widget.LoadingDialog;

import java.util.ArrayList;

public class FindBrokerByFriendActivity extends BaseActivity {

    private LoadingDialog loadingDialog;
    /**
     * The what codes for handleMessage; for SHOW_DIALOG, arg1 carries the string resource id of
     * the dialog text.
     */
    private static final int SHOW_DIALOG = 1;
    private static final int DISMISS_DIALOG = 2;
    private Button selectFriendButton;
    /**
     * Not assigned in this class. It is package-private and passed unchanged by openFriendList, so
     * it must be filled before that method runs.
     */
    ArrayList<PhoneUserInfo> phoneUsers;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_find_broker_friend);
        // Found here, right after setContentView rather than in initView; it must exist before
        // setListener attaches the click listener.
        selectFriendButton = (Button) findViewById(R.id.btn_to_select_friend);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        selectFriendButton.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {
        return;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_DIALOG:
                // Every SHOW_DIALOG creates a new dialog and keeps only the latest, so
                // DISMISS_DIALOG closes that one. The null check covers a dismiss that arrives
                // before any show.
                loadingDialog = new LoadingDialog(mContext);
                loadingDialog.setMessage(getString(msg.arg1))
                        .show();
                break;
            case DISMISS_DIALOG:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;

            default:
        }

        // Returns false for every message, whether handled or not.
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        switch (v.getId()) {

            case R.id.btn_to_select_friend:
                // Each click starts a new task, which receives this activity.
                new ContactLoadTask(this).execute();
                break;
        }
    }

    final void openFriendList() {

        Intent intent = new Intent(mContext, FriendBrokerListActivity.class);

        // Sends whatever phoneUsers holds at the moment of the call.
        intent.putExtra("users", phoneUsers);

        ActivityNavigator.getInstance().open(this, intent);
    }

    @Override
    public void onResponse(BaseResponse message) {

    }

}
