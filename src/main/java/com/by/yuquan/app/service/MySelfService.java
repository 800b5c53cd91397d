/*
 * Gathers the signed-in user's profile, income, withdrawal, team, order, collection, invitation
 * and upgrade requests behind one lazily created shared instance. Every method builds a string map
 * whose keys follow the server's names, often not the parameter names. It then hands the map, a
 * URL from Url and the caller's callback to the inherited callAsToken, or to callGetAsToken for
 * the order-page check. Several income and withdrawal methods first read the stored "TOKEN"
 * preference and, when it is empty, return without sending anything.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息 获取相关接口
 */

public class MySelfService extends BaseServiceImp {

    private static MySelfService service;

    private MySelfService(Context context) {
        super(context);
    }

    /**
     * Creates the instance on first use and returns that same object afterwards; a context passed
     * on a later call is ignored.
     */
    public static MySelfService getInstance(Context context) {
        if (service == null) {
            service = new MySelfService(context);
        }
        return service;
    }
    private static final String TAG = "MySelfService";

    /**
     * @param avatar         头像
     * @param nickname       昵称
     * @param realname       真实姓名
     * @param signature      个人签名
     * @param serviceQrcode  客服微信远程图片地址
     * @param wxNumber       客服微信号
     * @param back
     */
    public void changeUserInfo(String avatar, String nickname, String realname, String signature, String serviceQrcode, String wxNumber, ServiceCallBack back) {
        // Only non-empty fields are put, so a partial update is possible: calling with just
        // nickname "abc" and the rest null sends the single pair nickname=abc.
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(avatar))
            map.put("avatar", avatar);
        if (!TextUtils.isEmpty(nickname))
            map.put("nickname", nickname);
        if (!TextUtils.isEmpty(realname))
            map.put("realname", realname);
        if (!TextUtils.isEmpty(signature))
            map.put("person_signature", signature);
        if (!TextUtils.isEmpty(serviceQrcode))
            map.put("service_qrcode", serviceQrcode);
        if (!TextUtils.isEmpty(wxNumber))
            map.put("wx_number", wxNumber);
        callAsToken(Url.UPDATE_NICK, map, back);
    }

    /**
     * 获取用户的总收益信息
     */
    public void getMyShouyiInfo(int type, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_type", String.valueOf(type));

        // Token gate: String.valueOf of the stored TOKEN must be non-empty, otherwise the method
        // returns without a request and the callback is not used.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.TOTAL_INCOME, map, back);
    }

    /**
     * 获取用户的信息
     */
    public void getUser_usernewInfo(ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();

        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.USER_USERNEW, map, back);
    }

    /**
     * 获取用户的收益信息
     */

    public void getMyProfitInfo(String orderType, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();
        // orderType is sent under the key type, not order_type as in getMyShouyiInfo.
        map.put("type", orderType);

        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.MY_PROFIT, map, back);
    }

    /**
     * 获取用户的收益明细信息
     */

    public void getMyProfitDialyMonthlyInfo(String orderType, String date, String types, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", orderType);
        map.put("date", date);
        map.put("types", types);
        // Same token gate; date and types are put even when null or empty.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.MY_PROFIT_DAILY_MONTHLY, map, back);
    }

    /**
     * 申請綁定微信
     */

    public void requestBindUnbindWx(String code, String type, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        map.put("type", type);
        // code and type are put before the token check, so with no token the built map is simply
        // discarded.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.MY_BIND_UNBIND_WX, map, back);
    }

    /**
     * 获取用户的收益信息
     */

    public void user_income_detail(String year, String month, int usertype, int page, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("year", year);
        map.put("month", month);
        // The usertype argument is sent under the key day.
        map.put("day", String.valueOf(usertype));
        map.put("page", String.valueOf(page));

        // Logs the full parameter map, including year, month and page, before the token check.
        Log.d(TAG, "profit record request params ===> " + map.toString());

        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.USER_INCOME_DETAIL, map, back);
    }

    /**
     * 获取用户任务信息，提现信息
     */
    public void getWithDrawInfo(int type, ServiceCallBack back) {
        // Nothing is sent when the token is empty or when type is neither 0 nor 1.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            Map<String, String> map = new HashMap<String, String>();

            if (type == 0) {
                // Type 0 sends an empty map to WITHDRAW_TASK, the same URL alipayJiFenBao uses
                // with type=save.
                callAsToken(Url.WITHDRAW_TASK, map, back);
            } else if (type == 1) {
                // Type 1 goes to WITHDRAW and carries type=1.
                map.put("type", String.valueOf(type));
                callAsToken(Url.WITHDRAW, map, back);
            }
        }
    }

    /**
     * 提现积分宝
     *
     * @param credit       提现金额(元为单位)
     * @param withdrawType 提现类型 alipay=支付宝，jifenbao=积分宝
     */
    public void alipayJiFenBao(int credit, String withdrawType, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();

        // The fixed type=save marks this as a submission rather than the info lookup that
        // getWithDrawInfo(0) sends to the same URL.
        map.put("type", "save");
        // credit is sent as an integer string; for example, 50 becomes "50".
        map.put("credit", String.valueOf(credit));
        map.put("withdrawType", withdrawType);

        callAsToken(Url.WITHDRAW_TASK, map, back);
    }

    /**
     * 提现余额
     *
     * @param money        提现金额
     * @param withdrawType 提现类型 alipay=支付宝，weixin=微信
     */
    public void alipayCash(String money, String withdrawType, boolean laxinwithdrawType, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("money", money);
        // Unlike alipayJiFenBao, the withdraw channel goes under the key type, not withdrawType.
        map.put("type", withdrawType);
        if (laxinwithdrawType) {
            // types=laxin_balance is added only when the flag is true; otherwise the key is
            // absent.
            map.put("types", "laxin_balance");
        }

        callAsToken(Url.WITHDRAW, map, back);
    }

    /**
     * 获取提现记录  积分宝
     */
    public void withdrawListTask_jfb(int page, int type, ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));
        map.put("type", String.valueOf(type));

        callAsToken(Url.WITHDRAW_LIST_TASK, map, back);
    }

    /**
     * 获取提现记录  余额
     */
    public void withdrawList_userMoney(int page, ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));

        callAsToken(Url.USER_WITHDRAW_LIST, map, back);
    }

    /**
     * 获取用户的返利信息
     */
    public void userRebateInfo(int page, ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));

        callAsToken(Url.USER_REBATE, map, back);

    }

    /**
     * 获取用户我的团队的信息
     */
    public void userTeamInfo(int page, int orderType, String username, ServiceCallBack back) {

        // This is one of four userTeamInfo overloads, chosen by argument types. userTeamInfo(12,
        // back) sends uid=12, while userTeamInfo("12", back) sends fansId=12, both to the
        // fans-detail URL.
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", String.valueOf(orderType));
        map.put("page", String.valueOf(page));
        // String.valueOf turns a null username into the text "null", so the nickname key is
        // present on every request.
        map.put("nickname", String.valueOf(username));

        callAsToken(Url.USER_TEAM, map, back);

    }

    /**
     * 获取用户我的团队的信息 成员列表
     */
    public void userTeamInfo(String uid, ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("fansId", String.valueOf(uid));
        callAsToken(Url.USER_FANS_DETAIL, map, back);

    }

    /**
     * 获取用户我的团队的信息
     */
    public void userTeamInfo(String username, int page, String send_order_count, String en_time, String en_orders, String vipleve, ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        // Each argument maps to a differently named key: username goes to tab, send_order_count to
        // filter, en_time to sort, en_orders to direction and vipleve to keyword.
        map.put("tab", username);
        map.put("page", String.valueOf(page));
        map.put("filter", send_order_count);
        map.put("sort", en_time);
        map.put("direction", en_orders);
        map.put("keyword", vipleve);

        callAsToken(Url.USER_TEAM, map, back);

    }

    /**
     * 获取用户的团队成员的信息
     */
    public void userTeamInfo(int uid, ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(uid));

        callAsToken(Url.USER_FANS_DETAIL, map, back);

    }

    /**
     * 获取用户的订单信息
     */
    public void userOrderInfo(int page, int type, int id, String status, String indexId, ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        // The int id is sent as order_type, while the type argument is sent as type.
        map.put("order_type", String.valueOf(id));
        map.put("order_status", String.valueOf(status));
        // trade_id is added only for a non-empty indexId; a null status still becomes the text
        // "null" under order_status.
        if (!TextUtils.isEmpty(indexId))
            map.put("trade_id", String.valueOf(indexId));

        callAsToken(Url.ORDER_LIST, map, back);

    }

    /**
     * 绑定支付宝信息
     */
    public void bind_info_zfb(String realname, String alipayid,String smsCode, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("realname", realname);
        map.put("alipayid", alipayid);
        map.put("smsCode", smsCode);
        callAsToken(Url.BIND_INFO_ZFB, map, back);
    }

    /**
     * 修改手机号：新手机号和发到新手机号的验证码（update）
     */
    public void changeMobile(String mobile, String smsCode, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("sms_code", smsCode);
        // The URL is assembled here from BASEURL, PROJECTROOT and a fixed path instead of a single
        // Url constant.
        callAsToken(Url.BASEURL + Url.PROJECTROOT + "/user/change-mobile", map, back);
    }

    /**
     * 获取我的被收藏的优惠券
     */
    public void getMyFoodInfo(String Status, String page, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("status", Status);
        // page is passed through as the caller's string, unlike most list methods, which take an
        // int.
        map.put("page", page);
        callAsToken(Url.MYFOOD_URL, map, back);

    }

    /**
     * 删除收藏
     */
    public void delete_collection(String collectid, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", collectid);

        callAsToken(Url.USER_DELETE_COLLECTION, map, back);
    }

    /**
     * 获取我的邀请信息
     */
    public void getInvitationInfo(ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();

        // The invitation request carries no parameters; an empty map is passed.
        callAsToken(Url.INVITATION_POSTER_URL, map, back);
    }

    /**
     * 获取海报中间的logo
     */
    public void postInvitationData(ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();

        callAsToken(Url.INVITE_POSTER_PRE, map, back);
    }

    /**
     * 购买代理商
     * id  支付的id
     * id  type 1 微信 2 支付宝 4 花呗
     * upgrade_type  购买类型 vip金钻VIP 1  钻石VIP 2 黄金VIP 没有则不需要传
     */
    public void getUpgrade_agentinfo(String id, String upgrade_type, String type, String terms, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("upgrade_type", upgrade_type);
        map.put("type", type);
        // terms is sent only when non-empty; id, upgrade_type and type are put unconditionally,
        // even when null.
        if (!TextUtils.isEmpty(terms)) {
            map.put("terms", terms);
        }
        callAsToken(Url.UPGRADE_AGENT, map, back);
    }

    /**
     * 获取所有客服的二维码  list[status=1]
     */
    public void user_service_qrcode(ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        callAsToken(Url.USER_SERVICE_QRCODE, map, back);
    }

    /**
     * 获取用户填写单号,是否有权限页面
     */
    public void getorderPageInfo(ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        // The same USER_SEE_ORDER URL is used as in user_see_order, but through callGetAsToken and
        // with no parameters.
        callGetAsToken(Url.USER_SEE_ORDER, map, back);
    }

    /**
     * 搜索单号,是否有权限页面
     */
    public void user_see_order(String orderId, ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        // orderId is added only when non-empty, so an empty search sends an empty map.
        if (!TextUtils.isEmpty(orderId)) map.put("orderId", orderId);
        callAsToken(Url.USER_SEE_ORDER, map, back);
    }

    /**
     * 获取用户填写单号,是否有权限页面
     */
    public void user_search_order(String orderId, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(orderId)) map.put("orderId", orderId);
        callAsToken(Url.USER_SEARCH_ORDER, map, back);
    }
}
