/*
 * Signs a returning user back in with an SMS code, using the phone number, nickname and avatar
 * stored from the last session. The flow is a chain of three requests. requestSmsCode starts a
 * resend countdown on success. loginWithCode stores the OAuth user and then calls fetchUserInfo.
 * That last reply either completes the login and closes the screen, or logs out. onResponse
 * dispatches each reply by the status number given to its ApiRequest, and the shared progress
 * dialog stays open from the login request until the user info reply.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.PrefsStore;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.common.input.ImageLoader;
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
import com.kakao.topkber.watcher.InputStateWatcher;
import com.kakao.widget.ClearEditText;
import com.kakao.widget.IntervalButton;
import com.kakao.widget.RoundImageView;

import retrofit2.Call;

public class LoginExistingUserActivity extends BaseActivity {

    private HeadTitle headTitle;
    private ClearEditText codeInput;
    private TextView getCodeButton, signUpLink;
    private IntervalButton loginButton;
    private RoundImageView avatar;
    private TextView nicknameView;
    private TextView nameInitial;
    private TextView phoneView;
    private LinearLayout container;
    private String userName;
    private String nickname;
    private String avatarUrl;
    private CodeCountDownTimer countdownTimer;

    /**
     * Passed as the second argument to both the SMS code request and the login request.
     */
    public static final String CODE_KEY = "kber";
    /**
     * Trimmed code from the input, set in onClick just before loginWithCode reads it.
     */
    private String code;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login_existing_user);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.header_head_title);
        container = (LinearLayout) findViewById(R.id.login_full_container);
        codeInput = (ClearEditText) findViewById(R.id.header_input2);
        getCodeButton = (TextView) findViewById(R.id.header_get_code);
        loginButton = (IntervalButton) findViewById(R.id.footer_action_button);
        avatar = (RoundImageView) findViewById(R.id.header_avatar);
        nicknameView = (TextView) findViewById(R.id.header_nick_name);
        nameInitial = (TextView) findViewById(R.id.header_avatar_name);
        phoneView = (TextView) findViewById(R.id.header_phone);
        signUpLink = (TextView) findViewById(R.id.header_other_way_sign);
    }

    @Override
    protected void initData() {
        // All three values default to the empty string, so a missing entry never gives null here;
        // userName is the first argument of both requests.
        userName = PrefsStore.getInstance().getString("user_name", "");
        nickname = PrefsStore.getInstance().getString("nickname", "");
        avatarUrl = PrefsStore.getInstance().getString("use_pic", "");
        nicknameView.setText(StringUtils.nullToEmpty(nickname));

        if (StringUtils.isEmpty(avatarUrl)) {
            nameInitial.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.VISIBLE);
            // With no avatar URL, the nickname's first character is shown and picks a fallback
            // image; an empty nickname leaves both views without content.
            if (nickname.length() > 0) {
                nameInitial.setText(nickname.substring(0, 1));
                avatar.setImageResource(UserSessionUtils.avatarResourceFor(nickname.charAt(0)));
            }
        } else {
            nameInitial.setVisibility(View.GONE);
            avatar.setVisibility(View.VISIBLE);
            // With a URL the initial is hidden and the remote image is loaded into the round view.
            ImageLoader.loadPeopleImage(avatarUrl, avatar);
        }
    }

    @Override
    protected void setListener() {
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // The login button starts disabled; the InputStateWatcher on the code field is given the
        // button and two colours to update it as the input changes.
        loginButton.setEnabled(false);
        signUpLink.setOnClickListener(this);
        codeInput.addTextChangedListener(new InputStateWatcher(loginButton, getResources().getColor(R.color.orange_light), getResources().getColor(R.color.alpha_orange)));
        // The header back button is given a LogoutClickListener.
        headTitle.setBackBtnBg(new LogoutClickListener(this));
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        switch (v.getId()) {
            case R.id.footer_action_button:
                code = codeInput.getText().toString().trim();
                // Whitespace-only input trims to empty and is stopped here with a toast, so no
                // login request is sent.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(getString(R.string.please_input_verification_code));
                    return;
                }
                loginWithCode();
                break;
            case R.id.header_get_code:
                requestSmsCode();
                break;
            case R.id.header_other_way_sign:
                // Logs out first, then opens LoginInActivity in mode 1 without finishing this
                // screen.
                UserManager.getInstance().logout();
                Intent intent = new Intent(this, LoginInActivity.class);
                intent.putExtra("login_or_sign", 1);
                ActivityNavigator.getInstance().startActivity(this, intent);
                break;

        }
    }

    private void requestSmsCode() {
        Call call = ApiClient.getInstance().getNotifyApi().getPhoneCode(userName, CODE_KEY, AppConfig.TEMPLATE_CODE);
        ApiRequest request = new ApiRequest(call, 2131558448, this);
        showDialog();
        request.execute();
    }


    private void loginWithCode() {

        Call call = ApiClient.getInstance().getOauthApi().login(userName, CODE_KEY, code, true);
        ApiRequest request = new ApiRequest(call, 2131558424, this);
        showDialog();
        request.execute();
    }

    private void fetchUserInfo() {
        Call call = ApiClient.getInstance().getKberApi().getUserInfo();

        // No showDialog here: this runs only from the login reply, whose dialog is still open.
        ApiRequest request = new ApiRequest(call, 2131558422, this);

        request.execute();
    }


    @Override
    public void onResponse(BaseResponse baseResponse) {
        KResponseResult responseResult = (KResponseResult) baseResponse.getData();
        // A null result is treated as a network failure for any status: it shows a toast, closes
        // the dialog and stops.
        if (responseResult == null) {
            ToastUtils.show(getString(R.string.network_exception));
            dismissDialog();
            return;
        }

        // Any non-zero code closes the dialog here, because the branches below act only on code 0.
        if (responseResult.getCode() != 0) {
            dismissDialog();
        }

        switch (baseResponse.getStatus()) {
            case 2131558448:
                if (responseResult.getData() instanceof MatchStatus) {
                    if (responseResult.getCode() == 0) {
                        //获取验证码成功
                        dismissDialog();
                        MatchStatus codeStatus = (MatchStatus) responseResult.getData();
                        // State 4 starts a 60-second countdown ticking each second on the get-code
                        // button. Any earlier timer is cancelled first, so two timers never drive
                        // the same button.
                        if (codeStatus.getState() == 4) {
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            countdownTimer = new CodeCountDownTimer(60000L, 1000L,
                                    getCodeButton, true, mContext);
                            countdownTimer.start();
                        } else {
                            // Any other state shows the server's summary text instead of a
                            // countdown.
                            ToastUtils.show(codeStatus.getSummary());
                        }

                    }
                }
                break;
            case 2131558424:
                if (responseResult.getData() instanceof OauthUser) {
                    if (responseResult.getCode() == 0) {
                        OauthUser oauthUser = (OauthUser) responseResult.getData();
                        if (oauthUser != null) {
                            // The OAuth user is saved, then the chain continues with fetchUserInfo
                            // while the dialog stays open.
                            UserSessionUtils.saveLoginUser(oauthUser);
                            fetchUserInfo();
                        }
                    }

                }
                break;
            case 2131558422:
                if (responseResult.getData() instanceof NewUserInfo) {
                    if (responseResult.getCode() == 0) {
                        NewUserInfo newUserInfo = (NewUserInfo) responseResult.getData();
                        if (newUserInfo != null) {

                            // handleNewUserLogin completes the session setup before this screen
                            // closes.
                            UserSessionUtils.handleNewUserLogin(this, newUserInfo);
                            dismissDialog();
                            finish();
                        } else {
                            // A null user, or a non-zero code in the else below, logs the user
                            // out; only the failure code also shows a toast.
                            UserManager.getInstance().logout();
                        }
                    } else {
                        UserManager.getInstance().logout();
                        ToastUtils.show(getString(R.string.logon_failure));
                    }
                    dismissDialog();
                }
                break;
        }
    }
}
