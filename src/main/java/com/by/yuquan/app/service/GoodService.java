/*
 * Builds parameter maps for goods, search, detail, sharing and favourites endpoints and hands them
 * to request helpers inherited from BaseServiceImp. Many methods read the stored TOKEN preference
 * on every call and pick the plain helper when it is empty or the token-carrying helper otherwise.
 * A few require the token and return silently without one. Results come back through
 * ServiceCallBack, except in the share-image pair: one downloads a bitmap on a new thread for
 * LoadImageCallBack, and the other only returns the built URL. A single instance is kept in a
 * static field and returned by getInstance.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The context field from BaseServiceImp supplies the preference lookups, and its helpers make the
 * requests, apart from getTb_PlDataInfo and the image download in getShareIamge.
 */
public class GoodService extends BaseServiceImp {
    private static final String TAG = "GoodService";
    /**
     * Created lazily by the first getInstance call and never cleared here.
     */
    private static GoodService goodservice;

    private GoodService(Context context) {
        super(context);
    }

    public static GoodService getInstance(Context context) {
        // The Context given on the first call is the one the instance keeps; later calls return
        // the same object and ignore their argument.
        GoodService service;
        if (goodservice == null) {
            service = new GoodService(context);
            goodservice = service;
        } else {
            service = goodservice;
        }
        return service;
    }

    /**
     * 获取渠道
     *
     * @param type
     * @param callBack
     */
    public void getGoodChannel(String type, final ServiceCallBack callBack) {
        // type is put as given, with no empty check, and the plain call helper is used whatever
        // the login state.
        String url = Url.CHANNEL;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        call(url, params, callBack);
    }

    /**
     * 获取类别
     *
     * @param cid
     * @param callBack
     */
    public void getGoodCategory(String cid, final ServiceCallBack callBack) {
        String url = Url.CATEGORY;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cid", cid);
        call(url, params, callBack);
    }

    /**
     * 获取搜索热词
     */
    public void getSearchHot(final ServiceCallBack callBack) {
        // Sends an empty parameter map, so only the endpoint identifies the request.
        String url = Url.SEARCH_HOT;
        HashMap<String, String> params = new HashMap<String, String>();
        call(url, params, callBack);
    }

