/*
 * Shows a screen with a fixed title and a visible right-hand "rules" link that opens
 * JiaquanGuizeActivity when tapped. ButterKnife binds the views in onCreate before initView styles
 * them, so the layout must be set first.
 */
package com.by.yuquan.app.myselft.jiaquan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class JiaquanFenhongActivity  extends BaseActivity {

    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaquanfenhongactivity_layout);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        // The result is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleName("加权分红");
        // The color is parsed from an ARGB hex string. The right-hand layout is made visible here
        // so that the rules link shows.
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("规则");
        right_text_layout.setVisibility(View.VISIBLE);
    }

    /**
     * The binding class wires this as a debounced click on right_text_layout.
     */
    @OnClick(R.id.right_text_layout)
    public void right_text_layout(){
        startActivity(new Intent(this,JiaquanGuizeActivity.class));

    }

    @Override
    public void onClick(View v) {

    }
}
