/*
 * Shows GoodGoodsFragment under a title bar whose text is the "name" extra, or "精选" when that
 * extra is missing or empty. The back button finishes the activity through onClick.
 */
package com.by.yuquan.app.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.material.GoodGoodsFragment;

/**
 * 精选 (/select): a title bar named by the link label (extra "name") over the material
 * GoodGoodsFragment list.
 */
public class GoodGoodsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodgoodsactivity_layout);
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.titleBar_title)).setText(TextUtils.isEmpty(name) ? "精选" : name);
        findViewById(R.id.titleBar_back).setOnClickListener(this);
        // On recreation the FragmentManager restores the fragment it already holds, so adding one
        // again would stack a second copy. commitNow attaches the fragment before onCreate
        // returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, new GoodGoodsFragment()).commitNow();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleBar_back) {
            finish();
        }
    }
}
