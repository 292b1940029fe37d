/*
 * Declares the app's Retrofit HTTP endpoints as one interface, so that Retrofit can build an
 * implementation in which each call returns an RxJava 2 Observable. There is no shared state:
 * every method maps its arguments onto a path, query, form field, header or request body. The
 * result is parsed into a MimemexHttpResponse wrapper, a MobBaseRes wrapper, a raw JsonObject or a
 * bean. The endpoints cover rooms, families and sharing, scenes, gateways, OTA upgrades, home
 * maps, push settings, a local router's admin API, and several mall, membership and points
 * services. Paths with a leading slash resolve from the host root, and paths without one resolve
 * under the base URL's path.
 */
package com.mimemex.viomidevice.api.retorfit;

import com.google.gson.JsonObject;
import com.mimemex.base.bean.MobBaseRes;
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.lib_base_mimemex.bean.BeInvitedModel;
import com.mimemex.lib_base_mimemex.bean.CreateFamilyInfo;
import com.mimemex.viomidevice.block.scene.addspeech.SpeechEntity;
import com.mimemex.viomidevice.block.scene.createV2.beanV2.LocalSceneV2;
import com.mimemex.viomidevice.dialog.choosecity.CityBean;
import com.mimemex.viomidevice.model.SwitchGateWayResult;
import com.mimemex.viomidevice.model.bean.AggregationBean;
import com.mimemex.viomidevice.model.bean.AllRegionModel;
import com.mimemex.viomidevice.model.bean.AllShopData;
import com.mimemex.viomidevice.model.bean.AppUpgradeResult;
import com.mimemex.viomidevice.model.bean.BeInviteUserInfo;
import com.mimemex.module_device.data.entity.BindMimemexUser;
import com.mimemex.viomidevice.model.bean.CommonUniqueResultRes;
import com.mimemex.viomidevice.model.bean.DeviceCoinList;
import com.mimemex.viomidevice.model.bean.DeviceHasSceneBean;
import com.mimemex.viomidevice.model.bean.DeviceRoomList;
import com.mimemex.viomidevice.model.bean.DeviceUpdateInfoBean;
import com.mimemex.viomidevice.model.bean.DeviceUpdateLogBean;
import com.mimemex.viomidevice.model.bean.FamilyShare;
import com.mimemex.viomidevice.model.bean.GatewayDeviceBean;
import com.mimemex.viomidevice.model.bean.Grade;
import com.mimemex.viomidevice.model.bean.HomeMapIndex;
import com.mimemex.viomidevice.model.bean.HomeMapSweeperMap;
import com.mimemex.viomidevice.model.bean.HomeModels;
import com.mimemex.viomidevice.model.bean.LauncherInfoBean;
import com.mimemex.viomidevice.model.bean.MainTabRes;
import com.mimemex.viomidevice.model.bean.MemberBalance;
import com.mimemex.viomidevice.model.bean.MessagePageEntity;
import com.mimemex.viomidevice.model.bean.MsgSettingBean;
import com.mimemex.viomidevice.model.bean.NPSActivityBean;
import com.mimemex.viomidevice.model.bean.NearByShopData;
import com.mimemex.viomidevice.model.bean.PlusMemberRight;
import com.mimemex.viomidevice.model.bean.ProtocolMessage;
import com.mimemex.viomidevice.model.bean.RaffleExchange;
import com.mimemex.devicelib.bean.newdevice.RoomList;
import com.mimemex.viomidevice.model.bean.RoomType;
import com.mimemex.module_device.data.entity.RouterBindResult;
import com.mimemex.viomidevice.model.bean.RouterStatus;
import com.mimemex.viomidevice.model.bean.ShareUserInfo;
import com.mimemex.viomidevice.model.bean.ShareWXBean;
import com.mimemex.viomidevice.model.bean.ShareableFamily;
import com.mimemex.viomidevice.model.bean.SpecDevices;
import com.mimemex.viomidevice.model.bean.SpeechSkillTypeAllBean;
import com.mimemex.viomidevice.model.bean.StartingUpConfig;
import com.mimemex.viomidevice.model.bean.TriggerVerificationBean;
import com.mimemex.viomidevice.model.bean.UpdateFamilyBean;
import com.mimemex.viomidevice.model.bean.UserMessageEntity;
import com.mimemex.viomidevice.model.bean.VRoom;
import com.mimemex.viomidevice.model.bean.MimemexProduct;
import com.mimemex.viomidevice.model.bean.MimemexUserInvite;
import com.mimemex.viomidevice.model.bean.WidgetInfo;
import com.mimemex.viomidevice.model.bean.XiaoMiOAuth;
import com.mimemex.module_device.data.entity.ZigBeeGateway;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import model.bean.DeviceException;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation from the annotations on each method. With its RxJava 2
 * adapter, each subscription to a returned Observable runs a new HTTP call, so subscribing twice
 * sends the request twice. A non-2xx status reaches the subscriber as an error, not as a parsed
 * body. Some methods share one endpoint. randomRecommendSkuList and randomRecommendSkuList2 hit
 * the same path, and only the first sends a token. queryBalancePoints and getUserBalance read the
 * same points path with different query sets. The two uploadUserMessageReadStatus overloads call
 * different services, so callers pick the endpoint by argument types. Null values passed to a
 * Query parameter are left out of the URL, while a null key or value in a QueryMap or FieldMap
 * makes Retrofit throw.
 */
