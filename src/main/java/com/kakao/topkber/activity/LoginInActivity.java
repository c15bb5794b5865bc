/*
 * Runs a phone-and-password screen that either logs an existing account in or registers a new one,
 * decided by whether the server returns a user for the phone. Each click checks the inputs and
 * sends a request through ApiRequest with a numeric tag, and onResponse reads that tag back
 * through getStatus to choose the next step. The login chain runs as user lookup, then login or
 * signIn, with signIn followed by autoLogin. A successful login or autoLogin leads to
 * loadUserInfo, which finishes the screen. A separate branch asks for a verification code and
 * starts a sixty-second countdown on the code text. The phone, password and secret fields are
 * shared between onClick and the response handlers, so each must be set before the request that
 * reads it.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.PasswordEncryptor;
import com.kakao.util.ToastUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.MatchStatus;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.topkber.model.bean.OauthUser;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.AppConfig;
import com.kakao.topkber.utils.CodeCountDownTimer;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.utils.UserSessionUtils;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.widget.ClearEditText;
import com.kakao.widget.IntervalButton;

import java.util.UUID;

import retrofit2.Call;

/**
 * Acts as the TextWatcher for both inputs, so any edit in either field re-checks whether the login
 * button is enabled.
 */
public class LoginInActivity extends BaseActivity implements TextWatcher {

    /**
     * Intent extra key that carries LOGIN_IN or SIGN_IN.
     */
    public static final String TYPE = "login_or_sign";

    public static final int LOGIN_IN = 1;

    public static final int SIGN_IN = 2;

    private HeadTitle headTitle;

    private ClearEditText phoneEditText;

    private ClearEditText passwordEditText;

    private TextView sendCodeTv;

    private IntervalButton loginButton;

    private TextView tipTv;

    /**
     * Only changes the title and button text. The actual login or sign-up path is chosen by the
     * server lookup. It stays 0 when the extra is missing, and then neither branch of initData
     * changes the texts.
     */
    private int loginOrSignType;

    private CodeCountDownTimer countDownTimer;

