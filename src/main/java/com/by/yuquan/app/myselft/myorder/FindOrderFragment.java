/*
 * Shows an order-recovery page whose illustration image, title and HTML body come from
 * MySelfService.getorderPageInfo, and starts the order lookup screen for a typed order number. The
 * start-up order matters: onViewCreated builds the handler before initData sends the request,
 * because the service callback posts its result through that handler. The "data" map is passed to
 * initViewData on the handler's thread, and the view is filled there only while the fragment is
 * still added. The search row's click passes the typed text as the "orderid" extra to
 * FindOrderResultActivity, which runs the actual lookup.
 */
package com.by.yuquan.app.myselft.myorder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ScreenTools;

import java.util.HashMap;

public class FindOrderFragment extends BaseFragment {
    /**
     * Created in initHandler on the thread that runs onViewCreated, so the service reply is
     * handled on that thread's looper and can touch the bound views.
     */
    private Handler handler;
    @BindView(R.id.search_eit)
    public EditText search_eit;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.img)
    public ImageView img;
    /**
     * Not read or changed anywhere in this class.
     */
    private LevelListDrawable mDrawable = new LevelListDrawable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.findorderfragment_activity, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initData, whose success callback calls handler.sendMessage and would
        // hit a null handler otherwise.
        initHandler();
        initView();
        initData();
    }

    private void initView() {
        setTitleName("订单找回");
    }

    private void initHandler() {
        // Returning false from the callback only means the Handler's own handleMessage also runs,
        // and that method does nothing here.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // The reply may come after the user has left, with the fragment detached.
                        if (!isAdded()) {
                            break;
                        }
                        // msg.obj is the "data" value from the service reply, and initData only
                        // sends it when it is non-null; a value that is not a HashMap would fail
                        // this cast.
                        HashMap s = (HashMap) msg.obj;
                        initViewData(s);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Reads "img" as the image URL and an optional "article" map holding "title" and "content";
     * the image load starts before the article checks, so a missing article still shows the image.
     */
    private void initViewData(HashMap s) {
        String img_url = String.valueOf(s.get("img"));
        SimpleTarget<Drawable> imgtarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // scale the image to the screen width minus margins, keeping its aspect ratio
                int width = 0;
                int height = 0;
                // Integer arithmetic: for an available width of 960 px and a 600x300 image, height
                // = 960 * 300 / 600 = 480. Multiplying before dividing keeps the ratio's
                // precision.
                width = ScreenTools.instance(getContext()).getScreenWidth() - ScreenTools.instance(getContext()).dip2px(40);
                height = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                resource.setBounds(0, 0, width, height);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                layoutParams.gravity = Gravity.CENTER;
                // The 20 dp margins on the left, top and right, with the 40 dp taken off the
                // width, make the image fit exactly between the side margins.
                layoutParams.setMargins(ScreenTools.instance(getContext()).dip2px(20), ScreenTools.instance(getContext()).dip2px(20), ScreenTools.instance(getContext()).dip2px(20), 0);
                img.setLayoutParams(layoutParams);
                // The drawable is set as the background rather than the image content, so it
                // stretches to the bounds set above.
                img.setBackground(resource);
            }
        };
        // Loads asynchronously; onResourceReady runs later, after the title and content below may
        // already be set.
        Glide.with(getContext()).load(img_url).into(imgtarget);
        if (TextUtils.isEmpty(String.valueOf(s.get("article")))){
            return;
        }
        HashMap article = (HashMap)s.get("article");
        // A missing article ends here, so the title and content keep whatever the layout gave
        // them.
        if (article==null){
            return;
        }
        // The regex removes the literal four-character text backslash-r-backslash-n, not real line
        // breaks, and turns every "<br />" into "<br></br>" before HTML parsing; for example
        // "a\r\nb<br />c" becomes "ab<br></br>c".
        content.setText(Html.fromHtml(String.valueOf(article.get("content")).replaceAll("\\\\r\\\\n", "").replaceAll("<br />", "<br></br>")));
        title.setText(String.valueOf(article.get("title")));

    }

    private void initData() {
        // The reply is dropped when "data" is absent or when fail is called, so the page stays
        // empty with no message to the user.
        MySelfService.getInstance(getContext()).getorderPageInfo(new ServiceCallBack() {
            @Override
            public void success(HashMap s) {
                if (s.get("data")!=null){
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = s.get("data");
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail(HashMap s) {

            }
        });
    }

    /**
     * Bound through FindOrderFragment_ViewBinding to the search_layout view, not to the EditText
     * itself.
     */
    @OnClick(R.id.search_layout)
    public void onSearchClick() {
        String s = search_eit.getText().toString();
        // TextUtils.isEmpty only rejects an empty string, so text made only of spaces is still
        // sent as the order number.
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(getContext(), "请输入订单号", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getContext(), FindOrderResultActivity.class);
        intent.putExtra("orderid", s);
        startActivity(intent);
    }
}
