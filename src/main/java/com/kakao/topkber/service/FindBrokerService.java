/*
 * On each start, reads a match flag and a remaining-time count from the default shared preferences
 * and counts the time down by one interval. It then either asks the server for the matched broker
 * or applies for a new match. Both requests report back through onResponse, keyed by the resource
 * id handed to ApiRequest. An apply result stores the server's match time under "remainingTime". A
 * successful broker result may save the broker through UserManager and posts an EventBus message
 * carrying the match status. startMatch starts the service and writes the "isStartMatch" flag that
 * decides which request runs.
 */
package com.kakao.topkber.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.kakao.bean.KResponseResult;
import com.kakao.interfaces.OnResponseListener;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.MatchBroker;
import com.kakao.topkber.model.bean.MatchTime;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class FindBrokerService extends IntentService implements OnResponseListener {
    public static final String TAG = "FindBrokerService";
    /**
     * Divided by 1000 below to give 5, the amount taken off remainingTime on each run.
     */
    private static final int FIND_INTERVAL = 5000;

    /**
     * Kept so that a new poll can cancel the previous matched-broker request before sending
     * another.
     */
    private ApiRequest<KResponseResult<MatchBroker>> brokerCall;

    /**
     * Match status codes from the server; only MATCH_BROKER_HAVE_FIND is tested here, and every
     * status is passed on unchanged in the posted event.
     */
    public static final int MATCH_BROKER_IN_PROGRESS = 0;
    public static final int MATCH_BROKER_NOT_FIND = 1;
    public static final int MATCH_BROKER_READY_TO_ACCEPT = 2;
    public static final int MATCH_BROKER_HAVE_FIND = 3;

    private boolean matchStarted = false;
    /**
     * Read from preferences and written back on each run, then overwritten by an apply-match
     * response.
     */
    private int remainingTime = 0;

    public FindBrokerService() {
        super("FindBrokerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        matchStarted = sharedPreferences.getBoolean("isStartMatch", false);
        remainingTime = sharedPreferences.getInt("remainingTime", 0);

        // Counts down only while more than 5 is left: 12 becomes 7 and is saved, while 5 or 3
        // stays as it is, so this step never takes the saved value to 0 or below.
        if(FIND_INTERVAL/1000 < remainingTime) {
            remainingTime = remainingTime-FIND_INTERVAL/1000;
            sharedPreferences.edit().putInt("remainingTime", remainingTime).apply();
        }

        // A false flag polls for the matched broker with the remaining time; a true flag applies
        // for a match and writes the flag as true again.
        if(!matchStarted) {
            requestMatchedBroker(remainingTime);
        } else {
            applyForMatch();
            sharedPreferences.edit().putBoolean("isStartMatch", true).apply();
        }

        Log.v(TAG, "isStartMatch: " + matchStarted + " remainingTime: " + remainingTime);
    }

    /**
     * Starts the service, then stores start as the "isStartMatch" flag that onHandleIntent reads
     * to choose between applying and polling.
     */
    public static void startMatch(Context context, boolean start) {
        Intent intent = new Intent(context, FindBrokerService.class);
        context.startService(intent);

        if (start) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isStartMatch", true).apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isStartMatch", false).apply();
        }

    }

    private void applyForMatch() {
        ApiClient apiClient = ApiClient.getInstance();
        Call<KResponseResult<MatchTime>> call = apiClient.getKberApi().applyMatch();
        // The response comes back to onResponse under R.id.api_apply_match.
        new ApiRequest<>(call, R.id.api_apply_match, this, false).execute();
    }

    private void requestMatchedBroker(int remainingTime) {
        // Cancelling any pending poll keeps at most one matched-broker request from this instance
        // in flight.
        if (brokerCall != null) {
            brokerCall.cancel();
        }
        ApiClient apiClient = ApiClient.getInstance();
        Call<KResponseResult<MatchBroker>> call = apiClient.getKberApi().getMatchedBroker(remainingTime);
        brokerCall = new ApiRequest<>(call, R.id.api_matched_broker, this);
        brokerCall.execute();

    }

    @Override
    public void onResponse(BaseResponse result) {
        // The result's status holds the request id given to ApiRequest, and its data holds the
        // parsed KResponseResult.
        KResponseResult response = (KResponseResult)result.getData();

        switch (result.getStatus()) {
            case R.id.api_apply_match:
                // A nonzero code or a missing MatchTime resets remainingTime to 0, which is saved
                // just like a real match time.
                if (response.getCode() == 0) {
                    MatchTime matchTime = (MatchTime)response.getData();
                    if(matchTime != null) {
                        remainingTime = matchTime.getMatchTime();
                    } else {
                        remainingTime = 0;
                    }
                } else {
                    remainingTime = 0;
                }

                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("remainingTime", remainingTime).apply();

                break;
            case R.id.api_matched_broker:
                // The instanceof check also rules out null data; any other code or data type posts
                // no event.
                if (response.getCode() == 0 && response.getData() instanceof MatchBroker) {
                    MatchBroker matchBroker = (MatchBroker) response.getData();
                    // Only status 3 saves the broker, but every status, including 0 to 2, is still
                    // forwarded below.
                    if(matchBroker.getMatchStatus() == MATCH_BROKER_HAVE_FIND) {
                        UserManager.getInstance().setMatchedBroker(matchBroker.getBroker());//保存broker
                    }
                    BaseResponse<String> msg = new BaseResponse<>();
                    // Subscribers read the match status from the error code field of this message
                    // tagged with status 16.
                    msg.setStatus(16);
                    msg.setErrorCode(matchBroker.getMatchStatus());

                    EventBus.getDefault().post(msg);
                }
                break;
        }
    }
}
