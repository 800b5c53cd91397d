/*
 * Fragment version of the same H5 invite page: it hosts the web view inside an activity that must
 * be a BaseActivity and gives the page's script the same inviteShare and saveMediaToAlbum actions.
 * onViewCreated builds mHandler, sizes the status-bar spacer from the host's height, then parses
 * the cached USERINFO, finishing the host activity only when parsing throws. Script requests build
 * an invite image address with getImageUrl and end in a WeChat, QQ, clipboard or save action, with
 * results returned through mHandler messages 1 to 3. Unlike the activity, share here does not post
 * itself, so callers must run it on the main thread.
 */
package com.by.yuquan.app.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.shareQQ.QQShareUtils;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 活动页面(h5)
 */
public class LaxinFragment_zhisheng extends BaseWebViewFragment1 implements IUiListener {

    /**
     * Shown by share and hidden on message 3; while it is showing, share ignores another QQ share
     * request.
     */
    private LoadingDialog loadingDialog;
    private LinearLayout topbar_layout;
    private final static String TAG = "LaxinActivity_zhisheng";
    private RelativeLayout rlParent;
    private Context context;
    /**
     * Parsed in onViewCreated; a null result leaves it null rather than closing the page, and the
     * script methods then fail inside their catch blocks.
     */
    private JsonObject USERINFO = null;
    private ClipboardManager myClipboard;

    @Override
    public int initInflater() {
        return R.layout.basewebviewa_zhisheng_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created first, on the main thread that runs onViewCreated, so the script thread and the
        // save thread can post results back to the UI.
        initHandler();
        context = getContext();

        loadingDialog = new LoadingDialog(getContext(),R.style.common_dialog);
        rlParent = mView.findViewById(R.id.rl_parent);
        topbar_layout = mView.findViewById(R.id.topbar_layout);

        //默认布局顶头  加间隙 -
        int statusHeight = ((BaseActivity)getActivity()).getStateBarHeight();
        if (statusHeight != 0) {
            RelativeLayout.LayoutParams params;
            params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
            topbar_layout.setLayoutParams(params);
            topbar_layout.setVisibility(View.VISIBLE);
        }

        //用户信息解析失败 关闭页面
        String userData = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        try {
            // A parse exception finishes the whole host activity, not just this fragment.
            USERINFO = new Gson().fromJson(userData, JsonObject.class);
        } catch (Exception e) {
            getActivity().finish();
        }

    }

    private Handler mHandler;

    /**
     * Message codes: 1 confirms a copy, 2 a saved image, 3 hides the loading dialog; messages sent
     * from other threads are handled here on the main thread.
     */
    private void initHandler(){
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 1:
                        Toast.makeText(context, "复制链接成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "图片下载成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        //取消加载 进度条
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Goes back in web history while possible; once no earlier page remains, it finishes the host
     * activity.
     */
    class MyOnclcikLister implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (!webView.canGoBack()) { // 没有上一页面时关闭
                getActivity().finish();
            } else {
                webView.goBack();// 返回前一个页面
            }
        }
    }


