/*
 * Holds one shared helper that sends account requests through ApiClient, shows a loading dialog
 * before each one, and pairs each request type with its own callback. Every sendRequest overload
 * follows the same order: first showProgress on the given activity, then
 * ApiClient.getInstance().sendRequest with a callback that receives this helper, the activity and
 * the handler. The dialog sits in one static field, so this class tracks at most one dialog at a
 * time, and dismissProgress clears it.
 */
package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;

import com.fentenix.openid.crypto.RsaEncryptor;
import com.fentenix.openid.channel.network.ApiClient;
import com.fentenix.openid.channel.request.RegisterRequest;
import com.fentenix.openid.channel.request.BindPhoneRequest;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.request.ModifyUserNameRequest;
import com.fentenix.openid.channel.request.ModifyPasswordRequest;
import com.fentenix.openid.channel.request.ResetPasswordRequest;
import com.fentenix.openid.channel.request.UnbindPhoneRequest;
import com.fentenix.openid.channel.request.CheckVerifyCodeRequest;
import com.fentenix.openid.channel.request.VerifyCodeRequest;
import com.fentenix.openid.channel.util.Logger;
import com.fentenix.openid.channel.view.LoadingDialog;

public class RequestHelper {
  private static final String TAG = RequestHelper.class.getSimpleName();
  /**
   * Created lazily by getInstance, where the synchronized method keeps two concurrent first calls
   * from making two instances.
   */
  private static RequestHelper instance;
  /**
   * Static, so it is shared across activities and may still hold a dialog bound to whichever
   * activity showProgress was last given.
   */
  private static ProgressDialog progressDialog;
  public int channel = 0;
  public String account;
  public String orderId;
  public String extra;

  /**
   * The strings start empty rather than null, so readers need no null check unless a caller later
   * assigns null.
   */
  private RequestHelper() {
    this.account = "";
    this.orderId = "";
    this.extra = "";
  }

  public static synchronized RequestHelper getInstance() {
    if (instance == null) {
      instance = new RequestHelper();
    }
    return instance;
  }

  /**
   * Null or empty input comes back unchanged; otherwise, when encryption succeeds, the result is
   * the fixed marker followed by the RSA output for the embedded public key.
   */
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
    // A null or finishing activity gets no dialog, because a dialog cannot attach to a window that
    // is going away, and any earlier dialog is left as it was.
    if (context != null && !context.isFinishing()) {
      // Only a showing dialog is dismissed before it is replaced; one that exists but is hidden is
      // simply overwritten.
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
    // Does nothing when no dialog is showing, and a hidden dialog keeps its reference.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  /**
   * Java picks the overload by the request's static type; this callback, unlike the login and
   * register ones, is not given the request.
   */
  public final void sendRequest(final Activity context, BindPhoneRequest request, Handler handler) {
    showProgress(context);
    ApiClient.getInstance().sendRequest(request, new BindPhoneCallback(this, context, handler));
  }

  public final void sendRequest(final Activity context, LoginRequest request, Handler handler) {
    showProgress(context);
    ApiClient.getInstance().sendRequest(request, new LoginCallback(this, context, request, handler));
  }

  public final void sendRequest(final Activity context, ModifyUserNameRequest request, Handler handler) {
      showProgress(context);
      // Uses the base ResultMessageCallback directly through its three-argument constructor
      // instead of a dedicated subclass.
      ApiClient.getInstance().sendRequest(request, new ResultMessageCallback(this, context, handler));
  }

    public final void sendRequest(final Activity context, ModifyPasswordRequest request, Handler handler) {
        showProgress(context);
        ApiClient.getInstance().sendRequest(request, new ModifyPasswordCallback(this, context, handler));
    }

  public final void sendRequest(final Activity context,  RegisterRequest request, Handler handler ) {
      showProgress(context);
      ApiClient.getInstance().sendRequest(request, new RegisterCallback(this, request, context, handler ));
  }

  public final void sendRequest(final Activity context, VerifyCodeRequest request, Handler handler ) {
      showProgress(context);
      ApiClient.getInstance().sendRequest(request, new VerifyCodeCallback(this, context, handler ));
  }

  public final void sendRequest(final Activity context, ResetPasswordRequest request, Handler handler ) {
      showProgress(context);
      ApiClient.getInstance().sendRequest(request, new ResetPasswordCallback(this, context, handler ));
  }

  public final void sendRequest(final Activity context, UnbindPhoneRequest request, Handler handler ) {
      showProgress(context);
      ApiClient.getInstance().sendRequest(request, new UnbindPhoneCallback(this, context, handler ));
  }

  public final void sendRequest(final Activity context, CheckVerifyCodeRequest request, Handler handler ) {
      showProgress(context);
      ApiClient.getInstance().sendRequest(request, new CheckVerifyCodeCallback(this, context, handler ));
  }
}
