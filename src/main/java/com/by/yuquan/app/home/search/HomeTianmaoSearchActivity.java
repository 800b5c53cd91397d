/*
 * Sets the shared host layout and, only on first creation, adds a HomeTianmaoSearchFragment to
 * fragment_content with commitNow. After recreation the restored fragment is reused, and onClick
 * does nothing.
 */
package com.by.yuquan.app.home.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * Hosts HomeTianmaoSearchFragment, which reads this activity's extras: 天猫 goods (extras type 9, key hdk_9, name).
 */
public class HomeTianmaoSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmenthost_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, new HomeTianmaoSearchFragment()).commitNow();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
