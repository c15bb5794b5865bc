/*
 * Declares the client's REST endpoints as a Retrofit interface. Retrofit generates the
 * implementation, and each method returns a Call that sends nothing until the caller executes or
 * enqueues it. Every path here is relative, so it resolves under the base URL of the Retrofit
 * instance that builds it. Request data goes as query values, path segments, a body taken from a
 * bean or a Map<String, Object>, or, for upload, a multipart part. Bodies are written by whichever
 * converter that instance registers, and every reply is wrapped in KResponseResult, typed with a
 * bean, an InfoList or a List payload where a method declares one.
 */
package com.kakao.topkber.retrofit.client.api;

import com.kakao.bean.KResponseResult;
import com.kakao.topkber.model.bean.AliBack;
import com.kakao.topkber.model.bean.AliParam;
import com.kakao.topkber.model.bean.AllHouseDemand;
import com.kakao.topkber.model.bean.BrokerCommentsList;
import com.kakao.topkber.model.bean.BrokerDetails;
import com.kakao.topkber.model.bean.BrokerListItem;
import com.kakao.topkber.model.bean.BuyHouseDemand;
import com.kakao.topkber.model.bean.BuyViewPlan;
import com.kakao.topkber.model.bean.CashbackList;
import com.kakao.topkber.model.bean.ChatBuild;
import com.kakao.topkber.model.bean.Comment;
import com.kakao.topkber.model.bean.CommentDetails;
import com.kakao.topkber.model.bean.CommentStatus;
import com.kakao.topkber.model.bean.Decoration;
import com.kakao.topkber.model.bean.DelegationInfo;
import com.kakao.topkber.model.bean.EngageStatus;
import com.kakao.topkber.model.bean.EstimateTime;
import com.kakao.topkber.model.bean.ExistsComments;
import com.kakao.topkber.model.bean.FileUpload;
import com.kakao.topkber.model.bean.FinanceApplyInfo;
import com.kakao.topkber.model.bean.FinanceInfo;
import com.kakao.topkber.model.bean.HomeDemand;
import com.kakao.topkber.model.bean.HomeInfo;
import com.kakao.topkber.model.bean.HotHouses;
import com.kakao.topkber.model.bean.HouseInfo;
import com.kakao.topkber.model.bean.InfoList;
import com.kakao.topkber.model.bean.InitializeHome;
import com.kakao.topkber.model.bean.IntervalConfigList;
import com.kakao.topkber.model.bean.MatchBroker;
import com.kakao.topkber.model.bean.MatchTime;
import com.kakao.topkber.model.bean.NewBrokerDetails;
import com.kakao.topkber.model.bean.NewDemand;
import com.kakao.topkber.model.bean.NewHouseDetail;
import com.kakao.topkber.model.bean.NewHouseInfo;
import com.kakao.topkber.model.bean.NewHouseOrder;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.topkber.model.bean.NoticeList;
import com.kakao.topkber.model.bean.OrderInfo;
import com.kakao.topkber.model.bean.PreviousBroker;
import com.kakao.topkber.model.bean.RealEstateInfo;
import com.kakao.topkber.model.bean.SearchHouseInfo;
import com.kakao.topkber.model.bean.SecondBuildingDetail;
import com.kakao.topkber.model.bean.SecondHouseOrder;
import com.kakao.topkber.model.bean.SellHouseDemand;
import com.kakao.topkber.model.bean.SellOrderDetails;
import com.kakao.topkber.model.bean.SellViewPlan;
import com.kakao.topkber.model.bean.ServiceCity;
import com.kakao.topkber.model.bean.TagInfo;
import com.kakao.topkber.model.bean.UserNoticeId;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface KberApi {

    /**
     * Posts the NewDemand bean as the body; only the envelope is typed in the reply.
     */
    @POST("v1/demand/add")
    Call<KResponseResult> addDemand(@Body NewDemand newDemand);


    /**
     * 经纪人上传评论
     *
     * @param comment
     * @return
     */
    @PUT("v1/comment")
    Call<KResponseResult> commentBroker(@Body Comment comment);


    /**
     * Like the other preference posts, the Map keys are sent as given, so no bean here fixes their
     * names and callers must use the keys the server reads.
     */
    @POST("v1/preference/rentHouse")
    Call<KResponseResult> findByRenting(@Body Map<String, Object> map);


    /**
     * 确认需求
     *
     * @return
     */
    @PUT("v1/demand/confirmDemand")
    Call<KResponseResult> confirmDemand(@Body Map<String, Object> map);


    /**
     * PUT with an untyped Map body; the keys it needs are not declared anywhere in this interface.
     */
    @PUT("v1/house/collection")
    Call<KResponseResult> collectionHouse(@Body Map<String, Object> map);

    /**
     * As a DELETE it carries no body, so the house id travels only in the houseId query parameter.
     */
    @DELETE("v1/house/recommend")
    Call<KResponseResult> deleteHouse(@Query("houseId") int houseId);

    /**
     * Same PUT-with-Map shape as collectionHouse; the method name starts with a capital letter, so
     * callers must write InterestHouse exactly.
     */
    @PUT("v1/house/like")
    Call<KResponseResult> InterestHouse(@Body Map<String, Object> map);

    /**
     * One of only two POSTs here, with uploadFile, whose reply carries a typed payload, here
     * AliBack built from the AliParam body.
     */
    @POST("v1/call/get")
    Call<KResponseResult<AliBack>> aliPhone(@Body AliParam aliParam);

    /**
     * 消息列表
     *
     * @return
     */
    @GET("v1/notification/list")
    Call<KResponseResult<NoticeList>> getNotice(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 读取消息
     *
     * @param userNoticeId
     * @return
     */
    @PUT("v1/notification")
    Call<KResponseResult> readNotice(@Body UserNoticeId userNoticeId);

    /**
     * Unlike the other broker lookups, the id is a long; it returns the same BrokerDetails type as
     * brokerBrokerIdGet.
     */
    @GET("v1/scan/broker/{brokerId}")
    Call<KResponseResult<BrokerDetails>> getBrokerByScan(@Path("brokerId") long brokerId);


    /**
     * 二维码扫描获取经纪人 matchBroker
     */
    @POST("v1/scan/match")
    Call<KResponseResult> matchBrokerByScan(@Body Map<String, Object> map);


    /**
     * 新房购买接口
     *
     * @param houseId
     * @return
     */
    @GET("v1/house/new")
    Call<KResponseResult<NewHouseDetail>> getNewHouseDetail(@Query("houseId") int houseId);


    /**
     * 个人中心
     *
     * @param customer
     * @return
     */
    @PUT("v1/account/customer")
    Call<KResponseResult> editPersonalInfo(@Body Map<String, Object> customer);

    /**
     * GET on the same path that editPersonalInfo writes with PUT; no argument picks the user, so
     * which user is read is not chosen here.
     */
    @GET("v1/account/customer")
    Call<KResponseResult<NewUserInfo>> getUserInfo();

    /**
     * 购房偏好
     *
     * @param map
     * @return
     */
    @POST("v1/preference/buyHouse")
    Call<KResponseResult> buyHouse(@Body Map<String, Object> map);

    /**
     * 地产偏好
     *
     * @param map
     * @return
     */
    @POST("v1/preference/realEstate")
    Call<KResponseResult> findByImmovable(@Body Map<String, Object> map);


    /**
     * 与经纪人解除绑定
     */
    @PUT("v1/broker/dischargeBroker")
    Call<KResponseResult> dischargeBroker();

    /**
     * 周边推荐
     *
     * @param map
     * @return
     */
    @POST("v1/preference/nearBy")
    Call<KResponseResult> nearBy(@Body Map<String, Object> map);

    /**
     * 推荐新房
     *
     * @return
     */
    @GET("v1/house/getBuildingsByCity")
    Call<KResponseResult<InfoList<NewHouseInfo>>> getNewHouseList(@Query("cityId") int cityId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 精装房偏好
     *
     * @return
     */
    @POST("v1/preference/decorate")
    Call<KResponseResult> findByDecorate(@Body Map<String, Object> map);

    /**
     * 任意找房偏好 noRestrict
     *
     * @param map
     * @return
     */
    @POST("v1/preference/noRestrict")
    Call<KResponseResult> anyRegion(@Body Map<String, Object> map);


    /**
     * 偏好 biguiyuan
     *
     * @param map
     * @return
     */
    @POST("v1/preference/biguiyuan")
    Call<KResponseResult> biguiyuan(@Body Map<String, Object> map);

    /**
     * 小区房偏好 village
     *
     * @param map
     * @return
     */
    @POST("v1/preference/village")
    Call<KResponseResult> villageBy(@Body Map<String, Object> map);

    /**
     * 西双版纳偏好 xishuangbanna
     *
     * @param map
     * @return
     */
    @POST("v1/preference/xishuangbanna")
    Call<KResponseResult> xishuangbanna(@Body Map<String, Object> map);

    /**
     * 购房意向 interestArea
     *
     * @param map
     * @return
     */
    @POST("v1/preference/interestArea")
    Call<KResponseResult> interestArea(@Body Map<String, Object> map);

    /**
     * 卖房意向 sell sellHouse
     *
     * @param map
     * @return
     */
    @POST("v1/preference/sellHouse")
    Call<KResponseResult> sellHouse(@Body Map<String, Object> map);

    /**
     * 获取二手房详情 get
     *
     * @return
     */
    @GET("v1/house/secondhand")
    Call<KResponseResult<SecondBuildingDetail>> getSecondBuildingDetail(@Query("houseId") int houseId);

    /**
     * 拒绝经纪人
     */
    @PUT("v1/broker/refuseBroker")
    Call<KResponseResult> refuseBroker();

    /**
     * 经纪人签约
     */
    @PUT("v1/broker/signBroker")
    Call<KResponseResult> signBroker();

    /**
     * 获取主页中数据
     *
     * @return
     */
    @GET("v1/main/carousel")
    Call<KResponseResult<InitializeHome>> getInitializeHome(@Query("longitude") double longitude, @Query("latitude") double latitude, @Query("radius") int radius);

    /**
     * 主页面当前用户最新一条求购需求
     *
     * @return
     */
    @GET("v1/demand/getHomePage")
    Call<KResponseResult<HomeDemand>> getHomeDemand();

    /**
     * v1/broker/getMatchedBroker
     * 获取匹配经纪人
     *
     * @param second
     * @return
     */
    @GET("v1/broker/getMatchedBroker")
    Call<KResponseResult<MatchBroker>> getMatchedBroker(@Query("second") Integer second);


    /**
     * v1/broker/applyMatch
     * 请求匹配经纪人
     *
     * @return
     */
    @GET("v1/broker/applyMatch")
    Call<KResponseResult<MatchTime>> applyMatch();

    /**
     * v1/comment/getBrokerCommentList
     * 获取经纪人的评论列表
     *
     * @return
     */
    @GET("v1/comment/getBrokerCommentList")
    Call<KResponseResult<BrokerCommentsList>> getBrokerComments(@Query("brokerId") int brokerId, @Query("pageSize") int pageSize, @Query("pageNumber") int page);

    /**
     * 获取评论详情
     * v1/comment/{commentId}
     *
     * @param commentId
     * @return
     */
    @GET("v1/comment/{commentId}")
    Call<KResponseResult<CommentDetails>> getCommentDetails(@Path("commentId") int commentId);

    /**
     * 上传文件
     *
     * @return
     */
    @Multipart
    @POST("v1/function/fileUpload")
    Call<KResponseResult<FileUpload>> uploadFile(@Part("file\"; filename=\"name.png") RequestBody file);


    /**
     * 新房信息
     *
     * @return
     */
    @GET("v1/house/getBuildings")
    Call<KResponseResult<InfoList<ChatBuild>>> getChatBuilds();

    /**
     * 用户代办
     *
     * @param map
     * @return
     */
    @POST("v1/delegation/add")
    Call<KResponseResult> delegationsPost(@Body Map<String, Object> map);


    /**
     * 预约看房经纪人信息
     *
     * @return
     */
    @GET("v1/viewPlan/sellViewPlan")
    Call<KResponseResult<InfoList<SellViewPlan>>> getSellArrangement(@Query("brokerId") int brokerId);

    /**
     * Buyer-side counterpart of getSellArrangement: same brokerId query, but the list holds
     * BuyViewPlan items.
     */
    @GET("v1/viewPlan/buyViewPlan")
    Call<KResponseResult<InfoList<BuyViewPlan>>> getBuyArrangement(@Query("brokerId") int brokerId);

    /**
     * 获取一个经纪人的信息和初次评论和评论总数
     *
     * @return
     */
    @GET("v1/broker/{broker_id}")
    Call<KResponseResult<NewBrokerDetails>> brokerBrokerIdGetV2(@Path("broker_id") int brokerId);

    /**
     * 获取一个经纪人的信息
     *
     * @return
     */
    @GET("v1/broker/get/{broker_id}")
    Call<KResponseResult<BrokerDetails>> brokerBrokerIdGet(@Path("broker_id") int brokerId);

    /**
     * 获取经纪人列表
     *
     * @return Call<KResponseResult < InfoList   <       BrokerListItem>>>
     */
    @GET("v1/broker/list")
    Call<KResponseResult<InfoList<BrokerListItem>>> getBrokerList();

    /**
     * 获取房产信息列表
     *
     * @return Call<KResponseResult < InfoList   <       HouseInfo>>>
     */
    @GET("v1/house/list")
    Call<KResponseResult<InfoList<HouseInfo>>> getHouseList();

    // v1/order/renchou/estimateTime
    // 获取预估时间

    @GET("v1/order/renchou/estimateTime")
    Call<KResponseResult<EstimateTime>> getestimateTime();

    //v1/order/renchouRefund
    // 取消上门

    @PUT("v1/order/renchouRefund")
    Call<KResponseResult> renchouRefund(@Body Map<String, Object> map);

    /**
     * 一句话接口
     *
     * @return
     */
    @GET("v1/robot/hello")
    Call<KResponseResult> getRobotMessage(@Query("type") int type);

    /**
     * NewKberApi declares a method of the same name against a versioned path that takes a query
     * map instead of no arguments.
     */
    @GET("v1/city/list")
    Call<KResponseResult<InfoList<ServiceCity>>> getAllServiceCity();

    /**
     * Takes no arguments and yields HomeInfo, a different type from the InitializeHome that
     * getInitializeHome fetches with a location and radius.
     */
    @GET("v1/business/process")
    Call<KResponseResult<HomeInfo>> getHomeInfo();

    /**
     * 获取用户历史经纪人列表
     *
     * @return
     */
    @GET("v1/broker/previous")
    Call<KResponseResult<InfoList<PreviousBroker>>> getPreviousBroker();


    /**
     * 获取评价经纪人
     */
    @GET("v1/comment/checkExists")
    Call<KResponseResult<ExistsComments>> checkComment();

    /**
     * 公告信息Tag接口
     */
    @GET("v1/tag/getByType")
    Call<KResponseResult<InfoList<TagInfo>>> getTag(@Query("tagType") int tagType);

    /**
     * 下单间隔配置接口
     */
    @GET("v1/configuration/get")
    Call<KResponseResult<IntervalConfigList>> getIntervalConfigInfo(@Query("cityId") int cityId);

    /**
     * 经纪人服务评分接口
     */
    @GET("v1/comment/serviceCommentStatus")
    Call<KResponseResult<CommentStatus>> serviceCommentStatus(@Query("brokerId") int brokerId);

    /**
     * No id is passed, unlike serviceCommentStatus, which is scoped by a brokerId query.
     */
    @GET("v1/broker/engageStatus")
    Call<KResponseResult<EngageStatus>> getEngageStatus();

    /**
     * The demand kind is chosen by the path, not by the id, so callers must pick this method or
     * getSellDemand to match the demand's type.
     */
    @GET("v1/demand/get/buyHouse/{demandId}")
    Call<KResponseResult<BuyHouseDemand>> getBuyDemand(@Path("demandId") int demandId);

    /**
     * Sell counterpart of getBuyDemand; the reply is parsed as SellHouseDemand.
     */
    @GET("v1/demand/get/sellHouse/{demandId}")
    Call<KResponseResult<SellHouseDemand>> getSellDemand(@Path("demandId") int demandId);

    /**
     * Order numbers are strings here, while demand ids are ints; getNewHouseOrder and
     * getSecondOrder take the same string form.
     */
    @GET("v1/order/sellHouse/{orderNo}")
    Call<KResponseResult<SellOrderDetails>> getSellOrder(@Path("orderNo") String orderNo);

    /**
     * Returns a plain List instead of the InfoList wrapper most list endpoints use, as
     * getFinancialProducts also does.
     */
    @GET("v1/demand/getList")
    Call<KResponseResult<List<AllHouseDemand>>> getMydemand();

    /**
     * No paging arguments are sent, unlike getNewHouseList with its pageIndex and pageSize.
     */
    @GET("v1/asset/list")
    Call<KResponseResult<InfoList<RealEstateInfo>>> getRealEstateList();

    /**
     * Each of the three order-detail calls parses a different bean, so the caller must know the
     * order's kind before choosing one.
     */
    @GET("v1/order/newHouse/{orderNo}")
    Call<KResponseResult<NewHouseOrder>> getNewHouseOrder(@Path("orderNo") String orderNo);

    /**
     * Second-hand counterpart of getNewHouseOrder.
     */
    @GET("v1/order/secondHouse/{orderNo}")
    Call<KResponseResult<SecondHouseOrder>> getSecondOrder(@Path("orderNo") String orderNo);

    /**
     * Returns all the user's orders as OrderInfo items, with no paging.
     */
    @GET("v1/order/getUserOrderList")
    Call<KResponseResult<InfoList<OrderInfo>>> getOrderList();

    /**
     * Cancelling is a GET here, and the reply is MatchBroker, the same payload type that
     * getMatchedBroker returns.
     */
    @GET("v1/broker/cancelMatch")
    Call<KResponseResult<MatchBroker>> cancelMatch();

    /**
     * The per-city finance products come back as a plain List, not an InfoList.
     */
    @GET("v1/consumer/finance/type/all")
    Call<KResponseResult<List<FinanceInfo>>> getFinancialProducts(@Query("cityId") int cityId);

    /**
     * Submits the FinanceApplyInfo bean; the reply has no typed payload.
     */
    @POST("v1/consumer/finance/apply")
    Call<KResponseResult> applyFinance(@Body FinanceApplyInfo applyInfo);

    /**
     * The user id goes into the path; delegationUpdate changes this status with a PUT whose body
     * is an untyped Map.
     */
    @GET("v1/delegation/get/{userId}")
    Call<KResponseResult<DelegationInfo>> delegationsStatus(@Path("userId") int userId);

    /**
     * The Map is sent as it is, so its keys must match the field names the server reads.
     */
    @PUT("v1/delegation/updateStatus")
    Call<KResponseResult> delegationUpdate(@Body Map<String, Object> value);

    /**
     * Like getDecorationList, this list is scoped only by the cityId query.
     */
    @GET("v1/house/handpick")
    Call<KResponseResult<InfoList<HotHouses>>> getHotHouses(@Query("cityId") int cityId);

    @GET("v1/decorate/list")
    Call<KResponseResult<InfoList<Decoration>>> getDecorationList(@Query("cityId") int cityId);

    /**
     * The community name is URL-encoded as a query value, and a null name would be dropped from
     * the URL entirely.
     */
    @GET("v1/house/community")
    Call<KResponseResult<InfoList<SearchHouseInfo>>> searchHouses(@Query("cityId") int cityId, @Query("communityName") String communityName);

    /**
     * Returns CashbackList directly rather than an InfoList, so its shape differs from the other
     * per-city lists.
     */
    @GET("v1/house/rebate/group")
    Call<KResponseResult<CashbackList>> getCashbackList(@Query("cityId") int cityId);
}
