/*
 * Builds a page's components directly into one ViewGroup from a list of config entries, each a map
 * whose "name" picks a component and whose "params" feed it. createView walks the list in order
 * and appends one view per recognised entry, so list order becomes screen order. It never clears
 * the group, so calling it twice leaves both sets of views in place. setBaseFragment and
 * setFrompage only affect views built after they are called, so they belong before createView.
 * Some entries act outside the group: the floating button attaches to the Activity's content view,
 * and the activity alert opens a dialog.
 */
package com.by.yuquan.app.component.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.dialog.ActivityDialog;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.component.CudeImageView;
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
import com.by.yuquan.app.component.TopViewPager;
import com.by.yuquan.app.component.ZixuanView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.component.model.GridViewNavModel;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * 根据配置修改内容区域
 */
public class AutoCreateView extends BaseCreateViewImp {

    /**
     * Used to build every view. The floating button entry casts it to Activity, so it must be one
     * whenever such an entry is present.
     */
    private Context context;
    /**
     * The target that createView appends to; nothing here ever removes views from it.
     */
    private ViewGroup group;
    /**
     * Optional; it is passed to the category pager only when it has been set.
     */
    private BaseFragment baseFragment;
    /**
     * 1 restyles edit-nav grids and 3 shortens edit-slide banners, matching AutoViewAdapter; any
     * other value changes neither.
     */
    private int frompage = 0;

