/*
 * Shows a three-page guide on first launch. It asks the login service for guide image URLs and
 * fills the pages with them, or with bundled images when the request fails or returns nothing.
 * onCreate clears the clipboard, builds a main-thread handler, then the adapter and page views,
 * and only then sends the request. Every callback posts to that handler, which attaches the
 * adapter, so the pager stays empty until a response arrives. Tapping the third page opens
 * MainTabAcitivity and closes the guide.
 */
package com.by.yuquan.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.ServiceCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首次安装启动页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;//定义一个ViewPager对象
    private PagerAdapter pagerAdapter;
    private List<View> viewList;
    private View view1, view2, view3;
    private ImageView imageView1, imageView2, imageView3;
    /**
     * Built in initHander before requestData runs. Both service callbacks post to it: what 0
     * carries the URL list, what 1 asks for the bundled images.
     */
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guideactivity_layout);
        /**清空复制板 */
        clearCopy();
        try {
            initHander();
        } catch (Exception e) {
        }

        initAdapter();
        initView();
        // Called last because its callbacks use handler, pagerAdapter, viewPager, and the image
        // views set up just above.
        requestData();
    }

    private void initHander() throws Exception {

        // Created in onCreate without an explicit looper, so it runs on the main thread. Glide
        // calls and view changes happen there even if the service answers on another thread.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what){
                    case 0:
                        // Glide refuses a load for a destroyed activity, e.g. after the user left.
                        if (isDestroyed()) {
                            break;
                        }
                        // Each index is read in its own try block. For a list of two URLs, url1
                        // and url2 are set, reading index 2 throws and is swallowed, and url3
                        // stays empty. The third page then shows its bundled error image.
                        ArrayList data = (ArrayList)msg.obj;
                        String url1="",url2="",url3="";
                        try {
                            url1=data.get(0).toString();
                        }catch (Exception e){}
                        try{
                            url2=data.get(1).toString();
                        }catch (Exception e){}
                        try{
                            url3=data.get(2).toString();
                        }catch (Exception e){}
                        // RESOURCE caches the decoded and transformed image on disk, and memory
                        // caching stays on. thumbnail(0.5f) shows a half-size version while the
                        // full image loads.
                        RequestOptions options = RequestOptions
                                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(false);
                        Glide.with(GuideActivity.this)
                                .load(url1)
                                .apply(options)
                                .fallback(R.mipmap.launchviewctrl_one)
                                .error(R.mipmap.launchviewctrl_one)
                                .thumbnail(0.5f)
                                .into(imageView1);

                        Glide.with(GuideActivity.this)
                                .load(url2)
                                .apply(options)
                                .fallback(R.mipmap.launchviewctrl_two)
                                .error(R.mipmap.launchviewctrl_two)
                                .thumbnail(0.5f)
                                .into(imageView2);

                        Glide.with(GuideActivity.this)
                                .load(url3)
                                .apply(options)
                                .fallback(R.mipmap.launchviewctrl_three)
                                .error(R.mipmap.launchviewctrl_three)
                                .thumbnail(0.5f)
                                .into(imageView3);
                        // The adapter is attached only here, after the images are requested, so
                        // the pages appear once a response is handled.
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setOnPageChangeListener(GuideActivity.this);
                        // Only the third page gets a click listener, so only it can leave the
                        // guide.
                        view3.setOnClickListener(GuideActivity.this);
                        break;
                    case 1:
                        // Unlike the server path, which loads into the image itself, the bundled
                        // images are set as view backgrounds.
                        imageView1.setBackgroundResource(R.mipmap.launchviewctrl_one);
                        imageView2.setBackgroundResource(R.mipmap.launchviewctrl_two);
                        imageView3.setBackgroundResource(R.mipmap.launchviewctrl_three);
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setOnPageChangeListener(GuideActivity.this);
                        view3.setOnClickListener(GuideActivity.this);
                        break;
                }
                // Returning false lets Handler.handleMessage run as well, which does nothing by
                // default.
                return false;
            }
        });

    }
    private void clearCopy() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //创建ClipData对象
        ClipData clipData = ClipData.newPlainText("text", "");
        // Replaces the primary clip with an empty plain-text entry, so any text copied before the
        // guide opened is gone.
        clipboard.setPrimaryClip(clipData);
    }
    private void requestData() {
        LoginService.getInstance(this).getGuidPage(new ServiceCallBack() {
            @Override
            public void success(HashMap result) {
                // Appending "" compares the code as text, so a numeric 0 and the string "0" both
                // match; a missing code becomes "null", and any other code shows the bundled images.
                if("0".equals(result.get("code")+"")){
                    ArrayList data = (ArrayList)result.get("data");
                    // An empty list is handled like a failure, falling back to the bundled images
                    // instead of three empty URLs.
                    if(data.size()==0){
                        Message.obtain(handler,1).sendToTarget();
                        return;
                    }
                    Message.obtain(handler,0,data).sendToTarget();
                } else {
                    Message.obtain(handler,1).sendToTarget();
                }

            }

            @Override
            public void fail(HashMap result) {
                // Any failed request shows the bundled images, so the guide can always be
                // completed.
                Message.obtain(handler,1).sendToTarget();
            }
        });
    }

    private void initAdapter() {
        // Pages come straight from viewList, and each page's own view serves as its key object.
        pagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity comparison is enough
                // to match a view to its item.
                return view == object;
            }

            @Override
            public int getCount() {
                // Reads viewList, which initView fills. The adapter is attached only later in the
                // handler, so the count is 3.
                return viewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        };
    }

    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        // With three pages and a limit of two, every page is within reach of the current one. All
        // three stay attached once created, so destroyItem is not reached while swiping.
        viewPager.setOffscreenPageLimit(2);
        getLayoutInflater();
        LayoutInflater from = LayoutInflater.from(this);
        view1 = from.inflate(R.layout.guide_view1, null);
        view2 = from.inflate(R.layout.guide_view2, null);
        view3 = from.inflate(R.layout.guide_view3, null);

        imageView1 = (ImageView) view1.findViewById(R.id.imageView1);
        imageView2 = (ImageView) view2.findViewById(R.id.imageView2);
        imageView3 = (ImageView) view3.findViewById(R.id.imageView3);

        viewList = new ArrayList<>();// 将要分页显示的View装入数组中
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);

    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onClick(View v) {

        // finish removes the guide, so pressing back from the main screen does not return to it.
        if (v == view3) {
            startActivity(new Intent(GuideActivity.this, com.by.yuquan.app.MainTabAcitivity.class));
            finish();
        }
    }


}
