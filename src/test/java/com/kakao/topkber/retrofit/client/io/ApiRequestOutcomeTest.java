/*
 * Runs calls through ApiRequest and waits for the BaseResponse its listener gets; getData holds a
 * KResponseResult whose code is compared. The stub server's unserved path must give 2001. A DNS
 * that always fails must give 100 and the without_network toast. A refused connection must give
 * 10000. notifyApi builds a separate Retrofit per case, so each failure is fixed by its own base
 * URL and OkHttpClient.
 */
package com.kakao.topkber.retrofit.client.io;

import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.retrofit.client.api.NotifyApi;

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

/**
 * The failure paths of ApiRequest: the code a screen gets when a call fails, and what the user is
 * shown. (Code 0 and a refused call with its message are on the login tests' way.)
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestOutcomeTest {

    @Before
    public void setUp() throws Exception {
        // freshInstall starts the stub backend, which the first case's HTTP error comes from.
        freshInstall();
    }

    @Test
    public void failuresGiveTheirOwnCodes() throws Exception {
        // an HTTP error: a path the backend does not serve
        assertEquals(2001, result(outcome(ApiClient.getInstance().getKberApi().getHomeDemand())).getCode());

        // no network: the host name can't be looked up
        NotifyApi offline = notifyApi("http://sms.example/", new OkHttpClient.Builder().dns(host -> {
            // Every lookup throws UnknownHostException, the failure counted here as no network.
            throw new UnknownHostException(host);
        }).build());
        assertEquals(100, result(outcome(offline.getPhoneCode("13700137000", "kber", "t"))).getCode());
        assertEquals(app().getString(R.string.without_network), ShadowToast.getTextOfLatestToast());

        // any other failure: nothing listens on the port
        int closed;
        // Port 0 gets a free loopback port; closing the socket before the call leaves nothing
        // listening there, so the connection is refused.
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
        // ApiRequest delivers its answer to the listener rather than returning it, so the array
        // holds it until waitUntil sees it set.
        new ApiRequest<>(call, 42, response -> delivered[0] = response).execute();
        waitUntil("the answer", () -> delivered[0] != null);
        return delivered[0];
    }

    private static KResponseResult result(BaseResponse response) {
        return (KResponseResult) response.getData();
    }
}
