/*
 * Collects a loan application for the FinanceInfo passed under FinanceListActivity.FINANCE and
 * sends it. initData prefills the product name and the signed-in user's phone. submitApply checks
 * the fields in order and stops at the first failure with a toast, then requestApply posts a
 * FinanceApplyInfo. On a code-0 reply it posts a status-17 event, opens
 * FinanceApplySuccessActivity with the same FinanceInfo, and finishes.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.PrefsStore;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.helper.DecimalInputWatcher;
import com.kakao.topkber.model.bean.FinanceApplyInfo;
import com.kakao.topkber.model.bean.FinanceInfo;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.widget.IntervalButton;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Pattern;

import retrofit2.Call;

public class FinanceApplyActivity extends BaseActivity {

    private HeadTitle headTitle;
    private TextView financeNameText;
    private EditText amountEdit;
    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;
    private IntervalButton submitButton;

    /**
     * Read from the intent extra; submitApply and exceedsLimit both read its id, name and limit.
     */
    private FinanceInfo financeInfo;

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_finance_apply);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.title_view);
        financeNameText = (TextView) findViewById(R.id.tv_finance_name);
        amountEdit = (EditText) findViewById(R.id.edit_finance_amount);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        idCardEdit = (EditText) findViewById(R.id.edit_card);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        submitButton = (IntervalButton) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initData() {
        NewUserInfo userInfo = UserManager.getInstance().getUserInfo();
        financeInfo = (FinanceInfo) getIntent().getSerializableExtra(FinanceListActivity.FINANCE);

        // Both the user and the product must be present; otherwise the name, phone and title keep
        // their layout defaults.
        if (userInfo != null&&financeInfo!=null) {
            financeNameText.setText(StringUtils.emptyIfNull(financeInfo.getName()));
            phoneEdit.setText(userInfo.getUserPhone());
            headTitle.setTitleTvString(StringUtils.emptyIfNull(financeInfo.getName()) + "申请");
        }
    }

    @Override
    protected void setListener() {
        submitButton.setOnClickListener(this);
        amountEdit.addTextChangedListener(new DecimalInputWatcher(5,2,amountEdit));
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

        switch (v.getId()) {
            case R.id.btn_submit:
                submitApply();
                break;
        }
    }

    private void submitApply() {
        String name = nameEdit.getText().toString();
        // Upper-casing lets a lowercase trailing letter pass the pattern below, and the
        // upper-cased value is what gets sent.
        String idCard = idCardEdit.getText().toString().toUpperCase();
        String phone = phoneEdit.getText().toString();

        if(TextUtils.isEmpty(amountEdit.getText().toString())){
            ToastUtils.show("请输入贷款金额");
            return;
        }

        // If parseDouble rejects the text, amount stays at 0, so the input falls into the
        // greater-than-0 toast just below.
        double amount = 0;
        try{
            amount = Double.parseDouble(amountEdit.getText().toString());

        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        if(amount<=0){
            ToastUtils.show("贷款金额必须大于0");
            return;
        }

        // exceedsLimit shows its own toast, so this line only has to return.
        if(exceedsLimit(amount)){
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入姓名");
            return;
        }

        // Counts UTF-16 chars; lengths from 2 to 16 inclusive pass.
        if(name.length()<2||name.length()>16){
            ToastUtils.show("姓名为2到16为字符，且只能是英文和汉字");
            return;
        }

        // Accepts 15 or 18 chars: 14 or 17 digits followed by one digit or letter. matches() needs
        // the whole string, so 17 digits followed by X passes while 16 digits fail.
        Pattern pattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.show("请输入身份证号码");
            return;
        }

        if(!pattern.matcher(idCard).matches()){
            ToastUtils.show("不是有效的身份证号码");
            return;
        }

        // Checks only that the phone is not empty and has at least 11 chars.
        if (TextUtils.isEmpty(phone)||phone.length()<11) {
            ToastUtils.show("手机号码必须是11位数字");
            return;
        }

        PrefsStore prefs = PrefsStore.getInstance();
        // Uses the same preference key and fallback of 112 as FinanceListActivity, so the
        // application names the city whose products were listed.
        int cityId = prefs.getInt("select_city_id_new", 112);

        // The amount is sent as Math.round(amount*10000), a long. For example, 12.34 gives 123400,
        // and rounding absorbs the small floating-point error in the product.
        requestApply(new FinanceApplyInfo(financeInfo.getKid(),Math.round(amount*10000),name,idCard,phone,cityId));
    }

    /**
     * Returns true, after a toast naming the product and its limit, only when the amount is
     * strictly above getLimit(). An amount equal to the limit passes: with a limit of 50, 50 is
     * accepted and 50.01 is rejected.
     */
    private boolean exceedsLimit(double amount) {

        if(financeInfo.getLimit()<amount){
            ToastUtils.show(financeInfo.getName()+"不能超过"+financeInfo.getLimit()+"万");
            return true;
        }
        return false;
    }

    private void requestApply(FinanceApplyInfo financeApplyInfo){
        Call call = ApiClient.getInstance().getKberApi()
                .applyFinance(financeApplyInfo);

        ApiRequest request = new ApiRequest<>(call, R.id.request_finance_apply, this);
        request.execute();
        showDialog();
    }

    @Override
    public void onResponse(BaseResponse message) {
        dismissDialog();

        // Only the apply request is handled. A non-zero code just closes the dialog and leaves the
        // form filled in for another try.
        if(message.getStatus()==R.id.request_finance_apply){
            KResponseResult result = (KResponseResult) message.getData();
            if(result.getCode()==0){
                BaseResponse response = new BaseResponse();
                // Status 17 is the value FinanceListActivity.onReceive finishes on.
                response.setStatus(17);

                EventBus.getDefault().post(response);

                Intent intent = new Intent(this,FinanceApplySuccessActivity.class);
                intent.putExtra(FinanceListActivity.FINANCE,financeInfo);
                ActivityNavigator.getInstance().open(this,intent);

                finish();

            }
        }
    }
}
