/*
 * Holds the app's endpoint and path strings as static fields. Page routes are built on the
 * hash-routed H5 root. API endpoints are built as BASEURL plus either the old or the new project
 * root plus a path. A few standalone page links and the external-storage download folder sit
 * beside them. All concatenation happens when the class initialises, and most fields are not
 * final, so reassigning HTTP or BASE_HTML_URL later does not change the fields already derived
 * from them.
 */
package com.by.yuquan.base;

import android.os.Environment;

/**
 * Description :保存网络请求的公共链接<p>
 */

public class Url {

    //http://  https://
    public static String HTTP = "http:";

    //h5 页面根路径
    public static  String BASE_HTML_URL  =    HTTP+"//www.coupon-app.example/dist/#";


    // h5 首页拉新
    public static String PULLNEW = BASE_HTML_URL+"/pullNew";
    // h5 首页微信精灵
    public static String WEIGHTING = BASE_HTML_URL+"/weighting";
    // h5 首页淘口令
    public static String TICKETEXIST = BASE_HTML_URL+"/ticketexist";
    // h5 签到
    public static String CLOCKIN_URL=BASE_HTML_URL+"/clockIn";
    //h5 分类下面的物品列表
    public static String CLASSIFY_SD=BASE_HTML_URL + "/dayingList";
    //h5 单品
    public static String SINGLE=BASE_HTML_URL + "/single";
    //h5  发现-视频首页
    public static String VIDEOHOME=BASE_HTML_URL + "/videoHome";
    //h5 发现-视频
    public static String VIDEOLIST=BASE_HTML_URL + "/videoList";
    //h5 权益中心
    public static String RIGHTSCONTER = BASE_HTML_URL + "/rightsConter";
    // h5 拼多多 交易市场
    public static String MALL_HOME=BASE_HTML_URL + "/mall/home";
    // h5 拼多多 交易市场 子集
    public static String MALL_UNDERSHOP = BASE_HTML_URL + "/mall/underShop";
    // h5 biu劵url
    public static String BLOCK=BASE_HTML_URL+"/block";
    // h5 V认证模块  视频 新手指南
    public static String BEGINNERGUIDER=BASE_HTML_URL+"/beginnerGuider";
    // h5 V认证模块  帮助中心
    public static String HELPCENTER=BASE_HTML_URL+"/helpCenter";
    // h5 V认证模块  升运营商
    public static String UPGRADEOPERATOR=BASE_HTML_URL+"/upgradeOperator";
    // h5 V认证模块  升董事
    public static String UPGRADEAGENCY=BASE_HTML_URL+"/upgradeAgency";
    // h5 V认证模块  交个朋友
    public static String PARTNERSHIP=BASE_HTML_URL+"/partnership";
    // h5 V认证模块  限时免费升级
    public static String FREEUPGRADE=BASE_HTML_URL+"/freeUpgrade";
    // h5 V认证模块  人人说
    public static String PERSONSPEAK=BASE_HTML_URL+"/personSpeak";
    // h5 V认证模块  超值套餐
    public static String NEWFREE=BASE_HTML_URL+"/newFree";
    // h5 新人活动专栏
    public static String NEWACTIVITIES=BASE_HTML_URL+"/newactivities";
    // h5 活动主页
    public static String BUSINESSPAGES=BASE_HTML_URL+"/BusinessPages";
    //h5 视频导购类目
    public static String VODELBUGURL  = BASE_HTML_URL+"/classify?title=视频导购&type=hdk_10";
    //h5 生财有道
    public static String THECHAIN  = BASE_HTML_URL+"/theChain";


    //业务域名
    public static final String BASEURL="https://www.coupon-app.example";
    //以前的项目接口
    public static final String PROJECTROOT = "/api/158/amoy";
    //新版本的项目接口
    public static final String PROJECTROOT_NEW = "/api/158/amoy_v2";
    //业务ID
    public static final String BIZID = "158";

    //登录
    public static String PHONE_LOGIN =  BASEURL + PROJECTROOT + "/auth/login";

    //注册
    public static String REGISTER =  BASEURL + PROJECTROOT +"/auth/register";

