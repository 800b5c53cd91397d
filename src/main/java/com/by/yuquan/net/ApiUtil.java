/*
 * Builds one Retrofit lazily and caches one service implementation per interface. All of them use
 * a builder copy of HttpUitl's client with TokenInterceptor added. init only stores the token
 * provider, the invalid-token listener and the debug flag in static fields. The interceptor reads
 * these fields on each request, so a call to init affects every later request whenever it happens.
 * For each response, the interceptor peeks at a textual body, looks for a top-level numeric code
 * and reports TOKEN_INVALID to the listener. It returns the response itself unchanged.
 */
package com.by.yuquan.net;

import android.text.TextUtils;
import android.util.Log;

import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.Url;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 接口工厂：根地址 Url.BASEURL + Url.PROJECTROOT + "/"，Gson 解析，
 * 用 HttpUitl 的同一个 OkHttpClient，另加一个拦截器把 token 放进请求头 "token"。
 * 服务器返回 token 失效（403）时通知 init 传入的监听器。getApi 在 init 之前也能用（此时不带 token）。
 */
public class ApiUtil {

    private static final String TAG = "ApiUtil";

    /** 服务器返回特定状态码时的回调：code 为返回的状态码，token 为这次请求带的 token */
    public interface OnTokenInvalidListener {
        void onTokenInvalid(int code, String token);
    }

    /**
     * These three fields are read again on every request, so a later init changes the token, the
     * listener and the logging without rebuilding Retrofit.
     */
    private static AccessTokenProvider tokenProvider;
    private static OnTokenInvalidListener tokenInvalidListener;
    private static boolean debug;
    /**
     * The default logger writes to logcat under TAG. It is used only when debug is true.
     */
    private static Logger logger = new Logger() {
        @Override
        public void log(Type type, String content) {
            Log.d(TAG, type + " " + content);
        }
    };

    private static Retrofit retrofit;
    /**
     * Keyed by interface class and touched only inside the synchronized getApi, so each interface
     * gets one implementation.
     */
    private static final Map<Class<?>, Object> apis = new HashMap<>();

    /**
     * @param provider 每次请求时取 token
     * @param listener 服务器返回 token 失效时回调，可为空
     * @param isDebug  是否打印请求日志
     */
    public static synchronized void init(AccessTokenProvider provider, OnTokenInvalidListener listener,
                                         boolean isDebug) {
        tokenProvider = provider;
        tokenInvalidListener = listener;
        debug = isDebug;
    }

    /**
     * 取接口实现（同一个接口只创建一次）
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getApi(Class<T> service) {
        Object api = apis.get(service);
        if (api == null) {
            // The first call for any interface also builds the shared Retrofit.
            api = retrofit().create(service);
            apis.put(service, api);
        }
        return (T) api;
    }

    /**
     * Called only from the synchronized getApi, so the client and Retrofit are built once.
     */
    private static Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient client = HttpUitl.getClient().newBuilder()
                    .addInterceptor(new TokenInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(Url.BASEURL + Url.PROJECTROOT + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        return retrofit;
    }

    private static String currentToken() {
        // Reads the field once, so the null check and the call use the same provider even if init
        // runs in between.
        AccessTokenProvider provider = tokenProvider;
        if (provider == null) {
            return null;
        }
        String token = provider.getToken();
        // An empty token or the text "null" sends no header at all, and checkCode then reports a
        // null token.
        if (TextUtils.isEmpty(token) || "null".equals(token)) {
            return null;
        }
        return token;
    }

    /**
     * 加 token 头；检查返回的状态码；调试时打印日志
     */
    static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = currentToken();
            if (token != null) {
                // header() replaces any token header the request already had.
                request = request.newBuilder().header("token", token).build();
            }
            if (debug) {
                logger.log(Logger.Type.RAW, request.method() + " " + request.url());
            }
            Response response = chain.proceed(request);
            ResponseBody body = response.body();
            MediaType type = body == null ? null : body.contentType();
            // Example: application/json passes by its subtype, text/html by its type, and
            // image/png is skipped. A body with no content type is also checked.
            if (body != null && (type == null || "json".equals(type.subtype()) || "text".equals(type.type()))) {
                // peekBody copies at most 1 MiB and leaves the real body unread for the Gson
                // converter. A longer body is checked only on its first 1 MiB.
                String text = response.peekBody(1024 * 1024).string();
                if (debug) {
                    logger.log(Logger.Type.JSON, text);
                }
                // Runs for every HTTP status, not only for successful ones.
                checkCode(text, token);
            }
            return response;
        }

        private void checkCode(String text, String token) {
            // With no listener, the body is not parsed at all.
            OnTokenInvalidListener listener = tokenInvalidListener;
            if (listener == null) {
                return;
            }
            try {
                JsonElement element = new JsonParser().parse(text);
                if (element.isJsonObject()) {
                    JsonObject object = element.getAsJsonObject();
                    // Only a top-level "code" counts. A numeric string such as "12" also converts,
                    // while a non-numeric one throws and is dropped by the catch.
                    if (object.has("code") && object.get("code").isJsonPrimitive()) {
                        int code = object.get("code").getAsInt();
                        if (code == ServerResponseCode.TOKEN_INVALID) {
                            // The listener runs on the thread carrying out this request, before
                            // the caller receives the response.
                            listener.onTokenInvalid(code, token);
                        }
                    }
                }
            } catch (Exception e) {
                // 不是 JSON 或 code 不是数字：不处理
            }
        }
    }
}
