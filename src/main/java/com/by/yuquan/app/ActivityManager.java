/*
 * Maps a link's path string, and for some links its type, to a screen. startActivity builds and
 * fires an Intent for a standalone Activity, while getFragmentFromLink returns a new fragment and
 * writes the same parameters onto the hosting Activity's own intent. Both methods walk an ordered
 * if/else chain: exact paths come first for most routes, with substring tests such as "/list",
 * "http" and "/help?" as fallbacks, so branch order decides which route wins. Most Activity routes
 * check for a stored TOKEN and send the user to LoginSelectActivity when it is empty. urlSplit
 * turns the query of a "/list" link into extras, and the single shared instance holds the
 * timestamp that throttles repeated starts.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.classify.ClassifyFragment;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.home.GoodGoodsActivity;
import com.by.yuquan.app.material.GoodGoodsFragment;
import com.by.yuquan.app.home.HomeFrament;
import com.by.yuquan.app.home.LimitedTimeActivity;
import com.by.yuquan.app.home.LimitedTimeFragment;
import com.by.yuquan.app.home.search.HomeSearchActivity;
import com.by.yuquan.app.home.search.HomeSearchFragment;
import com.by.yuquan.app.home.search.HomeTabLayoutSearchActivity;
import com.by.yuquan.app.home.search.HomeTabLayoutSearchFragment;
import com.by.yuquan.app.home.search.HomeTianmaoSearchActivity;
import com.by.yuquan.app.home.search.HomeTianmaoSearchFragment;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.material.MaterialFragment1;
import com.by.yuquan.app.myselft.AboutActivity;
import com.by.yuquan.app.myselft.AboutFragment;
import com.by.yuquan.app.myselft.CustomerServiceActivity;
import com.by.yuquan.app.myselft.CustomerServiceFragment;
import com.by.yuquan.app.myselft.MyCollectionActivity;
import com.by.yuquan.app.myselft.MyCollectionFragment;
import com.by.yuquan.app.myselft.MyFootprintActivity;
import com.by.yuquan.app.myselft.MyFootprintFragment;
import com.by.yuquan.app.myselft.MyselftFragment1;
import com.by.yuquan.app.myselft.extract.jifenbao.ExtractCashActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.ExtractCashFragment;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Fragment;
import com.by.yuquan.app.myselft.fans.FansListFragment;
import com.by.yuquan.app.myselft.invitation.InvitationActivity;
import com.by.yuquan.app.myselft.invitation.InvitationFragment;
import com.by.yuquan.app.myselft.leaderboard.OrderLeaderBoardActivity;
import com.by.yuquan.app.myselft.mymessage.MyMessageActivity;
import com.by.yuquan.app.myselft.mymessage.MyMessageFragment;
import com.by.yuquan.app.myselft.myorder.FindOrderActivity;
import com.by.yuquan.app.myselft.myorder.FindOrderFragment;
import com.by.yuquan.app.myselft.myorder.MyOrderMainActivity;
import com.by.yuquan.app.myselft.myorder.MyOrderMainFragment;
import com.by.yuquan.app.myselft.newfans.TeamFansActivity;
import com.by.yuquan.app.myselft.signin.SigninActivity;
import com.by.yuquan.app.myselft.signin.SigninFragment;
import com.by.yuquan.app.superSearch.SuperSearchFragment;
import com.by.yuquan.app.utils.WxUtil;
import com.by.yuquan.app.webview.AutoTitleWebViewFragment1;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.app.webview.AutoWebViewFragment1;
import com.by.yuquan.app.webview.DouquanWebViewActivity;
import com.by.yuquan.app.webview.DouquanWebViewFragment;
import com.by.yuquan.app.webview.LaxinActivity_zhisheng;
import com.by.yuquan.app.webview.LaxinFragment_zhisheng;
import com.by.yuquan.app.webview.ShenQDaiLiActivity;
import com.by.yuquan.app.webview.ShenQDaiLiFragment;
import com.by.yuquan.app.webview.UshangchengWebViewActivity;
import com.by.yuquan.app.webview.UshangchengWebViewFragment;
import com.by.yuquan.app.webview.UxiaodianWebViewActivity1;
import com.by.yuquan.app.webview.UxiaodianWebViewFragment1;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import java.util.HashMap;
import java.util.Map;

/**
 * Apart from HOME, the path strings are per-instance finals. They are reachable only through the
 * one instance that getInstance hands out. The only mutable state is the throttle timestamp
 * mLastClickTime.
 */
