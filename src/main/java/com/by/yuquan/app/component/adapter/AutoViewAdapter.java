/*
 * Renders a page built from a list of Gson-parsed config entries, each a map whose "name" picks a
 * component and whose "params" map feeds it. getItemViewType turns the name into a number from 0
 * to 21, or -1 for unknown names. onCreateViewHolder inflates the same container layout for every
 * type, and onBindViewHolder empties that container and builds a fresh component each time a row
 * is bound. setFrompage changes how banner and nav rows are sized, so it has to be called before
 * rows bind. The floating button entry is placed on the Activity's content view rather than inside
 * a row, and because its guard flag is static it appears only once per process.
 */
package com.by.yuquan.app.component.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.component.GridView;
import com.by.yuquan.app.component.GridViewGroup;
import com.by.yuquan.app.component.HorizontalNavSlideView;
import com.by.yuquan.app.component.ListNavGroup;
import com.by.yuquan.app.component.MoveMenu;
import com.by.yuquan.app.component.MySelftProfitView;
import com.by.yuquan.app.component.MyselfTitleBar1;
import com.by.yuquan.app.component.ScrollTextView;
import com.by.yuquan.app.component.TitleBar_1;
import com.by.yuquan.app.component.TitleBar_Super;
import com.by.yuquan.app.component.ZixuanView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.component.model.GridViewNavModel;
import com.by.yuquan.app.component.util.AutoCreateView;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

/**
 * All view types inflate the same container, but RecyclerView only recycles a holder into rows of
 * the type it was created for, so each type keeps its own pool of containers.
 */
public class AutoViewAdapter extends RecyclerView.Adapter<AutoViewAdapter.ViewHolder> {
    /**
     * Elements are expected to be Gson LinkedTreeMap objects; getItemViewType and onBindViewHolder
     * cast each one without checking, so any other element type throws ClassCastException.
     */
    private List list = new ArrayList();  // 数据源     
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Static, so every adapter instance shares it: once any adapter has shown the floating menu,
     * no adapter in the process shows it again, even after the page is rebuilt.
     */
    private static boolean isFirstRed = true;
    private AutoViewAdapter.ViewHolder viewHolder = null;
    /**
     * Page selector read during binding: 1 restyles "edit-nav" grids and 3 shortens "edit-slide"
     * banners; 0, the default, and any other value leave both as built.
     */
    private int frompage = 0;