    private String password;
    private String phone;
    /** The new account's password, random for each sign-up and sent once more by autoLogin. */
    private String secret;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login_in);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.head_title);
        phoneEditText = (ClearEditText) findViewById(R.id.et_phone);
        passwordEditText = (ClearEditText) findViewById(R.id.et_password);
        sendCodeTv = (TextView) findViewById(R.id.tv_code);
        loginButton = (IntervalButton) findViewById(R.id.btn_login);
        tipTv = (TextView) findViewById(R.id.tv_dec);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra(TYPE)) {
            loginOrSignType = intent.getIntExtra(TYPE, LOGIN_IN);
        }
        if (loginOrSignType == LOGIN_IN) {
            headTitle.setTitleTvString(R.string.login_in);
            loginButton.setText(R.string.login_in);
        } else if (loginOrSignType == SIGN_IN) {
            headTitle.setTitleTvString(R.string.register);
            loginButton.setText(R.string.login_or_sign_in);
        }

    }

    @Override
    protected void setListener() {

        sendCodeTv.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Starts disabled, and stays that way until afterTextChanged sees enough input.
        loginButton.setEnabled(false);

        passwordEditText.addTextChangedListener(this);
        phoneEditText.addTextChangedListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse msg) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_code:
                phone = phoneEditText.getText().toString().trim();
                // The phone is checked after trimming, and only a minimum length is enforced. For
                // example, a 10-character phone is rejected while a 12-character one passes.
                if(TextUtils.isEmpty(phone) || phone.length() < 11){
                    ToastUtils.show(getString(R.string.phone_format_error));
                    return;
                }
                requestPhoneCode();
                break;
            case R.id.btn_login:
                password = passwordEditText.getText().toString().trim();
                phone = phoneEditText.getText().toString().trim();
                // The password is checked first, so with both fields bad the user sees only the
                // empty-password toast.
                if(TextUtils.isEmpty(password)){
                    ToastUtils.show(getString(R.string.password_cant_be_empty));
                    return;
                }
                if(TextUtils.isEmpty(phone) || phone.length() < 11){
                    ToastUtils.show(getString(R.string.phone_format_error));
                    return;
                }
                queryUserByPhone();
                break;
        }
    }


    private void requestPhoneCode() {
        Call<KResponseResult<MatchStatus>> call = ApiClient.getInstance().getNotifyApi()
                .getPhoneCode(phone, "kber", AppConfig.TEMPLATE_CODE);
        // The same tag number comes back from getStatus in onResponse, which is how this reply is
        // told apart from the others.
        ApiRequest apiRequest = new ApiRequest<>(call, 2131558448, this);
        // The dialog opened here is closed in onResponse, either when the code is non-zero or in
        // the code-status branch.
        showDialog();
        apiRequest.execute();
    }

    private void login() {
        Call<KResponseResult<OauthUser>> call = ApiClient.getInstance()
                .getOauthApi().login(phone, "kber", password, true);
        // Shares its tag with autoLogin, so both replies are handled by the same OauthUser branch.
        ApiRequest apiRequest = new ApiRequest<>(call, 2131558424, this);
        apiRequest.execute();
    }

    private void signIn() {
        // A fresh random secret is made on each sign-up and kept in the field, because autoLogin
        // must send the same value.
        secret = PasswordEncryptor.encrypt(UUID.randomUUID().toString());
        Call<KResponseResult> call = ApiClient.getInstance().getOauthApi()
                .signIn(phone, secret, password, "kber");
        ApiRequest apiRequest = new ApiRequest<>(call, 2131558425, this);
        apiRequest.execute();
    }

    private void loadUserInfo() {
        Call<KResponseResult<NewUserInfo>> call = ApiClient.getInstance()
                .getKberApi().getUserInfo();
        ApiRequest apiRequest = new ApiRequest<>(call, 2131558422, this);
        apiRequest.execute();
    }

    private void queryUserByPhone() {
        // A null data field in the reply means no account exists for this phone, and onResponse
        // then signs the user up instead of logging in.
        Call call = ApiClient.getInstance().getOauthApi().getUserByPhone(phone);
        ApiRequest apiRequest = new ApiRequest<>(call, 2131558421, this);
        // The dialog stays open across the whole chain of requests that follows, until an error
        // code arrives or the user info step ends.
        showDialog();
        apiRequest.execute();
    }

    private void autoLogin() {
        Call<KResponseResult<OauthUser>> call = ApiClient.getInstance()
                .getOauthApi().autoLogin(phone, secret, true);
        ApiRequest apiRequest = new ApiRequest<>(call, 2131558424, this);
        apiRequest.execute();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // These lengths are not trimmed, unlike the values read in onClick. A 4-character password
        // and an 11-character phone are the minimum that enable the button.
        if (passwordEditText.getText().toString().length() >= 4
                && phoneEditText.getText().toString().length() >= 11) {
            loginButton.setTextColor(getResources().getColor(R.color.app_white));
            loginButton.setEnabled(true);
        } else {
            loginButton.setTextColor(getResources().getColor(R.color.kber_gray));
            loginButton.setEnabled(false);
        }

    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        KResponseResult entry = (KResponseResult) baseResponse.getData();
        // A reply with no data stops the chain here with a toast.
        if(entry == null){
            ToastUtils.show(getString(R.string.response_is_null));
            return;
        }
        // Any non-zero code closes the dialog up front, so the branches below act only when the
        // code is 0.
        if(entry.getCode() != 0){
            dismissDialog();
        }
        if (baseResponse.getStatus() == 2131558448
                && entry.getData() instanceof MatchStatus) {
            if (entry.getCode() == 0) {
                dismissDialog();
                MatchStatus codeStatus = (MatchStatus) entry.getData();
                // Only state 4 starts the countdown, and any other state shows the server's
                // summary text instead.
                if (codeStatus.getState() == 4) {
                    // The old timer is cancelled first, so two timers never drive the same
                    // TextView.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // Runs for 60000 ms with a tick every 1000 ms, which gives sixty updates on
                    // the code text.
                    countDownTimer = new CodeCountDownTimer(60000, 1000, sendCodeTv, true,mContext);
                    countDownTimer.start();
                } else {
                    ToastUtils.show(codeStatus.getSummary());
                }
            }
        } else if (baseResponse.getStatus() == 2131558424
                && entry.getData() instanceof OauthUser) {
            if (entry.getCode() == 0) {
                OauthUser user = (OauthUser) entry.getData();
                if (user != null) {
                    // The session is saved before the user info request is sent.
                    UserSessionUtils.saveLoginUser(user);
                    loadUserInfo();
                }
            }
        } else if (baseResponse.getStatus() == 2131558421) {
            if (entry.getCode() == 0) {
                // The password is read again from the field, because the user may have edited it
                // after clicking.
                password = passwordEditText.getText().toString().trim();
                if (entry.getData() != null) {
                    // An existing account goes to login, and a missing one goes to signIn.
                    login();
                } else {
                    signIn();
                }
            }
        } else if (baseResponse.getStatus() == 2131558425) {
            if (entry.getCode() == 0) {
                // Sign-up itself does not return a user, so the code logs in again with the phone
                // and the secret set in signIn.
                autoLogin();
            }
        } else if (baseResponse.getStatus() == 2131558422
                && entry.getData() instanceof NewUserInfo) {
            if (entry.getCode() == 0) {
                NewUserInfo userInfoEntry = (NewUserInfo) entry.getData();
                if (userInfoEntry != null) {
                    // This is the only path that closes the screen.
                    UserSessionUtils.handleNewUserLogin(this, userInfoEntry);
                    dismissDialog();
                    finish();
                } else {
                    // A missing user info or an error code clears the saved session, so a
                    // half-finished login is not kept.
                    UserManager.getInstance().logout();
                }
            } else {
                UserManager.getInstance().logout();
                ToastUtils.show(getString(R.string.user_info_error));
            }
            // Runs for every outcome of the user-info branch, so the dialog is closed whether the
            // chain succeeded or failed.
            dismissDialog();
        }
    }
}