    //获取app首页轮播的图片
    public static String HOME_SLIDES = BASEURL + PROJECTROOT +"/home/slides";
    //获取搜索类型值配置
    public static String HOME_SEARCH_GUIDE = BASEURL + PROJECTROOT +"/home/search-guide";
    //获取公告
    public static String ANNOUNCEMENT = BASEURL + PROJECTROOT +"/home/announcement";
    //每个大类下面商品的具体信息
    public static String GOODS = BASEURL + PROJECTROOT +"/home/goods-list";
    //app 设计配置
    public static String APP_DESIGN = BASEURL + PROJECTROOT +"/app/design";


    // 获取最新的淘宝下面流程为机器人的商品
    public static String HOME_BOBAO_LIST = BASEURL + PROJECTROOT+"/home/bobao-list";

    /**********海妖新接口***********/

    // 苏宁商品详情
    public static String GOODS_SUNING_ITEM = BASEURL + PROJECTROOT + "/sn/goods-detail";
    // 苏宁搜索
    public static String SEARCH_SN = BASEURL + PROJECTROOT + "/sn/search";

    //获取首页推荐列表
    public static String HOME_RECOMMENDLIST = BASEURL + PROJECTROOT + "/hao/guess-like1";

    //获取首页猜你喜欢列表
    public static String GUESS_LIKE = BASEURL + PROJECTROOT+"/hao/guess-like";
    //通用搜索补充淘宝/拼多多
    public static String HAO_KEYWORD_ITEMS = BASEURL + PROJECTROOT + "/hao/keyword-items";
    //海妖 品牌特卖商品
    public static String Brand_MAIN = BASEURL + PROJECTROOT + "/hao/brand-info";
    //海妖 所有品牌特卖商品
    public static String Brand_All = BASEURL + PROJECTROOT + "/user/super-enter";
    //海妖 品牌特卖品牌
    public static String Brand_HAO = BASEURL + PROJECTROOT + "/hao/brand";
    //海妖 秒杀商品
    public static String GOODS_NEW = BASEURL + PROJECTROOT + "/hao/miaosha";

    /**********海妖新接口end***********/



    //获取消息
    public static String MESSAGE_LIST = BASEURL + PROJECTROOT +"/user/message-list";
    //获取每个广告详细链接
    public static String CHANNEL = BASEURL + PROJECTROOT +"/home/channel";
    //商品被人领取信息以及第几次购买信息
    public static String GOODS_BARRAGE = BASEURL + PROJECTROOT +"/taobao/barrage";
    //京东商品详情
    public static String GOODS_JD_DETAIL = BASEURL + PROJECTROOT +"/jd/detail";
    public static String JD_PROMOTION_URL = BASEURL + PROJECTROOT +"/jd/promotion-url";
    //京东搜索
    public static String SEARCH_JD = BASEURL + PROJECTROOT + "/jd/search";
    //收藏接口
    public static String COLLECTION = BASEURL + PROJECTROOT + "/user/collection";
    //删除收藏
    public static String USER_DELETE_COLLECTION = BASEURL + PROJECTROOT + "/user/delete-collection";

    //用户注册和已绑定手机号的用户登录
    public static String WE_LOGIN = BASEURL+PROJECTROOT + "/auth/we-login";
    //获取验证码
    public static String VERIFYCODE = BASEURL+PROJECTROOT + "/auth/sms-verifycode";
    //重置密码
    public static String RESETPWD = BASEURL+PROJECTROOT + "/auth/reset";

    //商品详情
    public static String GOODS_ITEM = BASEURL+PROJECTROOT + "/taobao/goods-item";