    @Override
    public BaseObject getObjcet1() {
        // Both getters build a new script object around the fragment's current context.
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public BaseObject getObjcet() {
        return new MyWebViewBaseObject(getContext());
    }

    class MyWebViewBaseObject extends BaseObject {

        public MyWebViewBaseObject(Context con) {
            super(con);
            setIsShowBack("0");
        }

        @JavascriptInterface
        public void inviteShare(Object channel, final CompletionHandler<String> handler) {
            try {
                //type: 1 微信好友  2 朋友圈  3 QQ  4 复制内容到剪贴板
                int type = ((JSONObject) channel).getInt("type");
                // A Gson element's text keeps its JSON quotes, so "AB12" becomes AB12 after the
                // replace; a missing member yields the text null.
                String invite_code = String.valueOf(USERINFO.get("invite_code")).replace("\"", "");
                Log.i(LaxinFragment_zhisheng.TAG, channel.toString());
                switch (type) {
                    case 1:
                        String url = ((JSONObject) channel).getString("url");
                        //处理 url 加用户邀请码
                        //微信 分享 邀请图片
                        url = getImageUrl(url, invite_code);
                        // Scene 0 sends to a WeChat chat; both callbacks send message 3 to hide
                        // the loading dialog if it is showing.
                        ShareUtils.getInstance(LaxinFragment_zhisheng.this.context).shareImageToWx(url, "", "", 0, new ShareManager.ShareLister() {
                            @Override
                            public void success() {
                                mHandler.sendEmptyMessage(3);
                            }

                            @Override
                            public void fail() {
                                mHandler.sendEmptyMessage(3);
                            }
                        });

                        break;
                    case 2:
                        String url2 = ((JSONObject) channel).getString("url");
                        //朋友圈 分享 邀请图片
                        url2 = getImageUrl(url2, invite_code);
                        // Scene 1 targets Moments; its callbacks have empty bodies, and no loading
                        // dialog is opened on this path.
                        ShareUtils.getInstance(LaxinFragment_zhisheng.this.context).shareImageToWx(url2, "", "", 1, new ShareManager.ShareLister() {
                            @Override
                            public void success() {
                            }

                            @Override
                            public void fail() {
                            }
                        });

                        break;
                    case 3:
                        String url3 = ((JSONObject) channel).getString("url");
                        //QQ 分享 邀请图片
                        url3 = getImageUrl(url3, invite_code);
                        Toast.makeText(LaxinFragment_zhisheng.this.getActivity(), "请稍后", Toast.LENGTH_SHORT).show();
                        ArrayList<String> imageUrls = new ArrayList<>();
                        imageUrls.add(url3);
                        // share() runs on the caller's thread, so it is posted to the main
                        // thread through mHandler.
                        mHandler.post(() -> share(0, "", imageUrls, "qq"));
                        break;
                    case 4:
                        //复制内容 到剪贴板
                        String url4 = ((JSONObject) channel).getString("content");
                        // This toast appears at once; message 1 adds the success toast after the
                        // copy.
                        Toast.makeText(LaxinFragment_zhisheng.this.context, "复制链接到剪切板", Toast.LENGTH_SHORT).show();
                        // The clipboard service is fetched from the host activity, so the fragment
                        // must be attached when the page calls this.
                        myClipboard = (ClipboardManager) LaxinFragment_zhisheng.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("text", url4);
                        myClipboard.setPrimaryClip(myClip);
                        mHandler.sendEmptyMessage(1);
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {

                Toast.makeText(LaxinFragment_zhisheng.this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }


        @JavascriptInterface
        public void saveMediaToAlbum(Object channel) {
            try {
                // Requires USERINFO and a url string; any failure is swallowed without a toast.
                String invite_code = String.valueOf(USERINFO.get("invite_code")).replace("\"", "");
                String url = ((JSONObject) channel).getString("url");
                //保存 邀请图片 到本地
                url = getImageUrl(url, invite_code);
                final String url2 = url;

                // Downloading happens on its own thread, and only a non-null save result sends
                // message 2.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (Tools.saveImageToSdCard(LaxinFragment_zhisheng.this.context, url2) != null) {
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }.start();

            } catch (Exception e) {
            }
        }
    }


    /**
     * 多张图片  分享
     *
     * @param type  分享类型
     * @param text  分享文本
     * @param iamge 分享图片地址
     * @param mType 分享渠道
     */
    private void share(final int type, final String text, final ArrayList iamge, final String mType) {
        //加载框已显示时 不重复分享
        if (loadingDialog != null && loadingDialog.isShowing())
            return;

        // share does no thread switching of its own, which is why inviteShare posts the call
        // through mHandler; the isShowing guard ignores a second request while one is running, and
        // message 3 from either callback clears the dialog.
        loadingDialog.show();

        new ShareManager(getContext()).setShareImage(type, iamge, text, mType, new ShareManager.ShareLister() {
            @Override
            public void success() {
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void fail() {
                mHandler.sendEmptyMessage(3);
            }
        });

    }

    /**
     * Bottom sheet of share buttons for the link in cid: initPopuWindow wires the buttons first,
     * then a full-width, 250-pixel-tall focusable window opens at the bottom of rlParent and
     * closes on outside touches.
     */
    public void showBottomShareDialog(final Object cid) {
        View view = getLayoutInflater().inflate(R.layout.share_popupwindow_layout, null);
        initPopuWindow(view, cid);
        PopupWindow popupWindow = new PopupWindow(view, ScreenTools.instance(context).getScreenWidth(), 250, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.style_pop_animation);
        popupWindow.showAtLocation(rlParent, Gravity.BOTTOM, 0, 0);
    }

    private void initPopuWindow(View view, Object version) {
        try {
            // cid must carry a url and an int type; if either read throws, the catch leaves every
            // button without a listener.
            String url = ((JSONObject) version).getString("url");
            ((JSONObject) version).getInt("type");

            LinearLayout wx_share = view.findViewById(R.id.ll_wx_share);
            LinearLayout pyq_share = view.findViewById(R.id.ll_pyq_share);
            LinearLayout qq_share = view.findViewById(R.id.ll_qq_share);
            LinearLayout qq_zone_share = view.findViewById(R.id.ll_qqZone_share);
            LinearLayout bctp_share = view.findViewById(R.id.ll_bctp_share);

            // These buttons share the url as a web link rather than an image; 0 targets a chat and
            // the Moments button passes 1.
            wx_share.setOnClickListener(v -> {
                //微信 分享 链接
                ShareUtils.getInstance(context).shareUrlToWx(url, "", "", url, 0, new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        mHandler.sendEmptyMessage(3);
                    }

                    @Override
                    public void fail() {
                        mHandler.sendEmptyMessage(3);
                    }
                });
            });

            pyq_share.setOnClickListener(v -> {
                //朋友圈 分享 链接
                ShareUtils.getInstance(context).shareUrlToWx(url, "", "", url, 1, new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        mHandler.sendEmptyMessage(3);
                    }

                    @Override
                    public void fail() {
                        mHandler.sendEmptyMessage(3);
                    }
                });
            });

            qq_share.setOnClickListener(v -> {
                // QQ link sharing hands mHandler to the QQ helper; this fragment's own IUiListener
                // methods have empty bodies.
                QQShareUtils.getInstance(context).shareToQQ(mHandler, "", "", url, "", "", null);
            });

            qq_zone_share.setOnClickListener(v -> {
                Toast.makeText(context, "qq空间", Toast.LENGTH_SHORT).show();

            });

            bctp_share.setOnClickListener(v -> {
                //复制链接 到剪贴板
                Toast.makeText(context, "复制链接到剪切板", Toast.LENGTH_SHORT).show();
                myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", url);
                myClipboard.setPrimaryClip(myClip);
                mHandler.sendEmptyMessage(1);
            });

        } catch (Exception e) {

        }
    }


    /**
     * Concatenates the page template, the USERID stored in preferences and the invite code; tpl
     * a.png, uid 42 and code AB12 give a query ending ?tpl=a.png&uid=42&invite_code=AB12. It reads
     * preferences through getContext, so the fragment must be attached.
     */
    private String getImageUrl(String url, String invite_code) {
        String UserID = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERID", ""));
        url = "https://api.example/api/158/amoy/user/invite?tpl=" + url + "&uid=" + UserID + "&invite_code=" + invite_code;
        return url;
    }

    @Override
    public void success() {

    }

    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
