package com.kakao.topkber.retrofit.client.io;

import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.MatchStatus;
import com.kakao.topkber.retrofit.client.api.NotifyApi;
import com.kakao.topkber.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job: what ApiRequest hands a screen for any call, and what the user is shown. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestOutcomeTest {

    @Before
    public void setUp() throws Exception {
        freshInstall();
    }

    @Test
    public void code0DeliversTheDataAndAnotherCodeToastsItsMessage() throws Exception {
        ApiClient client = ApiClient.getInstance();
        BaseResponse ok = outcome(client.getNotifyApi().getPhoneCode("13700137000", "kber", AppConfig.TEMPLATE_CODE));
        assertEquals(42, ok.getStatus());
        assertEquals(0, result(ok).getCode());
        assertEquals(4, ((MatchStatus) result(ok).getData()).getState());
        assertNull(ShadowToast.getLatestToast());

        BaseResponse refused = outcome(client.getOauthApi().login("13700137001", "kber", "123456", true));
        assertEquals(1002, result(refused).getCode());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failuresGiveTheirOwnCodes() throws Exception {
        // an HTTP error: a path the backend does not serve
        assertEquals(2001, result(outcome(ApiClient.getInstance().getKberApi().getHomeDemand())).getCode());

        // no network: the host name can't be looked up
        NotifyApi offline = notifyApi("http://sms.example/", new OkHttpClient.Builder().dns(host -> {
            throw new UnknownHostException(host);
        }).build());
        assertEquals(100, result(outcome(offline.getPhoneCode("13700137000", "kber", "t"))).getCode());
        assertEquals(app().getString(R.string.without_network), ShadowToast.getTextOfLatestToast());

        // any other failure: nothing listens on the port
        int closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        NotifyApi refused = notifyApi("http://127.0.0.1:" + closed + "/", new OkHttpClient());
        assertEquals(10000, result(outcome(refused.getPhoneCode("13700137000", "kber", "t"))).getCode());
    }

    private static NotifyApi notifyApi(String url, OkHttpClient http) {
        return new Retrofit.Builder().client(http).baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create()).build().create(NotifyApi.class);
    }

    /** Runs the call through ApiRequest and waits for what it delivers to its listener. */
    private static BaseResponse outcome(Call<?> call) throws InterruptedException {
        BaseResponse[] delivered = new BaseResponse[1];
        new ApiRequest<>(call, 42, response -> delivered[0] = response).execute();
        waitUntil("the answer", () -> delivered[0] != null);
        return delivered[0];
    }

    private static KResponseResult result(BaseResponse response) {
        return (KResponseResult) response.getData();
    }
}
