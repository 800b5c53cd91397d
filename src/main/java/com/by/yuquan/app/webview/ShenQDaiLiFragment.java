/*
 * Fragment host for a web page that supplies a WebViewBaseObject1 bridge built from the fragment's
 * context, with its show-back value set to "0". The older bridge hook returns null and success()
 * does nothing.
 */
package com.by.yuquan.app.webview;

import android.content.Context;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base.WebViewBaseObject;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;

public class ShenQDaiLiFragment extends BaseWebViewFragment1 {

    @Override
    public WebViewBaseObject getObjcet() {
        return null;
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        // getContext() returns null while the fragment is not attached, so this hook only yields a
        // usable bridge when attached.
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout;
    }

    @Override
    public void success() {

    }

    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context context) {
            super(context);
            // Every bridge made by this fragment gets the show-back value "0".
            setIsShowBack("0");
        }
    }
}