public interface IDeviceService {

    /**
     * 获取房间列表
     */
    @GET("home/room/getRooms")
    Observable<MimemexHttpResponse.MobBaseRes<RoomList>> getRooms(@Query("token") String token);

    /**
     * 根据子设备did查询所属网关
     */
    @GET("/api/device/open-api/v1/inner/gateway/queryBySubDid")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> queryDeviceGateway(@Query("subDid") Long subDid);

    /*获取网关子设备实体bean*/
    @GET("api/device/open-api/v1/inner/gateway/subDevice")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<List<ZigBeeGateway>>> getSubZigBeeGateways(@Query("gatewayId") String gatewayId);

    /**
     * 添加摄像账号
     */
    @POST("home/v1/cameras")
    Observable<MimemexHttpResponse<Object>> bindCamera(@Query("token") String token, @Body RequestBody requestBody);

    /**
     * 摄像头重命名
     */
    @PUT("/home/v1/cameras")
    Observable<MimemexHttpResponse<Object>> deviceRename(@Query("token") String token, @Body RequestBody requestBody);

    /**
     * 解绑云米摄像头
     */
    @DELETE("/home/v1/cameras/{cameraId}")
    Observable<MimemexHttpResponse<Object>> deviceDelete(@Path("cameraId") String cameraId, @Query("token") String token);

    /**
     * 解绑网关（和它绑定的子设备）
     */
    @DELETE("home/gateway/{channel}/{gatewayId}")
    Observable<MimemexHttpResponse<Object>> gatewayDelete(@Path("channel") String channel, @Path("gatewayId") String gatewayId, @Query("token") String token);

    /**
     * 修改室温场景的联动设备
     */
    @POST("home/scene/houseTemperature/changeLinkageDevice")
    Observable<MimemexHttpResponse<Object>> changeLinkageDevice(@Query("familyId") long familyId, @Body RequestBody requestBody);

    /**
     * 获取个人中心飞米币数量
     */
    @GET("/behavior-web/services/points/queryBalancePoints.json")
    Observable<MimemexHttpResponse<Integer>> queryBalancePoints(@Query("token") String token);

    /**
     * 获取个人中心飞米币数量
     */
    @GET("/behavior-web/services/points/queryEqusNetAndPoints.json")
    Observable<MimemexHttpResponse<DeviceCoinList>> queryEqusNetAndPoints(@Query("token") String token);

    /**
     * 刷新登录
     */
    @GET("/user-web/services/login/loginRefresh.json")
    Observable<MimemexHttpResponse<List<MimemexProduct>>> loginRefresh(@Query("token") String token);

    /**
     * 获取大家都在看商品列表，包含mall，华为，小米，设备商品
     */
    @GET("/wares-web/services/prod/query/randomRecommendSkuList.json")
    Observable<MimemexHttpResponse<List<MimemexProduct>>> randomRecommendSkuList2(@Query("businessType") String businessType
            , @Query("plateForm") String plateForm, @Query("quantity") int quantity);

    /**
     * 获取大家都在看商品列表，包含mall，华为，小米，设备商品
     */
    @GET("/wares-web/services/prod/query/randomRecommendSkuList.json")
    Observable<MimemexHttpResponse<List<MimemexProduct>>> randomRecommendSkuList(@Query("token") String token
            , @Query("businessType") String businessType, @Query("plateForm") String plateForm, @Query("quantity") int quantity);

    /**
     * 聚合页获取用户未读消息数
     */
    @GET("/msg-web/services/push/app/unread/count/{account}.json")
    Observable<JsonObject> getUserUnReadMessageCount(@Path("account") String userId, @Query("token") String userToken);

    /**
     * 聚合页获取消息信息
     */
    @GET("/msg-web/services/push/app/summary/{account}.json")
    Observable<UserMessageEntity> getUserMessage(@Path("account") String userId, @Query("token") String userToken);