    //淘宝的商品详情 建议使用新的替代
    public static String GOODS_TB_DETAIL = BASEURL+PROJECTROOT + "/taobao/goods-detail";
    //淘宝的商品详情 建议使用新的
    public static String GOODS_TB_DETALL_NEW = BASEURL+PROJECTROOT + "/taobao/goods-detail-url";
    //淘宝授权状态
    public static String TB_AUTH_STATUS = BASEURL+PROJECTROOT + "/user/tb-auth-status";
    //淘宝购物车
    public static String TB_SHOP_CAR = BASEURL+PROJECTROOT + "/taobao/tb-shop-car";
    //拼多多商品推广链接获取
    public static String GOODS_PDD_DETAIL = BASEURL+PROJECTROOT + "/pdd/goods-detail";
    //淘宝的商品搜索
    public static String SEARCH_TAOBAO = BASEURL+PROJECTROOT + "/taobao/search";

    //拼多多的商品搜索
    public static String SEARCH_PDD = BASEURL+PROJECTROOT + "/pdd/search";
    //老版本今日热推
    public static String SEARCH_HOT = BASEURL+PROJECTROOT + "/home/search-hot";
    //运营商品列表
    public static String OPGOODS_OPTIONAL_GOODS = BASEURL+PROJECTROOT + "/opgoods/optional-goods";

    //app升级的接口
    public static String UPDATEAPP = BASEURL+PROJECTROOT + "/app/version";
    //惊喜狂欢
    public static String USER_APPLINGQUAN = BASEURL+PROJECTROOT + "/user/applingquan";
    //获取用户信息
    public static String USER_INFO = BASEURL+PROJECTROOT + "/user/user-info";
    //查看团队
    public static String USER_TEAM = BASEURL+PROJECTROOT_NEW + "/user/team";
    //获取淘宝我的足迹
    public static String MYFOOD_URL = BASEURL+PROJECTROOT + "/user/collection-list";
    //新用户
    public static String USER_USERNEW=BASEURL+PROJECTROOT + "/user/user-new";
    //修改用户昵称的接口
    public static  String UPDATE_NICK=BASEURL+PROJECTROOT + "/user/update-nick";
    //获取分享的小程序图片
    public static String SHARE_IAMGE =BASEURL+PROJECTROOT + "/user/create-share";
    //开启网络，获取背景图
    public static String ENTER_WELCOME_PAGE =BASEURL+PROJECTROOT + "/app/info";
    //获取新手指引页面
    public static String ENTER_GUIDE_PAGE =BASEURL+PROJECTROOT + "/app/guide";
    //邀请页面参与平台背景图
    public static String INVITATION_URL =BASEURL+PROJECTROOT + "/user/invite";
    //获取注册协议页
    public static String AGREEMENT=BASEURL+PROJECTROOT+"/user/get-user-agreement";
    //重置免单指引任务URL
    public static String GETTASK=BASEURL+PROJECTROOT+"/task/sprog";
    //重置免单任务的用户信息首页
    public static String TASKINFP=BASEURL+PROJECTROOT+"/task/index";
    //完成任务的接口
    public static String TASKSIGN=BASEURL+PROJECTROOT+"/task/sign";
    //获取私密协议
    public static String PRIVACY_POLICY=BASEURL+PROJECTROOT+"/user/secret";
    //图下搜索，对传照片
    public static String SEARCH_TAOBAO_ZHANNEI=BASEURL+PROJECTROOT+"/taobao/zhannei";
    //全网搜索
    public static String SEARCH_TAOBAO_QUANWANG=BASEURL+PROJECTROOT+"/taobao/quanwang";
    //判断淘宝商品是否是有惠券
    public static String SEARCH_ISYOUHUIQUAN=BASEURL+PROJECTROOT+"/home/isyouhuiquan";
    //查看获取提现最新记录
    public static String USER_WITHDRAW_LIST=BASEURL+PROJECTROOT+"/user/withdraw-list";
    //查看下线订单详情
    public static String USER_SEE_ORDER=BASEURL+PROJECTROOT+"/user/see-order";
    //搜索订单
    public static String USER_SEARCH_ORDER=BASEURL+PROJECTROOT+"/user/search-order";
    //回复下线消费信息
    public static String USER_REBATE=BASEURL+PROJECTROOT+"/user/rebate";
    //申请提现
    public static String WITHDRAW=BASEURL+PROJECTROOT+"/user/withdraw";
    //客服二维码
    public static String USER_SERVICE_QRCODE=BASEURL+PROJECTROOT+"/user/service-qrcode";
    //获取今日收益，昨日收益，本月收益接口
    public static String MY_PROFIT_DAILY_MONTHLY=BASEURL+PROJECTROOT+"/user/report";
    //总收益查看接口
    public static String MY_PROFIT=BASEURL+PROJECTROOT+"/user/my-income";
    //订单列表
    public static String ORDER_LIST=BASEURL+PROJECTROOT+"/user/order-list-second";
    //横向查看的商品类型 数据
    public static String CATEGORY=BASEURL+PROJECTROOT+"/user/get-category";
    //绑定，解绑支付宝
    public static String BIND_INFO_ZFB=BASEURL+PROJECTROOT+"/user/bind-info";
    //绑定提现明细任务
    public static String WITHDRAW_LIST_TASK=BASEURL+PROJECTROOT+"/task/withdraw-list";