    /**
     * Neither argument is checked; a null group fails with a NullPointerException at the first log
     * call in createView.
     */
    public AutoCreateView(Context context, ViewGroup group) {
        this.group = group;
        this.context = context;
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public void setFrompage(int frompage) {
        this.frompage = frompage;
    }

    /**
     * Each element must be a LinkedTreeMap. Names are compared from top to bottom and the first
     * match wins; an entry with an unknown or missing name is skipped without error. The three
     * mall entries, line, rich text and text are recognised but build nothing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void createView(List list) {


        for (int i = 0; i < list.size(); i++) {
            LinkedTreeMap m = (LinkedTreeMap) list.get(i);
            // Logs each entry's name and the group's current child count before the entry is
            // handled, which shows how many views the earlier entries added.
            Log.i("AutocreateVeiw", m.get("name") + "");
            Log.i("AutocreateVeiw", group.getChildCount() + "");

            if ("edit-mall-header".equals(m.get("name"))) {
            } else if ("edit-mall-hot-search".equals(m.get("name"))) {
            } else if ("edit-mall-notice".equals(m.get("name"))) {
            } else if ("edit-header".equals(m.get("name"))) {
                TitleBar_1 titleBar_1 = new TitleBar_1(context);
                titleBar_1.updateView((LinkedTreeMap) m.get("params"));
                group.addView(titleBar_1);
            } else if ("edit-header-category".equals(m.get("name"))) {
                TopViewPager topViewPager = new TopViewPager(context);
                // The fragment is handed over before updateView, so it is already in place when
                // the pager is filled.
                if (baseFragment != null) {
                    topViewPager.setBaseFragment(baseFragment);
                }
                topViewPager.updateView((LinkedTreeMap) m.get("params"));
                group.addView(topViewPager);
            } else if ("edit-slide".equals(m.get("name"))) {
                BannerView bv = new BannerView(context);
                if (frompage == 3) {
                    bv.setBannerH(ScreenTools.instance(context).dip2px(150));
                }
                BannerModel bm = new BannerModel((LinkedTreeMap) m.get("params"));
                bm.setRoundcorners(8);
                bv.updateView(bm);
                group.addView(bv);
            } else if ("edit-nav-slide".equals(m.get("name"))) {
                HorizontalNavSlideView hvs = new HorizontalNavSlideView(context);
                hvs.updateView(new GridViewNavModel((LinkedTreeMap) m.get("params")));
                group.addView(hvs);
            } else if ("edit-nav".equals(m.get("name"))) {
                GridView gridView = new GridView(context);
                if (frompage == 1) {
                    gridView.setItemImageWH(30);
                }

                gridView.updateView((LinkedTreeMap) m.get("params"));
                if (frompage == 1) {
                    gridView.gridview_layout.setBackground(context.getResources().getDrawable(R.drawable.white_shape_2));
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance(context).dip2px(70));
                    int m15 = ScreenTools.instance(context).dip2px(15);
                    linearParams.setMargins(m15, 0, m15, 0);
                    gridView.gridview_layout.setLayoutParams(linearParams);
                }

                group.addView(gridView);
            } else if ("edit-img".equals(m.get("name"))) {
                createImageView(context, group, (LinkedTreeMap) m.get("params"));
            } else if ("edit-nav-group".equals(m.get("name"))) {
                GridViewGroup gridViewGroup = new GridViewGroup(context);
                gridViewGroup.updateView((LinkedTreeMap) m.get("params"));
                group.addView(gridViewGroup);
            } else if ("edit-goods-slide".equals(m.get("name"))) {
                ZixuanView zixuanView = new ZixuanView(context);
                zixuanView.updateView((LinkedTreeMap) m.get("params"));
                group.addView(zixuanView);
            } else if ("edit-cube".equals(m.get("name"))) {
                // The cube view receives the group and the params but is not added to the group
                // here, and this method keeps no reference to it.
                CudeImageView cv = new CudeImageView(context, group, (LinkedTreeMap) m.get("params"));
            } else if ("edit-line".equals(m.get("name"))) {

            } else if ("edit-blank".equals(m.get("name"))) {
                LinearLayout bk = new LinearLayout(context);
                // Quote marks are stripped and the text is parsed as a double; e.g. a value that
                // prints as "12.5" gives 12.5, truncated to 12. A missing or non-numeric height
                // leaves h at 0.
                String he = String.valueOf(((LinkedTreeMap) m.get("params")).get("height")).replace("\"", "");
                int h = 0;
                try {
                    h = Double.valueOf(he).intValue();
                } catch (Exception e) {

                }
                bk.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance(context).dip2px(h)));
                bk.setBackgroundColor(ColorUtil.formtColor(String.valueOf(((LinkedTreeMap) m.get("params")).get("bgColor")).replace("\"", "")));
                group.addView(bk);
            } else if ("edit-rich-text".equals(m.get("name"))) {

            } else if ("edit-text".equals(m.get("name"))) {

            } else if ("edit-bobao".equals(m.get("name"))) {
                ScrollTextView scrollTextView = new ScrollTextView(context);
                scrollTextView.updateView((LinkedTreeMap) m.get("params"));
                group.addView(scrollTextView);
            } else if ("edit-my-header".equals(m.get("name"))) {
                MyselfTitleBar1 myselfTitleBar1 = new MyselfTitleBar1(context);
                myselfTitleBar1.updateView((LinkedTreeMap) m.get("params"));
                group.addView(myselfTitleBar1);
            } else if ("edit-my-earnings".equals(m.get("name"))) {
                MySelftProfitView mySelftProfitView = new MySelftProfitView(context);
                mySelftProfitView.updataView((LinkedTreeMap) m.get("params"));
                group.addView(mySelftProfitView);
            } else if ("edit-nav-group2".equals(m.get("name"))) {
                ListNavGroup listnavgroup = new ListNavGroup(context);
                listnavgroup.updataView((LinkedTreeMap) m.get("params"));
                group.addView(listnavgroup);
            } else if ("edit-super-header".equals(m.get("name"))) {
                TitleBar_Super titleBar_super = new TitleBar_Super(context);
                titleBar_super.updateView((LinkedTreeMap) m.get("params"));
                group.addView(titleBar_super);
            } else if ("edit-xf-button".equals(m.get("name"))) {
                // Unlike the adapter, there is no once-only guard here: each edit-xf-button entry,
                // and each createView call that meets one, adds another menu to the Activity's
                // content view.
                MoveMenu moveMenu = new MoveMenu(context, null);
                moveMenu.init();
                moveMenu.updateView((LinkedTreeMap) m.get("params"));
                moveMenu.showInView((ViewGroup) ((Activity) context).findViewById(android.R.id.content));
            } else if ("edit-activity-alert".equals(m.get("name"))) {
                // Any exception while building or showing the dialog, such as params not being a
                // map, is only logged, and the remaining entries are still processed.
                try {
                    LinkedTreeMap params = (LinkedTreeMap) m.get("params");
                    ActivityDialog activityDialog = new ActivityDialog(context,R.style.dialog,params);
                    activityDialog.show();
                }catch (Exception e){
                    Log.e("ERROR","------EDIT_ACTIVITY_ALERT--------ERROR----");
                }
            }
        }
    }
}
