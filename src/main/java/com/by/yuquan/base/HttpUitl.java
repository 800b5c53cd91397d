/*
 * Sends the app's HTTP calls through one lazily built OkHttpClient, whose interceptor can point
 * requests for .example hosts at a server named by a system property. Each post or get variant
 * builds a Request.Builder, optionally adds the token header from the static TOKEN, and hands it
 * to enqueue, which validates the URL and runs the call asynchronously. formBody and withQuery
 * turn parameter maps into a form body or a query string. downloadFile is the one blocking call
 * and writes the body straight to disk.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求：表单 POST、带查询串的 GET、带 token 头的两种、文件下载。
 * 全部请求（包括 ApiUtil 的 Retrofit）共用 getClient() 这一个 OkHttpClient。
 * 设置了系统属性 yuquan.server（如 http://127.0.0.1:8080）时，发往本应用自己主机（以 .example 结尾）
 * 的请求改发到该地址，路径和查询串不变。
 */
public class HttpUitl {

    /** 当前登录 token，由 BaseServiceImp 在带 token 的请求前从偏好设置里刷新 */
    public static String TOKEN = "";

    /** 服务器地址替换用的系统属性名 */
    public static final String SERVER_PROPERTY = "yuquan.server";

    /**
     * Built on first use by getClient and reused afterwards, so every request shares one
     * connection pool and the redirect interceptor.
     */
    private static OkHttpClient client;

    /**
     * 共用的 OkHttpClient
     */
    public static synchronized OkHttpClient getClient() {
        // The method is synchronized so two first callers cannot each build a client.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new ServerRedirectInterceptor())
                    .build();
        }
        return client;
    }

    /**
     * 把本应用自己主机的请求改发到 yuquan.server 指定的地址
     */
    static class ServerRedirectInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The property is read on every request, so setting or clearing it affects the next
            // call without rebuilding the client.
            String server = System.getProperty(SERVER_PROPERTY);
            if (!TextUtils.isEmpty(server) && request.url().host().endsWith(".example")) {
                // If the property is not a parseable http or https URL, parse returns null and the
                // request goes out unchanged.
                HttpUrl base = HttpUrl.parse(server);
                if (base != null) {
                    // Only scheme, host and port change; path, query, headers and body stay the
                    // same. When the property names no port, base.port() is the scheme default, 80
                    // for http or 443 for https.
                    HttpUrl url = request.url().newBuilder()
                            .scheme(base.scheme())
                            .host(base.host())
                            .port(base.port())
                            .build();
                    request = request.newBuilder().url(url).build();
                }
            }
            return chain.proceed(request);
        }
    }

    /**
     * 表单 POST
     */
    public static void post(String url, Map<String, String> params, Callback callback) {
        Request.Builder builder = new Request.Builder().post(formBody(params));
        enqueue(builder, url, callback);
    }

    /**
     * 带 token 头的表单 POST
     */
    public static void postAsToken(String url, Map<String, String> params, Callback callback) {
        Request.Builder builder = new Request.Builder().post(formBody(params));
        addToken(builder);
        enqueue(builder, url, callback);
    }

    /**
     * GET，url 原样
     */
    public static void get(String url, Callback callback) {
        enqueue(new Request.Builder().get(), url, callback);
    }

    /**
     * GET，参数拼成查询串
     */
    public static void get(String url, Map<String, String> params, Callback callback) {
        enqueue(new Request.Builder().get(), withQuery(url, params), callback);
    }

    /**
     * 带 token 头的 GET，参数拼成查询串
     */
    public static void getastoken(String url, Map<String, String> params, Callback callback) {
        Request.Builder builder = new Request.Builder().get();
        addToken(builder);
        enqueue(builder, withQuery(url, params), callback);
    }

    /**
     * 同步下载文件到 dir + name（在后台线程调用）。成功返回文件，失败返回 null。
     */
    public static File downloadFile(String url, String dir, String name) {
        // 调用方按 dir + name 读回（如 UpdateService），所以照原样拼接
        File file = new File(dir + name);
        // dir + name has no separator added, so dir must already end with one. Missing parent
        // folders are created, and failure to create them returns null.
        File folder = file.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            return null;
        }
        try {
            Request request = new Request.Builder().url(url).get().build();
            // execute blocks the calling thread until the response arrives, which is why this must
            // not run on the main thread.
            Response response = getClient().newCall(request).execute();
            try {
                ResponseBody body = response.body();
                // A non-2xx status returns null before the output stream is opened, so no file is
                // written.
                if (!response.isSuccessful() || body == null) {
                    return null;
                }
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
                return file;
            } finally {
                // Closing the response in finally releases the connection on every path, including
                // the early null return.
                response.close();
            }
        } catch (Exception e) {
            // Any exception while requesting or copying deletes the file, so a partly written
            // download is not left behind.
            file.delete();
            return null;
        }
    }

    /**
     * 是否有可用网络
     */
    public static boolean checkNetwork(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports connected. It does not test
        // whether any server is reachable.
        return info != null && info.isConnected();
    }

    private static FormBody formBody(Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() == null) {
                    continue;
                }
                // Entries with a null key are skipped and null values are sent as empty strings,
                // so key k mapped to null posts k=.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return form.build();
    }

    private static void addToken(Request.Builder builder) {
        // An empty token, or the literal text null, sends no header at all.
        if (!TextUtils.isEmpty(TOKEN) && !"null".equals(TOKEN)) {
            builder.header("token", TOKEN);
        }
    }

    /** 参数加到 url 的查询串上；url 不合法时原样返回（请求时报错） */
    private static String withQuery(String url, Map<String, String> params) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        // An unparseable URL is returned unchanged so that enqueue can report it as a failure.
        // With no params, the URL is also left as it is.
        if (parsed == null || params == null || params.isEmpty()) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            // addQueryParameter percent-encodes the value and appends it, keeping any existing
            // query. For example, ?a=1 plus b mapped to "x y" gives ?a=1&b=x%20y.
            builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return builder.build().toString();
    }

    /** 地址不合法时像网络错误一样回调 onFailure */
    private static void enqueue(Request.Builder builder, final String url, final Callback callback) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            final IOException error = new IOException("无效的地址: " + url);
            // A Call object is needed to satisfy the Callback signature; this one is never
            // executed here.
            final Call call = getClient().newCall(new Request.Builder().url("http://invalid.example/").build());
            // The failure is delivered on a new thread, so the callback runs off the caller's
            // thread as OkHttp's own callbacks do.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(call, error);
                    }
                }
            }).start();
            return;
        }
        Call call = getClient().newCall(builder.url(parsed).build());
        // Without a callback, the response is still closed so its connection is released.
        if (callback == null) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                }

                @Override
                public void onResponse(Call c, Response response) {
                    response.close();
                }
            });
        } else {
            call.enqueue(callback);
        }
    }
}