    /**
     * 获取消息聚合页
     */
    @GET("/msg-web/services/push/app/page/{account}.json")
    Observable<MessagePageEntity> getAggregationMessages(@Path("account") String userId, @Query("token") String userToken,
                                                         @Query("msgType") int msgType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 聚合页上传消息已读
     */
    @PUT("/msg-web/services/push/app/confirm.json")
    Observable<JsonObject> uploadUserMessageReadStatus(@Query("account") String userId, @Query("token") String userToken,
                                                       @Query("msgType") int msgType, @Query("msgIds") List<String> msgIds);

    /**
     * 可抽奖次数
     */
    @GET("/small-routine-web/services/campaign/lottery/user/chance/list")
    Observable<MimemexHttpResponse<RaffleExchange>> userChanceList(@Query("token") String token);

    /**
     * 再次获取抽奖
     */
    @GET("/mimemex-gateway/store-market/market/taskSet/getPopupNotice")
    Observable<MimemexHttpResponse<RaffleExchange.ChanceInfo>> userTaskChance(@Query("token") String token);

    /**
     * 判断用户是否收到新手重礼
     */
    @GET("small-routine-web/services/campaign/newzone/giftpack/recevied.json")
    Observable<MimemexHttpResponse<JsonObject>> getUserHasReceivedNewBieGift(@Query("token") String token, @Query("sourceChannel") int sourceChannel);

    /**
     * 查询home页的广告
     */
    @POST("ad-web/services/ad/show")
    Observable<JsonObject> ShowUserAdvert(@Body RequestBody postBody);

    /**
     * 查询气质会员等级
     */
    @GET("membership-web/services/membershipBaseInfo/queryByPlatformAndUserId.json")
    Observable<MimemexHttpResponse<Grade>> getGrade(@Query("token") String token, @Query("platform") String platformKey);

    /**
     * 开通会员
     */
    @PUT("membership-web/services/membershipBaseInfo/activateMemberAndGivePoints.json")
    Observable<MimemexHttpResponse<JsonObject>> activateMemberAndGivePoints(@Query("token") String token, @Query("platform") int platformKey, @Query("type") int type);

    /**
     * 获取个人中心信息
     */
    @GET("/vstore-api/layout/open-api/v1/mallLayout/showHomePageRefactor?navbarType=5&tabType=7&pageNum=1&pageSize=50&sourceChannel=13")
    Observable<MimemexHttpResponse<WidgetInfo>> getWidgetList(@Query("userId") String userId);

    /**
     * 获取shopRes
     */
    @GET("/channel-web/services/channel/info/allTerminal.json")
    Observable<MimemexHttpResponse<AllShopData>> getAllShop(@QueryMap Map<String, String> parmas);

    /**
     * 获取附近shopRes
     */
    @GET("/channel-web/services/channel/info/nearTerminal.json")
    Observable<MimemexHttpResponse<List<NearByShopData>>> getNearByShop(@Query("locationX") String locationX, @Query("locationY") String locationY);

    /**
     * 根据经纬度获取就近门店
     */
    @GET("/channel-web/services/channel/info/newTerminal.json")
    Observable<MimemexHttpResponse<List<AllShopData.ShopList>>> getNewShop(@Query("locationX") String locationX, @Query("locationY") String locationY);

    /**
     * 获取用户当前金币数
     */
    @GET("behavior-web/services/points/queryBalancePoints.json")
    Observable<JsonObject> getUserBalance(@Query("token") String token, @Query("pointsType") int pointsType);

    /**
     * 获取用户签到次数
     */
    @GET("behavior-web/services/sign/querySignTimes.json")
    Observable<MimemexHttpResponse<Integer>> getUserSignTimes(@Query("token") String token, @Query("signType") int signType, @Query("time") int time);

    /**
     * 获取用户订单详情
     */
    @GET("order-data-web/services/user/common/orders/summary.json")
    Observable<MimemexHttpResponse<List<JsonObject>>> orderSummary(@Query("token") String token);

    /**
     * 获取用户优惠券数量
     */
    @GET("campaign-web/services/campaign/coupon/online/instance/user/count.json")
    Observable<MimemexHttpResponse.MobBaseRes<Integer>> getCouponCount(@Query("token") String token);

    /**
     * 获取会员钱包收益
     */
    @GET("settle-web/services/settle/statistic/balance/profit/member.json")
    Observable<MimemexHttpResponse<MemberBalance>> getWallet(@Query("token") String token);

    /**
     * 获取设备所在房间
     */
    @POST("home/room/getDevicesRooms")
    Observable<MimemexHttpResponse.MobBaseRes<DeviceRoomList>> getDevicesRooms(@Query("token") String token, @Body RequestBody requestBody);

    /**
     * 获取自定义房间id
     */
    @GET("home/family/customRoom")
    Observable<MimemexHttpResponse<Integer>> getCustomRoomId(@Query("token") String token,  @Query("familyId") String familyId, @Query("name") String name);
    /**
     * 保存房间/更新房间
     */
    @POST("home/room/updateDeviceRoom")
    Observable<MimemexHttpResponse<Object>> updateDeviceRoom(@Query("token") String token, @Body RequestBody requestBody);

    /**
     * 获取所有预置房间
     */
    @POST("home/device/getPresetDevice")
    Observable<MimemexHttpResponse<List<VRoom>>> getPreRooms();

    /**
     * 获取房间类型
     */
    @GET("/api/smarthome/web/family/room/types")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<List<RoomType>>> getRoomTypes();

    /**
     * 获取首页设备型号
     */
    @GET("home/models")
    Observable<MimemexHttpResponse<HomeModels>> homeModels();

    /**
     * 小米智能家居-鉴权
     */
    @GET("home/mi/getMiInfoByToken")
    Observable<MimemexHttpResponse.MobBaseRes<XiaoMiOAuth>> getMiInfoByToken(@Query("token") String token, @Query("clientId") String clientId);

    /**
     * 小米智能家居-用户信息保存
     */
    @POST("home/mi/save")
    Observable<MimemexHttpResponse<Object>> saveMiUserInfo(@Body RequestBody requestBody);


    /**
     * 获取米家spec设备列表
     */
    @GET("https://api.home.mi.com/api/v1/devices")
    Observable<SpecDevices> getSpecDevices(@Header("App-Id") String app_Id, @Header("Access-Token") String token, @Header("Spec-NS") String spec_NS);


    /**
     * 根据did获取launcher信息
     */
    @POST("/api/ota/open-api/v1/getLauncherInfoByDids")
    @Headers("domain:device-home")
    Observable<MimemexHttpResponse.MobBaseRes<List<LauncherInfoBean>>> getLauncherInfoByDids(@Header("Authorization_v1") String auth, @Body RequestBody body);


    /**
     * The URL is absolute, so Retrofit ignores the base URL and sends this request straight to
     * that host. All three arguments go out as query parameters, which Retrofit URL-encodes by
     * default. A JSON string passed as mData is therefore escaped in the URL and is not sent as a
     * body. The whole answer is parsed into a MobBaseRes that carries a generic JsonObject.
     * Callers must read its fields by name, because no bean maps them.
     */
    @GET("https://openapp.io.mi.com/openapp/scene/list")
    Observable<MimemexHttpResponse.MobBaseRes<JsonObject>> getMiSceneList(@Query("accessToken") String accessToken, @Query("clientId") String clientId,
                                                      @Query("data") String mData);

    /**
     * Uses the same absolute host as the scene list call and is also a GET. The edited scene
     * travels entirely in the data query parameter, so its encoded length is limited by the URL
     * length the server accepts. The extra locale parameter goes out as a query value next to the
     * access token and client id. When it is null, Retrofit drops it from the URL. The result is a
     * MobBaseRes wrapping a JsonObject, so the caller must pull fields out by name.
     */
    @GET("https://openapp.io.mi.com/openapp/scene/edit")
    Observable<MimemexHttpResponse.MobBaseRes<JsonObject>> miSceneEdit(@Query("accessToken") String accessToken, @Query("clientId") String clientId,
                                                   @Query("data") String mData, @Query("locale") String locale);

    /**
     * Follows the same request shape as the scene edit call: an absolute URL, GET, and the scene
     * data plus locale sent as query parameters. The payload is parsed as a Boolean inside
     * MobBaseRes. Callers should check both the wrapper's status and that Boolean, because either
     * one can report failure. A null data or locale argument is simply left out of the query
     * string.
     */
    @GET("https://openapp.io.mi.com/openapp/scene/delete")
    Observable<MimemexHttpResponse.MobBaseRes<Boolean>> miSceneDelete(@Query("accessToken") String accessToken, @Query("clientId") String clientId,
                                                  @Query("data") String mData, @Query("locale") String locale);

    /**
     * 查询启动页配置
     */
    @GET("vstore-api/layout/open-api/v1/navBar/getStartingUpConfig")
    Observable<MimemexHttpResponse<StartingUpConfig>> getStartingUpConfig(@Query("platform") int platform, @Query("type") int type);

    /**
     * 会员页面初始化信息
     */
    @GET("membership-web/services/membershipBaseInfo/getMembershipInfoAndPoints")
    Observable<MimemexHttpResponse<JsonObject>> getMembershipInfoAndPoints(@Query("token") String token, @Query("platform") int platform);

    /**
     * 会员页面客服信息
     */
    @GET("membership-web/services/membershipBaseInfo/getPlusMemberCustomService.json?")
    Observable<MimemexHttpResponse<JsonObject>> getPlusMemberCustomService(@Query("token") String token, @Query("platform") int platform);

    /********plus会员相关************************************************************/
    // 查询用户是否是plus会员
    @GET("membership-web/services/membershipBaseInfo/isMember.json")
    Observable<MimemexHttpResponse<Object>> getPlusMemberIdentity(@Query("token") String token, @Query("platform") int platform);

    /**
     * 获取会员精品权益
     */
    @GET("vstore-api/wares/open-api/v1/wares/getPlusMemberConfig")
    Observable<MimemexHttpResponse<PlusMemberRight>> getPlusMemberConfig();

    /**
     * 查询会员信息
     */
    @FormUrlEncoded
    @POST("membership-web/services/membershipBaseInfo/isRenmelioMember.json")
    Observable<JsonObject> getMimemexMember(@Field("token") String token);

    /**
     * 查询飞米商品基地信息
     */
    @GET("/user-web/services/userMimemex/queryMimemexInfo.json")
    Observable<MimemexHttpResponse<MimemexUserInvite>> getMimemexUserInfo(@Query("token") String token, @Query("account") String phoneNo);

    /**
     * 获取初始化信息
     */
    @GET("vstore-api/layout/open-api/v1/shortUrl/getByRandom")
    Observable<MimemexHttpResponse<JsonObject>> getInitInfoByRandom(@Query("random") String random);

    /**
     * 一键登录初始化信息
     */
    @GET("user-web/services/login/verify/init.json")
    Observable<MimemexHttpResponse<JsonObject>> getInitInfoOneKeyLogin(@Query("sourceChannel") int sourceChannel, @Query("version") String version);

    /**
     * 一键登录校验
     */
    @POST("user-web/services/login/verify.json")
    Observable<JsonObject> verifyUserInfo(@Body RequestBody requestBody);

    /**
     * 上传埋点事件
     */
    @POST("acquisition/mall/event-data")
    Observable<MimemexHttpResponse<Object>> uploadEventFile(@Body RequestBody requestBody);


    /**
     * 上传埋点事件
     */
    @Headers({"token:YOUR_APP_POINT_TOKEN","Content-Type:application/json"})
    @POST("bigdata-kafka-producer/receive/app_point/true")
    Observable<MimemexHttpResponse<Object>> uploadEventFile2(@Body RequestBody requestBody);

    /**
     * The leading slash makes the path resolve from the host root, not under the base URL's path.
     * The static domain header with the value app-home is added to the request next to any dynamic
     * headers. The request body is passed through unchanged, so the caller owns its content type
     * and JSON layout. The reply is a list of SwitchGateWayResult, so one call can report results
     * for several entries. The list may also be empty.
     */
    @POST("/api/device/open-api/v1/inner/mesh/replaceGateway")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<List<SwitchGateWayResult>>> replaceGateway(@Body RequestBody body);

    /**
     * 解绑米家的接口
     */
    @DELETE("home/mi/unbindMimemexMiAccountRelation")
    Observable<MimemexHttpResponse<Object>> unbindMimemexMiAccount(@Query("token") String token, @Query("mid") String mid);

    // 绑定米家账号
    @POST("home/mi/bindMimemexMiAccountRelation")
    Observable<MimemexHttpResponse<Object>> bindMimemexMiAccount(@Query("token") String token, @Body RequestBody requestBody);


    /*****************************router ***********************************/
    /**
     * 绑定路由器（后续使用userId）
     */
    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/app_bind_userid")
    Observable<MimemexHttpResponse.MobBaseRes<RouterBindResult>> bindRouter(@Field("userId") String userId, @Field("password") String password);

    /**
     * 获取路由器信息
     */
    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/app_get_sysinfo")
    Observable<MimemexHttpResponse.MobBaseRes<RouterStatus>> checkRouterStatus(@Field("userId") String userId);

    /**
     * 设置网络色
     * APPLY(wan_name,macaddr，enabled,ssid,isolate)
     * 作用：创建或重新配置指定名称的访客网络
     * wan_name：网络名称  必要
     * mac_addr：MAC地址过滤 必要
     * enabled：是否启用(enabled = 0 不启用)
     * ssid：网络名称
     * isolate：设备与设备之间隔离与组网(isolate = 1 隔离)
     * 输出：无
     * <p>
     * DETACH(wan_name)
     * 作用：删除指定名称的访客网络
     * wan_name：网络名称  必要
     * 输出：无
     */
    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/app_set_waninfo")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> setRouterNetWay(@FieldMap Map<String, String> objectMap);

    /**
     * 设置路由器定参数
     */
    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/app_set_wifiinfo")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> setRouterParams(@Field("ssid") String ssid, @Field("ssid_5g") String ssid_5g, @Field("password") String newPassWord, @Field("sys_pwd") String oldPassWord);

    /**
     * 自动升级
     */
    @FormUrlEncoded
    @POST("cgi-bin/luci/admin/viot_status/set_auto_upgrade")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> setAutoUpgrade(@Field("auto_upgrade") boolean ssid);

    /**
     * 场景详情
     */
    @GET("/home/scene/manage/programV2")
    Observable<MimemexHttpResponse<Scene>> getSceneDetail(@Query("familyId") long familyId, @Query("id") int id);


    /**
     * 场景列表
     */
    @GET("home/scene/manage/userProgramListV3")
    Observable<MimemexHttpResponse<List<Scene>>> userProgramListV3(@Query("familyId") long familyId);

    /**
     * 新增或编辑场景
     */
    @POST("home/program")
    Observable<MimemexHttpResponse<Object>> setScene(@Body RequestBody requestBody);

    /**
     * 场景执行
     *
     * @param id 场景id
     */
    @POST("home/scene")
    Observable<MimemexHttpResponse<Object>> actionNowScene(@Query("id") int id, @Query("familyId") long familyId);

    /**
     * 语音执行场景
     */
    @GET("/home/handleSceneByVoice")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> handleVoiceSceneByVoice(@Query("token") String token, @Query("voiceContent") String voiceContent);

    /**
     * 创建家庭
     */
    @POST("/api/smarthome/web/multi/family/create")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<CreateFamilyInfo>> createFamily(@Body RequestBody body);

    /**
     * 新增房间
     */
    @POST("api/smarthome/web/family/room/create")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> addRoom(@Body RequestBody body);

    /**
     * 删除房间
     */
    @POST("api/smarthome/web/family/room/remove")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> deleteRoom(@Body RequestBody body);

    /**
     * 房间名称修改
     */
    @POST("api/smarthome/web/family/room/update")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> updateRoomName(@Body RequestBody body);

    /**
     * 移动房间设备
     */
    @POST("api/smarthome/web/device/room/move")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> moveRoomDevice(@Body RequestBody body);

    /**
     * 排序房间设备
     */
    @POST("api/smarthome/web/family/device/sort/room/device")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> sortRoomDevice(@Body RequestBody body);

    /**
     * 排序房间
     */
    @POST("api/smarthome/web/family/sortRoom")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> moveRoom(@Body RequestBody body);

    /**
     * 家庭分享
     */
    @POST("/api/smarthome/web/mp/family/share")
    @Headers("domain:app-home")
    Observable<FamilyShare> shareFamily(@Body RequestBody body);

    /**
     * 批量更新家庭分享状态
     */
    @POST("/api/smarthome/web/multi/family/share/state/batch/update")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Boolean>> shareFamilyBatchUpdate(@Body RequestBody body);

    /**
     * 修改家庭名称
     */
    @POST("api/smarthome/web/family/update")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> updateFamilyName(@Body RequestBody body);

    /**
     * Takes the device id as a String and sends it as the did query parameter. If did is null,
     * Retrofit omits the parameter altogether, and the server receives the request with no device
     * id. The call carries the app-home domain header. The reply is a MobBaseRes holding a list of
     * ShareUserInfo, the same bean type that getShareUserRecentList returns. This lets both lists
     * feed the same display code.
     */
    @GET("/api/smarthome/web/multi/family/device/share/user/list")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<List<ShareUserInfo>>> getDeviceShareUserList(@Query("did") String did);

    /**
     * 获取设备绑定用户信息
     */
    @GET("api/device/open-api/v1/inner/getDeviceBindUser")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<BindMimemexUser>> getDeviceBindUser(@Query("did") String did);

    /**
     * 获取默认的场景和房间
     */
    @GET("/api/scene/manage/list/aggregationV2")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse<AggregationBean>> aggregation(@Query("familyId") long familyId);


    /**
     * 删除场景
     */
    @POST("home/scene/manage/deleteScene")
    Observable<MimemexHttpResponse<Object>> deleteScene(@Query("familyId") long familyId, @Body RequestBody body);


    /**
     * 软件升级
     */
    @GET("/api/ota/open-api/v1/getUpgradeVersionsForApp")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<AppUpgradeResult>> checkAppUpdate(@Query("version") String version, @Query("channel") String channel);

    /**
     * 获取网关所有的子设备
     */
    @GET("/api/scene/manage/localScene/gatewayDevicesWithLevel")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<List<GatewayDeviceBean>>> gatewayDevices(@Query("familyId") long familyId);


    /**
     * 删除设备前检查关联场景
     */
    @POST("/home/device/delDevicePrejudgment")
    Observable<MimemexHttpResponse.MobBaseRes<DeviceHasSceneBean>> checkDeviceHasScene(@Body RequestBody body);


    /**
     * Sends a generic lookup as two query strings, type and value, and parses the payload as a
     * plain String inside MobBaseRes. Any structure inside that String, such as JSON, must be
     * parsed by the caller. The path has no leading slash, so it resolves under the base URL's
     * path. A null type or value is dropped from the query string, not sent empty.
     */
    @GET("api/base/open-api/v1/getCommonQueryResult")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<String>> getCommonQueryResult(@Query("type") String type, @Query("value") String value);

    /**检查语音控制 有相同的关键字接口**/
    @POST("/api/voiceScene/checkRepeatGrammarByFamilyId")
    @Headers({"domain:app-home","Content-type:application/json;charset=UTF-8"})
    Observable<MimemexHttpResponse.MobBaseRes<Object>> checkGrammarByFamilyId(@Body SpeechEntity speechEntity);

    /**
     * 复制场景
     */
    @GET("/api/scene/manage/copy/scene")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse<Object>> copyScene(@Query("familyId") long familyId, @Query("roomId") long roomId, @Query("sceneId") long sceneId);

    /**
     * 移动场景
     */
    @POST("/home/scene/manage/move/scene")
    Observable<MimemexHttpResponse<Object>> moveScene(@Body RequestBody body);

    /**
     * 移动场景房间
     */
    @POST("/api/scene/manage/moveSceneRoomRelation")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse<Object>> moveSceneRoomRelation(@Body RequestBody body);

    /**
     * 获取通用配置
     */
    @GET("/api/base/open-api/v1/getCommonConfig")
    @Headers("domain:device-home")
    Observable<MimemexHttpResponse.MobBaseRes<String>> getCommonConfig(@Query("configName") String configName);


    /**
     * OTA获取相关描述信息
     */
    @GET("/api/ota/open-api/v1/getDescByVersion")
    @Headers("domain:device-home")
    Observable<MimemexHttpResponse.MobBaseRes<JsonObject>> getDescByVersion(@QueryMap Map<String, String> objectMap);

    /**
     * 获取设备升级日志
     */
    @GET("/api/ota/open-api/v1/getDevUpgradeLogs")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<List<DeviceUpdateLogBean>>> getDeviceUpdateLog();


    /**
     * 批量获取固件版本与升级进度
     */
    @Headers("domain:app-home")
    @POST("/api/ota/open-api/v2/batchGetFwVerInfoAndProgress")
    Observable<MimemexHttpResponse.MobBaseRes<List<DeviceUpdateInfoBean>>> getDeviceUpdateProgress(@Body RequestBody body);

    /**
     * 获取固件升级提示
     */
    @GET("/api/ota/open-api/v2/getFwUpgradeTips")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<List<DeviceUpdateInfoBean>>> getUpdateTip();

    /**
     * 获取固件升级的家庭信息
     */
    @GET("/api/ota/open-api/v2/getFwUpgradeFamilyInfo")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<List<UpdateFamilyBean>>> getUpdateFamily();

    /**
     * 取消设备OTA升级
     */
    @Headers("domain:app-home")
    @POST("/api/ota/open-api/v2/cancelOtaUpgrade")
    Observable<MimemexHttpResponse.MobBaseRes<JsonObject>> cancelDeviceUpdate(@Body RequestBody body);

    /**
     * 批量升级设备
     */
    @Headers("domain:app-home")
    @POST("/api/ota/open-api/v2/batchSendOtaUpgrade")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> deviceAllUpdate(@Body RequestBody body);

    /**
     * 上报设备异常信息
     */
    @Headers("domain:app-home")
    @POST("/api/smarthome/web/multi/family/device/exception")
    Observable<DeviceException> getDeviceException(@Body RequestBody body);


    /**
     * 获取节点拓扑
     */
    @GET("/api/vhome-device/open-api/v1/inner/deviceTopo/getLocalDeviceAllTopo")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<List<LocalSceneV2>>> pullLocalSceneV2(@Query("familyId") String familyId);


    /**
     * 获取插件密钥的绑定关系
     */
    @GET("/api/vhome-device/open-api/v1/inner/pluginSecret/getAgreeFlag")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Boolean>> selectAgreeSecret(@Query("pid") long pluginId,
                                                      @Query("did") String did,
                                                      @Query("pluginSecretIdentify") String pluginSecretIdentify);

    /**
     * 同意插件密钥的绑定关系
     */
    @Headers("domain:app-home")
    @POST("/api/vhome-device/open-api/v1/inner/pluginSecret/agree")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> agreeSecret(@Query("pid") long pluginId,
                                               @Query("did") String did,
                                               @Query("pluginSecretIdentify") String pluginSecretIdentify);

    /**
     * 拒绝插件密钥的绑定关系
     */
    @Headers("domain:app-home")
    @POST("/api/vhome-device/open-api/v1/inner/pluginSecret/reject")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> rejectPluginAgreeSecret(@Query("pid") long pluginId,
                                                           @Query("did") String did,
                                                           @Query("pluginSecretIdentify") String pluginSecretIdentify);

    /**
     * 删除插件密钥的绑定关系
     */
    @Headers("domain:app-home")
    @POST("/api/vhome-device/open-api/v1/inner/pluginSecret/deleteAgreeFlag")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> deleteAgreeSecret(@Query("pid") long pluginId,
                                                     @Query("did") String did,
                                                     @Query("pluginSecretIdentify") String pluginSecretIdentify);


    /**
     * 获取详细地址
     */
    @GET("/mimemex-gateway/mimemex-base-info/app/appDivision/{userCode}/listAllEnableDivisionTree")
    Observable<AllRegionModel> getAllRegion(@Path("userCode") String userCode, @Query("token") String userToken);


    /**
     * 上传用户行为
     */
    @GET("/user-web/services/adCollection/v4.0.1/actionReport")
    Observable<JsonObject> uploadUserAction(@Query("imei") String imei, @Query("oaid") String oaid, @Query("actionType") int actionType);

    /**
     * 上传设备信息
     */
    @GET("/user-web/services/adCollection/v4.0.1/deviceAdMatch")
    Observable<MimemexHttpResponse<JsonObject>> uploadUserDeviceInfo(@Query("imei") String imei, @Query("oaid") String oaid);


    /**
     * 获取通知开关配置
     */
    @GET("/msg-web/services/push/app/setup/info")
    Observable<MimemexHttpResponse.MobBaseRes<List<MsgSettingBean>>> getPushSetting(@Query("token") String userToken);

    /**
     * 修改通知配置
     */
    @Headers("domain:ms")
    @POST("/msg-web/services/push/app/setup")
    Observable<MimemexHttpResponse.MobBaseRes<Boolean>> setPushSetting(@Query("token") String userToken, @Body RequestBody body);

    /**
     * 修改家庭通知状态
     */
    @POST("/api/smarthome/web/family/notify/status/change")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Boolean>> uploadUserMessageReadStatus(@Body RequestBody body);

    /**
     * 修改消息订阅
     */
    @Headers("domain:ms")
    @POST("/msg-web/services/push/subscribe/setup")
    Observable<MimemexHttpResponse.MobBaseRes<Boolean>> setPushSubscribe(@Query("token") String userToken, @Body RequestBody body);

    /**
     * 设备分享
     */
    @Headers("domain:app-home")
    @POST("/api/smarthome/web/multi/family/device/share")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> deviceShare(@Body RequestBody body);

    /**
     * 微信分享设备
     */
    @POST("home/weChatShare/shareDevice")
    Observable<MimemexHttpResponse<ShareWXBean>> shareDevice(@Body RequestBody body);

    /**
     * 执行设备指令
     */
    @GET("/api/device/instruct/execute")
    @Headers("domain:app-home")
    Observable<MobBaseRes> eventCommandTest(@Query("configId") Long configId,
                                     @Query("did") String did,
                                     @Query("value") String value
    );


    /**
     * 上传引导问卷反馈
     */
    @POST("/api/smarthome/web/user/biz/interactive/guidance/feedback")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes> homemapQuestionaryFeedback(@Body RequestBody body);

    /****地图模块的接口***/

    /**
     * 地图初始化接口
     */
    @Headers("domain:app-home")
    @POST("api/vhome-device-data/open-api/v1/map/getSweeperMaps")
    Observable<MimemexHttpResponse.MobBaseRes<List<HomeMapSweeperMap>>> getSweeperMaps(@Body RequestBody body);

    /**
     * 生成家庭地图位置
     */
    @Headers("domain:app-home")
    @POST("api/vhome-device-data/open-api/v1/map/generateHomeMapPosition")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> generateHomeMap(@Body RequestBody body);

    /**
     * 地图生成接口
     */
    @Headers("domain:app-home")
    @POST("api/vhome-device-data/open-api/v1/map/saveOrUpdateHomeMap")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> saveOrUpdateHomeMap(@Body RequestBody body);

    /**
     * 地图评分页面的接口
     */
    @GET("api/smarthome/web/device/map/scoreIndex")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<HomeMapIndex>> scoreIndex();

    /**
     * 接受分享接口
     */
    @POST("/api/smarthome/web/multi/family/shared/receive")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> familySharedReceive(@Body RequestBody body);

    /**
     * 设备接受分享接口
     */
    @POST("/api/smarthome/web/multi/family/device/share/receive")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> deviceShareReceive(@Body RequestBody body);

    /**
     * 取消接收设备分享
     */
    @POST("/api/smarthome/web/multi/family/device/receive/cancel")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> deviceReceiveCancel(@Body RequestBody body);

    /**
     * 设备拒绝分享接口
     */
    @POST("/api/smarthome/web/multi/family/device/share/reject")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Boolean>> rejectShareDevice(@Body RequestBody body);

    /**
     * 设备取消分享接口
     */
    @POST("/api/smarthome/web/multi/family/device/share/cancel")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<Object>> deviceShareCancel(@Body RequestBody body);

    /**
     * 获取城市信息
     */
    @GET("/api/smarthome/web/multi/family/config/popular/cities")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<List<CityBean>>> getPopularCity();

    /**
     * 根据手机号或账号获取受邀人信息
     */
    @GET("/api/smarthome/web/multi/family/share/userinfo")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<BeInviteUserInfo>> getShareUserInfo(@Query("phoneOrAccount") String phoneNum);

    /**
     * 获取可以设备和家庭的列表
     */
    @GET("/api/smarthome/web/multi/family/shared/familyAndDevice/list")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<List<BeInvitedModel>>> getFamilyAndDeviceList(@Query("allState") Boolean tag);

    /**
     * 获取家庭可分享的设备
     */
    @GET("/api/smarthome/web/multi/family/shareable/devices")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<ShareableFamily>> getFamilyShareableDevices(@Query("familyId") Integer familyId,
                                                                                      @Query("userToken") Integer userToken,
                                                                                      @Query("appKey") String appKey);

    /**
     * 获取最近分享的用户列表
     */
    @GET("/api/smarthome/web/multi/family/device/share/user/recent/list")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<List<ShareUserInfo>>> getShareUserRecentList();

    /**
     * 校验场景触发条件
     */
    @POST("/api/scene/manage/triggers/switch/verification")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse<TriggerVerificationBean>> verifyTriggers(@Body RequestBody body);


    /**
     * 拉去设备的家庭列表
     */
    @GET("/api/smarthome/web/multi/family/shared/list")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<List<BeInvitedModel>>> getFamilySharedList();

    /**
     * 主页面tab
     */
    @GET("/api/smarthome/web/app/homepage/navigation/info/aggreation")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<MainTabRes>> getInitInfo(@QueryMap Map<String, String> mapParams);

    /**
     * 获取设备品类列表
     */
    @GET("/device/im/model/queryType")
    Observable<MimemexHttpResponse.MobBaseRes<SpeechSkillTypeAllBean>> getType(@Query("pageIndex") int pageIndex,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("type") String type);
    /**
     * 获取专题页任务
     */
    @GET("/mimemex-gateway/store-market/market/taskSet/topicPageTask")
    Observable<MimemexHttpResponse<CommonUniqueResultRes>> topicPageTask(@HeaderMap Map<String, String> mapParams, @Query("token") String token, @Query("type") int type);

    /**
     * 获取家庭可展示的NPS活动
     */
    @GET("/api/smarthome/web/nps/user/family/exposeable/activity")
    @Headers("domain:app-home")
    Observable<MimemexHttpResponse.MobBaseRes<NPSActivityBean>> npsActivity(@Query("familyId") Long familyId);

    /**
     * NPS活动反馈
     */
    @Headers("domain:app-home")
    @POST("/api/smarthome/web/nps/user/activity/feedback")
    Observable<MimemexHttpResponse.MobBaseRes> npsFeedback(@Body RequestBody body);

    /**
     * 同意协议
     */
    @POST("/vstore-api/mall-cms/open-api/v1/protocol/agree")
    Observable<MimemexHttpResponse<Object>> protocolAgree(@Query("userId") String userId, @Body RequestBody body);

    /**
     * 接受协议
     */
    @POST("/vstore-api/mall-cms/open-api/v1/accept/agreement")
    Observable<MimemexHttpResponse<Object>> protocolAgreement(@Body RequestBody body);

    /**
     * 获取协议更新信息
     */
    @GET("/vstore-api/mall-cms/open-api/v1/protocol/publishedId/type")
    Observable<MimemexHttpResponse<List<ProtocolMessage>>> protocolUpdateMessage(@Query("types") String types);
}
