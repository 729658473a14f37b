/*
 * Declares the Retrofit endpoints the app uses. Each method yields a Call that sends nothing until
 * execute() or enqueue() runs, and each Call runs once. Relative paths resolve against the base
 * URL the Retrofit instance was built with, so that base must end in a slash. Most endpoints POST
 * an arbitrary object as the body, serialized by the configured converter, and map the reply to a
 * typed response class.
 */
package com.elvelor.shadow.net;

import com.elvelor.shadow.service.model.app.resp.AddCookingResp;
import com.elvelor.shadow.service.model.app.resp.AddEnvironmentResp;
import com.elvelor.shadow.service.model.app.resp.AddFeedbackResp;
import com.elvelor.shadow.service.model.app.resp.AddPluginUsageResp;
import com.elvelor.shadow.service.model.app.resp.AddUsageResp;
import com.elvelor.shadow.service.model.app.resp.CheckVersionResp;
import com.elvelor.shadow.service.model.app.resp.CheckZhanglingPayResp;
import com.elvelor.shadow.service.model.app.resp.GetAdResp;
import com.elvelor.shadow.service.model.app.resp.GetAreaByIpResp;
import com.elvelor.shadow.service.model.app.resp.GetOrderStatusResp;
import com.elvelor.shadow.service.model.app.resp.GetPaymentResp;
import com.elvelor.shadow.service.model.app.resp.GetPluginResp;
import com.elvelor.shadow.service.model.app.resp.JinHuiPayStatusResp;
import com.elvelor.shadow.service.model.app.resp.UseCouponResp;
import com.elvelor.shadow.service.model.app.resp.WebPayResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RestfulApi {

    /**
     * The Java name and the server path differ here, so trace server behaviour by the path
     * getOrderStatus.
     */
    @POST("app/getOrderStatus")
    Call<GetOrderStatusResp> checkWebpayOrderStatus(@Body Object object);

    @POST("app/addEnvironment")
    Call<AddEnvironmentResp> addEnvironment(@Body Object object);

    @POST("app/addUsage")
    Call<AddUsageResp> addUsage(@Body Object object);

    @POST("app/addFeedback")
    Call<AddFeedbackResp> addFeedback(@Body Object object);

    /**
     * The fixed User-Agent header replaces the client's default for this request only. A null ip
     * drops the query parameter entirely.
     */
    @GET("service/getIpInfo.php")
    @Headers({"User-Agent:Mozilla/5.0 (iPad; CPU OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1"})
    //Corresponds to a GET request with an URL of http://ip.taobao.com/service/getIpInfo.php?ip=[value]
    Call<GetAreaByIpResp> getAreaByIp(@Query("ip") String ip);

    /**
     * Both values fill whole path segments and are URL-encoded. A slash inside orderNo is escaped
     * rather than adding a segment.
     */
    @GET("{orderNo}/{appId}")
    Call<CheckZhanglingPayResp> checkPayStatus(@Path("orderNo") String orderNo, @Path("appId") String appId);

    @POST("api/tradequery")
    Call<JinHuiPayStatusResp> checkJinhuiPayStatus(@Body Object object);

    @POST("app/addPluginUsage")
    Call<AddPluginUsageResp> addPluginUsage(@Body Object object);

    @POST("app/checkVersion")
    Call<CheckVersionResp> checkVersion(@Body Object object);

    @POST("app/addCooking")
    Call<AddCookingResp> addCooking(@Body Object object);

    @POST("app/useCoupon")
    Call<UseCouponResp> useCoupon(@Body Object object);

    @POST("app/getPlugin")
    Call<GetPluginResp> getPlugin(@Body Object object);

    @POST("app/getPayment")
    Call<GetPaymentResp> getPayment(@Body Object object);

    @POST("app/getAd")
    Call<GetAdResp> getAd(@Body Object object);

    /**
     * Posts to payGatewayV2, unlike the payGateway path held in BaseUrl.PAY_URL.
     */
    @POST("app/payGatewayV2")
    Call<WebPayResp> getWebPay(@Body Object object);


}
