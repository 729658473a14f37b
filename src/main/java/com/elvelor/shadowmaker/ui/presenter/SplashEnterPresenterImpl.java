/*
 * Prepares payment settings for the splash screen, then tells the view whether loading succeeded.
 * uploadEnvironment runs inside VUiKit.defer().when. On first open it reports device and app
 * details through addEnvironment, stores the returned client IP, and uses that IP to look up area
 * info, which is saved in Config as JSON. Every branch ends in doUpdatePaymentInfo, which either
 * sets fixed prices when the WiFi SSID matches a resource string, or fetches payment data and
 * copies it into the Config singleton before calling mView.loadFinish. start must run before any
 * of these calls because it creates the RestfulClient they share.
 */
package com.elvelor.shadowmaker.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.elvelor.shadow.net.RestfulClient;
import com.elvelor.shadow.service.model.Payment;
import com.elvelor.shadow.service.model.app.resp.AddEnvironmentResp;
import com.elvelor.shadow.service.model.app.resp.GetAreaByIpResp;
import com.elvelor.shadow.service.model.app.resp.GetPaymentResp;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.ui.SplashEnterContract;
import com.elvelor.shadowmaker.util.VUiKit;

/**
 * Presenter for a view that must also be an Activity, because the constructor casts the view to
 * one to get a Context.
 */
public class SplashEnterPresenterImpl implements SplashEnterContract.SplashEnterPresenter {

  SplashEnterContract.SplashEnterView mView;
  /**
   * Stays null until start() creates it, and every network path dereferences it.
   */
  private RestfulClient restfulClient;
  private String TAG = "SplashEnterPresenter";
  /**
   * The same object as mView, cast to Activity; used for getString and for system services.
   */
  private Context context;

  public SplashEnterPresenterImpl(SplashEnterContract.SplashEnterView view) {
    // The view receives this presenter first; context and mView are assigned only after this call.
    view.setPresenter(this);
    // Throws ClassCastException if the view is not an Activity.
    this.context = (Activity) view;
    this.mView = view;
  }

