/*
 * Supplies rows for a list of time slots held as HomeTimeBean items, inflating a fresh row on
 * every getView call. Each row shows its slot time and highlights itself when its bean is
 * selected. A selected row also records its index in currentPosition, which getCurrentPosition
 * returns, so that value is only current after the selected row has been drawn. The status text
 * comes from comparing the slot's tag with a tag chosen by the device's current hour.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.model.HomeTimeBean;

import java.util.ArrayList;
import java.util.Date;

public class HomeTimeListAdapter extends BaseAdapter {

    private ArrayList<HomeTimeBean> list;
    private Context mContext;
    /**
     * Starts at 0 and changes only inside getView, when a selected row is built.
     */
    private int currentPosition = 0;//当前选中的

    public HomeTimeListAdapter(Context context, ArrayList list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // convertView is replaced every time, so recycled rows are not reused and each row gets
        // new views.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_qianggou_time, parent, false);
        viewHolder.fl_content = (LinearLayout) convertView.findViewById(R.id.fl_content);
        viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.tv_ctx = (TextView) convertView.findViewById(R.id.tv_ctx);
        viewHolder.v_view = convertView.findViewById(R.id.v_view);

        viewHolder.tv_time.setText(list.get(position).getTime());
        if (list.get(position).isSelect()) {//选中

            // If several beans are selected, the last one drawn wins.
            currentPosition = position;
            Log.i("YYF", "57scrollTo=currentPosition=" + currentPosition);

            viewHolder.fl_content.setBackgroundColor(mContext.getResources().getColor(R.color.time_bg_select));
            viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_ctx.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.v_view.setVisibility(View.VISIBLE);
        } else {
            Log.i("YYF", "64scrollTo=currentPosition=" + currentPosition);
            viewHolder.fl_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            viewHolder.tv_ctx.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            viewHolder.v_view.setVisibility(View.GONE);
        }

        // 按当前小时与场次标签显示抢购状态
        int currentHour = new Date().getHours();
        int timetag = list.get(position).getTag();

        // Tags below 7 always show "已开抢", whatever the hour. Above that, each hour band has one
        // live tag: 7 before 10:00, 8 until 12:00, 9 until 15:00, 10 until 20:00 and 11 after
        // that. The live tag shows "抢购中", lower tags show "已开抢" and higher ones show "即将开始". At
        // 13:30, for example, tag 9 is live, tag 8 has started and tag 10 is upcoming.
        if (timetag < 7) {
            viewHolder.tv_ctx.setText("已开抢");
        } else if (currentHour >= 0 && currentHour < 10) {
            if (timetag == 7) {
                viewHolder.tv_ctx.setText("抢购中");
            } else {
                viewHolder.tv_ctx.setText("即将开始");
            }
        } else if (currentHour >= 10 && currentHour < 12) {
            if (timetag == 8) {
                viewHolder.tv_ctx.setText("抢购中");
            } else if (timetag < 8) {
                viewHolder.tv_ctx.setText("已开抢");
            } else {
                viewHolder.tv_ctx.setText("即将开始");
            }
        } else if (currentHour >= 12 && currentHour < 15) {
            if (timetag == 9) {
                viewHolder.tv_ctx.setText("抢购中");
            } else if (timetag < 9) {
                viewHolder.tv_ctx.setText("已开抢");
            } else {
                viewHolder.tv_ctx.setText("即将开始");
            }
        } else if (currentHour >= 15 && currentHour < 20) {
            if (timetag == 10) {
                viewHolder.tv_ctx.setText("抢购中");
            } else if (timetag < 10) {
                viewHolder.tv_ctx.setText("已开抢");
            } else {
                viewHolder.tv_ctx.setText("即将开始");
            }
        } else if (currentHour >= 20) {
            if (timetag == 11) {
                viewHolder.tv_ctx.setText("抢购中");
            } else if (timetag < 11) {
                viewHolder.tv_ctx.setText("已开抢");
            } else {
                viewHolder.tv_ctx.setText("即将开始");
            }
        }
        convertView.setTag(viewHolder);
        return convertView;
    }

    class ViewHolder {
        public View v_view;
        public LinearLayout fl_content;
        public TextView tv_time;
        public TextView tv_ctx;
    }

    /**
     * Reflects only the last selected row that getView has built; before any such row it is 0.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }
}
