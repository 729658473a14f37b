/*
 * Sends account requests on background AsyncTasks and hands the result back through a
 * ResponseCallback on the UI thread. Each public overload only picks an action name and wraps
 * request and callback in a RequestContext, which the task fills with either a response or an
 * error. The singleton's proxyMode is shared by all tasks: the first reply decides whether later
 * requests go direct or through the default proxy. Encrypted replies carry a Base64 AES payload of
 * the form hash#json, and the hash is checked before the JSON is used.
 */
package com.fentenix.openid.channel.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.fentenix.openid.crypto.Hash;
import com.fentenix.openid.crypto.PublicKeyConfig;
import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.request.RegisterRequest;
import com.fentenix.openid.channel.request.BindPhoneRequest;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.request.ModifyUserNameRequest;
import com.fentenix.openid.channel.request.ModifyPasswordRequest;
import com.fentenix.openid.channel.request.ResetPasswordRequest;
import com.fentenix.openid.channel.request.UnbindPhoneRequest;
import com.fentenix.openid.channel.request.BaseRequest;
import com.fentenix.openid.channel.request.CheckVerifyCodeRequest;
import com.fentenix.openid.channel.request.VerifyCodeRequest;
import com.fentenix.openid.channel.crypto.AesUtil;
import com.fentenix.openid.channel.util.DeviceUtil;
import com.fentenix.openid.channel.util.Logger;
import com.fentenix.openid.channel.util.StatsReporter;
import com.fentenix.openid.net.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    private static final String TAG = ApiClient.class.getSimpleName();
    /**
     * Created eagerly at class load, so getInstance needs no null check.
     */
    private static ApiClient instance = new ApiClient();
    /**
     * Starts at NeverTry. Only a NeverTry request changes it, moving it to Direct or ViaProxy, so
     * once chosen the route is kept.
     */
    private HttpHelper.ProxyMode proxyMode;
    /**
     * Set just before each send and read when reporting response time. It is shared by all tasks,
     * so with overlapping requests the time is measured from the most recent send.
     */
    public long lastRequestTime;

    private ApiClient() {
        this.proxyMode = HttpHelper.ProxyMode.NeverTry;
    }

    public static synchronized ApiClient getInstance() {
        return instance;
    }

    /**
     * Each call creates a new task, because an AsyncTask can execute only once and execute must be
     * invoked on the main thread.
     */
    private void sendRequest(String action, BaseRequest request, ResponseCallback callback) {
        RequestContext context = new RequestContext(action, request, callback);
        RequestTask task = new RequestTask(context);
        task.execute(new Void[0]);
    }

    public final void sendRequest(BindPhoneRequest request, ResponseCallback callback) {
        sendRequest("abs", request, callback);
    }

    public final void sendRequest(LoginRequest request, ResponseCallback callback) {
        sendRequest("abs", request, callback);
    }

    public final void sendRequest(ModifyUserNameRequest request, ResponseCallback callback) {
        sendRequest("abs", request, callback);
    }

    public final void sendRequest(ModifyPasswordRequest request, ResponseCallback callback) {
        sendRequest("abs", request, callback);
    }

    public final void sendRequest(RegisterRequest request, ResponseCallback callback) {
        sendRequest("abs", request, callback);
    }

    /**
     * The verify-code and check-verify-code requests use the "oneclickpay" action; every other
     * overload uses "abs".
     */
    public final void sendRequest(VerifyCodeRequest request, ResponseCallback callback) {
        sendRequest("oneclickpay", request, callback);
    }

    public final void sendRequest(ResetPasswordRequest request, ResponseCallback callback) {
        sendRequest("abs", request, callback);
    }

    public final void sendRequest(UnbindPhoneRequest request, ResponseCallback callback) {
        sendRequest("abs", request, callback);
    }

    public final void sendRequest(CheckVerifyCodeRequest request, ResponseCallback callback) {
        sendRequest("oneclickpay", request, callback);
    }

    final class RequestTask extends AsyncTask<Void, Void, Void> {
        private ApiClient.RequestContext request;
        /**
         * Set in onPreExecute on the UI thread. When false, doInBackground does nothing and
         * onPostExecute reports the network error.
         */
        private boolean netConnected = false;

        public RequestTask(ApiClient.RequestContext request) {
            this.request = request;
        }

        @Override
        protected final Void doInBackground(Void... params) {
            // With no connection, neither response nor error is set, and onPostExecute turns that
            // into the generic network failure.
            if (this.netConnected)
            {
                try {
                    HttpHelper transport = new HttpHelper();
                    String input = this.request.request.buildBody();
                    String resp = null;
                    lastRequestTime = System.currentTimeMillis();
                    // first try goes direct, then via proxy; the route that answered is remembered
                    switch (proxyMode) {
                        // Any non-null reply, even an empty string, counts as an answer here. If
                        // both the direct and proxy attempts fail, the mode stays NeverTry and the
                        // next request probes again.
                        case NeverTry:
                            resp = transport.send(this.request.action, input, null);
                            boolean wasDirect = resp != null;
                            if (wasDirect) {
                                proxyMode = HttpHelper.ProxyMode.Direct;
                                break;
                            }
                            if (NetworkUtil.isProxyAvailable()) {
                                HttpHelper.ProxyInfo proxyInfo = HttpHelper.ProxyInfo.DEFAULT;
                                resp = transport.send(this.request.action, input, proxyInfo);
                                wasDirect = resp != null;
                                if (wasDirect) {
                                    proxyMode = HttpHelper.ProxyMode.ViaProxy;
                                }
                            }
                            break;
                        // Later requests use only the remembered route, with no fallback if it
                        // fails.
                        case Direct:
                            resp = transport.send(this.request.action, input, null);
                            break;
                        case ViaProxy:
                            HttpHelper.ProxyInfo proxyInfo = HttpHelper.ProxyInfo.DEFAULT;
                            resp = transport.send(this.request.action, input, proxyInfo);
                            break;
                        default:
                            break;
                    }
                    JSONObject jsonObj;
                    // A null or empty reply falls to the network-error branch.
                    if (!TextUtils.isEmpty(resp)) {
                        StringBuilder sb = new StringBuilder("doInBackground()有响应数据,http resp=");
                        sb.append(resp);
                        Logger.debug(sb.toString());
                        jsonObj = new JSONObject(resp);

                        // The data field is decoded with Base64 flag 2 (NO_WRAP) and then
                        // AES-decrypted. The split is at the first '#': for example "ab12#{...}"
                        // gives hash "ab12" and source "{...}".
                        if (jsonObj.has("data")) {
                            String strData = (String) jsonObj.get("data");
                            byte bData[] = Base64.decode(strData, 2);
                            String strKey = AesUtil.getKey();
                            byte content[] = AesUtil.decrypt(bData, strKey.getBytes());
                            String strContent = new String(content);
                            // With no '#', indexOf returns -1 and substring(0, -1) throws, which
                            // the outer catch turns into the network error.
                            int nIndex = strContent.indexOf('#', 0);
                            String src = strContent.substring(nIndex + 1);
                            String md5src = strContent.substring(0, nIndex);
                            String newMd5src = Hash.compute(src);
                            // The source's hash must match the prefix, ignoring case. On a
                            // mismatch, error RetCode 102 is set and no response.
                            if (!md5src.equalsIgnoreCase(newMd5src)) {
                                JSONObject error = new JSONObject();
                                error.put("RetCode", 102);
                                error.put("ErrMsg", "消息签名验证错误");
                                this.request.error = error;
                            } else {
                                StringBuilder logText = new StringBuilder("resp:src length=");
                                logText.append(src.length());
                                Logger.debug(logText.toString());
                                jsonObj = new JSONObject(src);
                                // A Body carrying the public key field is treated as a key update:
                                // the key and its sequence go to a private preferences file and no
                                // response is set. The callback therefore receives the generic
                                // network error through onFailure.
                                if (jsonObj.has("Body")
                                        && jsonObj.getJSONObject("Body").has(PublicKeyConfig.publicKeyName)) {
                                    JSONObject body = jsonObj.getJSONObject("Body");
                                    String publicKey = (String) body.get(PublicKeyConfig.publicKeyName);
                                    String keySeq = (String) body.get(PublicKeyConfig.keySeqKey);

                                    SharedPreferences keyPref = AccountManager.getInstance().getAppContext().getSharedPreferences(PublicKeyConfig.KEY_FILE_NAME, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = keyPref.edit();
                                    editor.putString(PublicKeyConfig.publicKeyName, publicKey);
                                    editor.putString(PublicKeyConfig.keySeqKey, keySeq);
                                    // commit writes synchronously on this background thread, so
                                    // the file is updated before the task finishes.
                                    editor.commit();
                                } else {
                                    // A JSONException from this statistics step is swallowed so
                                    // the response below is still set.
                                    try {
                                        if (jsonObj.has(CommonParams.keyRetCode) && jsonObj.has(CommonParams.keyCmdId)) {
                                            Integer retCode = (Integer) jsonObj.get(CommonParams.keyRetCode);
                                            Integer cmd = (Integer) jsonObj.get(CommonParams.keyCmdId);
                                            // Reports event "95" only for RetCode 0, with the
                                            // command id and the elapsed milliseconds. For
                                            // example, a send at 1000 and a reply at 1350 reports
                                            // OpenCode "350".
                                            if (cmd != null && retCode != null && retCode == 0) {
                                                Map<String, String> param = new HashMap<String, String>();
                                                param.put("OpenMsg", "" + cmd);
                                                long respTime = System.currentTimeMillis() - lastRequestTime;
                                                param.put("OpenCode", "" + respTime);
                                                StatsReporter.report("95", param);
                                            }
                                        }
                                    } catch (JSONException e) {
                                    }
                                    this.request.response = jsonObj;
                                }
                            }
                        } else if (jsonObj.has("RetCode")) {
                            StringBuilder logText = new StringBuilder("空data消息回复：resp:src");
                            logText.append(jsonObj.toString());
                            Logger.debug(logText.toString());
                            if (jsonObj.has("ErrorMsg")) {
                                String errorMsg = jsonObj.getString("ErrorMsg");
                                jsonObj.put("ErrMsg", errorMsg);
                                jsonObj.put("Action", 1);
                            }
                            this.request.error = jsonObj;
                        }
                    } else {
                        Logger.error("doInBackground() --- no response!!");
                        this.request.response = null;
                        JSONObject error = networkErrorResponse();
                        this.request.error = error;
                    }
                } catch (Exception e) {
                    this.request.response = null;
                    JSONObject error = networkErrorResponse();
                    this.request.error = error;
                }
            }
            return null;
        }

        /**
         * Gives one RetCode -1 shape for no reply, exceptions and the offline case alike.
         */
        private JSONObject networkErrorResponse() {
            JSONObject error = null;
            try {
                error = new JSONObject();
                error.put("RetCode", -1);
                error.put("ErrMsg", "网络连接失败, 请检查网络");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return error;
        }

        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);
            Logger.debug("netConnect = " + this.netConnected);
            if (this.request != null && this.request.callback != null) {
                if (this.request.response != null) {
                    try {
                        this.request.callback.onSuccess(this.request.response);
                    } catch (Exception e) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(e.toString());
                        Logger.debug(sb.toString());
                    }
                } else if (this.request.error != null) {
                    this.request.callback.onFailure(this.request.error);
                } else {
                    this.request.response = null;
                    JSONObject error = networkErrorResponse();
                    this.request.callback.onFailure(error);
                }
            }

        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // Checked on the UI thread before doInBackground runs, so the background work can skip
            // the network entirely when offline.
            this.netConnected = DeviceUtil.isNetworkConnected(AccountManager.getInstance().getAppContext());
        }
    }

    /**
     * One per call and owned by its task: doInBackground writes response or error, and
     * onPostExecute reads them.
     */
    final static class RequestContext {
        public int retryCount;
        public JSONObject response;
        public ResponseCallback callback;
        public JSONObject error;
        public String action;
        public BaseRequest request;

        public RequestContext(String action, BaseRequest request, ResponseCallback callback) {
            this.retryCount = 0;
            this.action = action;
            this.request = request;
            this.callback = callback;
        }
    }
}