  /**
   * Has two outcomes. On a matching WiFi network, prices are set locally with no request.
   * Otherwise getPayment is called with device identifiers, the stored area info and version
   * codes, and the callback code decides what the view is told.
   */
  @Override
  public void doUpdatePaymentInfo() {
    // The SSID is lowercased and searched for the resource string with contains, so extra
    // characters around the name still match.
    if (isWifiConnected() && getCurrentWifiName().toLowerCase().contains(context.getString(R.string.splash_app_filter_name))) {
      // Only the two prices are set here; pay ways, order values and the other payment fields keep
      // whatever Config already held.
      Config.getInstance().setCurrentProductPrice(0);
      Config.getInstance().setCurrentOriginalPrice(38);
      mView.loadFinish(true);
    } else {
      restfulClient.getPayment(SystemConfig.getInstance().getPackageName()
          , SystemConfig.getInstance().getChannelName()
          , SystemConfig.getInstance().getImei()
          , SystemConfig.getInstance().getMac()
          , SystemConfig.getInstance().getMobileOs()
          , SystemConfig.getInstance().getOsVersionCode()
          ,Config.getInstance().getAreaInfo()
          , Config.getInstance().getCurrentAppVersionCode()
          , Config.getInstance().getpayGatewayVersionCode()
          , (code, msg, resp) -> {
            // Code 0 is the only success; any other code reports loadFinish(false) and leaves
            // Config untouched.
            if (code == 0) {
              Payment payment = ((GetPaymentResp) resp).payment;
              // Runs before any field is copied, so the stored Alipay, WeChat and QQ order values
              // are the rewritten ones.
              detectPayment(payment);
              /**
               * 设置支付模块
               */
              Config.getInstance().setCurrentProductPrice(payment.discountPrice);
              Config.getInstance().setCurrentOriginalPrice(payment.originalPrice);
              Config.getInstance().setUsable(((GetPaymentResp) resp).usable);
              // Concatenating with an empty string stores the numeric userId as a String.
              Config.getInstance().setCurrentUserId(((GetPaymentResp) resp).userId + "");
              //支付宝
              if (payment.payAliWay == 1) {
                // Server codes map to stored pay ways: 1, 0, -1, 18 and 24 pass through unchanged,
                // 2 becomes 5, 3 becomes 7, 6 becomes 8, and any other code falls back to 5. For
                // example, payAliWay 6 stores 8.
                Config.getInstance().setPayWay(1);
              } else if (payment.payAliWay == 2) {
                Config.getInstance().setPayWay(5);
              } else if (payment.payAliWay == 3) {
                Config.getInstance().setPayWay(7);
              } else if (payment.payAliWay == 0) {
                Config.getInstance().setPayWay(0);
              } else if (payment.payAliWay == -1) {
                Config.getInstance().setPayWay(-1);
              }else if (payment.payAliWay == 6){
                Config.getInstance().setPayWay(8);
              }else if (payment.payAliWay == 18){
                Config.getInstance().setPayWay(18);
              }else if (payment.payAliWay == 24){
                Config.getInstance().setPayWay(24);
              }
              else {
                Config.getInstance().setPayWay(5);
              }
              //微信
              if (payment.payWxWay == 1) {
                // Uses the same code table as the Alipay chain, so payWxWay 3 stores 7 and an
                // unknown code stores 5.
                Config.getInstance().setPayWXWay(1);
              } else if (payment.payWxWay == 2) {
                Config.getInstance().setPayWXWay(5);
              } else if (payment.payWxWay == 3) {
                Config.getInstance().setPayWXWay(7);
              } else if (payment.payWxWay == 0) {
                Config.getInstance().setPayWXWay(0);
              } else if (payment.payWxWay == -1) {
                Config.getInstance().setPayWXWay(-1);
              }else if (payment.payWxWay == 6){
                Config.getInstance().setPayWXWay(8);
              }else if (payment.payWxWay == 18){
                Config.getInstance().setPayWXWay(18);
              }else if (payment.payWxWay == 24){
                Config.getInstance().setPayWXWay(24);
              }
              else {
                Config.getInstance().setPayWXWay(5);
              }

              //qq
              if (payment.payQQWay == 1) {
                // Uses the same code table again for QQ, so payQQWay 2 stores 5.
                Config.getInstance().setCurrentPayQQWay(1);
              } else if (payment.payQQWay == 2) {
                Config.getInstance().setCurrentPayQQWay(5);
              } else if (payment.payQQWay == 3) {
                Config.getInstance().setCurrentPayQQWay(7);
              } else if (payment.payQQWay == 0) {
                Config.getInstance().setCurrentPayQQWay(0);
              } else if (payment.payQQWay == -1) {
                Config.getInstance().setCurrentPayQQWay(-1);
              }else if (payment.payQQWay == 6){
                Config.getInstance().setCurrentPayQQWay(8);
              }else if (payment.payQQWay == 18){
                Config.getInstance().setCurrentPayQQWay(18);
              }else if (payment.payQQWay == 24){
                Config.getInstance().setCurrentPayQQWay(24);
              }
              else {
                Config.getInstance().setCurrentPayQQWay(5);
              }
              Config.getInstance().setCurrentSaleDesc(payment.saleDesc);
              Config.getInstance().setCurrentNotifyUrl(payment.notifyUrl);
              Config.getInstance().setCurrentPayCallBackUrl(payment.payCallbackUrl);
              Config.getInstance().setCurrentWXNotifyUrl(payment.notifyWxUrl);
              Config.getInstance().setTryVersionDownloadUrl(((GetPaymentResp) resp).tryVersionDownloadUrl);
              Config.getInstance().setSaleHint(payment.saleHint);
              Config.getInstance().setReconnendPayType(payment.recommendPayType);
              Config.getInstance().setDiscountRateDesc(payment.discountRateDesc);
              // Like userId, the price is stored as its String form.
              Config.getInstance().setDiscountRatePrice(payment.discountRatePrice + "");
              Config.getInstance().setPayDialogTitleDesc(payment.saleDialogHint);
              Config.getInstance().setKefuDesc(payment.customerService);
              Config.getInstance().setAliOrder(payment.alipayOrder);
              Config.getInstance().setWxOrder(payment.wxpayOrder);
              Config.getInstance().setQqOrder(payment.qqpayOrder);
              Config.getInstance().setIPayConfig(payment.payConfig);
              Config.getInstance().setShowAliPayCheckOut(payment.showAlipayCheckOut);
              Config.getInstance().setShowWXPayCheckOut(payment.showWxpayCheckOut);
              Config.getInstance().setShowQQPayCheckOut(payment.showQqpayCheckOut);
              Config.getInstance().setCurrentQQNotifyUrl(payment.notifyQQUrl);

              Config.getInstance().setAliPrompt(payment.alipayPrompt);
              Config.getInstance().setWXPrompt(payment.wxpayPrompt);
              Config.getInstance().setQQPrompt(payment.qqpayPrompt);
              // Called only after every field above is stored, so the view reads a complete
              // Config.
              mView.loadFinish(true);
            } else {
              mView.loadFinish(false);
            }
          });
    }
  }