    /**
     * 首页优惠折扣商品列表
     *
     * @param page
     * @param type
     * @param callBack
     */
    public void getGoodsList(int page, String type, final ServiceCallBack callBack) {
        // Both type and page are always sent, and page goes as its decimal text, so page 2 becomes
        // "2".
        String url = Url.GOODS;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", String.valueOf(page));
        // An empty stored TOKEN selects call and anything else selects callAsToken; the same test
        // recurs in many methods below.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(url, params, callBack);
        } else {
            callAsToken(url, params, callBack);
        }
    }

    /**
     * 淘宝联盟授权状态获取
     *
     * @param callBack
     */
    public void getTbAuth(final ServiceCallBack callBack) {
        // Unlike the methods that fall back to call, this does nothing without a token, so
        // callBack is never invoked for a logged-out user. With a token, the token is also copied
        // into the parameters and sent through the GET helper.
        String url = Url.TB_AUTH_STATUS;
        HashMap<String, String> params = new HashMap<>();
        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
            callGetAsToken(url, params, callBack);
        }
    }

    /**
     * 首页推荐优质优品接口
     */
    public void getHomeRecommendList(int page, final ServiceCallBack callBack) {
        String url = Url.HOME_RECOMMENDLIST;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(url, params, callBack);
        } else {
            callAsToken(url, params, callBack);
        }
    }

    /**
     * 获取秒杀商品
     *
     * @param callBack
     */
    public void getMiaoshaGoodsList(String hour_type, String page, final ServiceCallBack callBack) {
        // page arrives as a string here and is put unchanged, unlike the int page of the other
        // list methods.
        String url = Url.GOODS_NEW;
        HashMap<String, String> params = new HashMap<>();
        params.put("hour_type", hour_type);
        params.put("page", page);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(url, params, callBack);
        } else {
            callAsToken(url, params, callBack);
        }
    }

    /**
     * 获取商品，精选发现
     *
     * @param page
     * @param sort
     * @param callBack
     */
    public void getGoodsList(int page, String cid, int sort, final ServiceCallBack callBack) {
        // cid is left out when null or empty, so no category filter is sent. page and sort are
        // always sent: page 1 with sort 0 gives "1" and "0".
        String url = Url.GOODS;
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        params.put("page", String.valueOf(page));
        params.put("sort", String.valueOf(sort));
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(url, params, callBack);
        } else {
            callAsToken(url, params, callBack);
        }
    }

    /**
     * @param page     分页
     * @param keyword  关键字搜索
     * @param cid      分类搜索
     * @param sort     排序
     * @param callBack 搜索列表
     */
    public void getHao_keyword_items(int page, String keyword, String cid, String sort, final ServiceCallBack callBack) {
        // Only page is mandatory. cid, sort and keyword each drop out when null or empty, so a
        // call with just page 3 sends a single pair.
        String url = Url.HAO_KEYWORD_ITEMS;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", String.valueOf(sort));
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(url, params, callBack);
        } else {
            callAsToken(url, params, callBack);
        }

    }

    /**
     * 获取商品，精选发现，
     *
     * @param page
     * @param sort
     * @param callBack
     */
    public void getGoodsList(int page, String cid, String sort, String type, String keyword, final ServiceCallBack callBack) {
        // Same optional-field rule as getHao_keyword_items, but sent to Url.GOODS and with type as
        // one more optional field.
        String url = Url.GOODS;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", String.valueOf(sort));
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", String.valueOf(type));
        }
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(url, params, callBack);
        } else {
            callAsToken(url, params, callBack);
        }
    }

    /**
     * 聚搜榜
     *
     * @param page
     * @param sort
     * @param cid
     * @param keyword
     * @param callBack
     */
    public void searchGoods(int type, int page, String sort, String cid, String keyword, String priceMAx, final ServiceCallBack callBack) {
        // url starts empty and is set in every switch branch before any request is made.
        String url = "";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        // isCoupon is always sent: 1 when the stored showyouhuiquan flag is true, 0 otherwise.
        boolean showyouhuiquan = (boolean) SharedPreferencesUtils.get(context, "showyouhuiquan", false);
        if (showyouhuiquan) {
            params.put("isCoupon", String.valueOf(1));
        } else {
            params.put("isCoupon", String.valueOf(0));
        }
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        // type selects the search endpoint: 1 is SEARCH_TAOBAO, 2 is SEARCH_JD, 3 is SEARCH_PDD
        // and 4 is SEARCH_SN. Any other value, such as 0, falls back to SEARCH_TAOBAO. Each branch
        // repeats the token test on its own.
        switch (type) {
            case 1:
                url = Url.SEARCH_TAOBAO;
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(url, params, callBack);
                } else {
                    callAsToken(url, params, callBack);
                }
                break;
            case 3:
                url = Url.SEARCH_PDD;
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(url, params, callBack);
                } else {
                    callAsToken(url, params, callBack);
                }
                break;
            case 4:
                url = Url.SEARCH_SN;
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(url, params, callBack);
                } else {
                    callAsToken(url, params, callBack);
                }
                break;
            case 2:
                url = Url.SEARCH_JD;
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(url, params, callBack);
                } else {
                    callAsToken(url, params, callBack);
                }
                break;
            default:
                url = Url.SEARCH_TAOBAO;
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                    call(url, params, callBack);
                } else {
                    callAsToken(url, params, callBack);
                }
                break;
        }


    }

    public void getTaobaoDataForm_znOrqw(boolean isQuanwang, int page, String keyword, int sort,
                                         String price_min, String price_max, final ServiceCallBack callBack) {
        // All five search fields go through String.valueOf, so a null keyword or price bound is
        // sent as the text null rather than left out, and sort 2 becomes "2".
        String url = "";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("keyword", String.valueOf(keyword));
        params.put("sort", String.valueOf(sort));
        params.put("price_min", String.valueOf(price_min));
        params.put("price_max", String.valueOf(price_max));
        // The null check makes a missing showyouhuiquan value count as false. isCoupon then
        // follows the same 1 or 0 rule as searchGoods.
        Object showyouhuiquanValue = SharedPreferencesUtils.get(context, "showyouhuiquan", false);
        boolean showyouhuiquan = showyouhuiquanValue != null && (Boolean) showyouhuiquanValue;
        if (showyouhuiquan) {
            params.put("isCoupon", String.valueOf(1));
        } else {
            params.put("isCoupon", String.valueOf(0));
        }
        Log.d(TAG, "query params ----> " + params.toString());
        // isQuanwang picks SEARCH_TAOBAO_QUANWANG and otherwise SEARCH_TAOBAO_ZHANNEI. Parameters
        // and token handling are the same for both.
        if (isQuanwang) {
            url = Url.SEARCH_TAOBAO_QUANWANG;
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                call(url, params, callBack);
            } else {
                callAsToken(url, params, callBack);
            }

        } else {
            url = Url.SEARCH_TAOBAO_ZHANNEI;
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                call(url, params, callBack);
            } else {
                callAsToken(url, params, callBack);
            }
        }

    }

    /**
     * 自选商品
     *
     * @param page
     * @param callBack
     */
    public void getZixuanGoodsList(int page, String type, String sort, final ServiceCallBack callBack) {
        // Unlike the other Url.GOODS overloads, type and sort are always put through
        // String.valueOf, so empty strings are sent as empty values instead of being left out.
        String url = Url.GOODS;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("type", String.valueOf(type));
        params.put("sort", String.valueOf(sort));
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(url, params, callBack);
        } else {
            callAsToken(url, params, callBack);
        }
    }


    /**
     * 获取商品详情
     *
     * @param itemId
     * @param callBack
     */
    public void getGoodsInfoFromId(String itemId, final ServiceCallBack callBack) {
        // itemId is sent under item_id, the key used by the detail lookups below.
        String url = Url.GOODS_ITEM;

        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(url, params, callBack);
        } else {
            callAsToken(url, params, callBack);
        }


    }

    /**
     * 获取苏宁商品详情
     *
     * @param itemId
     * @param callBack
     */
    public void getSuNingGoodsFromId(String itemId, final ServiceCallBack callBack) {
        // Same shape as getGoodsInfoFromId, with only the endpoint changed.
        String url = Url.GOODS_SUNING_ITEM;

        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(url, params, callBack);
        } else {
            callAsToken(url, params, callBack);
        }


    }

    /**
     * 获取详情券过期拉取商品数据
     *
     * @param num_iids 完整请求地址
     * @param callBack
     */
    public void getTb_PlDataInfo(String num_iids, final ServiceCallBack callBack) {
        // num_iids is used as the complete request address. It is sent with an empty parameter map
        // straight through HttpUitl.get, bypassing the base-class helpers and any token.
        String url = num_iids;
        HashMap<String, String> params = new HashMap<>();

        HttpUitl.get(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports an empty map rather than null, so callers get the same
                // type on both failure paths.
                callBack.fail(new HashMap<>());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whole and then sliced at fixed offsets: 11 characters off the
                // front and 1 off the end. A 40-character body keeps indexes 11 to 38, which is 28
                // characters. A body under 12 characters makes substring throw, and fail is
                // called instead.
                String body = response.body().string();
                HashMap<String, Object> data;
                try {
                    // strip the JSONP wrapper around the JSON body
                    body = body.substring(11, body.length() - 1);
                    // A parsed result that is not a HashMap throws ClassCastException. As a
                    // RuntimeException it is caught below and reported through fail.
                    data = (HashMap<String, Object>) JsonUtils.stringToJsonObject(body);
                } catch (RuntimeException e) {
                    callBack.fail(new HashMap<>());
                    return;
                }
                // success runs only after both the slicing and the parsing have succeeded.
                callBack.success(data);
            }
        });
    }

    /**
     * 商品详情页面
     *
     * @param itemId
     * @param callBack
     */
    public void getGoodsDetailFromId(String itemId, final ServiceCallBack callBack) {
        // Uses callNoToast and callAsTokenNoToast in place of call and callAsToken, with the same
        // token test.
        String url = Url.GOODS_TB_DETAIL;

        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            callNoToast(url, params, callBack);
        } else {
            callAsTokenNoToast(url, params, callBack);
        }


    }

    //提供通用url 返回父类
    public void getInfoFromUrlToString(String url, final ServiceCallBack callBack) {

        // Passes the caller's full url straight to callGetAllToString, with no parameters and no
        // token check.
        callGetAllToString(url, callBack);

    }

    /**
     * 获取淘宝商品详情连接
     *
     * @param itemId
     * @param shopName
     */
    public void getTaobaoGoodsDetailUrlInfo(String itemId, String shopName, final ServiceCallBack callBack) {
        // shopname is sent next to item_id even when it is empty or null.
        String url = Url.GOODS_TB_DETALL_NEW;
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        params.put("shopname", shopName);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            callNoToast(url, params, callBack);
        } else {
            callAsTokenNoToast(url, params, callBack);
        }
    }

    /**
     * 京东商品详情
     *
     * @param skuId
     * @param callBack
     */
    public void getGoods_jd_DetailFromId(String skuId, final ServiceCallBack callBack) {

        // Both branches build the same url and item_id map; only the NoToast helper changes with
        // login state.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            String url = Url.GOODS_JD_DETAIL;

            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", skuId);
            callNoToast(url, params, callBack);
        } else {
            String url = Url.GOODS_JD_DETAIL;
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", skuId);
            callAsTokenNoToast(url, params, callBack);
        }

    }

    public void getmaterial_detail(String from_id, String goods_id, final ServiceCallBack callBack) {
        // Always uses callAsToken, without first checking that a token is stored.
        String url = Url.MATERIAL_DETAIL;
        HashMap<String, String> params = new HashMap<>();
        params.put("from_id", from_id);
        params.put("goods_id", goods_id);
        callAsToken(url, params, callBack);
    }

    public void getJdUri(String itemId, String mCouponUrl, final ServiceCallBack callBack) {
        // With no stored token the method returns at once and callBack is never invoked, so a
        // caller waiting on it gets no reply.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            return;
        }
        String url = Url.JD_PROMOTION_URL;

        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        // coupon_url is added only when a coupon link was supplied.
        if (!TextUtils.isEmpty(mCouponUrl)) {
            params.put("coupon_url", mCouponUrl);
        }
        callAsToken(url, params, callBack);

    }

    /**
     * 拼多多商品详情
     *
     * @param skuId
     * @param callBack
     */
    public void getGoods_pdd_DetailFromId(String skuId, final ServiceCallBack callBack) {
        // The test is written the other way round from the other detail methods, but the mapping
        // is the same: a stored token selects callAsTokenNoToast.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            String url = Url.GOODS_PDD_DETAIL;
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", skuId);
            callAsTokenNoToast(url, params, callBack);
        } else {
            String url = Url.GOODS_PDD_DETAIL;
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", skuId);
            callNoToast(url, params, callBack);
        }
    }

    /**
     * 获取京东商品店铺信息
     *
     * @param skuId
     * @param callBack
     */
    public void get_jd_ShopNameFromId(String skuId, final ServiceCallBack callBack) {
        // Always goes through the plain call helper, even when a token exists.
        String url = Url.GOODS_JD_SHOPNAME;

        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", skuId);
        call(url, params, callBack);

    }

    /**
     * 获取猜你喜欢列表
     */
    public void getGuessLikeFromId(String itemId, final ServiceCallBack callBack) {
        // The item id is sent under the key id, not item_id.
        String url = Url.GUESS_LIKE;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", itemId);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(url, params, callBack);
        } else {
            callAsToken(url, params, callBack);
        }
    }


    /**
     * 后台生成分享图片
     *
     * @param num_iid
     * @param item_url
     * @param type
     * @param title
     * @param thumb
     * @param coupon_money
     * @param coupon_price
     * @param origin_price
     * @param uid
     */
    public void getShareIamge(final String num_iid, final String item_url, final String type, final String title, final String thumb, final String coupon_money, final String coupon_price, final String origin_price, final String uid, final LoadImageCallBack callBack) {


        // All nine values are put unconditionally, and each is URL-encoded when the query is built
        // below.
        HashMap<String, String> params = new HashMap<>();
        params.put("num_iid", num_iid);
        params.put("item_url", item_url);
        params.put("type", type);
        params.put("title", title);
        params.put("thumb", thumb);
        params.put("coupon_money", coupon_money);
        params.put("coupon_price", coupon_price);
        params.put("origin_price", origin_price);
        params.put("uid", uid);


        // Starting the query with the dummy pair 1=1 lets every real parameter be appended with a
        // leading &, e.g. SHARE_IAMGE?1=1&uid=7&type=1. Values are URL-encoded, and a null argument
        // appears as the text null. Pair order follows HashMap iteration, so it is not fixed.
        StringBuffer mUrl = new StringBuffer(Url.SHARE_IAMGE);
        mUrl.append("?1=1");
        Set<Map.Entry<String, String>> set = params.entrySet();
        for (Map.Entry<String, String> entry : set) {
            mUrl.append("&").append(entry.getKey()).append("=").append(encodeValue(entry.getValue()));
        }
        Log.i("HttpUitl", "" + mUrl.toString());
        final String image_url = mUrl.toString();

        // The download runs on a new plain Thread, so callBack.callback is invoked on that worker
        // thread, and any UI work must be posted elsewhere by the caller.
        new Thread() {
            @Override
            public void run() {
                super.run();
                URL url = null;
                try {
                    url = new URL(image_url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                InputStream inputStream = null;
                try {
                    inputStream = connection.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap;
                // 将输入流转为bitmap
                bitmap = BitmapFactory.decodeStream(inputStream);
                // The stream and the connection are released before the callback runs. The
                // callback receives only the decoded bitmap, which BitmapFactory leaves null when
                // the bytes cannot be decoded.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }

                callBack.callback(bitmap);

            }
        }.start();

    }

    /**
     * 后台生成分享图片
     *
     * @param num_iid
     * @param item_url
     * @param type
     * @param title
     * @param thumb
     * @param coupon_money
     * @param coupon_price
     * @param origin_price
     * @param uid
     */
    public String getShareIamge(final String num_iid, final String item_url, final String type, final String title, final String thumb, final String coupon_money, final String coupon_price, final String origin_price, final String uid) {


        // Builds the query from the same pairs as the callback overload, URL-encoded, and
        // returns it without making any request. Pair order here is likewise not fixed.
        HashMap<String, String> params = new HashMap<>();
        params.put("num_iid", num_iid);
        params.put("item_url", item_url);
        params.put("type", type);
        params.put("title", title);
        params.put("thumb", thumb);
        params.put("coupon_money", coupon_money);
        params.put("coupon_price", coupon_price);
        params.put("origin_price", origin_price);
        params.put("uid", uid);


        StringBuffer mUrl = new StringBuffer(Url.SHARE_IAMGE);
        mUrl.append("?1=1");
        Set<Map.Entry<String, String>> set = params.entrySet();
        for (Map.Entry<String, String> entry : set) {
            mUrl.append("&").append(entry.getKey()).append("=").append(encodeValue(entry.getValue()));
        }
        final String image_url = mUrl.toString();

        return image_url;

    }

    /**
     * 商品收藏
     *
     * @param origin_id
     * @param status
     * @param coupon_money
     * @param good_image
     * @param sales_num
     * @param coupon_price
     * @param origin_price
     * @param level_commission_money
     * @param commission_money
     * @param title
     * @param type
     * @param commission_rate
     * @param callBack
     */
    public void collection(String origin_id, String commission_rate, String status, String coupon_money, String good_image,
                           String sales_num, String item_url, String coupon_price, String origin_price, String level_commission_money, String commission_money, String title, String type,
                           final ServiceCallBack callBack) {
        // Without a stored token nothing is sent and callBack is never invoked.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            return;
        }
        String url = Url.COLLECTION;

        HashMap<String, String> params = new HashMap<>();
        // All thirteen fields are sent as given, with no empty checks.
        params.put("origin_id", origin_id);
        params.put("status", status);
        params.put("coupon_money", coupon_money);
        params.put("good_image", good_image);
        params.put("sales_num", sales_num);
        params.put("coupon_price", coupon_price);
        params.put("origin_price", origin_price);
        params.put("level_commission_money", level_commission_money);
        params.put("commission_money", commission_money);
        params.put("title", title);
        params.put("type", type);
        params.put("commission_rate", commission_rate);
        params.put("item_url", item_url);
        callAsToken(url, params, callBack);

    }

    public void opgoods_optional_goods(int page, final ServiceCallBack callBack) {
        // Sends only page, under the shared token test.
        String url = Url.OPGOODS_OPTIONAL_GOODS;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            call(url, params, callBack);
        } else {
            callAsToken(url, params, callBack);
        }
    }

    public void tb_shop_car(String shop, String title, final ServiceCallBack callBack) {
        // Sends shop and title through callAsToken with no check that a token is stored.
        String url = Url.TB_SHOP_CAR;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("shop", shop);
        params.put("title", title);
        callAsToken(url, params, callBack);
    }

    public void shareCallback(final ServiceCallBack callBack) {
        // Posts an empty parameter map to Url.TASK_COLLECTION through callAsToken, so only the
        // endpoint identifies the request.
        String url = Url.TASK_COLLECTION;
        HashMap<String, String> params = new HashMap<String, String>();
        callAsToken(url, params, callBack);
    }

    /**
     * Receives the bitmap from the callback overload of getShareIamge, on that method's download
     * thread.
     */
    public interface LoadImageCallBack {
        void callback(Bitmap bitmap);
    }

    /**
     * Encodes a value as UTF-8 form data. A null first becomes the text null, and "a b&c" becomes
     * "a+b%26c". If the encoding were rejected, the value would be returned unencoded.
     */
    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

}
