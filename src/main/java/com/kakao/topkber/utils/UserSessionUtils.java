/*
 * Handles login and logout. One saveLoginUser stores the access token, the other saves the user
 * through UserManager and logs in to chat. handleNewUserLogin then closes the open pages and
 * routes by profile completeness. logout reverses the token and login state. The rest are pure
 * mappings between gender codes, labels, titles and avatar backgrounds.
 */
package com.kakao.topkber.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.EasemobApplication;
import com.kakao.application.App;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.CompleteInfoActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.topkber.model.bean.OauthUser;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.AppContextHolder;
import com.kakao.util.PrefsStore;

/**
 * 登录会话：保存登录令牌、登录后跳转、退出登录，以及性别代码与文字的转换。
 * The token lives in PrefsStore under "oauth_access_token" (read by GatewayInterceptor and
 * WebViewActivity); the user and "log_tag" are kept by UserManager.
 */
public class UserSessionUtils {

    /**
     * 性别代码：1 男，2 女；其他值表示未设置。
     */
    private static final int GENDER_MALE = 1;
    private static final int GENDER_FEMALE = 2;

    /**
     * 没有头像时，按名字首字挑选的底色。
     */
    private static final int[] AVATAR_BACKGROUNDS = {
            R.drawable.avatar_bg_blue,
            R.drawable.avatar_bg_green,
            R.drawable.avatar_bg_orange,
            R.drawable.avatar_bg_red,
            R.drawable.avatar_bg_purple
    };

    /**
     * 保存登录接口返回的令牌，之后的网关请求都带上它。
     */
    public static void saveLoginUser(OauthUser user) {
        // Stores the token only. The user record and chat login come from the NewUserInfo
        // overload.
        PrefsStore.getInstance().putString("oauth_access_token", user.getAccessToken());
    }

    /**
     * 取到用户信息后：保存用户（登录状态、手机号、昵称、头像）并登录聊天，关闭登录流程的页面，再进入登录后的页面。
     */
    public static void handleNewUserLogin(Activity activity, NewUserInfo userInfo) {
        // The order is to save and log in, then finish all activities, then start the next page
        // from the activity passed in.
        saveLoginUser(userInfo);
        App.getInstance().finishAllActivity();
        navigateAfterLogin(activity, userInfo);
    }

    /**
     * 保存用户，并用用户的环信账号登录聊天（代码里没有聊天密码）。
     */
    public static void saveLoginUser(NewUserInfo userInfo) {
        UserManager.getInstance().saveUserInfo(userInfo);
        // The application's chat user name is set before login, and both use the same EM account.
        EasemobApplication.getInstance().setUserName(userInfo.getUserEMAccount());
        EMChatManager.getInstance().login(userInfo.getUserEMAccount(), "", null);
    }

    /**
     * 资料完整（有名字、性别为 1 或 2）进首页，否则先去完善资料。
     */
    public static void navigateAfterLogin(Activity activity, NewUserInfo userInfo) {
        // A null userInfo, an empty name, or a gender code other than 1 or 2 all lead to
        // CompleteInfoActivity.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserName())
                && (userInfo.getUserGenders() == GENDER_MALE || userInfo.getUserGenders() == GENDER_FEMALE)) {
            ActivityNavigator.getInstance().startActivity(activity, HomeActivity.class);
        } else {
            ActivityNavigator.getInstance().startActivity(activity, CompleteInfoActivity.class);
        }
    }

    /**
     * 退出登录：聊天账号登出，清掉令牌和登录状态，关闭所有页面。
     * 手机号、昵称、头像留着，供 LoginExistingUserActivity 快速登录。
     */
    public static void logout(Context context) {
        // The application context must be an EasemobApplication, or this cast throws
        // ClassCastException.
        EasemobApplication application = (EasemobApplication) context.getApplicationContext();
        application.logout(null);
        // The token is overwritten with an empty string rather than removed.
        PrefsStore.getInstance().putString("oauth_access_token", "");
        UserManager.getInstance().logout();
        application.finishAllActivity();
    }

    /**
     * 1 → 男，2 → 女，其他 → ""。
     */
    public static String codeToGender(int code) {
        switch (code) {
            case GENDER_MALE:
                return AppContextHolder.getContext().getString(R.string.label_male);
            case GENDER_FEMALE:
                return AppContextHolder.getContext().getString(R.string.label_female);
            default:
                return "";
        }
    }

    /**
     * codeToGender 的反向：男 → 1，女 → 2，其他 → 0。
     */
    public static int genderToCode(String gender) {
        // equals is called on the resource label, so a null gender is simply unequal and yields 0
        // instead of throwing.
        if (AppContextHolder.getContext().getString(R.string.label_male).equals(gender)) {
            return GENDER_MALE;
        }
        if (AppContextHolder.getContext().getString(R.string.label_female).equals(gender)) {
            return GENDER_FEMALE;
        }
        return 0;
    }

    /**
     * 称呼：1 → 先生，2 → 女士，其他 → ""。
     */
    public static String codeToTitle(int code) {
        // Fixed text here, unlike codeToGender, which reads string resources.
        switch (code) {
            case GENDER_MALE:
                return "先生";
            case GENDER_FEMALE:
                return "女士";
            default:
                return "";
        }
    }

    /**
     * 名字首字对应的头像底色，同一个字总是同一种颜色。
     */
    public static int avatarResourceFor(char firstChar) {
        // char is never negative, so the remainder is always a valid index: 'A' is 65, and 65 % 5
        // = 0 picks the blue background.
        return AVATAR_BACKGROUNDS[firstChar % AVATAR_BACKGROUNDS.length];
    }
}
