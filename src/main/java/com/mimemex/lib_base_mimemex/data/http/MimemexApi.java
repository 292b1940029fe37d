package com.mimemex.lib_base_mimemex.data.http;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse.MobBaseRes;
import com.mimemex.lib_base_mimemex.bean.ProductSeriesInfoBean;
import com.mimemex.lib_base_mimemex.bean.QuestionaryWindowInfo;
import com.mimemex.lib_base_mimemex.bean.RecentPurchasesInfo;
import com.mimemex.lib_base_mimemex.bean.ShareWindowInfo;
import com.mimemex.lib_base_mimemex.bean.SubWeChatTemplateBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @function retrofit网络请求接口类
 */

public interface MimemexApi {


    /**
     * 商城信息
     */
    @Headers("domain:app-home")
    @GET("/api/smarthome/web/device/toadds")
    Observable<MobBaseRes<List<RecentPurchasesInfo.ResultBean>>> getDeviceAddList();


    /**
     * 询问家庭授权信息
     */
    @Headers("domain:app-home")
    @GET("/api/smarthome/web/user/device/order/authorize/status")
    Observable<MobBaseRes<Object>> getAuthorizeStatus();

    /**
     * 保存家庭授权信息
     */
    @Headers("domain:app-home")
    @POST("/api/smarthome/web/user/device/order/authorize/status/modify")
    Observable<MobBaseRes<Boolean>> setAuthorizeStatus(@Body RequestBody requestBody);

    /**
     * 询问是否可订阅微信公众号模板消息
     */
    @Headers("domain:app-home")
    @POST("/api/notify/open-api/v1/wechat/canSubWeChatTemplate")
    Observable<MobBaseRes<SubWeChatTemplateBean>> checkSubWeChatTemplate(@Body RequestBody requestBody);

    /**
     * 上传埋点日志
     */
    @Headers({"domain:md",
            "custom-token-config:custom",
            "token:YOUR_MD_TOKEN",
            "Content-Type:application/json"})
    @POST("bigdata-kafka-producer/receive/app_point/true")
    Observable<MimemexHttpResponse<Object>> uploadEventFile2(@Body RequestBody requestBody);

    /**
     * 获取公共配置
     */
    @Headers("domain:app-home")
    @GET("api/base/open-api/v1/getCommonConfig")
    Observable<MobBaseRes<String>> getCommonConfig(@Query("configName") String configName);

    /**
     * 查询是否需要展示新手引导问卷
     */
    @Headers("domain:app-home")
    @GET("/api/smarthome/web/user/biz/interactive/guidance/state")
    Observable<MobBaseRes<QuestionaryWindowInfo>> isShowQuestionaryWindow(@Query("familyId") Long familyId, @Query("type") String configName);

    /**
     * 查询是否需要展示分享窗口
     */
    @Headers("domain:app-home")
    @GET("/api/smarthome/web/user/biz/interactive/guidance/state")
    Observable<MobBaseRes<ShareWindowInfo.ResultBean>> isShowShareWindow(@Query("familyId") Long familyId, @Query("type") String configName, @Query("route") int route);

    /**
     * 保存设备和sku信息
     */
    @Headers("domain:app-home")
    @POST("/api/vhome-device/open-api/v1/inner/sku/saveDeviceSkuInfoRelations")
    Observable<MobBaseRes<Object>> saveDeviceSkuInfo(@Body RequestBody skuListDeviceInfo);


    /**
     * 根据deviceId获取productSeries
     */
    @Headers("domain:device-home")
    @POST("/api/product/open-api/v1/outer/getProductSeriesInfo")
    Observable<MimemexHttpResponse<List<ProductSeriesInfoBean>>> getProductSeriesInfo(@Body RequestBody requestBody);
}
