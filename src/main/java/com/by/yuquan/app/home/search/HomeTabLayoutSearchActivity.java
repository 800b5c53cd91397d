package com.by.yuquan.app.home.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * Hosts HomeTabLayoutSearchFragment, which reads this activity's extras: 京东 (type 2), 拼多多 (type 3) and 苏宁易购 (type 4) goods by category (extras type, name).
 */
public class HomeTabLayoutSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmenthost_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, new HomeTabLayoutSearchFragment()).commitNow();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