public class ActivityManager {
    /**
     * The only public path. The fragment chain tests it first and returns HomeFrament.
     * startActivity has no path branch for it, so a "/home" link is routed there only if its type
     * matches a type branch; otherwise the Intent ends up with no target class.
     */
    public static final String HOME = "/home";//首页专用地址
    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static ActivityManager manager;
    private final String NEWINDEX = "/newIndex";//分类
    /**
     * Matched only in getFragmentFromLink, where it yields SuperSearchFragment. startActivity has
     * no branch for this path.
     */
    private final String SUPER = "/super";//本地化
    private final String MATERIALS_1 = "/materials1";//物料
    private final String MATERIALS = "/materials";//物料
    private final String MYSELFT = "/my";//我的
    private final String MY1 = "/my1";//我的面板
    private final String MY2 = "/my2";//我的消费卡面板
    private final String MY3 = "/my3";//我的积分宝面板
    private final String SORT = "/sort";//分类
    private final String SUPERPAGE = "/super";//本地化购
    private final String MATERIALS2 = "/materials2";//文章
    private final String PERSONSPEAK = "/personSpeak";//口才
    private final String MALL_HOME = "/mall/home";//优商城-首页
    private final String MALL_UNDERSHOP = "/mall/underShop";//优商城-开线下小店
    /**
     * Paths that carry a query string are compared with equals. A link matches only if the whole
     * string is identical, including parameter order and the non-ASCII title. A reordered query
     * misses the branch and falls through to the later substring tests.
     */
    private final String OTHERCLASSIFY_JD = "/otherclassify?title=京东&type=21";//京东
    private final String OTHERCLASSIFY_PDD = "/otherclassify?title=拼多多&type=31";//拼多多
    /**
     * Routed only by startActivity. getFragmentFromLink has no branch for this path and returns
     * null for it, unless the link's type matches a type branch.
     */
    private final String OTHER_SUNNING = "/suning?title=苏宁专题&type=41";//苏宁专题
    private final String CLASSIFY_TM = "/classify?title=天猫&type=hdk_9";//天猫
    private final String CLASSIFY_JRSX = "/classify?title=今日上新&type=hdk_1";//今日上新
    private final String CLASSIFY_9_9 = "/classify?title=9块9&type=hdk_2";//9.9
    private final String CLASSIFY_JHS = "/classify?title=聚划算&type=hdk_4";//聚划算
    private final String CLASSIFY_TRFKB = "/classify?title=今日热销&type=hdk_5";//今日热销
    private final String CLASSIFY_SPDG = "/classify?title=视频导购&type=hdk_10";//视频导购
    /**
     * Does not contain the lowercase substring "/list": the L is upper case and no slash precedes
     * it, and contains is case-sensitive. So this path is not swallowed by the earlier "/list"
     * branch and reaches its own exact-match branch in both chains.
     */
    private final String CLASSIFY_SD = "/dayingList";//大V推荐


    private final String CLASSIFY_YSQG = "/fastrob";//优商抢购
    private final String NOTICE = "/notice";//消息
    private final String SIGNIN = "/signIn";//签到
    private final String BLOCK = "/block";//新人领取U金币
    private final String PULLNEW = "/pullNew";//拉新奖
    private final String SELECT = "/select";//精选
    private final String TBK = "tbk";//淘宝客搜索

    private final String HHTJ = "hhtj";//渠道推荐

    private final String MALL_BUSINESS = "/mall/business";//优商城-线下商家
    private final String MALL_CART = "/mall/cart";//优商城-购物车
    private final String MALL_MY = "/mall/my";//优商城-我的
    private final String MALL_NEWS = "/mall/news";//优商城-消息
    private final String MALL_BALANCE = "/mall/balance";//优商城-我的余额
    private final String MALL_MYPOINTS = "/mall/myPoints";//优商城-我的积分
    private final String MALL_COMMISSION = "/mall/commission";//优商城-我的佣金
    /**
     * The six order-list paths differ only in the id query value, 0 through 5.
     */
    private final String FIXING_ORDER_0 = "/mall/fixing_order?id=0";//优商城-待付款
    private final String FIXING_ORDER_1 = "/mall/fixing_order?id=1";//优商城-待发货
    private final String FIXING_ORDER_2 = "/mall/fixing_order?id=2";//优商城-待上门
    private final String FIXING_ORDER_3 = "/mall/fixing_order?id=3";//优商城-待评论
    private final String FIXING_ORDER_4 = "/mall/fixing_order?id=4";//优商城-待收货
    private final String FIXING_ORDER_5 = "/mall/fixing_order?id=5";//优商城-全部订单
    private final String MALL_ADDRESS = "/mall/address";//优商城-地址管理
    private final String UNDERORDERLIST = "/mall/underOrderList";//优商城-线下小店订单
    private final String UNDERGOODSLIST = "/mall/underGoodsList";//优商城-线下小店商品
    private final String GRADE = "/mall/grade";//优商城-会员等级
    private final String MYCLUB = "/mall/myClub";//优商城-优选会
    private final String MYCOUPON = "/mall/myCoupon";//优商城-优惠券
    private final String APPLYSHOP = "/mall/applyShop";//优商城-我要开店


    /**
     * Neither chain matches this path exactly. The link reaches the generic "/help?" branch, which
     * loads Url.BASE_HTML_URL with this path appended unchanged.
     */
    private final String HELP_10 = "/help?title=新手教程&type=10";//帮助中心-新手教程
    /**
     * Tested for exact equality before the generic "/help?" substring test. It therefore opens
     * ShenQDaiLiActivity, or ShenQDaiLiFragment, with Url.HELPCENTER instead of a URL built from
     * the path.
     */
    private final String HELP_9 = "/help?title=帮助中心&type=9";//帮助中心-帮助中心

    private final String FOOTPRINT = "/footprint";//我的浏览记录
    private final String COLLECT = "/collect";//我的收藏
    private final String INVITE = "/invite";//分享有赏

    private final String PROFIT = "/profit";//瓜分p50
    private final String LINKMAN = "/linkman";//大V联系
    private final String INFO = "/info";//基础信息

    private final String TEAM = "/team";//我的粉丝
    private final String ORDER = "/order";//我的订单
    private final String UPGRADEAGENCY = "/upgradeAgency";//升级代理
    private final String PARTNERSHIP = "/partnership";//申请合伙人
    private final String JIFENBAO = "/jifenbao";//积分宝
    private final String WITHDRAW = "/withdraw";//提现

    private final String VIDEOHOME = "/videoHome";//视频学院
    private final String VIDEOLIST = "/videoList";//视频列表

