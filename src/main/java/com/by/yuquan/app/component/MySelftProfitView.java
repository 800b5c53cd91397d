/*
 * Shows four money figures in a profile panel and sends a tap on its details row either to login
 * or to the earnings report. updataView, driven by a config map, labels the four slots and stores
 * a type code in each number view's tag, and those tags later decide which field each slot shows.
 * When the window turns visible and a cached user record exists, two requests start: an earnings
 * query whose result arrives as handler message 0, and a user-info refresh that rewrites the
 * cached record and then sends message 1. Both messages write the same four views, so for codes
 * 1-4 the message handled later decides the shown figure. Without a cached record all four slots
 * read zero.
 */
package com.by.yuquan.app.component;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.earning.EarningReportActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

public class MySelftProfitView extends LinearLayout {
    private HashMap shouyiData;
    /**
     * Created in initHandler without an explicit Looper, so it is bound to the looper of the
     * thread running the constructor; the request callbacks reach the views only by posting to it.
     */
    private Handler handler;
    private TextView one_numer;
    private TextView one_txt;
    private TextView two_numer;
    private TextView two_txt;
    private TextView three_numer;
    private TextView three_txt;
    private TextView four_numer;
    private TextView four_txt;
    private Context mContxt;
    private RelativeLayout lookDetails;
    public MySelftProfitView(Context context) {
        super(context);
        mContxt = context;
        LayoutInflater.from(context).inflate(R.layout.myselft_profit_layout, this);
        initHandler();
        lookDetails = findViewById(R.id.lookDetails);
        one_numer = findViewById(R.id.one_numer);
        one_txt = findViewById(R.id.one_txt);
        two_numer = findViewById(R.id.two_numer);
        two_txt = findViewById(R.id.two_txt);
        three_numer = findViewById(R.id.three_numer);
        three_txt = findViewById(R.id.three_txt);
        four_numer = findViewById(R.id.four_numer);
        four_txt = findViewById(R.id.four_txt);
        lookDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no cached user record opens the login chooser instead of the report;
                // this reads the same USERINFO preference that setProfit checks.
                if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"USERINFO","")))){
                    Intent intent = new Intent(mContxt, LoginSelectActivity.class);
                    mContxt.startActivity(intent);
                }else {
                    EarningReportActivity.startActivity(getContext());
                }
            }
        });
    }

    /**
     * Refreshes the figures each time the containing window becomes visible; hiding the window
     * triggers nothing.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.i("YYF","=====YYF=======onWindowVisibilityChanged======");
        if(visibility==View.VISIBLE){
            setProfit();
        }

    }

    /**
     * Old figures are not cleared before the requests, so they stay until a handler message
     * replaces them; failed requests are ignored and leave the previous text in place.
     */
    public void setProfit(){


        if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(mContxt,"USERINFO","")))){
            Log.i("YYF","=====YYF=======000000000000======");
            one_numer.setText("￥0.00");
            two_numer.setText("￥0.00");
            three_numer.setText("￥0.00");
            four_numer.setText("￥0.00");
        }else {
            initData();
            LoginService.getInstance(getContext()).getUserInfo(new ServiceCallBack() {
                @Override
                public void success(HashMap map) {
                    HashMap data = (HashMap) map.get("data");
                    if(data != null){
                            // The record must be cached before message 1 is sent, because the
                            // handler reads the figures back from this preference rather than from
                            // the callback's map.
                            SharedPreferencesUtils.put(mContxt, "USERINFO", new Gson().toJson(data));
                            handler.sendEmptyMessage(1);
                    }

                }

                @Override
                public void fail(HashMap map) {

                }
            });
        }
    }

    /**
     * Maps a slot's type code to a field of the cached user record and prints it after a yuan
     * sign; e.g. type "5" selects yesterday_share, so a stored 3.2 shows as ￥3.2. Codes outside
     * "1"-"9" leave the text unchanged. A null type is not caught here: switching on a null string
     * throws, and the handler's outer try absorbs it.
     */
    private void setNumber(String type,TextView numerTxt,HashMap data){

        switch (type){
            case "1":
                try {
                    numerTxt.setText("￥"+data.get("today_payment_share"));
                }catch (Exception e){

                }
                break;
            case "2":
                try {
                    numerTxt.setText("￥"+data.get("last_month_Settlement"));
                }catch (Exception e){

                }
                break;
            case "3":
                try {
                    numerTxt.setText("￥"+data.get("last_month_payment"));
                }catch (Exception e){

                }
                break;
            case "4":
                try {
                    numerTxt.setText("￥"+data.get("thismonth_payment"));
                }catch (Exception e){

                }
                break;
            case "5":
                try {
                    numerTxt.setText("￥"+data.get("yesterday_share"));
                }catch (Exception e){

                }
                break;
            case "6":
                try {
                    numerTxt.setText("￥"+data.get("sum_price"));
                }catch (Exception e){

                }
                break;
            case "7":
                try {
                    numerTxt.setText("￥"+data.get("withdraw"));
                }catch (Exception e){

                }
                break;
            case "8":
                try {
                    numerTxt.setText("￥"+data.get("unliquidated"));
                }catch (Exception e){

                }
                break;
            case "9":
                try {
                    numerTxt.setText("￥"+data.get("this_month_settlement"));
                }catch (Exception e){

                }
                break;
            default:
                break;
        }
    }


    /**
     * Items1 entries "0" and "1" feed slots one and two, items2 entries "0" and "1" feed slots
     * three and four. A missing entry throws out of this method uncaught. Only labels, colors and
     * tags change here; the numbers keep their text until the next setProfit run reads the new
     * tags.
     */
    public void updataView(LinkedTreeMap map){
        String bgColor = String.valueOf(map.get("bgColor"));
        String borderTopRightRadius = String.valueOf(map.get("borderTopRightRadius"));
        String borderTopLeftRadius = String.valueOf(map.get("borderTopLeftRadius"));
        String borderBottomRightRadius = String.valueOf(map.get("borderBottomRightRadius"));
        String borderBottomLeftRadius = String.valueOf(map.get("borderBottomLeftRadius"));
        String paddingTop = String.valueOf(map.get("paddingTop"));
        String paddingBottom = String.valueOf(map.get("paddingBottom"));
        String borderTopColor = String.valueOf(map.get("borderTopColor"));
        String borderBottomColor = String.valueOf(map.get("borderBottomColor"));
        String display = String.valueOf(map.get("display"));
        String title = String.valueOf(map.get("title"));
        LinkedTreeMap items1 = (LinkedTreeMap) map.get("items1");
        LinkedTreeMap items2 = (LinkedTreeMap) map.get("items2");
        String type_1 = String.valueOf(((LinkedTreeMap)items1.get("0")).get("type"));
        String color_1 = String.valueOf(((LinkedTreeMap)items1.get("0")).get("color"));
        String text_1 = String.valueOf(((LinkedTreeMap)items1.get("0")).get("text"));
        String type_2 = String.valueOf(((LinkedTreeMap)items1.get("1")).get("type"));
        String color_2 = String.valueOf(((LinkedTreeMap)items1.get("1")).get("color"));
        String text_2 = String.valueOf(((LinkedTreeMap)items1.get("1")).get("text"));
        String type_3 = String.valueOf(((LinkedTreeMap)items2.get("0")).get("type"));
        String color_3 = String.valueOf(((LinkedTreeMap)items2.get("0")).get("color"));
        String text_3 = String.valueOf(((LinkedTreeMap)items2.get("0")).get("text"));
        String type_4 = String.valueOf(((LinkedTreeMap)items2.get("1")).get("type"));
        String color_4 = String.valueOf(((LinkedTreeMap)items2.get("1")).get("color"));
        String text_4 = String.valueOf(((LinkedTreeMap)items2.get("1")).get("text"));
        one_txt.setTextColor(ColorUtil.formtColor(color_1));
        one_txt.setText(text_1);
        // The tag holds the type code as a string, which setNumber and setprofitData later switch
        // on.
        one_numer.setTag(type_1);
        two_txt.setTextColor(ColorUtil.formtColor(color_2));
        two_txt.setText(text_2);
        two_numer.setTag(type_2);
        three_txt.setTextColor(ColorUtil.formtColor(color_3));
        // Only the lower two labels get a trailing colon, e.g. a text of "Settled" shows as
        // "Settled:".
        three_txt.setText(text_3+":");
        three_numer.setTag(type_3);
        four_txt.setTextColor(ColorUtil.formtColor(color_4));
        four_txt.setText(text_4+":");
        four_numer.setTag(type_4);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Message 0 carries the earnings map in obj; message 1 carries nothing and
                // re-reads the cached user record. Returning false lets the Handler also run its
                // own handleMessage, which does nothing for a plain Handler.
                switch (msg.what){
                    case 0:
                        initDataView((HashMap) msg.obj);
                        break;
                    case 1:
                        String userStr = String.valueOf(SharedPreferencesUtils.get(mContxt,"USERINFO",""));
                        Log.i("YYF","=====YYF=======主页面展示收益数据======"+one_numer.getTag());
                        // One try covers all four slots, so if the first slot's tag is still null,
                        // setNumber throws and the remaining three slots are skipped too.
                        try {
                            HashMap user = new Gson().fromJson(userStr,HashMap.class);
                            String type_one = (String) one_numer.getTag();
                            String type_two = (String) two_numer.getTag();
                            String type_three = (String) three_numer.getTag();
                            String type_four = (String) four_numer.getTag();
                            setNumber(type_one,one_numer,user);
                            setNumber(type_two,two_numer,user);
                            setNumber(type_three,three_numer,user);
                            setNumber(type_four,four_numer,user);
                        }catch (Exception ex){

                        }
                        break;
                }
                return false;
            }
        });
    }

    private void initData() {
        // Forwards the data map, even when null, as message 0; initDataView ignores a null map.
        MySelfService.getInstance(getContext()).getMyShouyiInfo(1, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                HashMap data = (HashMap) map.get("data");
                Message msg = new Message();
                msg.what = 0;
                msg.obj = data;
                handler.sendMessage(msg);
            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }

    private void initDataView(HashMap data){
        if(data != null){
            shouyiData = data;
            setprofitData(data,one_numer);
            setprofitData(data,two_numer);
            setprofitData(data,three_numer);
            setprofitData(data,four_numer);
        }
    }

    private void setprofitData(HashMap data,TextView numerTxt){
        try {
            // The tag text is parsed as an integer, so only codes 1-4 are handled here while
            // setNumber handles up to 9; a slot tagged 5-9 is filled only by message 1. A null tag
            // becomes the text "null", fails to parse, and is only logged.
            switch (Integer.valueOf(String.valueOf(numerTxt.getTag()))){
                case 1:
                    numerTxt.setText("￥"+data.get("today_payment_share"));
                    break;
                case 2:
                    numerTxt.setText("￥"+data.get("last_month_Settlement"));
                    break;
                case 3:
                    numerTxt.setText("￥"+data.get("last_month_payment"));
                    break;
                case 4:
                    numerTxt.setText("￥"+data.get("thismonth_payment"));
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            Log.i("ERROR","=====ERROR=======setprofitData======");
        }

    }
}
