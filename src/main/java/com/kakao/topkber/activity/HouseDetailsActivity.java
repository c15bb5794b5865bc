/*
 * Shows one property's detail page and lets the user toggle whether the property is saved to a
 * collection. The 'House_category' extra chooses between a new development and a second-hand
 * listing. initData fires one detail request. onResponse dispatches every reply by the status
 * number that was passed to ApiRequest, fills a HouseInfo summary, sets the title and swaps the
 * matching detail fragment into house_details_content. The collection toggle sends the current
 * collectionState; on success the reply redraws the header button and posts a refresh event, and
 * on failure it inverts the state.
 */
package com.kakao.topkber.activity;

import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.fragment.NewHouseDetailFragment;
import com.kakao.topkber.fragment.SecondHouseDetailsFragment;
import com.kakao.topkber.model.bean.NewHouseDetail;
import com.kakao.topkber.model.bean.SecondBuildingDetail;
import com.kakao.topkber.model.easemobmodel.HouseInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.widget.IntervalButton;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class HouseDetailsActivity extends BaseActivity {

    private HeadTitle headTitle;
    private IntervalButton actionButton;

    //页面显示类型 1为新楼盘 2为二手楼盘
    private int houseCategory;
    private FragmentManager fragmentManager;
    private int houseId;
    int collectionState = 0;//0为未收藏状态，1为收藏状态
    public static final String FIND_BROKER = "isfindbroker";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_house_details);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.header_head_title);
        actionButton = (IntervalButton) findViewById(R.id.footer_action_button);
        // The share button is added only when the stored user's isService value is 1; other users
        // get no share action.
        if (UserManager.getInstance().getUserInfo().getIsService() == 1) {
            headTitle.setRightButton(R.mipmap.share, new HouseShareClickListener(this));
        }
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString("房源详情");
        fragmentManager = getSupportFragmentManager();
        // Both extras default to 0; a category other than 1 or 2 sends no request and leaves the
        // content area empty.
        houseId = getIntent().getIntExtra("house_id", 0);
        houseCategory = getIntent().getIntExtra("House_category", 0);

        if (houseCategory == 2) {
            loadSecondHouse();
        } else if (houseCategory == 1) {
            loadNewHouse();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        // A received response with status 15 closes this screen one second later through the
        // inherited handler.
        if (baseResponse.getStatus() == 15) {
            handler.postDelayed(new FinishActivityRunnable(this), 1000);
        }
    }

    private void updateCollectionButton() {
        // The icon shows the current state, and the listener is chosen to match: state 0 gets the
        // off icon with the mode-on listener, state 1 gets the on icon with the mode-off listener.
        // Any other value leaves the button unchanged.
        if (collectionState == 0) {
            headTitle.setSecondRightButton(R.mipmap.collection_mode_off, new HouseDetailsModeOnClickListener(this));
        } else if (collectionState == 1) {
            headTitle.setSecondRightButton(R.mipmap.collection_mode_on, new HouseDetailsModeOffClickListener(this));
        }
    }

    private void postRefreshEvent() {
        BaseResponse baseResponse = new BaseResponse();
        // Posts a BaseResponse with status 13 on the default EventBus for other subscribers to
        // react to.
        baseResponse.setStatus(13);
        EventBus.getDefault().post(baseResponse);
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    HouseInfo houseInfo;

    /**
     * 新盘详情接口调用
     */
    private void loadNewHouse() {
        Call call = ApiClient.getInstance().getKberApi().getNewHouseDetail(houseId);
        // The number passed to ApiRequest comes back as the status in onResponse, where it selects
        // the handling branch.
        ApiRequest request = new ApiRequest(call, 2131558417, this);
        // The progress dialog opened here is dismissed at the top of onResponse.
        showDialog();
        request.execute();
    }

    /**
     * 二手盘详情接口调用
     */
    private void loadSecondHouse() {
        Call call = ApiClient.getInstance().getKberApi().getSecondBuildingDetail(houseId);
        ApiRequest request = new ApiRequest(call, 2131558419, this);
        showDialog();
        request.execute();
    }

    //房源收藏接口调用
    final void toggleCollection() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("houseId", houseId);
        // Sends collectionState as it stands at the time of the call; no progress dialog is shown
        // for this request.
        map.put("isCollection", collectionState);
        Call call = ApiClient.getInstance().getKberApi().collectionHouse(map);
        ApiRequest request = new ApiRequest(call, 2131558429, this);
        request.execute();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // The dialog is dismissed for every reply, before the null check, including collection
        // replies for which none was opened.
        dismissDialog();
        KResponseResult responseResult = (KResponseResult) baseResponse.getData();
        if (responseResult == null) {
            return;
        }
        switch (baseResponse.getStatus()) {
            // 新盘详情发送消息
            case 2131558417:
                if (responseResult.getCode() == 0) {
                    if (responseResult.getData() instanceof NewHouseDetail) {
                        NewHouseDetail newHouseDetail = (NewHouseDetail) responseResult.getData();
                        if (newHouseDetail != null) {
                            houseInfo = new HouseInfo();
                            houseInfo.setHouseName(newHouseDetail.getHouseName());
                            houseInfo.setHousePrice(newHouseDetail.getHousePrice());
                            // The first image and the first house type are copied only when
                            // present; an empty list leaves those HouseInfo fields unset.
                            if (newHouseDetail.getHouseImages().size()>0)
                                houseInfo.setHousePicture(newHouseDetail.getHouseImages().get(0));
                            houseInfo.setHouseClass(HouseInfo.HOUSE_TYPE_NEW_HOUSE);
                            if (newHouseDetail.getHouseTypes().size() > 0)
                                houseInfo.setHouseAreas(String.valueOf(newHouseDetail.getHouseTypes().get(0).getHouseArea()));
                            houseInfo.setHouseId(String.valueOf(newHouseDetail.getHouseId()));
                            houseInfo.setSimpleDescribe(newHouseDetail.getSurrounder().getArea());
                            // Only the new-house branch reads the collection flag from the server
                            // and draws the collection button.
                            collectionState = newHouseDetail.getIsCollection();
                            updateCollectionButton();
                            headTitle.setTitleTvString(StringUtils.nullToEmpty(newHouseDetail.getHouseName()));
                            fragmentManager.beginTransaction().replace(R.id.house_details_content,
                                    NewHouseDetailFragment.newInstance(newHouseDetail)).commitAllowingStateLoss();
                        }
                    }
                }
                break;
            // 二手盘详情发送消息
            case 2131558419:
                if (responseResult.getCode() == 0) {
                    if (responseResult.getData() instanceof SecondBuildingDetail) {
                        SecondBuildingDetail secondBuildingDetail = (SecondBuildingDetail) responseResult.getData();
                        if (secondBuildingDetail != null) {
                            houseInfo = new HouseInfo();
                            houseInfo.setHouseName(secondBuildingDetail.getHouseName());
                            houseInfo.setHousePrice(secondBuildingDetail.getHousePrice());
                            if (secondBuildingDetail.getHouseImages().size() > 0)
                                houseInfo.setHousePicture(secondBuildingDetail.getHouseImages().get(0));
                            houseInfo.setHouseClass(HouseInfo.HOUSE_TYPE_SECOND_HOUSE);
                            houseInfo.setHouseAreas(String.valueOf(secondBuildingDetail.getHouseArea()));
                            houseInfo.setHouseId(String.valueOf(secondBuildingDetail.getHouseId()));
                            houseInfo.setSimpleDescribe(secondBuildingDetail.getHouseSTCWY());
                            headTitle.setTitleTvString(StringUtils.nullToEmpty(secondBuildingDetail.getHouseName()));
                            // commitAllowingStateLoss lets the replace go through even if the
                            // reply arrives after the activity state was saved.
                            fragmentManager.beginTransaction().replace(R.id.house_details_content,
                                    SecondHouseDetailsFragment.newInstance(secondBuildingDetail)).commitAllowingStateLoss();
                        }
                    }
                }
                break;
            // 房源收藏
            case 2131558429:
                if (responseResult.getCode() == 0) {
                    updateCollectionButton();
                    postRefreshEvent();
                } else {
                    // On a failed toggle collectionState is inverted, so it no longer equals the
                    // value that was sent; on success nothing here changes it.
                    collectionState = collectionState == 1 ? 0 : 1;
                }

                // The toast is chosen from collectionState as left by the branch above, whether
                // the request succeeded or failed.
                if (collectionState == 1) {
                    ToastUtils.show("收藏成功");
                } else if (collectionState == 0) {
                    ToastUtils.show("取消收藏");
                }
                break;
            case 2131558486:
                if (responseResult.getCode() == 0) {
                    // A successful reply with this status opens FindLoadingActivity and finishes
                    // this screen.
                    ActivityNavigator.getInstance().startActivity(this, FindLoadingActivity.class);
                    finish();
                }
                break;
        }

    }
}
