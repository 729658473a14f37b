package com.elvelor.shadow.net;

import android.util.Base64;

import com.elvelor.shadow.net.exception.ResultMsg;
import com.elvelor.shadow.service.model.App;
import com.elvelor.shadow.service.model.Environment;
import com.elvelor.shadow.service.model.Feedback;
import com.elvelor.shadow.service.model.Plugin;
import com.elvelor.shadow.service.model.User;
import com.elvelor.shadow.service.model.app.req.AddCookingReq;
import com.elvelor.shadow.service.model.app.req.AddEnvironmentReq;
import com.elvelor.shadow.service.model.app.req.AddFeedbackReq;
import com.elvelor.shadow.service.model.app.req.CheckVersionReq;
import com.elvelor.shadow.service.model.app.req.GetAdReq;
import com.elvelor.shadow.service.model.app.req.GetOrderStatusReq;
import com.elvelor.shadow.service.model.app.req.GetPaymentReq;
import com.elvelor.shadow.service.model.app.req.GetPluginReq;
import com.elvelor.shadow.service.model.app.req.JinHuiPayStatusReq;
import com.elvelor.shadow.service.model.app.req.UseCouponReq;
import com.elvelor.shadow.service.model.app.resp.BaseResp;
import com.elvelor.shadow.service.model.app.resp.JinHuiPayStatusResp;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 服务端接口。每个方法在调用者的线程上同步请求, 返回前回调 NetCallBack:
 * code 为 0 表示成功; 服务端的错误码、HTTP 错误码或网络异常时为非 0, msg 为可给用户看的信息。
 */
public class RestfulClient {

    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();
    private static final Map<String, RestfulApi> APIS = new HashMap<>();

    /** 金汇订单查询: 已支付的订单状态 */
    private static final String JINHUI_PAID = "1";

