/*
 * Drives the main screen's app-making and payment flows for a view that must also be an Activity,
 * since several methods cast mView to Activity. Making an app appends the view's current
 * AppInfoEntity to the order list in Config, then starts DownLoadActivity with that entity's
 * fields as extras. Each payment method either shows the Prompt dialog first or goes straight to a
 * helper, with an order number taken from the current time in milliseconds, and reports the
 * outcome through mView.payStatus with a numeric channel tag. Server calls go through the
 * RestfulClient built in start(), so start() must run before getAd, addCooking or the
 * payByZhangling status query. Besides the view and client, fields hold the tap counter for
 * doMakeAppHidde and the price and order id of the pending payByAibei payment.
 */
package com.elvelor.shadowmaker.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.fentenix.interfaces.callback.IPayResultCallback;
import com.fentenix.sdk.main.FenteNix;
import com.fentenix.sdk.main.FenteNixOrderUtils;
import com.aldalin.dlpaysdk.callback.DLCallBack;
import com.elvelor.shadow.net.RestfulClient;
import com.elvelor.shadow.service.model.Prompt;
import com.elvelor.shadow.service.model.app.resp.CheckZhanglingPayResp;
import com.elvelor.shadow.service.model.app.resp.GetAdResp;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.Config.Constants;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.entity.UserInfoEntity;
import com.elvelor.shadowmaker.pay.chenghe.ChenghePayUtil;
import com.elvelor.shadowmaker.pay.jinhuipay.JinHuiPayUtil;
import com.elvelor.shadowmaker.pay.lingqianpay.LingqianPayUtil;
import com.elvelor.shadowmaker.pay.webpay.WebPayForCheckoutUtil;
import com.elvelor.shadowmaker.pay.webpay.WebpayPayUtil;
import com.elvelor.shadowmaker.pay.zhangling.PayUtil;
import com.elvelor.shadowmaker.ui.DownLoadActivity;
import com.elvelor.shadowmaker.ui.MainContractRebirth;
import com.elvelor.shadowmaker.ui.SettingAppContract;
import com.elvelor.shadowmaker.util.VUiKit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both presenter contracts with one object, so the same view receives main-screen and
 * settings callbacks.
 */
public class MainPresenterRebirthImpl implements MainContractRebirth.MainPresenter, SettingAppContract.SettingAppPresenter {
    private MainContractRebirth.MainView mView;
    /**
     * Null until start() runs; any method that reaches restfulClient before then throws a
     * NullPointerException.
     */
    private RestfulClient restfulClient;

    /**
     * Tap count for doMakeAppHidde; it is read and written from the caller and from the background
     * thread that method starts.
     */
    private int counter = 0;
    /**
     * Set to false on every doMakeAppHidde call; the background thread polls it to decide when to
     * reset counter.
     */
    private boolean clickOutTime = true;
    private String TAG = "MainPresenterImpl";


    public MainPresenterRebirthImpl(MainContractRebirth.MainView mainView) {
        this.mView = mainView;
        // Registers this presenter with the view during construction, so the view can call back as
        // soon as this constructor returns.
        mainView.setPresenter(this);
    }

    @Override
    public void start() {
        restfulClient = new RestfulClient();
    }

    @Override
    public void doUpdateDatas() {
        // Passes true only when the stored order list exists and holds at least one entry, so a
        // null list and an empty list both give false.
        mView.updateLayout(Config.getInstance().getOrderAppList() != null && Config.getInstance().getOrderAppList().size() > 0);
    }

