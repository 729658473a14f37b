package com.fentenix.openid.channel.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;

import com.fentenix.openid.crypto.RsaEncryptor;
import com.fentenix.openid.channel.network.ApiClient;
import com.fentenix.openid.channel.request.AbsLoginRequest;
import com.fentenix.openid.channel.request.AbsOrderRequest;
import com.fentenix.openid.channel.request.AbsPayRequest;
import com.fentenix.openid.channel.request.AbsQueryRequest;
import com.fentenix.openid.channel.request.AbsRefundRequest;
import com.fentenix.openid.channel.request.AbsRegisterRequest;
import com.fentenix.openid.channel.request.AbsResetRequest;
import com.fentenix.openid.channel.request.OneClickBindRequest;
import com.fentenix.openid.channel.request.VerifyCodeRequest;
import com.fentenix.openid.channel.util.Logger;
import com.fentenix.openid.channel.view.LoadingDialog;

public class PayDialogHelper {
  private static final String TAG = PayDialogHelper.class.getSimpleName();
  private static PayDialogHelper instance;
  private static ProgressDialog progressDialog;
  public int channel = 0;
  public String account;
  public String orderId;
  public String extra;

  private PayDialogHelper() {
    this.account = "";
    this.orderId = "";
    this.extra = "";
  }

  public static synchronized PayDialogHelper getInstance() {
    if (instance == null) {
      instance = new PayDialogHelper();
    }
    return instance;
  }

  public static String encrypt(String src) {
    if (src != null && !TextUtils.isEmpty(src)) {
      try {
        src = "!!0001" + RsaEncryptor.rsaEncrypt(src,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQO7t4PPuu984gJ55Pm11Bh3+4iC+S/QqZJmXhCvRGVq9IYWzD4MCwKhHn/Qdx9i2z5YqPNqeGXLHsXUirkZ7YDeZItOSt80HjqOkYcuphUnpX5kQkOauj5O38oBTVO4PO5UjakCDuGdem9DqMUBBQND0aDrfvuqWrXaj05b0ggQIDAQAB");
      } catch (Exception ignored) {
      }
    }
    return src;
  }

  private static void showProgress(Activity context) {
    Logger.debug("---this is show prograss---" + progressDialog);
    if (context != null && !context.isFinishing()) {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
        progressDialog = null;
      }
        progressDialog = new LoadingDialog(context);
      progressDialog.show();
    }
  }

  public static void dismissProgress() {
    Logger.debug("---this is dismiss prograss---" + progressDialog);
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  public final void sendRequest(final Activity context, AbsOrderRequest request, Handler handler) {
    showProgress(context);
    ApiClient.getInstance().sendRequest(request, new ChangePasswordCallback(this, context, handler));
  }

  public final void sendRequest(final Activity context, AbsPayRequest request, Handler handler) {
    showProgress(context);
    ApiClient.getInstance().sendRequest(request, new LoginCallback(this, context, request, handler));
  }

  public final void sendRequest(final Activity context, AbsQueryRequest request, Handler handler) {
      showProgress(context);
      ApiClient.getInstance().sendRequest(request, new QueryCallback(this, context, handler));
  }

    public final void sendRequest(final Activity context, AbsRefundRequest request, Handler handler) {
        showProgress(context);
        ApiClient.getInstance().sendRequest(request, new RefundCallback(this, context, handler));
    }

  public final void sendRequest(final Activity context,  AbsLoginRequest request, Handler handler ) {
      showProgress(context);
      ApiClient.getInstance().sendRequest(request, new RegisterCallback(this, request, context, handler ));
  }

  public final void sendRequest(final Activity context, VerifyCodeRequest request, Handler handler ) {
      showProgress(context);
      ApiClient.getInstance().sendRequest(request, new VerifyCodeCallback(this, context, handler ));
  }

  public final void sendRequest(final Activity context, AbsRegisterRequest request, Handler handler ) {
      showProgress(context);
      ApiClient.getInstance().sendRequest(request, new AbsRegisterCallback(this, context, handler ));
  }

  public final void sendRequest(final Activity context, AbsResetRequest request, Handler handler ) {
      showProgress(context);
      ApiClient.getInstance().sendRequest(request, new ResetCallback(this, context, handler ));
  }

  public final void sendRequest(final Activity context, OneClickBindRequest request, Handler handler ) {
      showProgress(context);
      ApiClient.getInstance().sendRequest(request, new OneClickBindCallback(this, context, handler ));
  }
}
