package com.by.yuquan.app.home.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * Hosts HomeSearchFragment, which reads this activity's extras: 今日上新、9块9、聚划算、今日热销 and category lists (extras type, key, name, cid, CenterTitle).
 */
public class HomeSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmenthost_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, new HomeSearchFragment()).commitNow();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