    /**
     * The list is kept by reference, so later changes to it only show after a notify call on this
     * adapter.
     */
    public AutoViewAdapter(Context context, List list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only rows bound after this call see the new value; rows already on screen keep their sizing
     * until they are rebound.
     */
    public void setFrompage(int frompage) {
        this.frompage = frompage;
    }

    /**
     * Compares the entry's "name" against a fixed set of keys in order and returns the number of
     * the first match, e.g. "edit-blank" gives 13; a missing or unknown name gives -1, which binds
     * to an empty row. onBindViewHolder switches on these same numbers, so the two tables must
     * change together.
     */
    @Override
    public int getItemViewType(int position) {
        LinkedTreeMap lm = (LinkedTreeMap) list.get(position);
        if ("edit-mall-header".equals(lm.get("name"))) {
            return 0;
        }
        if ("edit-mall-hot-search".equals(lm.get("name"))) {
            return 1;
        }
        if ("edit-mall-notice".equals(lm.get("name"))) {
            return 2;
        }
        if ("edit-header".equals(lm.get("name"))) {
            return 3;
        }
        if ("edit-header-category".equals(lm.get("name"))) {
            return 4;
        }
        if ("edit-slide".equals(lm.get("name"))) {
            return 5;
        }
        if ("edit-nav-slide".equals(lm.get("name"))) {
            return 6;
        }
        if ("edit-nav".equals(lm.get("name"))) {
            return 7;
        }
        if ("edit-img".equals(lm.get("name"))) {
            return 8;
        }
        if ("edit-nav-group".equals(lm.get("name"))) {
            return 9;
        }
        if ("edit-goods-slide".equals(lm.get("name"))) {
            return 10;
        }
        if ("edit-cube".equals(lm.get("name"))) {
            return 11;
        }
        if ("edit-line".equals(lm.get("name"))) {
            return 12;
        }
        if ("edit-blank".equals(lm.get("name"))) {
            return 13;
        }
        if ("edit-rich-text".equals(lm.get("name"))) {
            return 14;
        }
        if ("edit-text".equals(lm.get("name"))) {
            return 15;
        }
        if ("edit-bobao".equals(lm.get("name"))) {
            return 16;
        }
        if ("edit-my-header".equals(lm.get("name"))) {
            return 17;
        }
        if ("edit-my-earnings".equals(lm.get("name"))) {
            return 18;
        }
        if ("edit-nav-group2".equals(lm.get("name"))) {
            return 19;
        }
        if ("edit-super-header".equals(lm.get("name"))) {
            return 20;
        }
        if ("edit-xf-button".equals(lm.get("name"))) {
            return 21;
        }
        return -1;
    }

    /**
     * Creates the same container holder for any viewType; nothing type-specific happens until
     * binding. The most recently created holder is also kept in the viewHolder field.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { 
        viewHolder = new ViewHolder(mInflater.inflate(      
                R.layout.autoviewadapter_layout,
                parent,
                false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Clearing comes first because holders are recycled: without it, a reused container would
        // keep the previous row's component and stack the new one beside it.
        holder.autoview_items.removeAllViews();
        LinkedTreeMap m = (LinkedTreeMap) list.get(position);
        // A null entry leaves the row empty, since the container has already been cleared.
        if (null == m) {
            return;
        }
        int type = getItemViewType(position);
        switch (type) {
            case 3://"edit-header"://首页搜索头部
                TitleBar_1 titleBar_1 = new TitleBar_1(context);

                titleBar_1.updateView((LinkedTreeMap) m.get("params"));
                holder.autoview_items.addView(titleBar_1);
                break;
            case 5://"edit-slide"://轮播头图
                BannerView bv = new BannerView(context);
                // Page 3 uses a fixed 150dp banner height; other pages keep the BannerView
                // default.
                if (frompage == 3) {
                    bv.setBannerH(ScreenTools.instance(context).dip2px(150));
                }
                BannerModel bm = new BannerModel((LinkedTreeMap) m.get("params"));
                // Corner radius 8 is applied to every banner, whatever the page.
                bm.setRoundcorners(8);
                bv.updateView(bm);
                holder.autoview_items.addView(bv);
                break;
            case 6://"edit-nav-slide":// 滑动功能列表
                HorizontalNavSlideView hvs = new HorizontalNavSlideView(context);
                hvs.updateView(new GridViewNavModel((LinkedTreeMap) m.get("params")));
                holder.autoview_items.addView(hvs);
                break;
            case 7://"edit-nav"://功能列表
                GridView gridView = new GridView(context);
                // Set before updateView runs, so the smaller image size is already in place when
                // the grid is filled.
                if (frompage == 1) {
                    gridView.setItemImageWH(30);
                }

                gridView.updateView((LinkedTreeMap) m.get("params"));
                // After filling, page 1 gives the grid a rounded white background, a fixed 70dp
                // height and 15dp left and right margins, each converted to pixels through
                // ScreenTools.
                if (frompage == 1) {
                    gridView.gridview_layout.setBackground(context.getResources().getDrawable(R.drawable.white_shape_2));
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance(context).dip2px(70));
                    int m15 = ScreenTools.instance(context).dip2px(15);
                    linearParams.setMargins(m15, 0, m15, 0);
                    gridView.gridview_layout.setLayoutParams(linearParams);
                }

                holder.autoview_items.addView(gridView);
                break;
            case 8://"edit-img"://GIF
                AutoCreateView.createImageView(context, holder.autoview_items, (LinkedTreeMap) m.get("params"));
                break;
            case 9://"edit-nav-group"://分组功能
                GridViewGroup gridViewGroup = new GridViewGroup(context);
                gridViewGroup.updateView((LinkedTreeMap) m.get("params"));
                holder.autoview_items.addView(gridViewGroup);
                break;
            case 10://"edit-goods-slide"://自选
                ZixuanView zixuanView = new ZixuanView(context);
                zixuanView.updateView((LinkedTreeMap) m.get("params"));
                holder.autoview_items.addView(zixuanView);
                break;
            case 11://"edit-cube"://拼图效果
                // Cube, line, rich text and title entries bind nothing, so they leave an empty
                // row.
                break;
            case 12://"edit-line"://线条
                break;
            case 13://"edit-blank"://空白
                LinearLayout bk = new LinearLayout(context);
                // The height arrives as an object whose text may carry quote marks, so those are
                // stripped before parsing; e.g. a value that prints as "20" with its quotes
                // becomes 20, parses as 20.0 and truncates to 20.
                String he = String.valueOf(((LinkedTreeMap) m.get("params")).get("height")).replace("\"", "");
                int h = 0;
                // A missing height turns into the text "null", which fails to parse, as does any
                // other non-number; h then stays 0 and the spacer has zero height.
                try {
                    h = Double.valueOf(he).intValue();
                } catch (Exception e) {

                }
                // The spacer spans the full row width and is h dp tall, converted to pixels.
                bk.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance(context).dip2px(h)));
                bk.setBackgroundColor(ColorUtil.formtColor(String.valueOf(((LinkedTreeMap) m.get("params")).get("bgColor")).replace("\"", "")));
                holder.autoview_items.addView(bk);
                break;
            case 14://"edit-rich-text":// 标题富文本
                break;
            case 15://"edit-text"://标题
                break;
            case 16://"edit-bobao"://播报
                ScrollTextView scrollTextView = new ScrollTextView(context);
                scrollTextView.updateView((LinkedTreeMap) m.get("params"));
                holder.autoview_items.addView(scrollTextView);
                break;
            case 17://"edit-my-header"://我的界面 头部和通知信息
                MyselfTitleBar1 myselfTitleBar1 = new MyselfTitleBar1(context);
                myselfTitleBar1.updateView((LinkedTreeMap) m.get("params"));
                holder.autoview_items.addView(myselfTitleBar1);
                break;
            case 18://"edit-my-earnings"://我的收益模块
                MySelftProfitView mySelftProfitView = new MySelftProfitView(context);
                mySelftProfitView.updataView((LinkedTreeMap) m.get("params"));
                holder.autoview_items.addView(mySelftProfitView);
                break;
            case 19://"edit-nav-group2"://列表形式菜单列表
                ListNavGroup listnavgroup = new ListNavGroup(context);
                listnavgroup.updataView((LinkedTreeMap) m.get("params"));
                holder.autoview_items.addView(listnavgroup);
                break;
            case 20://"edit-super-header"://超级推荐标题
                TitleBar_Super titleBar_super = new TitleBar_Super(context);
                titleBar_super.updateView((LinkedTreeMap) m.get("params"));
                holder.autoview_items.addView(titleBar_super);
                break;
            case 21://"edit-xf-button"://右下角悬浮图标
                // Only the first edit-xf-button bound in the process builds a menu; later binds do
                // nothing, including rebinding this same row after it scrolls back into view.
                if (isFirstRed) {
                    MoveMenu moveMenu = new MoveMenu(context, null);
                    moveMenu.init();
                    moveMenu.updateView((LinkedTreeMap) m.get("params"));
                    // Requires the adapter's context to be an Activity. The menu goes into that
                    // Activity's content view, above the list, and this row's own container stays
                    // empty.
                    moveMenu.showInView((ViewGroup) ((Activity) context).findViewById(android.R.id.content));
                    isFirstRed = false;
                }
                break;

            // These mall entries and the category bar have type numbers but no builder here, so
            // they render as empty rows.
            case 4://"edit-header-category":// 头部商城分类栏目
                break;
            case 0://"edit-mall-header":// classify_mall_home 商城头部图片带顶部
                break;
            case 2://"edit-mall-notice":// 商城公告
                break;
            case 1://"edit-mall-hot-search":// 商城搜索
                break;
            default:
                break;
        }
    }


    /**
     * A null or empty list reports zero rows, so RecyclerView asks for no positions at all.
     */
    @Override
    public int getItemCount() {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    /**
     * The id is just the position, so an entry that moves to another position reports a different
     * id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 重写ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The LinearLayout from autoviewadapter_layout that onBindViewHolder clears and refills on
         * every bind.
         */
        public LinearLayout autoview_items;

        public ViewHolder(View view) {
            super(view);
            autoview_items = (LinearLayout) view.
                    findViewById(R.id.autoview_items);
        }
    }
}
