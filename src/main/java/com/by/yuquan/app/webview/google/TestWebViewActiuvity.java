/*
 * A small form that sends the text typed into weburl, as the "url" extra, to
 * TestWebViewActiuvity1, which loads it in a web view.
 */
package com.by.yuquan.app.webview.google;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class TestWebViewActiuvity extends BaseActivity {
    @BindView(R.id.weburl)
    public EditText weburl;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testwebviewactiuvity_layout);
        unbinder=ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {

    }


    @OnClick(R.id.submit)
    public void onSubmitClick(){
        // The text is passed exactly as typed: no scheme is added, and an empty field sends an
        // empty string.
        String url=weburl.getText().toString();
        Intent intent = new Intent(TestWebViewActiuvity.this,TestWebViewActiuvity1.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }
}
