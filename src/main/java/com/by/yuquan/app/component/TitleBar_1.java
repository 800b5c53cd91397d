/*
 * Renders a title bar with a gradient background, a search field and two icon buttons, all styled
 * from a config map passed to updateView. Tapping the search field opens the search screen, and
 * the two icons start the link stored in their view tag through ActivityManager. Each child click
 * is then forwarded to a listener set with setOnClickListener. updateView also registers the bar
 * on the default EventBus, and the attach and detach callbacks keep that registration in step with
 * the window so onUserEvent can recolor the inner layout.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BaseCreateViewImp;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.base.ColorUtil;
import com.google.gson.internal.LinkedTreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("AppCompatCustomView")
public class TitleBar_1 extends LinearLayout implements View.OnClickListener {

    private View.OnClickListener clickListener;

    /**
     * Only stores the listener; the bar itself gets no click handling, and the stored listener
     * fires from onClick for the search field and icons.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public TitleBar_1(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_2, this);
    }

    public TitleBar_1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_2, this);
    }

    public TitleBar_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_2, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleBar_1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_2, this);
    }

    public void updateView(LinkedTreeMap data) {
        RelativeLayout titleBar_content = findViewById(R.id.titleBar_content);//背景
        ImageView save_btn = findViewById(R.id.home_save_btn);
        LinearLayout search_edit_layout = findViewById(R.id.search_edit_layout);
        ImageView search_edit_left_icon = findViewById(R.id.search_edit_left_icon);
        EditText search_edt = findViewById(R.id.home_search_edt);
        ImageView msg_btn = findViewById(R.id.home_msg_btn);

        // Setting this also marks that updateView has run, which onAttachedToWindow checks before
        // registering again.
        titleBar2_layout = findViewById(R.id.titleBar2_layout);

        // The background is a gradient from "bgColor" to "bgSecondColor".
        titleBar_content.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{
                ColorUtil.formtColor(String.valueOf(data.get("bgColor"))),
                ColorUtil.formtColor(String.valueOf(data.get("bgSecondColor"))),
        }));
        // mutate() gives this view its own copy, so recoloring does not change other views using
        // the same drawable resource.
        GradientDrawable searchBackground = (GradientDrawable) getResources().getDrawable(R.drawable.home_search_bg).mutate();
        searchBackground.setColor(ColorUtil.formtColor(String.valueOf(data.get("searchBgColor"))));
        search_edit_layout.setBackground(searchBackground);
        // Icons are cached on disk but skip the memory cache.
        Glide.with(getContext()).load(String.valueOf(data.get("searchIcon"))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(search_edit_left_icon);

        search_edt.setHint(String.valueOf(data.get("searchPlaceholder")));
        search_edt.setHintTextColor(ColorUtil.formtColor(String.valueOf(data.get("color"))));

        Glide.with(getContext()).load(String.valueOf(data.get("leftIcon"))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(save_btn);//收藏
        Glide.with(getContext()).load(String.valueOf(data.get("rightIcon"))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(msg_btn);//消息

        // The raw link maps are kept in the view tags and read back in onClick.
        save_btn.setTag(data.get("leftLink"));
        msg_btn.setTag(data.get("rightLink"));

        search_edt.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        msg_btn.setOnClickListener(this);
         //注册
        EventBus.getDefault().register(this);
    }

    private LinearLayout titleBar2_layout;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach and reattach, but only once updateView has set
        // titleBar2_layout; the isRegistered check avoids a second registration.
        if (titleBar2_layout != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before detaching, so the bus stops delivering to a view that is off screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Runs on the main thread and uses only messages whose what is 0. obj must be a decimal int
     * color, e.g. "-1" is opaque white (0xFFFFFFFF); a non-numeric value throws
     * NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Message user) {
        if(user.what ==0){
            if(titleBar2_layout != null){
                titleBar2_layout.setBackgroundColor(Integer.valueOf(String.valueOf(user.obj)));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.home_search_edt:
                Intent intent = new Intent(getContext(),HomeMainSearchActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.home_msg_btn:
            case R.id.home_save_btn:
                try{
                    // A missing tag, or one that is not a LinkedTreeMap, lands in the empty catch,
                    // so the tap starts nothing here.
                    LinkedTreeMap tag =  (LinkedTreeMap)(v.getTag());
                    Linked linked = new Linked();
                    linked.setLabel(String.valueOf(tag.get("label")));
                    linked.setType(String.valueOf(tag.get("type")));
                    linked.setUrl(String.valueOf(tag.get("url")));
                    ActivityManager.getInstance().startActivity(getContext(),linked);
                }catch(Exception e){
                }
                break;

        }

        // The outside listener runs after the built-in action for every click routed here.
        if (clickListener != null){
            clickListener.onClick(v);
        }
    }


}
