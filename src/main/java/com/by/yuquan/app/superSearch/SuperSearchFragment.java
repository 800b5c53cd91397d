/*
 * Shows a search screen with a keyword box, three selectable sources, a guide text rendered from
 * HTML with images loaded from the network, and a child fragment of hot keywords. The guide HTML
 * comes from AppApplication.SUPERSEARCH_DATA when that is set, otherwise from ConfigService, whose
 * result reaches the main thread as a what-0 message. Each image that finishes loading posts a
 * what-1 message so the guide text is laid out again. Tapping a hot keyword fills the box and
 * presses the search button, which opens HomeMainSearchActivity with the keyword and the selected
 * type.
 */
package com.by.yuquan.app.superSearch;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.view.MyScrollView;

import java.util.HashMap;

public class SuperSearchFragment extends BaseFragment implements  MyScrollView.OnScrollListener {

    @BindView(R.id.myScrollView)
    public MyScrollView myScrollView;
    @BindView(R.id.superTitleLayout1)
    public LinearLayout superTitleLayout1;
    @BindView(R.id.superTitleLayout2)
    public LinearLayout superTitleLayout2;
    @BindView(R.id.rlayout)
    public RelativeLayout rlayout;
    @BindView(R.id.jiaocheng)
    public TextView jiaocheng;
    @BindView(R.id.taobao_select)
    public ImageView taobao_select;
    @BindView(R.id.pingduoduo_select)
    public ImageView pingduoduo_select;
    @BindView(R.id.jingdong_select)
    public ImageView jingdong_select;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.searchBtn)
    public Button searchBtn;
    /**
     * Found in init from the layout; its listener feeds tapped keywords into the search box.
     */
    private YouLoveRecommendfragment youLoveRecommendfragment;
    /**
     * Selected source sent as the "type" extra: 0 for taobao (the starting choice), 1 for
     * jingdong, 2 for pingduoduo.
     */
    private int type = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.supersearchfragment_layout, null);
        // Binding must come first, because init uses the bound myScrollView, search_edit and
        // searchBtn.
        unbinder = ButterKnife.bind(this, view);
        init(view);
        // Any exception from building the handler is swallowed.
        try {
            initHander();
        } catch (Exception e) {
        }
        // Runs after initHander because the remote callback posts to handler.
        initData();
        return view;
    }

    private void init(View view) {
        myScrollView.setOnScrollListener(this);
        // The layout must declare this child fragment under hotrecommendfragment_layout, because
        // the cast and setListener call below act on its result.
        youLoveRecommendfragment = (YouLoveRecommendfragment) getChildFragmentManager().findFragmentById(R.id.hotrecommendfragment_layout);
        youLoveRecommendfragment.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the keyword text. performClick sends it through onFromShopClick,
                // so the empty check and the launch intent are the same as for a manual search.
                search_edit.setText(String.valueOf(view.getTag()));
                searchBtn.performClick();
            }
        });
    }


    /**
     * Created in initHander and shared by the config callback in initData and by the image loads
     * in setTextData.
     */
    private Handler handler;

    private void initHander() throws Exception {
        // Built with no looper argument, so messages are handled on the thread that runs
        // onCreateView. Returning false also lets the Handler's own empty handleMessage run.
        handler = new Handler(new Handler.Callback() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // obj is the "data" value of the config response. Its "content" entry is
                        // the guide HTML; if the entry is absent, String.valueOf yields the text
                        // "null".
                        HashMap map = (HashMap) msg.obj;
                        try {
                            String content = String.valueOf(map.get("content"));
                            setTextData(content);
                        } catch (Exception e) {
                        }
                        break;
                    case 1:
                        // Re-set the text so the image that finished loading gets laid out
                        CharSequence tt = jiaocheng.getText();
                        jiaocheng.setText(tt);
                        jiaocheng.invalidate();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Html.fromHtml asks the ImageGetter for each img source and gets a placeholder drawable back
     * at once. The real image is added to that drawable later, so the text has to be set again
     * once it arrives.
     */
    private void setTextData(String content) {
        jiaocheng.setText(Html.fromHtml(content, new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {


                // Level 0 holds the logo at 200x200 until level 1, the downloaded image, is added
                // and selected.
                final LevelListDrawable mDrawable = new LevelListDrawable();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mDrawable.addLevel(0, 0, getResources().getDrawable(R.mipmap.logo));
                        mDrawable.setBounds(0, 0, 200, 200);
                        Glide.with(getContext()).load(source).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // The image fills the screen width less 40dp and keeps its aspect
                                // ratio. For example, with a 1080px screen where 40dp is 120px,
                                // width is 960; a 600x300 image gets height 300*960/600 = 480.
                                // Multiplying before dividing keeps the integer result exact.
                                int width = ScreenTools.instance(getContext()).getScreenWidth() - ScreenTools.instance(getContext()).dip2px(40);
                                int height = resource.getIntrinsicHeight() * width /resource.getIntrinsicWidth();
                                resource.setBounds(0, 0, width , height );
                                mDrawable.addLevel(1, 1, resource);
                                // The placeholder spans the full screen width while the image
                                // inside it is drawn 40dp narrower.
                                mDrawable.setBounds(0, 0, ScreenTools.instance(getContext()).getScreenWidth() , height  );
                                mDrawable.setLevel(1);
                                // Triggers case 1 in handler, which re-sets jiaocheng's text so
                                // the new bounds take effect.
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        });
                    }
                }).start();


                return mDrawable;


            }
        }, null));
    }

    private void initData() {
        // A cached result returns early. If reading it throws, the code falls through to the
        // network request.
        if(AppApplication.SUPERSEARCH_DATA != null){
            HashMap map = AppApplication.SUPERSEARCH_DATA;
            try {
                String content = String.valueOf(map.get("content"));
                setTextData(content);
                return;
            } catch (Exception e) {
            }
        }
        ConfigService.getInstance(getContext()).get_search_guide_info(new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                // Nothing is posted when "data" is null, and fail does nothing, so in either case
                // the guide stays empty.
                if (map.get("data") != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = map.get("data");
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }


    @Override
    public void onScroll(int scrollY) {


    }


    @OnClick({R.id.taobao, R.id.jingdong, R.id.pingduoduo, R.id.searchBtn})
    public void onFromShopClick(View v) {
        switch (v.getId()) {
            case R.id.searchBtn:
                // Empty input shows a short toast and starts nothing. Otherwise the keyword goes
                // under the key "keywork" together with the current type.
                String word = search_edit.getText().toString();
                if (TextUtils.isEmpty(word)) {
                    Toast.makeText(getContext(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
                    intent.putExtra("keywork", word);
                    intent.putExtra("type", type);
                    getContext().startActivity(intent);
                }
                break;
            // Each source click shows only its own selection marker, hides the other two and
            // records its type for the next search.
            case R.id.taobao:
                taobao_select.setVisibility(View.VISIBLE);
                jingdong_select.setVisibility(View.GONE);
                pingduoduo_select.setVisibility(View.GONE);
                type = 0;
                break;
            case R.id.jingdong:
                taobao_select.setVisibility(View.GONE);
                jingdong_select.setVisibility(View.VISIBLE);
                pingduoduo_select.setVisibility(View.GONE);
                type = 1;
                break;
            case R.id.pingduoduo:
                taobao_select.setVisibility(View.GONE);
                jingdong_select.setVisibility(View.GONE);
                pingduoduo_select.setVisibility(View.VISIBLE);
                type = 2;
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
