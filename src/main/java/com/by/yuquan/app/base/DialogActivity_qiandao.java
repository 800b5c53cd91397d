/*
 * Shows the text of the content Intent extra in a dialog-styled activity that closes from its
 * close button or a touch outside. Text containing < is rendered with Html.fromHtml; other text
 * has literal backslash-n pairs turned into line breaks.
 */
package com.by.yuquan.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * Sign-in rules shown as a dialog over the sign-in screen: the Intent extra "content" (plain text
 * or simple HTML) and a close button.
 */
public class DialogActivity_qiandao extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog theme is set before super.onCreate so it applies to the window being created.
        setTheme(R.style.dialog);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_qiandao_layout);
        setFinishOnTouchOutside(true);
        String content = getIntent().getStringExtra("content");
        TextView contentTxt = (TextView) findViewById(R.id.qiandao_content);
        // A missing or empty extra leaves the text blank rather than failing.
        if (TextUtils.isEmpty(content)) {
            contentTxt.setText("");
        } else if (content.contains("<")) {
            contentTxt.setText(Html.fromHtml(content));
        } else {
            contentTxt.setText(content.replace("\\n", "\n"));
        }
        findViewById(R.id.qiandao_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
