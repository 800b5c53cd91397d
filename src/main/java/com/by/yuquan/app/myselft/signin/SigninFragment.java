/*
 * Shows a sign-in task screen: a title bar that fades from transparent to white as the page
 * scrolls, a points count, a tip text and two lists filled from a service response. onViewCreated
 * builds the handler, then the views, then requests data, and onResume requests it again. The
 * service callbacks do not touch views. They post to the handler instead: message 0 fills the
 * views and lists from the response map, and message 1 marks the button and reloads. The button
 * text also serves as the sign-in state, because a click starts the sign-in call only while the
 * text differs from yiqiandao.
 */
package com.by.yuquan.app.myselft.signin;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SigninActivityAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.DialogActivity_qiandao;
import com.by.yuquan.app.base.NoSrollListView;
import com.by.yuquan.app.service.MessageService;
import com.by.yuquan.app.service.ServiceCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class SigninFragment extends BaseFragment {

    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebar_layout;
    @BindView(R.id.scrollview)
    public NestedScrollView scrollview;
    @BindView(R.id.eventday_list)
    public NoSrollListView eventday_list;
    @BindView(R.id.newwork_list)
    public NoSrollListView newwork_list;
    @BindView(R.id.jifen_number)
    public TextView jifen_number;
    @BindView(R.id.jiandao_info)
    public TextView jiandao_info;
    @BindView(R.id.tv_wd_text)
    public TextView tv_wd_text;
    @BindView(R.id.qiandao_btn)
    public Button qiandao_btn;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebar_back_icon;

    @BindView(R.id.titleBar_title)
    public TextView titleBar_title;

    /**
     * Built once in initView over eventdayData and newworkData. A refresh changes those lists in
     * place and notifies, so the lists must not be replaced with new objects.
     */
    public SigninActivityAdapter eventday_adapter;
    public SigninActivityAdapter newwork_adapter;
    public ArrayList eventdayData = new ArrayList();
    public ArrayList newworkData = new ArrayList();
    /**
     * Created in initHandler on the thread running onViewCreated, so posted messages are handled
     * there.
     */
    private Handler handler;

    /**
     * Tinted on every scroll by TitleAlphaChange and reset in onDestroy.
     */
    private Drawable backDrawable;
    /**
     * Button label that marks sign-in as done. onQiandaoClick compares the button text against it.
     */
    private String yiqiandao="已签到";
    /**
     * Rules text from the latest response. It is empty until the first load, and guizeOnClick
     * checks for that.
     */
    private String qiandao_info="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied. The returned
        // Unbinder is kept in the inherited unbinder field.
        mView = inflater.inflate(R.layout.signinfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData's callback posts to handler, and initDataView relies on the
        // adapters created in initView.
        initHandler();
        initView();
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        // onResume also runs after onViewCreated on the first show, so the first display requests
        // data twice.
        initData();
        super.onResume();
    }

    private void initHandler(){
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 0 carries the data map from initData. Message 1 follows a successful
                // sign-in.
                switch (msg.what){
                    case 0:
                        HashMap map= (HashMap) msg.obj;
                        initDataView(map);
                        break;
                    case 1:
                        qiandao_btn.setText(yiqiandao);
                        // Reloads so the points and counters reflect the new sign-in.
                        initData();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run too, and that method
                // does nothing here.
                return false;
            }
        });
    }

    /**
     * 初始化view
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        setTitleName("签到");
        right_text.setText("签到规则");
        right_text_layout.setVisibility(View.VISIBLE);
        right_text.setTextColor(Color.parseColor("#FFFFFF"));
        setTitleColor("#FFFFFF");
        titlebar_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
        backDrawable = getResources().getDrawable(R.mipmap.loginregister_back);

        eventday_adapter=new SigninActivityAdapter(getContext(),eventdayData,0);
        newwork_adapter=new SigninActivityAdapter(getContext(),newworkData,1);

        eventday_list.setAdapter(eventday_adapter);
        newwork_list.setAdapter(newwork_adapter);

        // SRC_IN with opaque white keeps the icon's shape and paints it white, to match the
        // transparent bar at scroll 0.
        backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255,255,255,255), PorterDuff.Mode.SRC_IN));
        titlebar_back_icon.setBackground(backDrawable);

        // 滚动监听
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.i("===", "=="+scrollY);
                // The bar reaches full opacity at 200 px of scroll.
                TitleAlphaChange(scrollY, 200);
            }
        });
    }

    /**
     * Maps scroll distance to bar alpha: percent = |distance| / |maxDistance|, and color = 255 *
     * percent, capped at 255. For distance 100 and max 200, color is 127, so the bar is
     * half-opaque white and the text and icon turn grey (128,128,128). From 200 px on, the bar is
     * solid white and the text is black.
     */
    private void TitleAlphaChange(int distance, float maxDistance) {
        float percent = Math.abs(distance)/ Math.abs(maxDistance);


        // Skips the update when unbind has already cleared the view fields.
        if (titlebar_layout != null && titlebar_back_icon != null && right_text != null && titleBar_title != null) {
            int color = (int) (255 * percent);

            if (color >= 255) {
                color = 255;
            }
            titlebar_layout.setBackgroundColor(Color.argb(color, 255, 255, 255));

            titleBar_title.setTextColor(Color.argb(255, 255-color, 255-color, 255-color));
            right_text.setTextColor(Color.argb(255, 255-color, 255-color, 255-color));

            backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 255-color, 255-color, 255-color), PorterDuff.Mode.SRC_IN));
            titlebar_back_icon.setBackground(backDrawable);
        }

    }

    @OnClick(R.id.titleBar_back)
    public void back() {
        getActivity().finish();
    }


    private void initDataView(HashMap user){
        // The response map holds user, which supplies credit1, and info, which supplies the sign
        // state, the tip parts, the rules text, and the everyday and sprog maps.
        HashMap data= (HashMap) user.get("user");
        HashMap info= (HashMap) user.get("info");
        if(info!=null) {
            // isSign is compared by its string form, so a number 1 or the text "1" matches, but
            // 1.0 does not.
            if("1".equals(String.valueOf(info.get("isSign")))) {
                qiandao_btn.setText(yiqiandao);
            }
            String imgurl = String.valueOf(data.get("credit1"));
            jifen_number.setText(imgurl);
            String tipInfo="你已连续签到"+info.get("isNum")+"天<br/>连续签到"+info.get("day")+"天,即可获得"+info.get("dayPrice")+"个"+String.valueOf(info.get("credit"));
            String credit=String.valueOf(info.get("credit"));
            // Html.fromHtml makes the <br/> split the tip onto two lines.
            jiandao_info.setText(Html.fromHtml(tipInfo));
            tv_wd_text.setText("我的"+credit);
            HashMap everyday= (HashMap) info.get("everyday");
            HashMap sprog= (HashMap) info.get("sprog");
            qiandao_info=  String.valueOf(info.get("info"));

            eventdayData.clear();
            // The maps are read by the keys "1", "2", and so on, up to their size. A missing key
            // adds null, and a key above the size is skipped. For example, keys 1, 2 and 4 give
            // items 1, 2 and a null.
            for (int i = 1; i <=everyday.size() ; i++) {
                eventdayData.add(everyday.get(String.valueOf(i)));
            }
            newworkData.clear();
            for (int i = 1; i <=sprog.size() ; i++) {
                newworkData.add(sprog.get(String.valueOf(i)));
            }
            eventday_adapter.notifyDataSetChanged();
            newwork_adapter.notifyDataSetChanged();

        }
    }

    @OnClick(R.id.qiandao_btn)
    public void onQiandaoClick(){
        // The sign-in call starts only while the button does not show yiqiandao, whether that
        // label came from an earlier success or from isSign in the response.
        if(!this.yiqiandao.equals(qiandao_btn.getText())){
            MessageService.getInstance(getContext()).singinTask(new ServiceCallBack() {
                @Override
                public void success(HashMap info) {
                    // The button update goes through the handler, which runs on the thread that
                    // created it.
                    handler.sendEmptyMessage(1);
                }
                @Override
                public void fail(HashMap info) {
                }
            });
        }

    }

    public void initData() {
        MessageService.getInstance(getContext()).getTaskMessage(new ServiceCallBack() {
            @Override
            public void success(HashMap info) {
                // Any exception while reading the response is swallowed, so the views keep their
                // previous content.
                try {
                HashMap datas = (HashMap) info.get("data");
                // Nothing is posted when data is absent.
                if (datas != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = datas;
                    handler.sendMessage(msg);
                }
                }catch (Exception e){
                }
            }
            @Override
            public void fail(HashMap info) {

            }
        });
    }

    @OnClick(R.id.right_text_layout)
    public void guizeOnClick(){

        // Before the first data load the rules text is empty, so only a short toast is shown.
        if(!TextUtils.isEmpty(qiandao_info)){
            Intent intent = new Intent(getContext(), DialogActivity_qiandao.class);
            intent.putExtra("content",qiandao_info);
            startActivity(intent);
        }else{
            Toast.makeText(getContext(),"请稍等...",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroy() {

        // Resets the back icon to a black tint before the fragment is destroyed.
        backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255,0,0,0), PorterDuff.Mode.SRC_IN));
        titlebar_back_icon.setBackground(backDrawable);

        super.onDestroy();
    }


}
