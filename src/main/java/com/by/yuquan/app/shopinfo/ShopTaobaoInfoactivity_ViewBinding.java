/*
 * Connects a ShopTaobaoInfoactivity to its layout with Butter Knife. Views are found by id under a
 * root view and assigned to the activity's fields, and seven of them get click handlers that call
 * activity methods. The one-argument constructor uses the window's decor view as that root, so the
 * activity's content view must already be set. Each clickable view is also kept in a field of the
 * binding, so that unbind can detach its listener after nulling the activity's fields. unbind
 * throws if it is called a second time.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.banner.Banner;

public class ShopTaobaoInfoactivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here marks the binding as already cleared.
     */
    private ShopTaobaoInfoactivity target;

    /**
     * One field per clicked view, held only so unbind can clear its listener. The constructor
     * assigns every one of them before returning.
     */
    private View shegnjiyunyingshangView;
    private View onGetYhqLayoutView;
    private View shareLayoutView;
    private View ColletionLayoutView;
    private View buygoodsBtnView;
    private View backLayoutView;
    private View llGoToHomeView;

    @UiThread
    public ShopTaobaoInfoactivity_ViewBinding(ShopTaobaoInfoactivity target) {
        // The decor view is the window's top view. Once setContentView has run, every id in the
        // activity's layout can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopTaobaoInfoactivity_ViewBinding(final ShopTaobaoInfoactivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is missing or the view is of another class. The quoted text
        // names the field in that error.
        target.good_from_logo = Utils.findRequiredViewAsType(source, R.id.good_from_logo, "field 'good_from_logo'", ImageView.class);
        target.shopinfo_tablayout = Utils.findRequiredViewAsType(source, R.id.shopinfo_tablayout, "field 'shopinfo_tablayout'", TabLayout.class);
        target.shopinfo_banner = Utils.findRequiredViewAsType(source, R.id.shopinfo_banner, "field 'shopinfo_banner'", Banner.class);
        target.superTitleLayout = Utils.findRequiredViewAsType(source, R.id.superTitleLayout, "field 'superTitleLayout'", RelativeLayout.class);
        target.shopinfo_scrollView = Utils.findRequiredViewAsType(source, R.id.shopinfo_scrollView, "field 'shopinfo_scrollView'", NestedScrollView.class);
        target.gotoTop_btn = Utils.findRequiredViewAsType(source, R.id.gotoTop_btn, "field 'gotoTop_btn'", FloatingActionButton.class);
        target.volume = Utils.findRequiredViewAsType(source, R.id.volume, "field 'volume'", TextView.class);
        target.shopinfo_jiage_x = Utils.findRequiredViewAsType(source, R.id.shopinfo_jiage_x, "field 'shopinfo_jiage_x'", TextView.class);
        target.yujishouyi = Utils.findRequiredViewAsType(source, R.id.yujishouyi, "field 'yujishouyi'", TextView.class);
        target.shopinfo_jiage_y = Utils.findRequiredViewAsType(source, R.id.shopinfo_jiage_y, "field 'shopinfo_jiage_y'", TextView.class);
        target.shopinfo_yhq_num = Utils.findRequiredViewAsType(source, R.id.shopinfo_yhq_num, "field 'shopinfo_yhq_num'", TextView.class);
        target.coupon_at_time = Utils.findRequiredViewAsType(source, R.id.coupon_at_time, "field 'coupon_at_time'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.shengjizhuan = Utils.findRequiredViewAsType(source, R.id.shengjizhuan, "field 'shengjizhuan'", TextView.class);
        target.rl_shengji = Utils.findRequiredViewAsType(source, R.id.rl_shengji, "field 'rl_shengji'", RelativeLayout.class);
        target.quanhou = Utils.findRequiredViewAsType(source, R.id.quanhou, "field 'quanhou'", TextView.class);
        target.zaisheng = Utils.findRequiredViewAsType(source, R.id.zaisheng, "field 'zaisheng'", TextView.class);
        target.share_zhuan = Utils.findRequiredViewAsType(source, R.id.share_zhuan, "field 'share_zhuan'", TextView.class);
        target.zigou_zhuan = Utils.findRequiredViewAsType(source, R.id.zigou_zhuan, "field 'zigou_zhuan'", TextView.class);
        target.shops_down_layout = Utils.findRequiredViewAsType(source, R.id.shops_down_layout, "field 'shops_down_layout'", LinearLayout.class);
        target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
        target.purchase_btn = Utils.findRequiredViewAsType(source, R.id.purchase_btn, "field 'purchase_btn'", LinearLayout.class);
        target.back_icon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'back_icon'", ImageView.class);
        target.yugushouyi_layout = Utils.findRequiredViewAsType(source, R.id.yugushouyi_layout, "field 'yugushouyi_layout'", LinearLayout.class);
        // The view is found once and then cast, so the same view fills the field and receives the
        // listener that calls shegnjiyunyingshang.
        view = Utils.findRequiredView(source, R.id.shegnjiyunyingshang, "field 'shegnjiyunyingshang' and method 'shegnjiyunyingshang'");
        target.shegnjiyunyingshang = Utils.castView(view, R.id.shegnjiyunyingshang, "field 'shegnjiyunyingshang'", TextView.class);
        shegnjiyunyingshangView = view;
        // A second tap that arrives before the first has been handled is dropped, so the handler
        // runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shegnjiyunyingshang();
            }
        });
        target._colletion_img = Utils.findRequiredViewAsType(source, R.id._colletion_img, "field '_colletion_img'", ImageView.class);
        target._colletion_txt = Utils.findRequiredViewAsType(source, R.id._colletion_txt, "field '_colletion_txt'", TextView.class);
        target.baobei_content = Utils.findRequiredViewAsType(source, R.id.baobei_content, "field 'baobei_content'", LinearLayout.class);
        // The field ongetyhqlayout is bound to id onGetYhqLayout. Its click calls startApp, not a
        // method named after the view.
        view = Utils.findRequiredView(source, R.id.onGetYhqLayout, "field 'ongetyhqlayout' and method 'startApp'");
        target.ongetyhqlayout = Utils.castView(view, R.id.onGetYhqLayout, "field 'ongetyhqlayout'", LinearLayout.class);
        onGetYhqLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startApp();
            }
        });
        target.tvGoHome = Utils.findRequiredViewAsType(source, R.id.tv_go_home, "field 'tvGoHome'", TextView.class);
        target.ivGoHome = Utils.findRequiredViewAsType(source, R.id.iv_go_home, "field 'ivGoHome'", ImageView.class);
        // The binding assigns no activity field for share_layout, _colletion_layout, buygoods_btn,
        // back_layout or ll_go_to_home. These views get click handlers only.
        view = Utils.findRequiredView(source, R.id.share_layout, "method 'shareOnClick'");
        shareLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id._colletion_layout, "method '_colletion_layout'");
        ColletionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target._colletion_layout();
            }
        });
        // A click on the buygoods_btn view calls purchase_btn(). That method is separate from the
        // purchase_btn field, which is bound above to the R.id.purchase_btn view.
        view = Utils.findRequiredView(source, R.id.buygoods_btn, "method 'purchase_btn'");
        buygoodsBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.purchase_btn();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_layout, "method 'onBackClick'");
        backLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_go_to_home, "method 'gotoHome'");
        llGoToHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only this handler passes on the clicked view; the others call their activity
                // method with no argument.
                target.gotoHome(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ShopTaobaoInfoactivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled before listeners are removed. Every listener-holding field was set in
        // the constructor, so none is null here on a first unbind.
        target.good_from_logo = null;
        target.shopinfo_tablayout = null;
        target.shopinfo_banner = null;
        target.superTitleLayout = null;
        target.shopinfo_scrollView = null;
        target.gotoTop_btn = null;
        target.volume = null;
        target.shopinfo_jiage_x = null;
        target.yujishouyi = null;
        target.shopinfo_jiage_y = null;
        target.shopinfo_yhq_num = null;
        target.coupon_at_time = null;
        target.description = null;
        target.shengjizhuan = null;
        target.rl_shengji = null;
        target.quanhou = null;
        target.zaisheng = null;
        target.share_zhuan = null;
        target.zigou_zhuan = null;
        target.shops_down_layout = null;
        target.goodName = null;
        target.purchase_btn = null;
        target.back_icon = null;
        target.yugushouyi_layout = null;
        target.shegnjiyunyingshang = null;
        target._colletion_img = null;
        target._colletion_txt = null;
        target.baobei_content = null;
        target.ongetyhqlayout = null;
        target.tvGoHome = null;
        target.ivGoHome = null;

        // Each anonymous listener holds the activity through the captured target. Clearing them
        // keeps the views from referencing the activity after unbind.
        shegnjiyunyingshangView.setOnClickListener(null);
        shegnjiyunyingshangView = null;
        onGetYhqLayoutView.setOnClickListener(null);
        onGetYhqLayoutView = null;
        shareLayoutView.setOnClickListener(null);
        shareLayoutView = null;
        ColletionLayoutView.setOnClickListener(null);
        ColletionLayoutView = null;
        buygoodsBtnView.setOnClickListener(null);
        buygoodsBtnView = null;
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
        llGoToHomeView.setOnClickListener(null);
        llGoToHomeView = null;
    }
}
