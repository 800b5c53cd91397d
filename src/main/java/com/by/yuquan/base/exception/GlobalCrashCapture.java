/*
 * Installs a process-wide crash handler. init stores the Application, builds a handler whose
 * message kills the process, posts a runnable that keeps the main thread looping after a
 * throwable, and registers this object as the default uncaught-exception handler. Every throwable
 * caught either way goes to handleException. That method formats the stack trace on a new thread
 * and posts it, with device details, to a log URL. Either upload outcome then calls exit(). init
 * must run before any capture, since postEx reads context and exit uses handler.
 */
package com.by.yuquan.base.exception;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.Url;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// 该类实现了未捕获异常处理接口
public class GlobalCrashCapture implements Thread.UncaughtExceptionHandler {


    /**
     * Set by init; postEx reads it for the app name in the report's remark field.
     */
    private Application context;
    private static GlobalCrashCapture instance;
    // 用于结束进程
    private Handler handler;

    /**
     * Condition for entering Looper.loop() again after each throwable caught on the main thread.
     */
    private boolean running = true;

    // 保证只有一个GlobalCrashCapture实例
    private GlobalCrashCapture() {
    }

    /** 初始化 */
    public void init(Application context) {
        this.context = context;

        // 收到消息时结束进程
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                return false;
            }
        });


        // 用main线程来handler处理部分异常
        looperException();
        // 设置当前的处理类为默认的顶层的处理类
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    /** 单例模式 */
    public static GlobalCrashCapture instance() {
        // The instance is created lazily on first call; later calls return that same object.
        if (instance == null)
            instance = new GlobalCrashCapture();
        return instance;
    }

    /**
     * 在主线程中重新进入LOOPER循环，捕获主线程抛出的异常后继续循环，使主线程不因异常而终止。
     */
    private void looperException() {
        // Looper.loop() is entered from inside a main-looper message. A throwable escaping any
        // later message unwinds to the catch here, and the while loop starts a fresh loop instead
        // of letting the main thread end.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                while (running) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        handleException(e);
                    }
                }
            }
        });
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
    }

    // 核心处理部分
    private void handleException(Throwable e) {
        // Tracing and upload run on a new thread so the caller returns at once and the main-thread
        // loop can resume without waiting on the network.
        new Thread() {
            public void run() {
                String trace = getTrace(e);
                postEx(trace);
            }
        }.start();
    }

    private void exit() {
        // This runs from an OkHttp callback thread, which has no looper, so one is prepared before
        // loop() is called.
        Looper.prepare();
        Looper.loop();
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Sends the message to the handler created in init, whose callback ends the process.
        handler.sendEmptyMessage(0);

    }

    // 收集错误信息
    public String getTrace(Throwable t) {
        // printStackTrace writes the full trace, including causes, into the in-memory writer,
        // which is returned as one string.
        StringWriter stringWriter = new StringWriter();
        PrintWriter pw = new PrintWriter(stringWriter);
        t.printStackTrace(pw);
        StringBuffer buffer = stringWriter.getBuffer();
        return buffer.toString();
    }

    /**
     * 上报错误日志
     */
    private void postEx(String ex) {
        System.out.println(ex);
        Map<String, String> params = new HashMap<>();
        params.put("log",ex);
        // Fixed identifier sent with every report.
        params.put("biz_id","158");
        params.put("model", AppUtils.getMobileModel());
        params.put("version", AppUtils.getSystemVersion());
        // App name and device model are concatenated with no separator.
        params.put("remark", AppUtils.getAppName(context)+AppUtils.getMobileModel());
        long time = new Date().getTime();
        // Client time in epoch milliseconds, sent as a decimal string.
        params.put("time", String.valueOf(time));
        // Failure and success both call exit(), so the upload result does not change what happens
        // next.
        HttpUitl.post(Url.LOGURL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("CCC","日志上传失败");
                exit();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("CCC","日志上传成功");
                exit();
            }
        });
    }

}