    @Override
    public void deleteCach() {
        File fileDir = new File(Constants.DOWNLOAD_PATH);
        if (fileDir != null && fileDir.exists()) {
            // listFiles returns null when the path is not a directory or cannot be read, which the
            // next check covers.
            File[] fileList = fileDir.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (File file : fileList) {
                    // Deletes only direct children; a subdirectory that still has files fails to
                    // delete, and the boolean result is ignored.
                    file.delete();
                }
            }
        }
    }

    @Override
    public void getAd() {
        VUiKit.defer().when(() -> {
            // Device identity (package, channel, IMEI, MAC) from SystemConfig is sent with the
            // request; the callback receives a result code, a message and a response object.
            restfulClient.getAd(SystemConfig.getInstance().getPackageName(),
                    SystemConfig.getInstance().getChannelName(), SystemConfig.getInstance().getImei(),
                    SystemConfig.getInstance().getMac(), (code, msg, data) -> {
                        // Code 0 means success, and only then is data cast to GetAdResp; any other
                        // code reports failure with an empty text.
                        if (code == 0) {
                            mView.getAdFinish(true, ((GetAdResp) data).ad.text);
                        } else {
                            mView.getAdFinish(false, "");
                        }
                    });
        });
    }

    @Override
    public void doMakeApp() {
        List<AppInfoEntity> list = Config.getInstance().getOrderAppList();
        // A missing list starts empty, so the first app made becomes the only entry.
        if (list == null) {
            list = new ArrayList<>();
        }
        AppInfoEntity appInfoEntity = mView.getCurrentAppInfoEntity();
        // Appends with no duplicate check, so making the same entity twice stores it twice.
        list.add(appInfoEntity);
        Config.getInstance().putOrderAppList(list);

        // The list is saved before the download starts, so the order is kept even if the download
        // is cancelled.
        downloadPlugin(appInfoEntity);
    }

    @Override
    public void payByAibei(Activity activity, float price, Prompt prompt) {
        // A null or disabled prompt skips the dialog; otherwise the dialog listener runs the
        // two-argument overload with the same activity and price.
        if (prompt != null && prompt.enable) {
            mView.showPromptDialog(prompt.text, (v) -> payByAibei(activity, price));
        } else {
            payByAibei(activity, price);
        }
    }

    @Override
    public void downloadPlugin(AppInfoEntity appInfoEntity) {
        // The cast requires the view to be an Activity; any other view type throws a
        // ClassCastException here.
        Intent intent = new Intent((Activity) mView, DownLoadActivity.class);
        // Request code 9527 is also used by downloadTryVersion, so results from both launches
        // arrive with the same code.
        putAppInfo2Intent(intent, appInfoEntity);
        ((Activity) mView).startActivityForResult(intent, 9527);
    }

    @Override
    public void payByZiyou(boolean isPayByWeixin,Activity activity, float price, Prompt prompt) {
        if (prompt != null && prompt.enable) {
            mView.showPromptDialog(prompt.text, v -> payByZiyou(isPayByWeixin,activity, price));
        } else {
            payByZiyou(isPayByWeixin,activity, price);
        }
    }

    /**
     * Copies five AppInfoEntity fields into extras under fixed keys; the launched activity reads
     * them by these exact key strings.
     */
    static void putAppInfo2Intent(Intent intent, AppInfoEntity appInfoEntity) {
        intent.putExtra("extra_current_user_name", appInfoEntity.currentUserName);
        intent.putExtra("extra_name", appInfoEntity.name);
        intent.putExtra("extra_icon_index", appInfoEntity.iconIndex);
        intent.putExtra("extra_package_name", appInfoEntity.packageName);
        intent.putExtra("extra_create_time", appInfoEntity.createTime);
    }

    @Override
    public void payByAibei(Activity activity, float price) {
        // The order id and price go into fields because iPayResultCallback receives neither, so it
        // reads these; starting a second payment before the first result arrives overwrites them.
        currentAibeiOrderId = "" + System.currentTimeMillis();
        currentAibeiPrice = price;
        // The user identity is serialized to JSON with Gson and sent as the merchant's private
        // pass-through data, while the IMEI doubles as the app user id.
        String param = getTransdata("开通分身", SystemConfig.getInstance().getImei(), new Gson().toJson(new UserInfoEntity(SystemConfig.getInstance().getPackageName(),
                SystemConfig.getInstance().getChannelName(), SystemConfig.getInstance().getImei(), SystemConfig.getInstance().getMac())), Integer.valueOf(Config.getInstance().getIPayConfig().waresId), price, currentAibeiOrderId);
        FenteNix.startPay(activity, param, iPayResultCallback);
    }

    @Override
    public void payByZhangling(boolean isPayByWeiXin, Activity activity, float price, Prompt prompt) {
        if (prompt != null && prompt.enable) {
            mView.showPromptDialog(prompt.text, v -> payByZhangling(isPayByWeiXin, activity, price));
        } else {
            payByZhangling(isPayByWeiXin, activity, price);
        }
    }

    @Override
    public void payByZhangling(boolean isPayByWeiXin, Activity activity, float price) {
        String orderNo = "" + System.currentTimeMillis();
        PayUtil payUtil = new PayUtil(activity);
        // The callback reports a string result code and a message; payStatus uses channel tag 5 in
        // every branch.
        payUtil.pay(isPayByWeiXin, price, orderNo, "开通分身", "支付开通分身应用", new DLCallBack() {
            @Override
            public void dlPayResult(String payResult, String msgs) {
                //-1是失败，0是支付成功，其余向后台查询
                if ("-1".equals(payResult)) {//失败
                    mView.payStatus(false, 5, price, orderNo, msgs);
                } else if ("0".equals(payResult)) {//成功
                    mView.payStatus(true, 5, price, orderNo, msgs);
                } else {
                    Log.i(TAG, "掌灵后台查询：" + orderNo + "appid:YOUR_ZHANGLING_APP_ID");
                    VUiKit.defer().when(() -> {
                        // Falls back to a server-side status query for any result other than the
                        // two definite ones.
                        restfulClient.checkZhangLingPayStatus(orderNo, "YOUR_ZHANGLING_APP_ID", (code, msg, data2) -> {
                            if (code == 0) {
                                Log.i(TAG, "查询成功：" + data2.toString());
                                // Only a paySt of "2" counts as paid; any other paySt, or a
                                // nonzero query code, is reported as a failure.
                                if (((CheckZhanglingPayResp) data2).paySt.equals("2")) {
                                    mView.payStatus(true, 5, price, orderNo, "支付成功");
                                } else {
                                    mView.payStatus(false, 5, price, orderNo, "支付失败");
                                }
                            } else {
                                mView.payStatus(false, 5, price, orderNo, "支付失败");
                            }
                        });
                    });

                }
            }
        });
    }

    @Override
    public void payByChenghe(boolean isPayByWeiXin, Activity activity, float price, Prompt prompt) {
        if (prompt != null && prompt.enable) {
            mView.showPromptDialog(prompt.text, v -> payByChenghe(isPayByWeiXin, activity, price));
        } else {
            payByChenghe(isPayByWeiXin, activity, price);
        }
    }

    @Override
    public void payByChenghe(boolean isPayByWeiXin, Activity activity, float price) {
        String orderNo = "" + System.currentTimeMillis();
        // The helper reports an integer result: 1 becomes failure and 0 success, both tagged 7;
        // any other value makes no payStatus call.
        new ChenghePayUtil(activity).pay(isPayByWeiXin, price, orderNo, "开通分身", "支付开通分身应用",
                payResult -> {
                    if (payResult == 1) {
                        mView.payStatus(false, 7, price, orderNo, "支付失败");
                    } else if (payResult == 0) {
                        mView.payStatus(true, 7, price, orderNo, "支付成功");
                    }
                });
    }

    @Override
    public void payByZiyou(boolean isPayByWeixin, Activity activity, float price) {
        String orderNo = "" + System.currentTimeMillis();
        // The checkout route is chosen per method: isPayByWeixin checks the WX flag and passes
        // type 2, otherwise the Ali flag with type 1.
        if (isPayByWeixin) {
            if (Config.getInstance().getShowWXPayCheckOut()) {
                // The checkout route returns at once, so it shows no loading text and this method
                // reports no payStatus for it.
                new WebPayForCheckoutUtil(activity).pay(2, price, orderNo, "开通分身", "支付开通分身应用");
                return;
            }
        } else {
            if (Config.getInstance().getShowAliPayCheckOut()) {
                new WebPayForCheckoutUtil(activity).pay(1, price, orderNo, "开通分身", "支付开通分身应用");
                return;
            }
        }
        // The loading text is shown only on the direct helper route, just before the helper
        // starts.
        mView.startPayLoad(isPayByWeixin ? "打开微信中..." : "打开支付宝...");
        new WebpayPayUtil(activity).pay(isPayByWeixin, price, orderNo, "开通分身", "支付开通分身应用", (payResult, msg) -> {
            // Result 1 is failure and 0 success, both tagged 0; other values make no payStatus
            // call.
            if (payResult == 1) {
                mView.payStatus(false, 0, price, orderNo, "支付失败");
            } else if (payResult == 0) {
                mView.payStatus(true, 0, price, orderNo, "支付成功");
            }
        });
    }

    @Override
    public void payByZiyouQQ(Activity activity, float price, Prompt prompt) {
        if (prompt != null && prompt.enable) {
            mView.showPromptDialog(prompt.text, v -> payByZiyouQQ(activity, price));
        } else {
            payByZiyouQQ(activity, price);
        }
    }

    @Override
    public void payByZiyouQQ(Activity activity, float price) {
        String orderNo = "" + System.currentTimeMillis();
        // Same routing as payByZiyou, with checkout type 3; results from the direct helper also
        // use tag 0.
        if (Config.getInstance().getShowQQPayCheckOut()) {
            new WebPayForCheckoutUtil(activity).pay(3, price, orderNo, "开通分身", "支付开通分身应用");
            return;
        }
        mView.startPayLoad("打开QQ中...");
        new WebpayPayUtil(activity).pay(false, true, price,
                orderNo, "开通分身", "支付开通分身应用",
                (payResult, msg) -> {
                    if (payResult == 1) {
                        mView.payStatus(false, 0, price, orderNo, "支付失败");
                    } else if (payResult == 0) {
                        mView.payStatus(true, 0, price, orderNo, "支付成功");
                    }
                });
    }


    @Override
    public void payByLingqian(int payChannel, Activity activity, float price, Prompt prompt) {
        if (prompt != null && prompt.enable) {
            mView.showPromptDialog(prompt.text, v -> payByLingqian(payChannel, activity, price));
        } else {
            payByLingqian(payChannel, activity, price);
        }
    }

    @Override
    public void payByLingqian(int payChannel, Activity activity, float price) {
        String orderNo = "" + System.currentTimeMillis();
        String loadInfo = "";
        // Channel 1, 2 and 3 pick the loading text; any other value leaves loadInfo empty but
        // still starts the payment.
        switch (payChannel) {
            case 1://支付宝
                loadInfo = "打开支付宝...";
                break;
            case 2://微信
                loadInfo = "打开微信中...";
                break;
            case 3://QQ
                loadInfo = "打开QQ中...";
                break;
        }
        mView.startPayLoad(loadInfo);
        LingqianPayUtil.getInstance().pay(payChannel, price, activity, orderNo, "开通分身", "支付开通分身应用", (payResult, errorMessage) -> {
            // The helper's errorMessage is passed on for both success and failure; the channel tag
            // is 8, and results other than 0 and 1 are ignored.
            if (payResult == 1) {
                mView.payStatus(false, 8, price, orderNo, errorMessage);
            } else if (payResult == 0) {
                mView.payStatus(true, 8, price, orderNo, errorMessage);
            }
        });

    }


    @Override
    public void payByJinhui(int payChannel, Activity activity, float price, Prompt prompt) {
        if (prompt != null && prompt.enable) {
            mView.showPromptDialog(prompt.text, v -> payByJinhui(payChannel, activity, price));
        } else {
            payByJinhui(payChannel, activity, price);
        }
    }

    @Override
    public void payByJinhui(int payChannel, Activity activity, float price) {
        String orderNo = "" + System.currentTimeMillis();
        String loadInfo = "";
        // Same channel-to-text mapping as payByLingqian.
        switch (payChannel) {
            case 1://支付宝
                loadInfo = "打开支付宝...";
                break;
            case 2://微信
                loadInfo = "打开微信中...";
                break;
            case 3://QQ
                loadInfo = "打开QQ中...";
                break;
        }
        mView.startPayLoad(loadInfo);
        JinHuiPayUtil.getInstance().pay(payChannel, price, activity, orderNo, "开通分身", "支付开通分身应用", (payResult, errorMessage) -> {
            // Same result handling as payByLingqian, with channel tag 24.
            if (payResult == 1) {
                mView.payStatus(false, 24, price, orderNo, errorMessage);
            } else if (payResult == 0) {
                mView.payStatus(true, 24, price, orderNo, errorMessage);
            }
        });

    }

    /**
     * Counts calls to trigger a hidden action: the first call sets counter to 1, calls two to six
     * raise it to 6, and the seventh resets it, then makes the app when isFree or shows the pay
     * dialog at 0.01.
     */
    @Override
    public void doMakeAppHidde(boolean isFree, Activity activity) {
        clickOutTime = false;
        // A zero counter skips the counting block, so the first call only records the tap and
        // starts the thread below.
        if (counter > 0) {
            if (counter < 6) {
                counter++;
                return;
            } else {
                counter = 0;
                if (isFree) {
                    doMakeApp();
                } else {
                    mView.showPayDialog(0.01f);
                }
            }
        }
        // After the seventh call fires, this raises counter to 1 again, so that call also starts
        // the next sequence.
        counter++;
        // Each call that reaches here starts a new thread; it sleeps in five-second steps while
        // clickOutTime is false, and once it sees it true, resets counter to 0.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    while (!clickOutTime) {
                        sleep(5000);
                    }
                    if (clickOutTime) {
                        clickOutTime = true;
                        counter = 0;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void addCooking(int type, boolean makeStatus, String makeDesc, float money, String orderSerialNumber) {
        // The entity is read before deferring, so the record uses the app that was current at call
        // time.
        AppInfoEntity appInfoEntity = mView.getCurrentAppInfoEntity();
        VUiKit.defer().when(() -> {
            // The app name is sent in two argument positions; the empty callback means the
            // server's reply is not checked.
            restfulClient.addCooking(SystemConfig.getInstance().getPackageName(),
                    SystemConfig.getInstance().getChannelName(), SystemConfig.getInstance().getImei(),
                    SystemConfig.getInstance().getMac(), appInfoEntity.name, appInfoEntity.name, appInfoEntity.packageName,
                    type, makeStatus, makeDesc, money, orderSerialNumber,
                    (code, msg, data) -> {
                    });
        });
    }

    @Override
    public void addCooking(AppInfoEntity appInfoEntity, boolean makeStatus, String resultDesc) {
        VUiKit.defer().when(() -> {
            // Uses record type 3 with money 0 and an empty serial number, for records not tied to
            // a payment.
            restfulClient.addCooking(SystemConfig.getInstance().getPackageName(),
                    SystemConfig.getInstance().getChannelName(), SystemConfig.getInstance().getImei(),
                    SystemConfig.getInstance().getMac(), appInfoEntity.name, appInfoEntity.name, appInfoEntity.packageName,
                    3, makeStatus, resultDesc, 0, "",
                    (code, msg, data) -> {
                    });
        });
    }

    @Override
    public void deleteFile(String filePath) {
        File file = new File(filePath);
        // Only regular files are deleted; a directory or missing path is left as it is.
        if (file.isFile()) //判断是否为文件
        {
            file.delete();//删除文件
        }
        file.exists();//判断是否存在
    }

    @Override
    public void downloadTryVersion() {
        Intent intent = new Intent((Activity) mView, DownLoadActivity.class);
        // The try download sets only the isTry extra and none of the app-info extras that
        // downloadPlugin adds.
        intent.putExtra("isTry", true);
        ((Activity) mView).startActivityForResult(intent, 9527);
    }

    /**
     * Builds the signed order data for the payment SDK from Config's payment settings, with the
     * notify URL and signing key read at call time.
     */
    private String getTransdata(String orederName, String appuserid, String cpprivateinfo, int waresid, float price, String cporderid) {
        // A new order builder per call, so no order fields carry over between payments.
        FenteNixOrderUtils tFenteNixOrderUtils = new FenteNixOrderUtils();

        //设置应用ID
        tFenteNixOrderUtils.setAppid(Config.getInstance().getIPayConfig().appId);

        //设置商品编码
        tFenteNixOrderUtils.setWaresid(waresid);

        //设置商户订单号（cp)
        tFenteNixOrderUtils.setCporderid(cporderid);

        //设置应用用户ID
        tFenteNixOrderUtils.setAppuserid(appuserid);

        //设置支付结果异步通知地址
        tFenteNixOrderUtils.setNotifyurl(Config.getInstance().getCurrentNotifyUrl());

        //设置价格
        tFenteNixOrderUtils.setPrice(Double.valueOf("" + price));

        //设置商品名称
        tFenteNixOrderUtils.setWaresname(orederName);

        //设置商户透传信息
        tFenteNixOrderUtils.setCpprivateinfo(cpprivateinfo);

        // Signs the order with the configured appKey; the result is the string passed to startPay.
        String transdata = tFenteNixOrderUtils.getTransdata(Config.getInstance().getIPayConfig().appKey);

        return transdata;
    }

    private float currentAibeiPrice;

    private String currentAibeiOrderId;

    /**
     * Shared by all payByAibei calls and reports under channel tag 1 using the price and order id
     * saved in the fields.
     */
    IPayResultCallback iPayResultCallback = ((resultCode, signValue, resultInfo) -> {
        switch (resultCode) {
            case 0:
                // A success code counts only when the signature verifies against platformKey; if
                // verification fails, no payStatus call is made.
                boolean payState = FenteNixOrderUtils.checkPayResult(signValue, Config.getInstance().getIPayConfig().platformKey);
                if (payState) {
                    mView.payStatus(true, 1, currentAibeiPrice, currentAibeiOrderId, "支付成功");
                }
                break;
            default:
                // Any nonzero result code is reported as a failure.
                mView.payStatus(false, 1, currentAibeiPrice, currentAibeiOrderId, "支付失败");
                break;
        }

        // Logs every result, including the signature value, after the view has been notified.
        Log.d("MainDemoActivity", "requestCode:" + resultCode + "," + "signvalue:" + signValue + "," + "resultInfo:" + resultInfo);
    });

}