    //绑定解绑微信
    public static String MY_BIND_UNBIND_WX=BASEURL+PROJECTROOT+"/user/bind-wx";
    //兑换积分
    public static String WITHDRAW_TASK=BASEURL+PROJECTROOT+"/task/withdraw";
    //任务首页抽奖功能
    public static String TASK_DRAW=BASEURL+PROJECTROOT+"/task/draw";
    //任务首页抽奖功能机会
    public static String TASK_COLLECTION=BASEURL+PROJECTROOT+"/task/collection";
    //单页版让用户升级成为代理商
    public static String UPGRADE_AGENT=BASEURL+PROJECTROOT+"/user/upgrade-agent";
    //用户收益明细
    public static String USER_INCOME_DETAIL=BASEURL+PROJECTROOT+"/user/income-detail";
    //用户发展的下线详情
    public static String USER_FANS_DETAIL=BASEURL+PROJECTROOT_NEW+"/user/team-user";
    //总收入
    public static String TOTAL_INCOME = BASEURL+PROJECTROOT+"/user/total-income";
    // 京东获取小店的Id信息
    public static String GOODS_JD_SHOPNAME = BASEURL + PROJECTROOT +"/jd/shop-name";
    // 邀请海报预览
    public static String INVITE_POSTER_PRE = BASEURL + PROJECTROOT +"/user/invite-poster-pre";
    //邀请人获取的赚钱海报
    public static String INVITATION_POSTER_URL = BASEURL + PROJECTROOT +"/user/invite-poster";
    //信用卡
    public static String XIYONGKA = HTTP+"//www.coupon-app.example/uqWeb/html/credit_card/credit_card_main_body.html";

    // 获取素材列表
    public static String MATERIAL_DATA =  BASEURL + PROJECTROOT+"/material/material-data";
    // 获取素材点击详情
    public static String MATERIAL_DETAIL = BASEURL + PROJECTROOT+"/material/material-click";
    // 获取素材分类目录
    public static String MATERIAL_CATE =  BASEURL + PROJECTROOT+"/material/material-cate";
    //视频优惠券页面
    public static String VIDEO_COUPON = HTTP+"//www.coupon-app.example/uqWeb/html/video_coupon.html";

    //统一的log上报接口
    public static String LOGURL = BASEURL + PROJECTROOT+"/log/addlog";
    //订单助手
    public static String ORDER_RED_BAG = HTTP+"//www.coupon-app.example/uqWeb/html/order_red_bag/order_red_bag.html";

    /**
     * 下载根目录的SD卡上的文件夹名字
     */
    public static String FOLDERNAME = "/uquan";

    /**默认的缓存文件夹名称*/
    public static String DEFAULT_CACHE_DIR=Environment.getExternalStorageDirectory() +FOLDERNAME;


    //关于我们
    public static String ABOUTUS=HTTP+"//www.coupon-app.example/uquanW/templates/aboutUs.html";

    //隐私协议
    public static String PROTOCOL=HTTP+"//www.coupon-app.example/uquanW/templates/protocol.html";

    //服务协议
    public static String SERVICEAGEREEMENT=HTTP+"//www.coupon-app.example/uquanW/templates/serviceAgereement.html";

}
