/*
 * Fills a grid with one cell per list item, using the usual convertView plus a ViewHolder held in
 * the view's tag, so cells that scroll away are reused. getView picks a label and an image address
 * from each map item, taking the first non-empty of title then name, and of img, thumb, then icon.
 * It hides the image view when no address is found. Items that are not maps show their
 * String.valueOf text. setImgWH changes the icon size for every cell and redraws the grid at once.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.Map;

/**
 * 分类/频道宫格: each cell shows an item's name (R.id.proName, which click handlers read back) and,
 * when the item has one, its icon. Items are the server's maps: the name is "title" (channels)
 * or "name", the icon "img", "thumb" or "icon".
 */
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList list;
    private LayoutInflater inflater;
    /** Icon width and height in dp; 0 keeps the layout's size. */
    private int imgWH = 0;

    public GridViewAdapter(Context context, ArrayList list) {
        this.context = context;
        this.list = list != null ? list : new ArrayList();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Redraws all cells so the new size applies to cells already on screen, not only to cells
     * bound later.
     */
    public void setImgWH(int imgWH) {
        this.imgWH = imgWH;
        notifyDataSetChanged();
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
        ViewHolder holder;
        // Only a fresh cell is inflated and looked up; a reused cell brings back its holder from
        // the tag set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_adapter_item, parent, false);
            holder = new ViewHolder();
            holder.proImg = convertView.findViewById(R.id.proImg);
            holder.proName = convertView.findViewById(R.id.proName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object item = list.get(position);
        String name = "";
        String img = "";
        // Each key falls back to the next only when the previous one yields empty text, e.g.
        // {name: 女装, icon: a.png} shows 女装 with a.png.
        if (item instanceof Map) {
            Map map = (Map) item;
            name = text(map, "title");
            if (TextUtils.isEmpty(name)) {
                name = text(map, "name");
            }
            img = text(map, "img");
            if (TextUtils.isEmpty(img)) {
                img = text(map, "thumb");
            }
            if (TextUtils.isEmpty(img)) {
                img = text(map, "icon");
            }
        } else if (item != null) {
            name = String.valueOf(item);
        }
        holder.proName.setText(name);
        // Both branches set visibility, because a reused cell may still carry the state of its
        // previous item.
        if (TextUtils.isEmpty(img)) {
            holder.proImg.setVisibility(View.GONE);
        } else {
            holder.proImg.setVisibility(View.VISIBLE);
            // imgWH 40 sets both sides to dip2px(40) pixels; the cast below requires the image's
            // parent in the item layout to be a LinearLayout.
            if (imgWH > 0) {
                int px = ScreenTools.instance(context).dip2px(imgWH);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.proImg.getLayoutParams();
                lp.width = px;
                lp.height = px;
                holder.proImg.setLayoutParams(lp);
            }
            Glide.with(context).load(img).into(holder.proImg);
        }
        return convertView;
    }

    /** The value as text without JSON quotes; "" when missing. */
    private static String text(Map map, String key) {
        Object v = map.get(key);
        if (v == null) {
            return "";
        }
        // Quotes are removed and the literal text null counts as missing, so the isEmpty checks in
        // getView fall through to the next key.
        String s = String.valueOf(v).replace("\"", "");
        return "null".equals(s) ? "" : s;
    }

    static class ViewHolder {
        ImageView proImg;
        TextView proName;
    }
}