    private final String WEIGHTING = "/weighting";//加权规则
    private final String FREEUPGRADE = "/freeUpgrade";//免费升级规则
    private final String SINGLE = "/single";//单独界面
    private final String BEGINNERGUIDER = "/beginnerGuider";//新手指南
    private final String ORDERQUERY = "/orderQuery";//找回订单

    private final String HELPCENTER = "/helpCenter";//帮助中心
    private final String UPGRADEOPERATOR = "/upgradeOperator";//升级运营商
    private final String ABOUTUS = "/aboutUs";//关于我们
    private final String TICKETEXIST = "/ticketexist";//是否有推广券
    private final String CONTACTS = "/contacts";//联系客服

    private final String CLOCKIN = "/clockIn";//连续签到
    private final String RIGHTSCONTER = "/rightsConter";//权益中心
    private final String NEWACTIVITIES = "/newactivities";//新人活动
    private final String NEWFREE = "/newFree";//新人必享
    private final String BUSINESSPAGES = "/BusinessPages";//商学院
    private final String THECHAIN = "/theChain";//产业链布局
    private final String LEADER_BOARD = "/leaderBoard";//排行榜
    private final String MINI_APP = "/miniApp";//小程序


    /**
     * Private, so the only instance comes from getInstance.
     */
    private ActivityManager() {
    }

    /**
     * Returns the shared instance and creates it on first use. mLastClickTime is an instance
     * field, so every caller shares the same one-second throttle window.
     */
    public static ActivityManager getInstance() {

        if (manager == null) {
            manager = new ActivityManager();
        }
        return manager;
    }

