/*
 * Routes calls between page script and registered Java objects by namespace. call splits the name,
 * picks the object from objects and resolves the method by reflection, then answers with a JSON
 * status. callHandler takes a new id, stores its handler in returnHandlers and runs a script whose
 * result comes back through InnerApi.returnValue. returnValue finds that handler, removes it when
 * the reply is complete, and posts it to the main thread. callId and returnHandlers are guarded by
 * the bridge's monitor, because page calls arrive on a bridge thread rather than the main thread.
 */
package com.by.yuquan.app.webview.base1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面与 Java 之间的桥（DWebView 与 google.DWebView1 共用），以 "_dsbridge" 注册到 WebView。
 * <p>
 * 页面调 Java：{@code _dsbridge.call("命名空间.方法名", JSON)}，JSON 为 {"data": 参数, "_dscbstub": "回调函数名"}。
 * 按方法名在注册对象上反射查找带 @JavascriptInterface 的方法：先找 (Object, CompletionHandler)（异步，
 * 结果经 complete 以 JS 回调函数交回），再找 (Object)（同步，返回值放在返回文本的 "data" 中）。
 * 参数是 JSON 对象时为 JSONObject，数组为 JSONArray，其余为 String/Number/Boolean。
 * 返回文本 {"code":0,"data":...}；找不到对象或方法时 code 为 -1。
 * <p>
 * Java 调页面：callHandler 交给页面的 window._handleMessageFromNative（页面引入了桥脚本时），
 * 否则直接调用 window[方法名]；返回值经 "_dsb.returnValue" 回到 OnReturnValue。
 */
public class JsBridge {

    private static final String TAG = "JsBridge";

    /** 执行一段 JS（由具体的 WebView 实现）。 */
    public interface ScriptRunner {
        void evaluate(String script);
    }

    private final Context context;
    private final ScriptRunner runner;
    /**
     * Used to post script evaluation, return-value handlers and closePage onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by namespace, with the empty string as the default namespace. Registering a namespace
     * again replaces the earlier object, and that includes "_dsb".
     */
    private final Map<String, Object> objects = new HashMap<>();
    /**
     * Pending callHandler handlers, keyed by call id. Calls made without a handler store nothing.
     */
    private final SparseArray<OnReturnValue> returnHandlers = new SparseArray<>();
    /**
     * The last id handed out; the first call gets 1.
     */
    private int callId = 0;

    public JsBridge(Context context, ScriptRunner runner) {
        this.context = context;
        this.runner = runner;
        objects.put("_dsb", new InnerApi());
    }