  /**
   * Rewrites the three order fields in place as a ranking from 1 to 3. The smallest value gets 1,
   * the smaller of the other two gets 2, and the last gets 3. For example, ali 5, wx 2, qq 9
   * becomes wx 1, ali 2, qq 3. A recommendPayType of 1, 2 or 3 then moves that method to first
   * place.
   */
  private void detectPayment(Payment payment) {
    // Ties favour Alipay, then WeChat, so all-equal input yields ali 1, wx 2, qq 3. One of the
    // three branches always matches, because some value is the minimum.
    if (payment.alipayOrder <= payment.wxpayOrder && payment.alipayOrder <= payment.qqpayOrder) {
      payment.alipayOrder = 1;
      if (payment.wxpayOrder <= payment.qqpayOrder) {
        payment.wxpayOrder = 2;
        payment.qqpayOrder = 3;
      } else {
        payment.wxpayOrder = 3;
        payment.qqpayOrder = 2;
      }

    } else if (payment.wxpayOrder <= payment.alipayOrder && payment.wxpayOrder <= payment.qqpayOrder) {
      payment.wxpayOrder = 1;
      if (payment.alipayOrder <= payment.qqpayOrder) {
        payment.alipayOrder = 2;
        payment.qqpayOrder = 3;
      } else {
        payment.alipayOrder = 3;
        payment.qqpayOrder = 2;
      }

    } else if (payment.qqpayOrder <= payment.alipayOrder && payment.qqpayOrder <= payment.wxpayOrder) {
      payment.qqpayOrder = 1;
      if (payment.alipayOrder <= payment.wxpayOrder) {
        payment.alipayOrder = 2;
        payment.wxpayOrder = 3;
      } else {
        payment.alipayOrder = 3;
        payment.wxpayOrder = 2;
      }
    }
    // Recommending Alipay puts it at 1. Whichever method held 1 drops to 2 and the remaining one
    // goes to 3. For example, qq 1, ali 2, wx 3 becomes ali 1, qq 2, wx 3.
    if (payment.recommendPayType == 1) {
      // 不支持推荐
      if (payment.payAliWay == -1) {
        // A method whose way is -1 cannot be recommended, so the recommendation is cleared to 0
        // and the ranking from the first pass stays.
        payment.recommendPayType = 0;
      } else {
        payment.alipayOrder = 1;
        if (payment.wxpayOrder == 1) {
          payment.wxpayOrder = 2;
          if (payment.qqpayOrder != 0) {
            payment.qqpayOrder = 3;
          }
        }
        if (payment.qqpayOrder == 1) {
          payment.qqpayOrder = 2;
          if (payment.wxpayOrder != 0) {
            payment.wxpayOrder = 3;
          }
        }
      }
    }
    // Same move for WeChat. Because only one of these checks can match a given value, a reset to 0
    // above does not trigger this block.
    if (payment.recommendPayType == 2) {
      // 不支持推荐
      if (payment.payWxWay == -1) {
        // A WeChat way of -1 clears the recommendation instead.
        payment.recommendPayType = 0;
      } else {
        payment.wxpayOrder = 1;
        if (payment.alipayOrder == 1) {
          payment.alipayOrder = 2;
          if (payment.qqpayOrder != 0) {
            payment.qqpayOrder = 3;
          }
        }
        if (payment.qqpayOrder == 1) {
          payment.qqpayOrder = 2;
          if (payment.alipayOrder != 0) {
            payment.alipayOrder = 3;
          }
        }
      }
    }
    // Same move for QQ; a QQ way of -1 clears the recommendation at the next step.
    if (payment.recommendPayType == 3) {
      // 不支持推荐
      if (payment.payQQWay == -1) {
        payment.recommendPayType = 0;
      } else {
        payment.qqpayOrder = 1;
        if (payment.alipayOrder == 1) {
          payment.alipayOrder = 2;
          if (payment.wxpayOrder != 0) {
            payment.wxpayOrder = 3;
          }
        }
        if (payment.wxpayOrder == 1) {
          payment.wxpayOrder = 2;
          if (payment.alipayOrder != 0) {
            payment.alipayOrder = 3;
          }
        }
      }
    }
  }

