package com.by.yuquan.app.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 限时秒杀 (/fastrob): hosts LimitedTimeFragment, which sets its own title; the title bar's back
 * button closes the screen.
 */
public class LimitedTimeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmenthost_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, new LimitedTimeFragment()).commitNow();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment's view (and its title bar) exists only once the activity has started.
        View back = findViewById(R.id.titleBar_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleBar_back) {
            finish();
        }
    }
}
