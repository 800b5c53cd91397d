/*
 * Lists check-in tasks, one row per task map, with a ViewHolder kept in the view's tag so rows are
 * reused. getView fills in the title, the description and a +credit reward. It then sets the
 * status view to one of three states: done, unfinished with a link that opens through
 * ActivityManager, or unfinished with no link. The type given at construction only changes the
 * button text for linked tasks. Each branch resets visibility, the enabled state and the click
 * listener, because a reused row keeps whatever the previous task set.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;

import java.util.ArrayList;
import java.util.Map;

/**
 * 签到页的任务列表: type 0 每日任务 (everyday), 1 新手任务 (sprog). Each task map from task/index
 * has title, desc, credit (the reward), status ("1" = done) and optionally link {url, type, label}:
 * an unfinished task with a link shows 去完成 and opens the link. A missing task (null entry)
 * shows an empty row.
 */
public class SigninActivityAdapter extends BaseAdapter {
    private Context context;
    private ArrayList list;
    /**
     * Only compared with 1: the value 1 shows 去领取 on linked tasks, any other value shows 去完成.
     */
    private int type;

    public SigninActivityAdapter(Context context, ArrayList list, int type) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getView never meet null.
        this.list = list != null ? list : new ArrayList();
        this.type = type;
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

    /**
     * Quotes are stripped and the literal text null counts as missing, so "签到" reads as 签到 and a
     * JSON null as empty text.
     */
    private static String text(Map map, String key) {
        Object v = map.get(key);
        if (v == null) {
            return "";
        }
        String s = String.valueOf(v).replace("\"", "");
        return "null".equals(s) ? "" : s;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and looked up; a reused row brings back its holder from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.signin_task_item_layout, parent, false);
            holder = new ViewHolder();
            holder.task_title = convertView.findViewById(R.id.task_title);
            holder.task_desc = convertView.findViewById(R.id.task_desc);
            holder.task_reward = convertView.findViewById(R.id.task_reward);
            holder.task_status = convertView.findViewById(R.id.task_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object item = list.get(position);
        // An entry that is not a map, null included, counts as a missing task.
        final Map task = item instanceof Map ? (Map) item : null;
        // A missing task clears the reused row and hides the optional views, so nothing from the
        // previous task shows through.
        if (task == null) {
            holder.task_title.setText("");
            holder.task_desc.setVisibility(View.GONE);
            holder.task_reward.setText("");
            holder.task_status.setVisibility(View.GONE);
            holder.task_status.setOnClickListener(null);
            return convertView;
        }
        holder.task_title.setText(text(task, "title"));
        String desc = text(task, "desc");
        // The description view is shown only when the text is non-empty.
        holder.task_desc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        holder.task_desc.setText(desc);
        String credit = text(task, "credit");
        // A credit of 10 shows +10; no credit leaves the reward empty.
        holder.task_reward.setText(TextUtils.isEmpty(credit) ? "" : "+" + credit);

        // Only the exact text 1 counts as done, so "1.0" or a missing status counts as unfinished.
        boolean done = "1".equals(text(task, "status"));
        final Object link = task.get("link");
        // The status view is visible in all three branches below; only the missing-task path hides
        // it.
        holder.task_status.setVisibility(View.VISIBLE);
        if (done) {
            holder.task_status.setText("已完成");
            // Disabled and without a listener, so a finished task does nothing on tap.
            holder.task_status.setEnabled(false);
            holder.task_status.setOnClickListener(null);
        } else if (link instanceof Map) {
            holder.task_status.setText(type == 1 ? "去领取" : "去完成");
            holder.task_status.setEnabled(true);
            holder.task_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link map is read at tap time into a Linked with url, type and label,
                    // which ActivityManager uses to open the target.
                    Linked linked = new Linked();
                    linked.setUrl(text((Map) link, "url"));
                    linked.setType(text((Map) link, "type"));
                    linked.setLabel(text((Map) link, "label"));
                    ActivityManager.getInstance().startActivity(context, linked);
                }
            });
        } else {
            // Unfinished with no link map, absent or of another type, leaves nothing to open, so
            // the view is disabled.
            holder.task_status.setText("未完成");
            holder.task_status.setEnabled(false);
            holder.task_status.setOnClickListener(null);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView task_title;
        TextView task_desc;
        TextView task_reward;
        TextView task_status;
    }
}