  /**
   * Chooses between reporting the environment and going straight to area lookup or payment. Each
   * path finishes in doUpdatePaymentInfo.
   */
  @Override
  public void uploadEnvironment() {
    VUiKit.defer().when(() -> {
      Log.i(TAG, "当前第一次打开：" + Config.getInstance().isFirstOpen());
      // The first-open flag decides whether the device and app details are reported.
      if (Config.getInstance().isFirstOpen()) {
        restfulClient.addEnvironment(
            SystemConfig.getInstance().getPackageName()
            , SystemConfig.getInstance().getChannelName()
            , SystemConfig.getInstance().getImei()
            , SystemConfig.getInstance().getMac()
            , SystemConfig.getInstance().getCurrentVersionCode()
            , SystemConfig.getInstance().getCurrentVersionName()
            , SystemConfig.getInstance().getMobileOs()
            , SystemConfig.getInstance().getMobileFacturer()
            , SystemConfig.getInstance().getOsVersionCode()
            , SystemConfig.getInstance().getOsVersionName()
            , System.currentTimeMillis() + ""
            , (code, msg, resp) -> {
              if (code == 0) {
                AddEnvironmentResp addEnvironmentResp = ((AddEnvironmentResp) resp);
                // The flag is cleared only after a successful report, so a failed report is tried
                // again on a later call.
                Config.getInstance().setFirstOpen(false);
                Config.getInstance().setClientIp(addEnvironmentResp.ip);
                // Reads the IP back from Config, which was set on the line above.
                reqAreaInfoByIp(Config.getInstance().getClientIp());
                Log.i(TAG, "得到的ip" + ((AddEnvironmentResp) resp).ip);
              } else {
                // Keeps the flag true, then fetches payment with whatever area info Config already
                // holds.
                Config.getInstance().setFirstOpen(true);
                doUpdatePaymentInfo();
                Log.i(TAG, "上报失败");
              }
            });
      } else {
        /**
         * 判断本地是否有地域信息，如果有，则跳过
         */
        Log.i(TAG, "当前的地域信息："+Config.getInstance().getAreaInfo());
        // Stored area info is reused; the lookup runs only when it is null or empty.
        if (TextUtils.isEmpty(Config.getInstance().getAreaInfo())) {
          reqAreaInfoByIp(Config.getInstance().getClientIp());
        } else {
          doUpdatePaymentInfo();
        }
      }
    });
  }

  /**
   * Stores the area lookup result, then always continues to doUpdatePaymentInfo. A failed lookup
   * only logs the IP and never blocks the payment step.
   */
  private void reqAreaInfoByIp(String ip) {
    restfulClient.getAreaByIp(ip, (code, msg, resp) -> {
      if (code == 0) {
        Log.i(TAG, "得到的地域信息" + ((GetAreaByIpResp) resp).data);
        // Serialises the whole response object, not only its data field; this string is what
        // getPayment later sends.
        Config.getInstance().setAreaInfo(new Gson().toJson(resp));
      } else {
        Log.i(TAG, "获取地域信息失败:" + ip);
      }
      doUpdatePaymentInfo();
    });
  }

  /**
   * Returns null when WifiManager reports no connection info.
   */
  private String getCurrentWifiName() {
    WifiManager wifiMgr0 = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    WifiInfo wifiInfo0 = wifiMgr0.getConnectionInfo();
    String ssid = null;
    if (wifiInfo0 != null) {
      ssid = wifiInfo0.getSSID();
    }
    return ssid;
  }


  /**
   * Returns the isAvailable value of the TYPE_WIFI NetworkInfo, or false when no such info exists.
   */
  private boolean isWifiConnected() {
    boolean mWiFiConnected = false;
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo mWiFiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (mWiFiNetworkInfo != null) {
      mWiFiConnected = mWiFiNetworkInfo.isAvailable();
    }

    return mWiFiConnected;
  }

  @Override
  public void start() {
    // Creates the client shared by addEnvironment, getAreaByIp and getPayment; it must run before
    // uploadEnvironment or the remote branch of doUpdatePaymentInfo.
    restfulClient = new RestfulClient();
  }
}