    /**
     * 部分地址不存在，原地结束
     */
    public void startActivity(Context context, Linked linked) {
        // 防止多次开启activit
        long currentTime = System.currentTimeMillis();
        // Starts are throttled to one per second across all links, not per link. With
        // mLastClickTime at 0 the first call always passes. If a call at t=5000 ms is accepted,
        // one at t=5800 ms (difference 800) is dropped with no feedback, and t=6001 passes. A gap
        // of exactly 1000 ms is still rejected because the test is strictly greater.
        if ((currentTime - mLastClickTime) > 1000) {
            // The timestamp is recorded before the null checks. A null link or null URL therefore
            // still uses up the window and blocks other calls for the next second.
            mLastClickTime = currentTime;
            if (linked == null) {
                return;
            }

            // An empty URL is not rejected here. It fails every equals and contains test and can
            // still be routed by the type-based branches further down.
            if (linked.getUrl() == null)
                return;
            // Logging only; it has no effect on routing.
            if (!TextUtils.isEmpty(linked.getUrl())) {
                Log.i("TAG", linked.getLabel() + "===" + linked.getUrl());
            }

            // A single Intent is filled in by whichever branch matches and is started at the end.
            // Branches that navigate on their own or only open the login screen leave it without a
            // target class.
            Intent intent = new Intent();
            // Branches are tried top to bottom and the first match wins. Exact paths above a
            // substring test take priority over it. The type checks further down are reached only
            // when no path branch matched the URL.
            if (ABOUTUS.equals(linked.getUrl())) {
                // 关于我们
                intent.setClass(context, AboutActivity.class);

            } else if (COLLECT.equals(linked.getUrl())) {
                // 我的收藏
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, MyCollectionActivity.class);
                }
            } else if (HELPCENTER.equals(linked.getUrl())) {
                // 帮助中心
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    // This exact-path help route requires a token. HELP_9, which loads the same
                    // Url.HELPCENTER, opens ShenQDaiLiActivity with no token check.
                    intent.putExtra("url", Url.HELPCENTER);
                }
            } else if (THECHAIN.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    // Unlike most neighbouring branches, this one opens login through
                    // startLoginActivity, which skips it when the login screen is already on top.
                    // The local Intent is left without a class.
                    startLoginActivity(context);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.THECHAIN);
                }
            } else if (FOOTPRINT.equals(linked.getUrl())) {
                // 我的足迹
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, MyFootprintActivity.class);
                }
            } else if (JIFENBAO.equals(linked.getUrl())) {
                // 积分宝界面
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, ExtractCashActivity.class);
                }
            } else if (WITHDRAW.equals(linked.getUrl())) {//提现
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, ExtractCash_tx_Activity.class);
                }
            } else if (TEAM.equals(linked.getUrl())) {
                // 我的粉丝
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    // The Activity route opens TeamFansActivity, while the fragment chain returns
                    // FansListFragment for the same path.
                    intent.setClass(context, TeamFansActivity.class);
                }
            } else if (WEIGHTING.equals(linked.getUrl())) {//加权规则
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.WEIGHTING);
                }
            } else if (NOTICE.equals(linked.getUrl())) {//消息
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, MyMessageActivity.class);
                }
            } else if (ORDER.equals(linked.getUrl())) {//我的订单
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, MyOrderMainActivity.class);
                }
            } else if (SIGNIN.equals(linked.getUrl())) {//签到
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, SigninActivity.class);
                }
            } else if (CLASSIFY_TM.equals(linked.getUrl())) {//天猫
                // The Intent carries type 9, key "hdk_9" and a display name. The matching fragment
                // branch writes the same three values onto the host intent, so both routes hand
                // the screen identical extras.
                intent.setClass(context, HomeTianmaoSearchActivity.class);
                intent.putExtra("type", 9);
                intent.putExtra("key", "hdk_9");
                intent.putExtra("name", "天猫");
            } else if (CLASSIFY_9_9.equals(linked.getUrl())) {//9.9
                // The CLASSIFY_9_9, CLASSIFY_JHS and CLASSIFY_JRSX branches share
                // HomeSearchActivity. They differ only by the numeric type and key, which mirror
                // the number in the path's type parameter: hdk_2 gives 2, hdk_4 gives 4 and hdk_1
                // gives 1.
                intent.setClass(context, HomeSearchActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("key", "hdk_2");
                intent.putExtra("name", "9块9");
            } else if (CLASSIFY_JHS.equals(linked.getUrl())) {//聚划算
                intent.setClass(context, HomeSearchActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("key", "hdk_4");
                intent.putExtra("name", "聚划算");
            } else if (CLASSIFY_JRSX.equals(linked.getUrl())) {//今日上新
                intent.setClass(context, HomeSearchActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("key", "hdk_1");
                intent.putExtra("name", "今日上新");
            } else if (OTHERCLASSIFY_JD.equals(linked.getUrl())) {//京东
                // OTHERCLASSIFY_JD, OTHERCLASSIFY_PDD and OTHER_SUNNING all open
                // HomeTabLayoutSearchActivity with type 2, 3 or 4 and no key extra. These numbers
                // are not the 21, 31 and 41 found in the paths' own type parameters.
                intent.setClass(context, HomeTabLayoutSearchActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("name", "京东");
            } else if (OTHERCLASSIFY_PDD.equals(linked.getUrl())) {//拼多多
                intent.setClass(context, HomeTabLayoutSearchActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("name", "拼多多");
            } else if (OTHER_SUNNING.equals(linked.getUrl())) {//苏宁
                intent.setClass(context, HomeTabLayoutSearchActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("name", "苏宁易购");
            } else if (CLASSIFY_SPDG.equals(linked.getUrl())) {//视频导购
                // No token check: this web page opens for every user.
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.VODELBUGURL);
            } else if (INVITE.equals(linked.getUrl())) {//分享有赏
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, InvitationActivity.class);
                }
            } else if (PARTNERSHIP.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, ShenQDaiLiActivity.class);
                    // ShenQDaiLiActivity receives the page to load through the "url" extra, here
                    // Url.PARTNERSHIP behind a token check.
                    intent.putExtra("url", Url.PARTNERSHIP);
                }
            } else if (UPGRADEAGENCY.equals(linked.getUrl())) {//升级代理
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.UPGRADEAGENCY);
                }
            } else if (BEGINNERGUIDER.equals(linked.getUrl())) {//新手指南
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.BEGINNERGUIDER);
                }
            } else if (HELP_9.equals(linked.getUrl())) {//帮助中心
                // No token check: this help page opens for every user.
                intent.setClass(context, ShenQDaiLiActivity.class);
                intent.putExtra("url", Url.HELPCENTER);
            } else if (PULLNEW.equals(linked.getUrl())) {//拉新奖
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.PULLNEW);
                }
            } else if (UPGRADEOPERATOR.equals(linked.getUrl())) {//升级运营商
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.UPGRADEOPERATOR);
                }
            } else if (CLASSIFY_TRFKB.equals(linked.getUrl())) {//今日热销
                // Along with type and name, this branch sets cid to -1 and CenterTitle to false
                // and no key. It is the only exact-path branch that sets those two extras.
                intent.setClass(context, HomeSearchActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("name", "今日热销");
                intent.putExtra("cid", -1);
                intent.putExtra("CenterTitle", false);
            } else if (linked.getUrl().contains("/list")) {//category
                // urlSplit lowercases the whole string, so parameter names match whatever their
                // original case, and the title reaches the screen in lower case.
                Map<String, String> map = urlSplit(linked.getUrl());
                intent.setClass(context, HomeSearchActivity.class);
                // type and cid must both be present and numeric. Integer.valueOf throws
                // NumberFormatException for a missing or non-numeric value, and such a link is
                // ignored.
                try {
                    intent.putExtra("type", Integer.valueOf(map.get("type")));
                    intent.putExtra("name", map.get("title"));
                    intent.putExtra("CenterTitle", true);
                    intent.putExtra("cid", Integer.valueOf(map.get("cid")));
                } catch (NumberFormatException e) {
                    // Returning here also skips the final start, so nothing opens, even when type
                    // was already put before cid failed.
                    return;
                }
            } else if (SELECT.equals(linked.getUrl())) {//精选
                // The link's own label becomes the screen title; there is no token check.
                intent.putExtra("name", linked.getLabel());
                intent.setClass(context, GoodGoodsActivity.class);
            } else if (LINKMAN.equals(linked.getUrl())||CONTACTS.equals(linked.getUrl())) {//大V联系
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, CustomerServiceActivity.class);
                }
            } else if (ORDERQUERY.equals(linked.getUrl())) {//找回订单
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, FindOrderActivity.class);
                }
            } else if (CLASSIFY_SD.equals(linked.getUrl())) {// 大V推荐
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    // As with THECHAIN, a missing token opens login through startLoginActivity and
                    // the Intent stays without a class.
                    startLoginActivity(context);
                } else {
                    intent.putExtra("url", Url.CLASSIFY_SD);
                    intent.setClass(context, AutoWebViewActivity1.class);
                }

            } else if (linked.getUrl().contains("http")) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoTitleWebViewActiuvity.class);
                    intent.putExtra("url", linked.getUrl());
                }
            } else if (!TextUtils.isEmpty(linked.getUrl()) && (linked.getUrl().toLowerCase()).contains("/help?")) {
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.BASE_HTML_URL + linked.getUrl());
            } else if (TICKETEXIST.equals(linked.getUrl())) {//有优惠券的返利界面
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);//js页面
                    intent.putExtra("url", Url.TICKETEXIST);//js入口地址
                }
            } else if (CLOCKIN.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);//js页面
                    intent.putExtra("url", Url.CLOCKIN_URL);
                }
            } else if (NEWACTIVITIES.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    // NEWACTIVITIES and NEWFREE both open LaxinActivity_zhisheng and differ only
                    // in the URL extra.
                    intent.setClass(context, LaxinActivity_zhisheng.class);
                    intent.putExtra("url", Url.NEWACTIVITIES);
                }
            } else if (NEWFREE.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, LaxinActivity_zhisheng.class);
                    intent.putExtra("url", Url.NEWFREE);
                }
            } else if (BUSINESSPAGES.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.BUSINESSPAGES);
                }
            } else if (SINGLE.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.SINGLE);
                }
            } else if (VIDEOHOME.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.VIDEOHOME);
                }
            } else if (VIDEOLIST.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.VIDEOLIST);
                }
            } else if (RIGHTSCONTER.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.RIGHTSCONTER);
                }
            } else if (MALL_HOME.equals(linked.getUrl())) {
                // The static shop flag is set before the token check. It becomes 1 even when the
                // user is sent to the login screen instead of the mall.
                AppApplication.ISMALLSHOP = 1;
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, UshangchengWebViewActivity.class);
                    intent.putExtra("url", Url.MALL_HOME);
                }
            } else if (MALL_UNDERSHOP.equals(linked.getUrl())) {
                // Same pattern as MALL_HOME: ISMALLUNDERSHOP is set to 1 whether or not a token is
                // present.
                AppApplication.ISMALLUNDERSHOP = 1;
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, UxiaodianWebViewActivity1.class);
                    intent.putExtra("url", Url.MALL_UNDERSHOP);
                }
            } else if (BLOCK.equals(linked.getUrl())) {//新人领取U金币
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.BLOCK);
                }
            } else if (CLASSIFY_YSQG.equals(linked.getUrl())) {//优商秒抢
                // Opens LimitedTimeActivity with Url.GOODS_NEW and no token check.
                intent.setClass(context, LimitedTimeActivity.class);
                intent.putExtra("url", Url.GOODS_NEW);
            } else if ("4.0".equals(linked.getType()) || "4".equals(linked.getType())) {//商品标签跳转
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, DouquanWebViewActivity.class);
                    // Every type-4 link opens the same Url.VIDEO_COUPON page; the link's own URL
                    // is not used.
                    intent.putExtra("url", Url.VIDEO_COUPON);
                }
            } else if ("3.0".equals(linked.getType()) || "3".equals(linked.getType())) {
                // 此类型在这里不跳转
            } else if ("5.0".equals(linked.getType()) || "5".equals(linked.getType())) {//免费抽大奖
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);//js页面
                    intent.putExtra("url", Url.ORDER_RED_BAG);//js入口地址
                }
            } else if ("6.0".equals(linked.getType()) || "6".equals(linked.getType())) {//限拥卡
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);//js页面
                    intent.putExtra("url", Url.XIYONGKA);//js入口地址
                }
            } else if (FREEUPGRADE.equals(linked.getUrl())) {//免费升级规则
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", Url.FREEUPGRADE);
                }
            } else if (linked.getUrl() != null && linked.getUrl().contains("diy?id")) {//会员等级说明
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);//js页面
                    intent.putExtra("url", Url.BASE_HTML_URL + linked.getUrl());
                }
            } else if (PERSONSPEAK.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);//js页面
                    intent.putExtra("url", Url.PERSONSPEAK);//js入口地址
                }

            } else if (linked.getUrl().contains("classList")) {//中尉礼包
                // Matches any path containing "classList" and appends it to Url.BASE_HTML_URL,
                // like the diy branch. A missing token opens login through startLoginActivity and
                // leaves the Intent without a class.
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    startLoginActivity(context);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);//js页面
                    intent.putExtra("url", Url.BASE_HTML_URL + linked.getUrl());
                }

            } else if (LEADER_BOARD.equals(linked.getUrl())) {
                //排行榜
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    intent.setClass(context, LoginSelectActivity.class);
                } else {
                    // OrderLeaderBoardActivity.navigation opens the leaderboard itself, so the
                    // local Intent is given no class.
                    if (context != null) {
                        OrderLeaderBoardActivity.navigation(context);
                    }
                }
            } else if (MINI_APP.equals(linked.getUrl())) {
                //小程序
                if (context != null) {
                    // WxUtil.startMiniApp launches the mini program directly with no token check,
                    // again leaving the local Intent empty.
                    WxUtil.startMiniApp(context);
                }
            }

            // All branches except the early returns reach this start. That includes those that
            // gave the Intent no class: the startLoginActivity, leaderboard, mini app and type 3
            // branches, and unknown paths. Any exception thrown while starting is discarded by the
            // empty catch, and the call ends quietly.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取BaseFragment
     */
    public BaseFragment getFragmentFromLink(Context context, Linked linked) {

        // The URL must be non-null. A null URL matches none of the equals tests and throws
        // NullPointerException at the first contains call. The method returns null for unknown
        // paths, for type 3 and for a "/list" link whose type or cid fails to parse, so callers
        // must handle null.
        if (HOME.equals(linked.getUrl())) {
            return (new HomeFrament());
        } else if (NEWINDEX.equals(linked.getUrl())) {//分类
            return (new ClassifyFragment());
        } else if (SUPER.equals(linked.getUrl())) {//本地
            return (new SuperSearchFragment());
        } else if (MATERIALS_1.equals(linked.getUrl())) {//物料
            return (new MaterialFragment1());
        } else if (MYSELFT.equals(linked.getUrl())) {//我的
            return (new MyselftFragment1());
        } else if (ABOUTUS.equals(linked.getUrl())) {// 关于我们
            return (new AboutFragment());
        } else if (COLLECT.equals(linked.getUrl())) {
            // 我的收藏
            MyCollectionFragment m = new MyCollectionFragment();
            // setIsloginFromMain(true) is called on most fragments built here. It is not called
            // for the top-level tab fragments, AboutFragment, the category search fragments,
            // HELP_9, CLASSIFY_SPDG, SELECT or CLASSIFY_YSQG.
            m.setIsloginFromMain(true);
            return m;
        } else if (HELPCENTER.equals(linked.getUrl())) {
            // 帮助中心
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            // The URL is put on the host Activity's own intent via getIntent(), so context must be
            // an Activity; any other Context makes the cast throw ClassCastException. The value
            // stays on that intent after this call and replaces any earlier "url" extra.
            autoWebViewFragment1.setIsloginFromMain(true);
            ((Activity) context).getIntent().putExtra("url", Url.HELPCENTER);
            return autoWebViewFragment1;
        } else if (FOOTPRINT.equals(linked.getUrl())) {
            // 我的足迹
            MyFootprintFragment m = new MyFootprintFragment();
            m.setIsloginFromMain(true);
            return m;
        } else if (JIFENBAO.equals(linked.getUrl())) {
            // 积分宝界面
            ExtractCashFragment m = new ExtractCashFragment();
            m.setIsloginFromMain(true);
            return m;
        } else if (WITHDRAW.equals(linked.getUrl())) {//提现
            ExtractCash_tx_Fragment m = new ExtractCash_tx_Fragment();
            m.setIsloginFromMain(true);
            return m;
        } else if (TEAM.equals(linked.getUrl())) {
            // 我的粉丝
            FansListFragment m = new FansListFragment();
            m.setIsloginFromMain(true);
            return m;
        } else if (WEIGHTING.equals(linked.getUrl())) {//加权规则
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.WEIGHTING);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (NOTICE.equals(linked.getUrl())) {//消息
            MyMessageFragment m = new MyMessageFragment();
            m.setIsloginFromMain(true);
            return m;
        } else if (ORDER.equals(linked.getUrl())) {//我的订单
            MyOrderMainFragment m = new MyOrderMainFragment();
            m.setIsloginFromMain(true);
            return m;
        } else if (SIGNIN.equals(linked.getUrl())) {//签到
            SigninFragment m = new SigninFragment();
            m.setIsloginFromMain(true);
            return m;
        } else if (CLASSIFY_TM.equals(linked.getUrl())) {//天猫
            // Category extras are written to the host intent and stay there. Keys this branch does
            // not set remain in place, such as cid or CenterTitle left by an earlier
            // CLASSIFY_TRFKB or "/list" call on the same Activity.
            Intent intent1 = ((Activity) context).getIntent();
            intent1.putExtra("type", 9);
            intent1.putExtra("key", "hdk_9");
            intent1.putExtra("name", "天猫");
            return (new HomeTianmaoSearchFragment());
        } else if (CLASSIFY_9_9.equals(linked.getUrl())) {//9.9
            Intent intent2 = ((Activity) context).getIntent();
            intent2.putExtra("type", 2);
            intent2.putExtra("key", "hdk_2");
            intent2.putExtra("name", "9块9");
            return (new HomeSearchFragment());
        } else if (CLASSIFY_JHS.equals(linked.getUrl())) {//聚划算
            Intent intent3 = ((Activity) context).getIntent();
            intent3.putExtra("type", 4);
            intent3.putExtra("key", "hdk_4");
            intent3.putExtra("name", "聚划算");
            return (new HomeSearchFragment());
        } else if (CLASSIFY_JRSX.equals(linked.getUrl())) {//今日上新
            Intent intent3 = ((Activity) context).getIntent();
            intent3.putExtra("type", 1);
            intent3.putExtra("key", "hdk_1");
            intent3.putExtra("name", "今日上新");
            return (new HomeSearchFragment());
        } else if (OTHERCLASSIFY_JD.equals(linked.getUrl())) {//京东
            // OTHERCLASSIFY_JD and OTHERCLASSIFY_PDD have fragment branches, but OTHER_SUNNING
            // does not, so that link yields null here unless its type matches a later branch.
            Intent intent4 = ((Activity) context).getIntent();
            intent4.putExtra("type", 2);
            intent4.putExtra("name", "京东");
            return (new HomeTabLayoutSearchFragment());
        } else if (OTHERCLASSIFY_PDD.equals(linked.getUrl())) {//拼多多
            Intent intent5 = ((Activity) context).getIntent();
            intent5.putExtra("type", 3);
            intent5.putExtra("name", "拼多多");
            return (new HomeTabLayoutSearchFragment());
        } else if (INVITE.equals(linked.getUrl())) {//分享有赏
            InvitationFragment m = new InvitationFragment();
            m.setIsloginFromMain(true);
            return m;
        } else if (PARTNERSHIP.equals(linked.getUrl())) {
            ShenQDaiLiFragment m = new ShenQDaiLiFragment();
            ((Activity) context).getIntent().putExtra("url", Url.PARTNERSHIP);
            m.setIsloginFromMain(true);
            return m;
        } else if (UPGRADEAGENCY.equals(linked.getUrl())) {//升级代理
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.UPGRADEAGENCY);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (BEGINNERGUIDER.equals(linked.getUrl())) {//新手指南
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.BEGINNERGUIDER);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (HELP_9.equals(linked.getUrl())) {
            ((Activity) context).getIntent().putExtra("url", Url.HELPCENTER);
            // Returns a fresh ShenQDaiLiFragment pointed at Url.HELPCENTER, without
            // setIsloginFromMain.
            return new ShenQDaiLiFragment();
        } else if (PULLNEW.equals(linked.getUrl())) {//拉新奖
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.PULLNEW);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (UPGRADEOPERATOR.equals(linked.getUrl())) {//升级运营商
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.UPGRADEOPERATOR);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (CLASSIFY_TRFKB.equals(linked.getUrl())) {//今日热销
            Intent intent6 = ((Activity) context).getIntent();
            intent6.putExtra("type", 5);
            intent6.putExtra("name", "今日热销");
            // Same extras as the Activity route: type 5, the name, cid -1 and CenterTitle false.
            intent6.putExtra("cid", -1);
            intent6.putExtra("CenterTitle", false);
            return (new HomeSearchFragment());
        } else if (CLASSIFY_SPDG.equals(linked.getUrl())) {//视频导购
            ((Activity) context).getIntent().putExtra("url", Url.VODELBUGURL);
           return  (new AutoWebViewFragment1());
        } else if (linked.getUrl().contains("/list")) {//列表
            // As in startActivity, a missing or non-numeric type or cid throws
            // NumberFormatException; such a link gets no page and null is returned.
            Intent intent7 = ((Activity) context).getIntent();
            // Here the host intent is changed in place, so a parse failure still leaves the values
            // put before it. For example, "/list?type=3&cid=x" stores type 3, a null name and
            // CenterTitle true on the host intent before cid fails and null is returned.
            Map<String, String> map = urlSplit(linked.getUrl());
            try {
                intent7.putExtra("type", Integer.valueOf(map.get("type")));
                intent7.putExtra("name", map.get("title"));
                intent7.putExtra("CenterTitle", true);
                intent7.putExtra("cid", Integer.valueOf(map.get("cid")));
            } catch (NumberFormatException e) {
                return null;
            }
            return (new HomeSearchFragment());
        } else if (SELECT.equals(linked.getUrl())) {//精选
            return (new GoodGoodsFragment());
        } else if (LINKMAN.equals(linked.getUrl())||CONTACTS.equals(linked.getUrl())) {//大V联系
            CustomerServiceFragment cm = new CustomerServiceFragment();
            cm.setIsloginFromMain(true);
            return cm;
        } else if (ORDERQUERY.equals(linked.getUrl())) {//找回订单
            FindOrderFragment autoWebViewFragment1 = new FindOrderFragment();
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (linked.getUrl().contains("http")) {
            AutoTitleWebViewFragment1 autoTitleWebViewFragment1 = new AutoTitleWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", linked.getUrl());
            autoTitleWebViewFragment1.setIsloginFromMain(true);
            return autoTitleWebViewFragment1;
        } else if (!TextUtils.isEmpty(linked.getUrl()) && (linked.getUrl().toLowerCase()).contains("/help?")) {
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.BASE_HTML_URL + linked.getUrl());
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (TICKETEXIST.equals(linked.getUrl())) {//有优惠券的返利界面
            // This chain uses the title-aware AutoTitleWebViewFragment1, whereas startActivity
            // opens AutoWebViewActivity1 for the same path.
            AutoTitleWebViewFragment1 autoTitleWebViewFragment1 = new AutoTitleWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.TICKETEXIST);
            autoTitleWebViewFragment1.setIsloginFromMain(true);
            return autoTitleWebViewFragment1;
        } else if (CLASSIFY_SD.equals(linked.getUrl())) {//大V推荐
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.CLASSIFY_SD);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (CLOCKIN.equals(linked.getUrl())) {//连续签到
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.CLOCKIN_URL);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (NEWACTIVITIES.equals(linked.getUrl())) {//新人专享
            LaxinFragment_zhisheng autoWebViewFragment1 = new LaxinFragment_zhisheng();
            ((Activity) context).getIntent().putExtra("url", Url.NEWACTIVITIES);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (NEWFREE.equals(linked.getUrl())) {//新人必享
            LaxinFragment_zhisheng autoWebViewFragment1 = new LaxinFragment_zhisheng();
            ((Activity) context).getIntent().putExtra("url", Url.NEWFREE);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (BUSINESSPAGES.equals(linked.getUrl())) {//商学院
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.BUSINESSPAGES);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (SINGLE.equals(linked.getUrl())) {//单独的页面
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.SINGLE);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (VIDEOHOME.equals(linked.getUrl())) {//视频学院
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.VIDEOHOME);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (VIDEOLIST.equals(linked.getUrl())) {//视频列表
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.VIDEOLIST);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (RIGHTSCONTER.equals(linked.getUrl())) {//权益中心
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.RIGHTSCONTER);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (MALL_HOME.equals(linked.getUrl())) {//优商城首页
            // ISMALLSHOP is set to 1 simply by building this fragment, before it is ever shown.
            AppApplication.ISMALLSHOP = 1;
            UshangchengWebViewFragment autoWebViewFragment1 = new UshangchengWebViewFragment();
            ((Activity) context).getIntent().putExtra("url", Url.MALL_HOME);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (MALL_UNDERSHOP.equals(linked.getUrl())) {//开线下小店
            // Likewise, ISMALLUNDERSHOP is set to 1 as soon as this branch runs.
            AppApplication.ISMALLUNDERSHOP = 1;
            UxiaodianWebViewFragment1 autoWebViewFragment1 = new UxiaodianWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.MALL_UNDERSHOP);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (BLOCK.equals(linked.getUrl())) {//新人领取U金币
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.BLOCK);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (CLASSIFY_YSQG.equals(linked.getUrl())) {//优商秒抢
            ((Activity) context).getIntent().putExtra("url", Url.GOODS_NEW);
            // LimitedTimeFragment gets Url.GOODS_NEW through the host intent, and
            // setIsloginFromMain is not called.
            return (new LimitedTimeFragment());
        } else if ("4.0".equals(linked.getType()) || "4".equals(linked.getType())) {//商品标签跳转
            DouquanWebViewFragment s = new DouquanWebViewFragment();
            ((Activity) context).getIntent().putExtra("url", Url.VIDEO_COUPON);
            s.setIsloginFromMain(true);
            return s;
        } else if ("3.0".equals(linked.getType()) || "3".equals(linked.getType())) {
            // 未登录时跳转登录，不返回页面
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                // The only fragment branch that looks at the token. With no token it opens login
                // via startLoginActivity. In every case it falls out of the chain and the method
                // returns null.
                startLoginActivity(context);
            }
        } else if ("5.0".equals(linked.getType()) || "5".equals(linked.getType())) {//免费抽大奖
            AutoWebViewFragment1 f = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.ORDER_RED_BAG);
            f.setIsloginFromMain(true);
            return f;
        } else if ("6.0".equals(linked.getType()) || "6".equals(linked.getType())) {//限拥卡
            AutoWebViewFragment1 f = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.XIYONGKA);
            f.setIsloginFromMain(true);
            return f;
        } else if (FREEUPGRADE.equals(linked.getUrl())) {//免费升级规则界面
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.FREEUPGRADE);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (linked.getUrl() != null && linked.getUrl().contains("diy?id")) {
            //会员等级说明界面
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.BASE_HTML_URL + linked.getUrl());
            // The host intent receives Url.BASE_HTML_URL plus the raw path. As in startActivity,
            // this test sits below the type branches.
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (PERSONSPEAK.equals(linked.getUrl())) {//口才
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.PERSONSPEAK);
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        } else if (linked.getUrl().contains("classList")) {//中尉礼包
            AutoWebViewFragment1 autoWebViewFragment1 = new AutoWebViewFragment1();
            ((Activity) context).getIntent().putExtra("url", Url.BASE_HTML_URL + linked.getUrl());
            autoWebViewFragment1.setIsloginFromMain(true);
            return autoWebViewFragment1;
        }
        // Reached for unmatched paths and for type 3.
        return null;
    }

    /**
     * Compares the string returned by AppUtils.getTopActivity with the login screen's fully
     * qualified class name, and starts LoginSelectActivity only when they differ, so repeated
     * triggers do not stack login screens. The literal must track that class's package and name.
     * The cast requires an Activity context.
     */
    private void startLoginActivity(Context context) {
        if (!"com.by.yuquan.app.login.LoginSelectActivity".equals(AppUtils.getTopActivity((Activity) context))) {
            Intent intent = new Intent();
            intent.setClass(context, LoginSelectActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Time in milliseconds of the last accepted startActivity call. It starts at 0, so the first
     * call always clears the one-second throttle.
     */
    private long mLastClickTime = 0;

    /**
     * Returns the text after the last '?' in the trimmed, lowercased URL, or null when there is no
     * query. "/list?Type=2&cid=7" gives "type=2&cid=7". A URL ending in '?' gives null, because
     * split drops trailing empty strings. A null argument throws NullPointerException at trim.
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;
        strURL = strURL.trim().toLowerCase();
        arrSplit = strURL.split("[?]");
        // A string of at most one character, even "?", never yields a query.
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                // Each later piece overwrites the earlier one, so only text after the last '?'
                // survives: "a?b?c" gives "c".
                for (int i = 1; i < arrSplit.length; i++) {
                    strAllParam = arrSplit[i];
                }
            }
        }
        return strAllParam;
    }

    /**
     * Parses the query part into a name-to-value map, splitting on '&' and then on '='. An empty
     * map comes back when TruncateUrlPage finds no query. Names and values are lower case because
     * the whole URL was lowercased, and no percent-decoding is done, so "%20" stays literal.
     */
    public static Map<String, String> urlSplit(String strURL) {
        Map<String, String> mapRequest = new HashMap<>();
        String[] arrSplitEqual = null;
        strURL = TruncateUrlPage(strURL);
        if (strURL == null)
            return mapRequest;
        // Empty segments from "&&" or a leading '&' become [""] and are skipped by the isEmpty
        // test below. A trailing '&' produces no segment at all.
        String[] arrSplit = strURL.split("[&]");
        for (String strSplit : arrSplit) {
            // Only the first two pieces count. "a=b=c" stores a→b and drops "c", "a=" splits to
            // ["a"] and stores a→"", and "=b" stores the empty name with value "b".
            arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                // A repeated name keeps its last value: "cid=1&cid=2" gives cid "2".
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                if (!arrSplitEqual[0].isEmpty()) {
                    // A bare name such as "flag" is kept with an empty value, so containsKey still
                    // finds it.
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }
}
