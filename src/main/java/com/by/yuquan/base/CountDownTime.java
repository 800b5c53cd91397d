/*
 * Runs a one-minute countdown that reports to a caller's Handler. start fires the listener once
 * and sends what 0 with 60 at once. A tick Runnable, posted on a second Handler sharing the
 * caller's Looper, then decrements secondsLeft each second. The running flag blocks a second start
 * and makes stop take effect even for a tick already queued.
 */
package com.by.yuquan.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 获取验证码的倒计时：start 时先执行 execute()（发验证码请求），然后每秒给 handler 发
 * what 0（arg1 = 剩余秒数），结束时发 what 1。倒计时进行中再 start 不会重复执行。
 */
public class CountDownTime {

    /** 倒计时总秒数 */
    public static final int TOTAL_SECONDS = 60;

    public interface OnExecuteChangeListerner {
        void execute();
    }

    private Handler target;
    private Handler timer;
    private int secondsLeft;
    private boolean running = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Ticks report 59 down to 1 as what 0. The tick that reaches 0 clears running and
            // sends what 1 instead, so no further tick is posted.
            secondsLeft--;
            if (secondsLeft <= 0) {
                running = false;
                Message.obtain(target, 1).sendToTarget();
            } else {
                Message.obtain(target, 0, secondsLeft, 0).sendToTarget();
                timer.postDelayed(this, 1000);
            }
        }
    };

    public void start(Handler handler, OnExecuteChangeListerner listener) {
        if (running || handler == null) {
            return;
        }
        running = true;
        target = handler;
        Looper looper = handler.getLooper();
        // Sharing the caller's looper keeps ticks on the same thread that handles the messages.
        timer = new Handler(looper);
        secondsLeft = TOTAL_SECONDS;
        if (listener != null) {
            listener.execute();
        }
        Message.obtain(target, 0, secondsLeft, 0).sendToTarget();
        timer.postDelayed(tick, 1000);
    }

    /** 停止倒计时（界面销毁时调用），不再发消息 */
    public void stop() {
        running = false;
        if (timer != null) {
            timer.removeCallbacks(tick);
        }
    }
}