    public void addJavascriptObject(Object object, String namespace) {
        // A null namespace maps to the default one. A null object is ignored, which leaves any
        // earlier registration in place.
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            objects.put(namespace, object);
        }
    }

    /**
     * 页面调用 Java 的入口。
     */
    @JavascriptInterface
    public String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        // The status starts as failure. Only a finished invoke sets code to 0, so every early
        // return and every exception reports -1.
        put(ret, "code", -1);
        if (methodName == null) {
            return ret.toString();
        }
        String name = methodName.trim();
        String namespace = "";
        // Splits at the last dot: "a.b.open" gives namespace "a.b" and method "open". A name
        // without a dot uses the default namespace.
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            namespace = name.substring(0, dot);
            name = name.substring(dot + 1);
        }
        Object target = objects.get(namespace);
        if (target == null) {
            Log.w(TAG, "no javascript object for namespace '" + namespace + "' (" + methodName + ")");
            return ret.toString();
        }

        Object arg = null;
        String callback = null;
        if (argStr != null) {
            try {
                JSONObject args = new JSONObject(argStr);
                // Without _dscbstub the callback stays null, and ScriptCompletion then discards
                // the result.
                if (args.has("_dscbstub")) {
                    callback = args.optString("_dscbstub");
                }
                arg = args.opt("data");
                // A missing or JSON-null data field reaches the method as Java null.
                if (arg == JSONObject.NULL) {
                    arg = null;
                }
            } catch (JSONException e) {
                // 不是约定的 JSON，整段文本作为参数
                arg = argStr;
            }
        }

        // When both overloads exist, the async (Object, CompletionHandler) form is chosen.
        boolean async = true;
        Method method = findMethod(target.getClass(), name, Object.class, CompletionHandler.class);
        if (method == null) {
            async = false;
            method = findMethod(target.getClass(), name, Object.class);
        }
        // Only the overload that was found is checked for the annotation. If the async overload
        // lacks it, the sync one is not tried.
        if (method == null || !method.isAnnotationPresent(JavascriptInterface.class)) {
            Log.w(TAG, "no @JavascriptInterface method " + methodName);
            return ret.toString();
        }
        try {
            // Needed for methods found through getDeclaredMethod that are not public.
            method.setAccessible(true);
            if (async) {
                // For async methods, code 0 only means the call started. The result arrives later
                // through the page callback.
                method.invoke(target, arg, new ScriptCompletion(callback));
                put(ret, "code", 0);
            } else {
                Object value = method.invoke(target, arg);
                put(ret, "code", 0);
                if (value != null) {
                    // JSONObject.wrap converts collections, maps and arrays into JSON types. A
                    // value it cannot wrap becomes null, and put then leaves "data" out.
                    put(ret, "data", JSONObject.wrap(value));
                }
            }
        } catch (InvocationTargetException e) {
            // Exceptions thrown by the invoked method are logged by their cause, and code stays
            // -1.
            Log.e(TAG, "call " + methodName + " failed", e.getCause());
        } catch (Exception e) {
            Log.e(TAG, "call " + methodName + " failed", e);
        }
        return ret.toString();
    }

    /**
     * 调用页面函数 method(args...)，页面返回值交给 handler（可为 null）。
     */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id;
        synchronized (this) {
            // The id is taken and the handler stored under the lock before the script is sent, so
            // even a fast reply finds the handler.
            id = ++callId;
            if (handler != null) {
                returnHandlers.put(id, handler);
            }
        }
        JSONArray data = new JSONArray();
        if (args != null) {
            for (Object arg : Arrays.asList(args)) {
                // Each argument is wrapped as a JSON value. The array is sent as a string and
                // parsed again with JSON.parse in the page.
                data.put(JSONObject.wrap(arg));
            }
        }
        JSONObject info = new JSONObject();
        put(info, "method", method);
        put(info, "callbackId", id);
        put(info, "data", data.toString());
        // In the page, the message goes to _handleMessageFromNative when that function exists.
        // Otherwise window[method] is applied to the arguments and its result is reported through
        // _dsb.returnValue with complete true. When neither function exists, nothing is reported
        // and any stored handler stays in returnHandlers.
        String script = "(function(i){"
                + "if(window._handleMessageFromNative){window._handleMessageFromNative(i);return;}"
                + "var f=window[i.method];if(typeof f!=='function'){return;}"
                + "var r=f.apply(window,JSON.parse(i.data));"
                + "window._dsbridge.call('_dsb.returnValue',JSON.stringify({data:{id:i.callbackId,complete:true,data:r}}));"
                + "})(" + info.toString() + ");";
        evaluate(script);
    }

    /** 在主线程执行 JS（WebView 只能在主线程操作）。 */
    void evaluate(final String script) {
        // Already on the main thread, the script runs immediately in caller order; otherwise it is
        // posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runner.evaluate(script);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    runner.evaluate(script);
                }
            });
        }
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>... types) {
        try {
            // getMethod finds only public methods, including inherited ones.
            return cls.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            // 非 public 类里声明的方法也按名称找一遍
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    return c.getDeclaredMethod(name, types);
                } catch (NoSuchMethodException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * JSON errors are logged rather than thrown, so a failed put leaves the key unset.
     */
    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "json", e);
        }
    }

    private static Object unwrap(Object value) {
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * 交给异步方法的 CompletionHandler：complete 时调用页面传来的回调函数并删除它。
     */
    private class ScriptCompletion implements CompletionHandler<Object> {
        private final String callback;

        ScriptCompletion(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            // With no callback name, the result is discarded.
            if (callback == null || callback.isEmpty()) {
                return;
            }
            JSONObject ret = new JSONObject();
            put(ret, "code", 0);
            if (retValue != null) {
                put(ret, "data", JSONObject.wrap(retValue));
            }
            // quote turns the name into a JS string literal, so it is used only as a property key.
            String name = JSONObject.quote(callback);
            // The callback receives only the data part, and an exception thrown inside it is
            // ignored. The function is deleted after the call, so a second complete finds nothing
            // to call.
            evaluate("try{window[" + name + "](" + ret.toString() + ".data);}catch(e){}delete window[" + name + "];");
        }
    }

    /**
     * 桥自身的方法（命名空间 "_dsb"）。
     */
    private class InnerApi {

        /** 页面交回 callHandler 的返回值：{id, complete, data}。 */
        @JavascriptInterface
        public void returnValue(Object arg) {
            if (!(arg instanceof JSONObject)) {
                return;
            }
            JSONObject obj = (JSONObject) arg;
            // A missing id defaults to -1. A missing complete counts as true, so the handler is
            // then removed.
            final int id = obj.optInt("id", -1);
            final boolean complete = obj.optBoolean("complete", true);
            final Object value = unwrap(obj.opt("data"));
            final OnReturnValue handler;
            synchronized (JsBridge.this) {
                handler = returnHandlers.get(id);
                // An incomplete reply keeps the handler, so later replies with the same id reach
                // it too.
                if (complete) {
                    returnHandlers.remove(id);
                }
            }
            if (handler == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The cast to the caller's declared type happens inside onValue, so a type
                        // mismatch surfaces here as a ClassCastException.
                        handler.onValue(value);
                    } catch (ClassCastException e) {
                        // 页面返回的类型与调用方声明的不同
                        Log.w(TAG, "return value of call " + id + " has an unexpected type: " + value);
                    }
                }
            });
        }

        /** 页面询问某个方法是否存在：{name, type: all|syn|asyn} 或方法名。 */
        @JavascriptInterface
        public boolean hasNativeMethod(Object arg) {
            String name;
            String type = "all";
            // The argument is either a {name, type} object or a plain name; any other value is
            // turned into text with String.valueOf.
            if (arg instanceof JSONObject) {
                name = ((JSONObject) arg).optString("name");
                type = ((JSONObject) arg).optString("type", "all");
            } else {
                name = String.valueOf(arg);
            }
            String namespace = "";
            // Uses the same last-dot split into namespace and method as call.
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target = objects.get(namespace);
            if (target == null) {
                return false;
            }
            Method async = findMethod(target.getClass(), name, Object.class, CompletionHandler.class);
            Method sync = findMethod(target.getClass(), name, Object.class);
            boolean hasAsync = async != null && async.isAnnotationPresent(JavascriptInterface.class);
            boolean hasSync = sync != null && sync.isAnnotationPresent(JavascriptInterface.class);
            if ("asyn".equals(type)) {
                return hasAsync;
            }
            if ("syn".equals(type)) {
                return hasSync;
            }
            // Any type other than asyn or syn, including a missing type, accepts either form.
            return hasAsync || hasSync;
        }

        /** 页面的桥脚本加载完成时调用；调用不排队，无需处理。 */
        @JavascriptInterface
        public void dsinit(Object arg) {
        }

        /** 页面要求关闭当前页面。 */
        @JavascriptInterface
        public void closePage(Object arg) {
            // Finishing is posted to the main thread because bridge calls arrive on another
            // thread. Non-Activity contexts are ignored.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }
}
