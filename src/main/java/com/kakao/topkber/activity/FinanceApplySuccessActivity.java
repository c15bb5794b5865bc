/*
 * Shows a confirmation screen after a loan application. It titles itself with the product name
 * from the FINANCE extra and offers one button that opens HomeActivity.
 */
package com.kakao.topkber.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.StringUtils;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.FinanceInfo;
import com.kakao.topkber.view.HeadTitle;

public class FinanceApplySuccessActivity extends BaseActivity {

    private HeadTitle headTitle;
    private FinanceInfo financeInfo;
    private Button homeButton;

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_finance_apply_success);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.title_view);
        // The local variable shadows the field, so only the title is set here. initData reads the
        // extra again into the field and sets the same title.
        FinanceInfo financeInfo = (FinanceInfo) getIntent().getSerializableExtra(FinanceListActivity.FINANCE);
        if(financeInfo!=null){
            headTitle.setTitleTvString(StringUtils.emptyIfNull(financeInfo.getName()));
        }
        // Must be found here, because setListener attaches the click listener to it.
        homeButton = (Button) findViewById(R.id.btn_to_home);
    }

    @Override
    protected void initData() {
        financeInfo = (FinanceInfo) getIntent().getSerializableExtra(FinanceListActivity.FINANCE);
        if(financeInfo!=null){
            headTitle.setTitleTvString(StringUtils.emptyIfNull(financeInfo.getName()));
        }
    }

    @Override
    protected void setListener() {
        homeButton.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        switch (v.getId()){
            case R.id.btn_to_home:
                // Opens HomeActivity through ActivityNavigator; this method does not finish the
                // current screen.
                ActivityNavigator.getInstance().open(this,HomeActivity.class);
                break;
        }
    }

    @Override
    public void onResponse(BaseResponse message) {

    }
}
