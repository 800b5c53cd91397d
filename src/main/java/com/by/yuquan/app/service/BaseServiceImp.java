/*
 * Base class for service classes that post or get JSON through HttpUitl and deliver the parsed
 * result to a ServiceCallBack. Each request method first checks connectivity, then issues an
 * asynchronous request whose okhttp callback parses the body into a HashMap and picks success or
 * fail from the body's "code" value. Side effects are routed through the shared handler by message
 * code: 201 toasts the server's "msg", 400 toasts a network error, and 403 clears the saved login
 * and opens the login selection screen. The variants differ in HTTP verb, whether the saved token
 * is loaded first, which codes count as success, and whether errors are toasted.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Subclasses build request parameters and call one of these methods with an endpoint constant from
 * Url; the ServiceCallBack methods run on the okhttp callback thread, not on the handler's thread.
 */
public abstract class BaseServiceImp implements BaseService {
    // 上下文对象
    public Context context;
    // 主线程的hangdel对象
    public Handler handler;
    /**
     * Shared by every request on this instance and overwritten by call and callAsToken, so the
     * elapsed time they log measures from the latest of those calls to start.
     */
    private Long startTime = 0l;

    /**
     * One log tag for every request method here.
     */
    public static final String TAG = "LoginService";

    /**
     * 构造函数
     *
     * @param context
     */
    public BaseServiceImp(Context context) {
        this.context = context;
        // Handler(Callback) without a Looper binds to the Looper of the constructing thread, so
        // these toasts and the activity start run there rather than on okhttp's thread. Codes 200
        // and 404 are also sent but have no case, so they change nothing.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // The message object must be the parsed response map; its "msg" value is shown
                    // as the toast text.
                    case 201:
                        HashMap map = (HashMap) msg.obj;
                        // String.valueOf turns a missing "msg" into the text "null", and the quote
                        // characters are stripped so a value still wrapped in JSON quotes shows as
                        // plain text.
                        String errStr = String.valueOf(map.get("msg")).replace("\"", "");
                        // Example: "msg" absent gives "null" and no toast; "msg" equal to ""token
                        // expired"" shows "token expired".
                        if (!TextUtils.isEmpty(errStr) && !"null".equals(errStr)) {
                            Toast.makeText(context, errStr,
                                    Toast.LENGTH_SHORT).show();
                        }
                        // The map is not cleared: the request methods also hand it to fail().
                        System.gc();
                        break;// Toast提示
                    // Sent by every method except requestNetData and callBackAll when
                    // isNetworkAvalible reports no connected network.
                    case 400:
                        Toast.makeText(context, "网络异常，请检查网络连接",
                                Toast.LENGTH_SHORT).show();

                        break;
                    // Removing all three keys means later callGetAsToken, callAsToken and
                    // callAsTokenNoToast calls load an empty token, since they read "TOKEN" with a
                    // default of "".
                    case 403:// 登陆过时，清除登录信息并跳转登录选择页
                        SharedPreferencesUtils.remove(context, "TOKEN");
                        SharedPreferencesUtils.remove(context, "USERINFO");
                        SharedPreferencesUtils.remove(context, "USERID");
                        Intent intent = new Intent(context, LoginSelectActivity.class);
                        context.startActivity(intent);
                        boolean isMainTab = context instanceof MainTabAcitivity;

                        break;
                }