    private static synchronized RestfulApi api(String baseUrl) {
        RestfulApi api = APIS.get(baseUrl);
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(HTTP_CLIENT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RestfulApi.class);
            APIS.put(baseUrl, api);
        }
        return api;
    }

    private static <T extends BaseResp> void execute(Call<T> call, NetCallBack callBack) {
        int code;
        String msg;
        T resp = null;
        try {
            Response<T> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                resp = response.body();
                code = resp.code;
                msg = resp.msg;
            } else {
                code = response.code();
                ResponseBody errorBody = response.errorBody();
                msg = errorBody == null ? "" : errorBody.string();
                if (msg.isEmpty()) {
                    msg = response.message();
                }
            }
        } catch (SocketTimeoutException e) {
            code = NetCallBack.FAIL;
            msg = ResultMsg.SOCKET_TIME_OUT;
        } catch (IOException e) {
            code = NetCallBack.FAIL;
            msg = ResultMsg.NOT_RESPONSE;
        } catch (RuntimeException e) {
            code = NetCallBack.FAIL;
            msg = ResultMsg.OTHER_ERROR;
        }
        callBack.onResponse(code, msg, resp);
    }

    private static App app(String packageName, String channelName) {
        App app = new App();
        app.appPackageName = packageName;
        app.channelName = channelName;
        return app;
    }

    private static User user(String imei, String mac) {
        User user = new User();
        user.imei = imei;
        user.mac = mac;
        return user;
    }

    /** 网页支付的订单状态, status 为 1 表示已支付 */
    public void getWebOrderStatus(String packageName, String channelName, String imei, String mac,
                                  String orderId, NetCallBack callBack) {
        GetOrderStatusReq req = new GetOrderStatusReq();
        req.app = app(packageName, channelName);
        req.user = user(imei, mac);
        req.cpOrderId = orderId;
        execute(api(BaseUrl.BASE_URL).checkWebpayOrderStatus(req), callBack);
    }

    /** 金汇订单查询: 已支付时 code 为 0 */
    public void checkJinhuiPayStatus(String mchId, String key, String orderId, NetCallBack callBack) {
        JinHuiPayStatusReq req = new JinHuiPayStatusReq();
        req.mchId = mchId;
        req.timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        req.data = Base64.encodeToString(new Gson().toJson(Collections.singletonMap("outOrderId", orderId))
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        req.signature = md5("data=" + req.data + "&mchId=" + mchId + "&timestamp=" + req.timestamp
                + "&key=" + key).toUpperCase(Locale.ROOT);
        execute(api(BaseUrl.BASE_URL_JINHUI_PAY).checkJinhuiPayStatus(req), (code, msg, resp) -> {
            if (code == 0 && !("200".equals(((JinHuiPayStatusResp) resp).resultCode)
                    && JINHUI_PAID.equals(((JinHuiPayStatusResp) resp).orderStatus))) {
                code = NetCallBack.FAIL;
            }
            callBack.onResponse(code, msg, resp);
        });
    }

    /** 掌灵订单查询, paySt 为 "2" 表示已支付 */
    public void checkZhangLingPayStatus(String orderNo, String appId, NetCallBack callBack) {
        execute(api(BaseUrl.BASE_URL_ZHANGLING).checkPayStatus(orderNo, appId), callBack);
    }

    /** IP 所在地区 */
    public void getAreaByIp(String ip, NetCallBack callBack) {
        execute(api(BaseUrl.BASE_URL_TAOBAO_IP).getAreaByIp(ip), callBack);
    }

    public void getPayment(String packageName, String channelName, String imei, String mac, String mobileModel,
                           int osVersionCode, String areaInfoJson, int appVersionCode, int payGatewayVersionCode,
                           NetCallBack callBack) {
        GetPaymentReq req = new GetPaymentReq();
        req.app = app(packageName, channelName);
        req.user = user(imei, mac);
        req.mobileModel = mobileModel;
        req.osVersionCode = osVersionCode;
        req.areaInfoJson = areaInfoJson;
        req.appVersionCode = appVersionCode;
        req.payGatewayVersionCode = payGatewayVersionCode;
        execute(api(BaseUrl.BASE_URL).getPayment(req), callBack);
    }

    public void addEnvironment(String packageName, String channelName, String imei, String mac,
                               int appVersionCode, String appVersionName, String mobileModel, String manufacture,
                               int osVersionCode, String osVersionName, String appInstallTime, NetCallBack callBack) {
        AddEnvironmentReq req = new AddEnvironmentReq();
        req.app = app(packageName, channelName);
        req.user = user(imei, mac);
        req.environment = new Environment();
        req.environment.appVersionCode = appVersionCode;
        req.environment.appVersionName = appVersionName;
        req.environment.mobileModel = mobileModel;
        req.environment.manufacture = manufacture;
        req.environment.osVersionCode = osVersionCode;
        req.environment.osVersionName = osVersionName;
        req.environment.appInstallTime = appInstallTime;
        execute(api(BaseUrl.BASE_URL).addEnvironment(req), callBack);
    }

    public void addFeedback(String packageName, String channelName, String imei, String mac,
                            String content, String contact, NetCallBack callBack) {
        AddFeedbackReq req = new AddFeedbackReq();
        req.app = app(packageName, channelName);
        req.user = user(imei, mac);
        req.feedback = new Feedback();
        req.feedback.content = content;
        req.feedback.contact = contact;
        execute(api(BaseUrl.BASE_URL).addFeedback(req), callBack);
    }

    public void useCoupon(String packageName, String channelName, String imei, String mac,
                          String serial, NetCallBack callBack) {
        UseCouponReq req = new UseCouponReq();
        req.app = app(packageName, channelName);
        req.user = user(imei, mac);
        req.serial = serial;
        execute(api(BaseUrl.BASE_URL).useCoupon(req), callBack);
    }

    public void checkVersion(String packageName, String channelName, int appVersionCode, NetCallBack callBack) {
        CheckVersionReq req = new CheckVersionReq();
        req.app = app(packageName, channelName);
        req.appVersionCode = appVersionCode;
        execute(api(BaseUrl.BASE_URL).checkVersion(req), callBack);
    }

    public void getPlugin(String packageName, String channelName, String imei, String mac,
                          String pluginAppName, String shadowAppPackageName, NetCallBack callBack) {
        GetPluginReq req = new GetPluginReq();
        req.app = app(packageName, channelName);
        req.user = user(imei, mac);
        req.pluginAppName = pluginAppName;
        req.shadowAppPackageName = shadowAppPackageName;
        execute(api(BaseUrl.BASE_URL).getPlugin(req), callBack);
    }

    public void getAd(String packageName, String channelName, String imei, String mac, NetCallBack callBack) {
        GetAdReq req = new GetAdReq();
        req.app = app(packageName, channelName);
        req.user = user(imei, mac);
        execute(api(BaseUrl.BASE_URL).getAd(req), callBack);
    }

    /** 制作记录: 插件的 appName, appPackageName, shadowAppPackageName 按顺序给出 */
    public void addCooking(String packageName, String channelName, String imei, String mac,
                           String appName, String appPackageName, String shadowAppPackageName,
                           int type, boolean result, String desc, double money, String orderSerialNumber,
                           NetCallBack callBack) {
        AddCookingReq req = new AddCookingReq();
        req.app = app(packageName, channelName);
        req.user = user(imei, mac);
        req.plugin = new Plugin();
        req.plugin.appName = appName;
        req.plugin.appPackageName = appPackageName;
        req.plugin.shadowAppPackageName = shadowAppPackageName;
        req.type = type;
        req.result = result;
        req.desc = desc;
        req.money = money;
        req.orderSerialNumber = orderSerialNumber;
        execute(api(BaseUrl.BASE_URL).addCooking(req), callBack);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
