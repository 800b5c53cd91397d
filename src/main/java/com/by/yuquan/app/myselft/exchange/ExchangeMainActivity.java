/*
 * The exchange screen. onCreate sets the layout, binds the annotated fields and click methods
 * through ButterKnife, sets the title and shows a grey "兑换记录" (exchange record) link in the
 * header. Tapping that link opens ExchangeRecordActivity. The card-code input and balance text are
 * bound here, but this class does not read or fill them.
 */
package com.by.yuquan.app.myselft.exchange;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 兑换页
 */

public class ExchangeMainActivity extends BaseActivity {
    @BindView(R.id.right_text)
    public TextView right_text; //兑换记录字符
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout; //兑换记录按钮
    @BindView(R.id.kami_edit)
    public EditText kami_edit;  //卡密输入框
    @BindView(R.id.balance_txt)
    public TextView balance_txt; //余额字符

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchangemainactivity_layout);
        // Binding has to follow setContentView because it looks the ids up in that content. The
        // returned Unbinder is kept in the unbinder field inherited from BaseActivity.
        unbinder = ButterKnife.bind(this);
        // initView writes to right_text and right_text_layout, so it must run after binding, or
        // both would still be null.
        initView();
    }

    private void initView() {
        setTitleName("兑换");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("兑换记录");
        // Shows the header's right-side link, whose click goes to onExchanggeRecordClick.
        right_text_layout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.sm_layout)
    public void smClick(){

    }

    @OnClick(R.id.right_text_layout)
    public void onExchanggeRecordClick(){
        Intent intent = new Intent(this,ExchangeRecordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }
}
