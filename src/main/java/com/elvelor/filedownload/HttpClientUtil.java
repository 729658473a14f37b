/*
 * Sends HTTP requests and downloads files through one shared OkHttp client with 20-second
 * timeouts. The GET and POST helpers check connectivity first. They then either enqueue the call,
 * so the callback runs on an OkHttp worker thread, or execute it on the caller's thread. Accepted
 * responses go through handleSuccess, which reads the body as text and parses it with Gson into
 * the callback's mType. downLoadFile streams a body into a file in the given folder, sending
 * progress through FileDownLoadCallBack and then a final 100 percent.
 */
package com.elvelor.filedownload;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.elvelor.filedownload.util.ErrorCode;
import com.elvelor.filedownload.util.LogUtil;
import com.elvelor.filedownload.util.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientUtil {
    public static OkHttpClient mHttpClient = null;

    static {
        // Connect, read and write may each wait up to 20 seconds; a read stalled longer fails with
        // an IOException, which reaches onFailure or the catch blocks below.
        mHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS).build();
    }

    /**
     * 异步请求GET
     *
     * @param bussinessId
     * @param url
     * @param httpCallBack
     */
    public static void enqueueGet(final String bussinessId, String url, final HttpCallBack httpCallBack) {


        // When offline, the callback fires at once on the caller's thread with -1 and no request
        // is made; otherwise it fires later on an OkHttp thread.
        if (!NetworkUtil.isConnected()) {
            httpCallBack.onCallBack(-1, "网络连接不可用", null);
        } else {
            Request request = null;
            request = new Request.Builder().url(url).get().build();

            mHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {// 子线程
                    LogUtil.e("Io异常：" + e.getMessage());
                    httpCallBack.onCallBack(-1, e.getMessage(), null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {// 子线程
                    int code = response.code();
                    // Only exactly 200 counts as success here; any other code, for example 404, is
                    // passed on as the error code and shown in the message.
                    if (code == HttpURLConnection.HTTP_OK) {
                        handleSuccess(bussinessId, response, httpCallBack);
                    } else {
                        LogUtil.e("网络异常：不是200," + "是" + code);
                        // The body is not read on this branch, so closing the response frees its
                        // connection before reporting.
                        response.close();
                        httpCallBack.onCallBack(code, "网络请求失败（" + code + "）", null);
                    }
                }
            });
        }
    }

    /**
     * 异步请求POST
     *
     * @param bussinessId
     * @param url
     * @param data
     * @param httpCallBack
     */
    public static void enqueuePost(final String bussinessId, String url, String data, final HttpCallBack httpCallBack) {

        if (!NetworkUtil.isConnected()) {
            httpCallBack.onCallBack(-1, "网络连接不可用", null);
        } else {
            Request request = null;
            LogUtil.i("请求的数据：" + data);
            // The body is sent as UTF-8 JSON; a null data string is sent as an empty body.
            request = new Request.Builder().url(url).post(buildBody(bussinessId, data)).build();

            mHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {// 子线程
                    LogUtil.e("Io异常：" + e.getMessage());
                    httpCallBack.onCallBack(-1, e.getMessage(), null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {// 子线程
                    int code = response.code();
                    if (code == HttpURLConnection.HTTP_OK) {
                        handleSuccess(bussinessId, response, httpCallBack);
                    } else {
                        LogUtil.e("网络异常：不是200," + "是" + code);
                        response.close();
                        httpCallBack.onCallBack(code, "网络请求失败（" + code + "）", null);
                    }
                }
            });
        }
    }


    /**
     * 同步请求POST
     *
     * @param bussinessId
     * @param url
     * @param data
     * @param httpCallBack
     */
    public static void executePost(String bussinessId, String url, String data,
                                   final HttpCallBack httpCallBack) {
        if (!NetworkUtil.isConnected()) {
            httpCallBack.onCallBack(-1, "网络连接不可用", null);
        } else {
            Request request = null;
            request = new Request.Builder().url(url).post(buildBody(bussinessId, data)).build();

            try {
                Response response = mHttpClient.newCall(request).execute();
                // Unlike the enqueued calls, any 2xx code counts as success here, and a failure
                // reports -1 instead of the HTTP code.
                if (response.isSuccessful()) {
                    handleSuccess(bussinessId, response, httpCallBack);
                } else {
                    response.close();
                    httpCallBack.onCallBack(-1, "网络请求失败", null);
                }
            } catch (IOException e) {
                e.printStackTrace();
                httpCallBack.onCallBack(-1, "网络请求出异常：" + e.getMessage(), null);
            }
        }
    }

    /**
     * 同步请求POST地址编码
     *
     * @param bussinessId
     * @param url
     * @param keys
     * @param values
     * @param httpCallBack
     */
    public static void executePostByMultiValue(String bussinessId, String url, String[] keys, String[] values,
                                               final HttpCallBack httpCallBack) {
        if (!NetworkUtil.isConnected()) {
            httpCallBack.onCallBack(-1, "网络连接不可用", null);
        } else {

            FormBody.Builder formEncodingBuilder = new FormBody.Builder();
            // Keys and values pair up by index and the loop runs over keys.length, so values needs
            // at least as many entries; addEncoded takes both as already percent-encoded.
            for (int i = 0; i < keys.length; i++) {
                formEncodingBuilder.addEncoded(keys[i], values[i]);
            }
            Request request = null;
            request = new Request.Builder().url(url).post(formEncodingBuilder.build()).build();
            LogUtil.i("访问的地址为：" + request.url().toString());
            try {
                Response response = mHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    handleSuccess(bussinessId, response, httpCallBack);
                } else {
                    response.close();
                    httpCallBack.onCallBack(-1, "网络请求失败", null);
                }
            } catch (IOException e) {
                e.printStackTrace();
                httpCallBack.onCallBack(-1, "网络请求出异常：" + e.getMessage(), null);
            }
        }
    }

    /**
     * 处理服务器返回的200
     *
     * @param bussinessId
     * @param response
     * @param httpCallBack
     * @throws IOException
     */
    private static void handleSuccess(String bussinessId, Response response, final HttpCallBack httpCallBack) throws IOException {
        // string() reads the whole body into memory and closes it, which releases the response on
        // this path.
        String content = response.body().string();
        LogUtil.i("业务=" + bussinessId + ";返回结果=" + content);

        // An empty body is reported as -1 without any parse attempt.
        if (!TextUtils.isEmpty(content)) {
            Object respEntity = null;
            try {
                // Parses into the type the callback holds in mType; on a parse error the method
                // reports -1 and returns, so the success call below is skipped.
                respEntity = new Gson().fromJson(content, httpCallBack.mType);
            } catch (Exception e) {
                httpCallBack.onCallBack(-1, "返回数据格式错误", null);
                LogUtil.e("请求服务器数据异常：服务器返回数据格式出错。", e);
                return;
            }
            // Success passes the raw text as msg and the parsed object as the third argument; the
            // code is 200 on enqueued paths and any 2xx on executed ones.
            httpCallBack.onCallBack(response.code(), content, respEntity);
        } else {
            httpCallBack.onCallBack(-1, "返回数据结果为空", null);
            LogUtil.e("请求服务器数据异常：服务器返回数据结果为空。");
        }

    }


    /**
     * Unlike the request helpers, this does no connectivity check, so a failed connection shows up
     * only through onFailure with NET_FAIL.
     */
    public static void downLoadFile(final String url, final String saveFilePath, final FileDownLoadCallBack callBack) {

        Request request = new Request.Builder().url(url).build();
        System.out.print("开始下载");
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                System.out.print("onFailure");
                callBack.onCallBack(ErrorCode.NET_FAIL, "下载失败", url, null, 0, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {// 子线程

                int code = response.code();
                System.out.print("onResponse");
                if (code == HttpURLConnection.HTTP_OK) {

                    // OkHttp returns -1 when the length is unknown, and the progress step below
                    // then reports 0.
                    long total = response.body().contentLength();
                    System.out.print("文件长度" + total);
                    Log.e("info", "下载文件，文件长度：length=" + total);

                    InputStream is = response.body().byteStream();
                    String filePath = getFileName(url, saveFilePath);

                    // try-with-resources closes the file and the response, and with it the body
                    // stream, even when writing throws.
                    try (Response res = response; RandomAccessFile file = new RandomAccessFile(filePath, "rw")) {
                        file.setLength(0); //同名旧文件更长时不留其尾部

                        long sum = 0;
                        byte[] buf = new byte[1024];
                        int len;
                        int count = 0;
                        // read returns -1 at end of stream, and a read may fill less than the
                        // 1024-byte buffer, so sum counts the bytes actually read.
                        while ((len = is.read(buf)) > 0) {
                            file.write(buf, 0, len);
                            sum += len;
                            // For example, with total 10240 and sum 5120 after five full reads,
                            // progress is round(50.0) = 50.
                            int progress = total > 0 ? (int) Math.round(sum * 100.0 / total) : 0; //长度未知时不报百分比
                            // Rounding can reach 100 before the last byte: with total 1000 and sum
                            // 995, 99.5 rounds to 100 and is held at 99 here.
                            if (progress >= 100) {
                                progress = 99; //最后一个在回调成功中返回
                            }

                            count++;
                            // Progress goes out on every tenth read, so a body read in fewer than
                            // ten chunks gets only the final 100 callback.
                            if (count % 10 == 0) { //每10次回调一次
                                callBack.onCallBack(ErrorCode.SUCCESS, "", url, filePath, total, progress);
                                LogUtil.i("下载文件进度：" + progress + "%");
                            }
                        }
                        // Sent once after the loop; total is -1 here when the length was unknown.
                        callBack.onCallBack(ErrorCode.SUCCESS, "", url, filePath, total, 100);

                    } catch (Exception e) {
                        // Any failure here, including not being able to open the target file,
                        // reports NET_FAIL with a null path and zero size and percent.
                        callBack.onCallBack(ErrorCode.NET_FAIL, "下载失败", url, null, 0, 0);
                        e.printStackTrace();
                    }
                } else {

                    response.close();
                    callBack.onCallBack(ErrorCode.NET_FAIL, "下载失败", url, null, 0, 0);
                }

            }
        });

    }

    public static void fileUpload(String bussinessId, String data, String filePath, final FileDownLoadCallBack callBack) {


    }

    private static RequestBody buildBody(String bussinessId, String data) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(JSON, data == null ? "" : data);
    }

    private static String getFileName(String url, String saveFilePath) {

        // Takes everything after the last '/': a URL ending in /files/v2 gives v2.apk, and one
        // ending in a slash gives just .apk.
        int startIndex = url.lastIndexOf('/') + 1;
        String fileName = url.substring(startIndex, url.length());//获取下载文件名字

        if (!fileName.endsWith(".apk")) {
            fileName = fileName + ".apk";
        }

        String filePath;
        // Joins folder and name with one separator: both /sdcard/dl and /sdcard/dl/ give
        // /sdcard/dl/v2.apk.
        if (!saveFilePath.endsWith(File.separator)) {
            filePath = saveFilePath + File.separator + fileName;
        } else {
            filePath = saveFilePath + fileName;
        }

        return filePath;
    }

}
