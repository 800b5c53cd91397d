/*
 * Scroll view that reports its vertical offset to a listener. It reports on every touch event
 * while the finger drags. After the finger lifts, it polls the offset through a handler until it
 * stops changing, so movement after release is reported too.
 */
package com.by.yuquan.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private int lastScrollY;

    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        super(context,null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
    public void setOnScrollListener(OnScrollListener onScrollListener){
        this.onScrollListener=onScrollListener;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener!=null){
            // Position is recorded and reported on every touch event, including moves, so the
            // listener follows finger drags directly.
            lastScrollY = getScrollY();
            onScrollListener.onScroll(lastScrollY);}

        if (ev.getAction()==MotionEvent.ACTION_UP){
            // The view may keep moving after the finger lifts; the first check is posted 20 ms
            // later and repeats from the handler.
            handler.sendMessageDelayed(handler.obtainMessage(), 20);
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }
    /**
     * Created with the looper of the thread constructing the view; each message compares the
     * current offset with lastScrollY.
     */
    private Handler handler=new Handler(){

        public void handleMessage(android.os.Message msg) {
            int scrollY=MyScrollView.this.getScrollY();

            //与上次记录的距离不等，说明仍在滚动，5ms后再检查

            if(lastScrollY!=scrollY){

                // Example: last 100, now 140, so 140 is stored and another check is queued in 5
                // ms; if the offset is still 140 then, no further check is queued.
                lastScrollY=scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }

            // Reported on every poll, including the last one where the offset has settled, so the
            // listener ends on the resting value.
            if(onScrollListener!=null){

                onScrollListener.onScroll(scrollY);

            }

        };

    };
    public  interface OnScrollListener{

        public void onScroll(int scrollY);

    }
}