                // Returning false tells the Handler the message was not fully consumed; with no
                // handleMessage override, nothing else runs after it.
                return false;
            }
        });
    }

    /***
     *
     * @param url         请求地址
     * @param map         参数
     * @param servicecallBack  回调
     */
    public void call(final String url, Map<String, String> map,
                     final ServiceCallBack servicecallBack) {
        // Recorded before the connectivity check so the log in onResponse shows the full
        // round-trip time for this url.
        startTime = System.currentTimeMillis();
        // Returning here means HttpUitl.post is never called, and the caller's fail() runs
        // synchronously on the calling thread, unlike the okhttp paths below.
        if (!isNetworkAvalible(context)) {
            // No network: shows the 400 toast, and fail() gets a map whose "code" is the Integer
            // 400.
            handler.sendEmptyMessage(400);
            if (servicecallBack != null) {
                HashMap hasmaps = new HashMap();
                hasmaps.put("code", 400);
                servicecallBack.fail(hasmaps);
            }

            return;
        }

        // The callback runs on okhttp's background thread, so every UI effect below goes through
        // handler messages rather than touching views directly.
        HttpUitl.post(url, map, new Callback() {

              @Override
              public void onFailure(Call call, IOException e) {
                  // IOException covers connection or timeout failures; code 404 has no case in the
                  // handler, so there is no toast and the caller sees {"code": 404} with an
                  // Integer value.
                  handler.sendEmptyMessage(404);
                  if (servicecallBack != null) {
                      HashMap map = new HashMap();
                      map.put("code", 404);
                      servicecallBack.fail(map);
                  }
                  Log.e(TAG, "==============" + url);


                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {


                    Log.i(TAG, url + "==time="+(System.currentTimeMillis()-startTime));
                    if (response.isSuccessful()) {
                        // The body can be read only once, so the same string is kept for both
                        // parsing and the final log line.
                        String json = response.body().string();
                        // An empty body returns without calling success or fail, so the caller
                        // gets no callback at all for that request.
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }

                        try {
                            // The cast assumes JsonUtils returns a HashMap for a JSON object; a
                            // failure here, or a null map reaching map.get, lands in the catch
                            // below.
                            HashMap map = (HashMap) JsonUtils
                                    .stringToJsonObject(json);

                            // Comparing through String.valueOf matches the code whether it was
                            // parsed as a number or a string; a missing "code" becomes "null" and
                            // falls to the final else.
                            if ("0".equals(String.valueOf(map.get("code")))
                                    || "2".equals(String.valueOf(map.get("code")))) {
                                if (servicecallBack != null) {
                                    servicecallBack.success(map);
                                    handler.sendEmptyMessage(200);
                                }

                            } else if ("403".equals(String.valueOf(map.get("code")))) {// 登陆过时
                                // 提示重新登陆

                                Message msg = new Message();
                                // Triggers logout and navigation to login, and the caller also
                                // receives the server's map through fail().
                                msg.what = 403;
                                msg.obj = map;
                                handler.sendMessage(msg);
                                if (servicecallBack != null) {
                                    servicecallBack.fail(map);
                                }
                            } else if ("1".equals(String.valueOf(map.get("code")))) {// 异常

                                // 公告接口直接回调失败，不提示
                                if (Url.ANNOUNCEMENT.equals(url) && servicecallBack != null) {
                                    servicecallBack.fail(null);
                                    return;
                                }



                                // Reached for code "1" on any url other than Url.ANNOUNCEMENT, or
                                // for the announcement url when no callback was given; the
                                // server's "msg" is toasted either way.
                                Message msg = new Message();
                                msg.what = 201;
                                msg.obj = map;
                                handler.sendMessage(msg);
                                // For the announcement url this guard skips fail(), so with a null
                                // callback that url only gets the toast.
                                if (!Url.ANNOUNCEMENT.equals(url)) {
                                    if (servicecallBack != null) {
                                        servicecallBack.fail(map);
                                    }
                                }

                            } else {
                                // Any other code, including a missing one, toasts the server
                                // message and passes the same map to fail(); for example a code of
                                // "5" with msg "busy" shows "busy".
                                Message msg = new Message();
                                msg.what = 201;
                                msg.obj = map;
                                handler.sendMessage(msg);
                                if (servicecallBack != null) {
                                    servicecallBack.fail(map);
                                }
                            }
                        } catch (Exception e) {
                            // Parsing or branching errors give the caller an empty map with no
                            // "code" key and show no toast.
                            Log.e(TAG, "---------------json转换异常：" + json
                            );
                            Log.e(TAG, "==============" + url);

                            if (servicecallBack != null) {

                                servicecallBack.fail(new HashMap());

                            }
                        }
                        Log.i(TAG,  url + "请求结果：" + json);
                        System.gc();
                    } else {
                        // Closing releases the unread body; a non-2xx status is reported like a
                        // transport failure through the 404 message, but the caller gets an empty
                        // map rather than a 404 code.
                        response.close();
                        handler.sendEmptyMessage(404);
                        if (servicecallBack != null) {
                            servicecallBack.fail(new HashMap());
                        }

                        Log.e(TAG, "==============" + url);
                    }
                }
            }

        );

    }


    /***
     * 请求接口的统一处理
     *
     * @param url  地址
     * @param map  请求参数
     * @param servicecallBack  请求回调
     */
    public void callNoToast(final String url, HashMap<String, String> map,
                     final ServiceCallBack servicecallBack) {

        // Same flow as call but without the 201 toast: network loss still toasts, and 403 still
        // clears the login, while other server codes only reach fail(map).
        if (!isNetworkAvalible(context)) {
            handler.sendEmptyMessage(400);
            if (servicecallBack != null) {
                HashMap hasmaps = new HashMap();
                hasmaps.put("code", 400);
                servicecallBack.fail(hasmaps);
            }

            return;
        }

        HttpUitl.post(url, map, new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(404);
                        if (servicecallBack != null) {
                            HashMap map = new HashMap();
                            map.put("code", 404);
                            servicecallBack.fail(map);
                        }
                        Log.e(TAG, "==============" + url);


                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Unlike call, this path does not log elapsed time, since startTime is not
                        // set by this method.
                        if (response.isSuccessful()) {
                            String json = response.body().string();
                            if (TextUtils.isEmpty(json)) {
                                return;
                            }

                            try {
                                HashMap map = (HashMap) JsonUtils
                                        .stringToJsonObject(json);

                                // Codes "0" and "2" both count as success, as in call.
                                if ("0".equals(String.valueOf(map.get("code")))
                                        || "2".equals(String.valueOf(map.get("code")))) {
                                    if (servicecallBack != null) {
                                        servicecallBack.success(map);
                                        handler.sendEmptyMessage(200);
                                    }

                                } else if ("403".equals(String.valueOf(map.get("code")))) {// 登陆过时
                                    // 提示重新登陆

                                    Message msg = new Message();
                                    // Logout and navigation still happen here, so the "no toast"
                                    // variant can still move the user to the login screen.
                                    msg.what = 403;
                                    msg.obj = map;
                                    handler.sendMessage(msg);
                                    servicecallBack.fail(map);
                                } else {

                                    // Every code other than 0, 2 and 403, including "1", passes
                                    // the server map to fail() with no handler message.
                                    servicecallBack.fail(map);

                                }
                            } catch (Exception e) {
                                Log.e(TAG, "---------------json转换异常：" + json
                                );
                                Log.e(TAG, "==============" + url);
                                servicecallBack.fail(new HashMap());
                            }
                            Log.i(TAG,  url + "请求结果：" + json);
                        } else {
                            response.close();
                            handler.sendEmptyMessage(404);
                            servicecallBack.fail(new HashMap());
                            Log.e(TAG, "==============" + url);
                        }
                    }
                }

        );

    }





    /***
     * 请求接口的统一处理
     *
     * @param url  地址
     * @param map  请求参数
     * @param servicecallBack  请求回调
     */
    public void requestNetData(final String url, HashMap<String, String> map,
                     final ServiceCallBack servicecallBack) {

        // Sends no handler messages in any branch, so this method never toasts or redirects to
        // login; callers decide what to show.
        if (!isNetworkAvalible(context)) {

            HashMap hasmaps = new HashMap();
            // Codes here are Strings ("1" or "2"), while most other methods use Integer codes such
            // as 400 and 404, so callers comparing with equals must match the type.
            hasmaps.put("code", "1");// 异常

            if (servicecallBack != null) {
                servicecallBack.fail(hasmaps);
            }

            return;
        }

        HttpUitl.post(url, map, new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        HashMap hasmaps = new HashMap();
                        // "2" marks a transport failure in onFailure, distinct from the "1" used
                        // for no network or a non-2xx status.
                        hasmaps.put("code", "2");// 失败

                        if (servicecallBack != null) {
                            servicecallBack.fail(hasmaps);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String json = response.body().string();


                            // Any parsed body goes to success() whatever its "code" field holds,
                            // so the caller must check the server code itself.
                            HashMap map = (HashMap) JsonUtils
                                    .stringToJsonObject(json);

                            if (servicecallBack != null) {
                                servicecallBack.success(map);

                            }

                            Log.i(TAG, url + "请求结果：" + json);
                        } else {
                            response.close();
                            HashMap hasmaps = new HashMap();
                            hasmaps.put("code", "1");// 异常

                            if (servicecallBack != null) {
                                servicecallBack.fail(hasmaps);
                            }
                        }
                    }
                }

        );

    }





    /***
     *
     * @param url         请求地址
     * @param map         参数
     * @param servicecallBack  回调
     */
    public void callBackAll(final String url, HashMap<String, String> map,
                            final ServiceCallBack servicecallBack) {
        // No toast and no handler message when offline; the caller gets a String "1" code, and the
        // callback is used without the null check the other methods apply.
        if (!isNetworkAvalible(context)) {// 判断网路异常
            HashMap hasmaps = new HashMap();
            hasmaps.put("code", "1");
            servicecallBack.fail(hasmaps);
            return;
        }
        // Like requestNetData, success() receives every parsed 2xx body regardless of its "code",
        // which suits endpoints such as configuration and update checks where the caller inspects
        // the data.
        HttpUitl.post(url, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(404);
                if (servicecallBack != null) {
                    HashMap map = new HashMap();
                    map.put("code", 404);
                    servicecallBack.fail(map);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so the error branch can log it.
                String json = response.body().string();
                if (response.isSuccessful()) {
                    HashMap map = (HashMap) JsonUtils.stringToJsonObject(json);
                    if (servicecallBack != null) {
                        servicecallBack.success(map);
                        handler.sendEmptyMessage(200);
                    }
                    Log.i(TAG, url + "请求结果：" + json);
                } else {
                    // A non-2xx status gives the caller a String "1" code; the 200 and 404
                    // messages sent here have no handler case and show nothing.
                    HashMap map = new HashMap();
                    map.put("code", "1");
                    if (servicecallBack != null) {
                        servicecallBack.fail(map);
                        handler.sendEmptyMessage(200);
                    }
                    handler.sendEmptyMessage(404);
                    Log.e(TAG, "==============" + url + "------"
                            + json);
                }
            }
        });

    }

    public void callGetAsToken(final String url, Map<String, String> map,
                               final ServiceCallBack servicecallBack) {

        // Copies the saved token into the static HttpUitl.TOKEN before the request, so a token
        // saved after login is picked up by the next call; with no saved token the value is the
        // empty string.
        HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(context,
                "TOKEN", ""));

        if (!isNetworkAvalible(context)) {
            handler.sendEmptyMessage(400);
            if (servicecallBack != null) {
                HashMap hasmaps = new HashMap();
                hasmaps.put("code", 400);
                servicecallBack.fail(hasmaps);

            }
            Log.e(TAG, "==============" + url);

            return;
        }

        // A GET through HttpUitl.getastoken, which is handed the same url and parameters as the
        // POST variants.
        HttpUitl.getastoken(url, map, new Callback() {

              @Override
              public void onFailure(Call call, IOException e) {
                  handler.sendEmptyMessage(404);
                  if (servicecallBack != null) {
                      HashMap map = new HashMap();
                      map.put("code", 404);
                      servicecallBack.fail(map);
                  }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String json = response.body().string();
                    if (response.isSuccessful()) {
                        HashMap map = (HashMap) JsonUtils.stringToJsonObject(json);

                        // Only "0" counts as success here; "2", which call accepts, goes to the
                        // final else and is toasted as an error.
                        if ("0".equals(String.valueOf(map.get("code")))) {

                            if (servicecallBack != null) {
                                servicecallBack.success(map);

                                handler.sendEmptyMessage(200);
                            }
                        } else if ("403".equals(String.valueOf(map.get("code")))) {

                            Message msg = new Message();
                            msg.what = 403;
                            msg.obj = map;
                            handler.sendMessage(msg);
                            if (servicecallBack != null) {
                                servicecallBack.fail(map);
                            }

                        } else {

                            // The server's map reaches both the 201 toast and fail(), so the
                            // caller can read the server's code and message.
                            Message msg = new Message();
                            msg.what = 201;
                            msg.obj = map;
                            handler.sendMessage(msg);
                            if (servicecallBack != null) {
                                servicecallBack.fail(map);

                            }
                        }
                        Log.i(TAG, url + "请求结果：" + json);
                    } else {
                        handler.sendEmptyMessage(404);
                        if (servicecallBack != null) {
                            HashMap map = new HashMap();
                            map.put("code", 404);
                            servicecallBack.fail(map);
                        }
                    }
                    // Logged at error level after every response, including successful ones,
                    // together with the raw body.
                    Log.e(TAG, "==============" + url
                            + "------" + json);
                }


          }

        );
    }


    /***
     *
     * @param url         请求地址
     * @param map         参数
     * @param servicecallBack  回调
     */
    public void callGet(final String url, Map<String, String> map,
                        final ServiceCallBack servicecallBack) {

        // Plain GET with no token loading; offline handling matches call.
        if (!isNetworkAvalible(context)) {
            handler.sendEmptyMessage(400);
            if (servicecallBack != null) {
                HashMap hasmaps = new HashMap();
                hasmaps.put("code", 400);
                servicecallBack.fail(hasmaps);
            }

            return;
        }
        // Parameters are passed to HttpUitl.get, which builds the GET request from the url and the
        // map.
        HttpUitl.get(url, map, new Callback() {

                      @Override
                      public void onFailure(Call call, IOException e) {
                          handler.sendEmptyMessage(404);
                          if (servicecallBack != null) {
                              HashMap map = new HashMap();
                              map.put("code", 404);
                              servicecallBack.fail(map);
                          }

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String json = response.body().string();

                                HashMap map = (HashMap) JsonUtils.stringToJsonObject(json);

                                // As in callGetAsToken, only "0" is success.
                                if ("0".equals(String.valueOf(map.get("code")))) {

                                    if (servicecallBack != null) {
                                        servicecallBack.success(map);

                                        handler.sendEmptyMessage(200);
                                    }
                                } else if ("403".equals(String.valueOf(map
                                        .get("code")))) {// 登陆过时

                                    Message msg = new Message();
                                    msg.what = 403;
                                    msg.obj = map;
                                    handler.sendMessage(msg);
                                    if (servicecallBack != null) {
                                        // The caller gets a fresh map holding only the Integer
                                        // 403, not the server's response; the server map goes only
                                        // to the handler.
                                        HashMap hashmap = new HashMap();
                                        hashmap.put("code", 403);
                                        servicecallBack.fail(hashmap);

                                    }

                                } else {

                                    Message msg = new Message();
                                    msg.what = 201;
                                    msg.obj = map;
                                    handler.sendMessage(msg);
                                    if (servicecallBack != null) {
                                        // The caller sees only code 201, while the toast text
                                        // comes from the server map sent to the handler, so the
                                        // server's message is visible to the user but not to the
                                        // caller.
                                        HashMap hashmap = new HashMap();
                                        hashmap.put("code", 201);
                                        servicecallBack.fail(hashmap);

                                    }

                                }
                                Log.i(TAG, url + "请求结果：" + json);
                            } else {
                                response.close();
                                handler.sendEmptyMessage(404);
                                if (servicecallBack != null) {
                                    HashMap map = new HashMap();
                                    map.put("code", 404);
                                    servicecallBack.fail(map);
                                }
                            }
                            Log.e(TAG, "==============" + url);
                        }

                  }

        );

    }


    public void callGetAllToString(final String url,
                                   final ServiceCallBack servicecallBack) {

        // Takes no parameter map; the url is requested as given.
        if (!isNetworkAvalible(context)) {
            handler.sendEmptyMessage(400);
            if (servicecallBack != null) {
                HashMap map = new HashMap();
                map.put("code", 400);
                servicecallBack.fail(map);
            }

            return;
        }
        // Uses the HttpUitl.get overload that takes only a url and a callback.
        HttpUitl.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(404);
                if (servicecallBack != null) {
                    HashMap map = new HashMap();
                    map.put("code", 404);
                    servicecallBack.fail(map);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();

                    // The body is not parsed: a 2xx body of any format is handed to success() as
                    // one String under the "data" key, with no code check.
                    HashMap map = new HashMap();
                    map.put("data", json);

                    if (servicecallBack != null) {
                        servicecallBack.success(map);
                    }
                } else {
                    handler.sendEmptyMessage(404);
                    if (servicecallBack != null) {
                        HashMap map = new HashMap();
                        map.put("code", 404);
                        servicecallBack.fail(map);
                    }
                    response.close();
                }
                Log.e(TAG, "==============" + url);
            }
    });

    }


    /***
     *
     * @param url         请求地址
     * @param map         参数
     * @param servicecallBack  回调
     */
    public void callAsToken(final String url, Map<String, String> map,
                            final ServiceCallBack servicecallBack) {
        // Timing starts before the token is loaded, so the logged time includes the preference
        // read and the connectivity check.
        startTime = System.currentTimeMillis();
        // Must precede HttpUitl.postAsToken so the POST is sent with the currently saved token.
        HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(context,
                "TOKEN", ""));

        if (!isNetworkAvalible(context)) {
            handler.sendEmptyMessage(400);
            if (servicecallBack != null) {
                HashMap hasmaps = new HashMap();
                hasmaps.put("code", 400);
                servicecallBack.fail(hasmaps);
            }

            return;
        }

        // Authenticated POST; the response handling below matches callGet except for the extra
        // code "1" rule for the goods detail url.
        HttpUitl.postAsToken(url, map, new Callback() {
                     @Override
                     public void onFailure(Call call, IOException e) {
                         handler.sendEmptyMessage(404);
                         if (servicecallBack != null) {
                             HashMap map = new HashMap();
                             map.put("code", 404);
                             servicecallBack.fail(map);
                         }
                     }

                     @Override
                     public void onResponse(Call call, Response response) throws IOException {
                         // Read before the status check so both branches can log the raw body in
                         // the final log line.
                         String json = response.body().string();

                         if (response.isSuccessful()) {
                             Log.i(TAG, url + "==time=" + (System.currentTimeMillis() - startTime));

                             HashMap map = (HashMap) JsonUtils.stringToJsonObject(json);

                             // A body that parses to null ends the request with no success or fail
                             // callback and no toast.
                             if(map==null){return;}

                             // Only "0" is success for this method.
                             if ("0".equals(String.valueOf(map.get("code")))) {

                                 if (servicecallBack != null) {
                                     servicecallBack.success(map);

                                     handler.sendEmptyMessage(200);
                                 }
                             } else if ("403".equals(String.valueOf(map
                                     .get("code")))) {// 登陆过时

                                 Message msg = new Message();
                                 msg.what = 403;
                                 msg.obj = map;
                                 handler.sendMessage(msg);
                                 if (servicecallBack != null) {
                                     HashMap hashmap = new HashMap();
                                     hashmap.put("code", 403);
                                     servicecallBack.fail(hashmap);

                                 }
                             } else if ("1".equals(String.valueOf(map
                                     .get("code")))) { // code1 返回的异常

                                 // 详情返回的异常
                                 if (Url.GOODS_TB_DETAIL.equals(url)) {
                                     // For Url.GOODS_TB_DETAIL a code "1" reply is passed on as
                                     // fail(null) with no toast, so callers of that url must
                                     // accept a null map.
                                     servicecallBack.fail(null);
                                     return;
                                 }

                                 Message msg = new Message();
                                 msg.what = 201;
                                 msg.obj = map;
                                 handler.sendMessage(msg);
                                 if (servicecallBack != null) {
                                     HashMap hashmap = new HashMap();
                                     hashmap.put("code", 201);
                                     // When this branch is reached the url is never
                                     // GOODS_TB_DETAIL, because that case returned above, so
                                     // fail() always runs here.
                                     if(!Url.GOODS_TB_DETAIL.equals(url)){
                                         servicecallBack.fail(hashmap);
                                     }


                                 }

                             } else {

                                 Message msg = new Message();
                                 msg.what = 201;
                                 msg.obj = map;
                                 handler.sendMessage(msg);
                                 if (servicecallBack != null) {
                                     HashMap hashmap = new HashMap();
                                     hashmap.put("code", 201);
                                     // For GOODS_TB_DETAIL with a code other than 0, 1 or 403, the
                                     // toast is still shown but fail() is skipped, so the caller
                                     // receives no callback; for example code "5" on that url only
                                     // shows the server message.
                                     if(!Url.GOODS_TB_DETAIL.equals(url)){
                                         servicecallBack.fail(hashmap);
                                     }

                                 }

                             }
                             Log.i(TAG,  url + "请求结果：" + json);
                         } else {
                             handler.sendEmptyMessage(404);
                             if (servicecallBack != null) {
                                 HashMap map = new HashMap();
                                 map.put("code", 404);
                                 servicecallBack.fail(map);
                             }

                         }
                         Log.e(TAG, "==============" + url
                                 + "------" + json);
                     }
                 }

        );

    }


    /**
     *
     * 因为 有的请求不需要提示错误
     * @param url
     * @param map
     * @param servicecallBack
     */
    public void callAsTokenNoToast(final String url, HashMap<String, String> map,
                            final ServiceCallBack servicecallBack) {

        // Same token loading as callAsToken, but there is no timing and no special rule for the
        // goods detail url.
        HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(context,
                "TOKEN", ""));

        if (!isNetworkAvalible(context)) {
            handler.sendEmptyMessage(400);
            if (servicecallBack != null) {
                HashMap hasmaps = new HashMap();
                hasmaps.put("code", 400);
                servicecallBack.fail(hasmaps);
            }

            return;
        }

        // Authenticated POST whose non-403 errors are not toasted; offline and 403 handling still
        // go through the handler.
        HttpUitl.postAsToken(url, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(404);
                if (servicecallBack != null) {
                    HashMap map = new HashMap();
                    map.put("code", 404);
                    servicecallBack.fail(map);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();

                if (response.isSuccessful()) {
                    HashMap map = (HashMap) JsonUtils.stringToJsonObject(json);

                    // Only "0" is success; every other code except 403 becomes a silent fail with
                    // Integer code 201.
                    if ("0".equals(String.valueOf(map.get("code")))) {

                        if (servicecallBack != null) {
                            servicecallBack.success(map);

                            handler.sendEmptyMessage(200);
                        }
                    } else if ("403".equals(String.valueOf(map
                            .get("code")))) {// 登陆过时

                        Message msg = new Message();
                        msg.what = 403;
                        msg.obj = map;
                        handler.sendMessage(msg);
                        if (servicecallBack != null) {
                            HashMap hashmap = new HashMap();
                            hashmap.put("code", 403);
                            servicecallBack.fail(hashmap);

                        }
                    }  else {

                        // No 201 message is sent, so the server's "msg" is neither toasted nor
                        // passed on, and the caller sees only code 201.
                        if (servicecallBack != null) {
                            HashMap hashmap = new HashMap();
                            hashmap.put("code", 201);
                            servicecallBack.fail(hashmap);

                        }

                    }
                    Log.i(TAG, url + "请求结果：" + json);
                } else {
                    handler.sendEmptyMessage(404);
                    if (servicecallBack != null) {
                        HashMap map = new HashMap();
                        map.put("code", 404);
                        servicecallBack.fail(map);
                    }

                }
                Log.e(TAG, "==============" + url
                        + "------" + json);
            }
        });

    }



    public boolean isNetworkAvalible(Context ctx) {
        // Returns false when the connectivity service is unavailable, and otherwise true as soon
        // as any network reports CONNECTED.
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                // Checks every known network, so a connected Wi-Fi or mobile network each counts,
                // even if another network is down.
                for (int i = 0; i < networkInfo.length; i++) {
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
