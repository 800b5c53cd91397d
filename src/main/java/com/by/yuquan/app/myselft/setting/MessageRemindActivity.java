/*
 * Shows whether the system lets this app post notifications and sends the user to the system
 * settings page to change that. onCreate routes the row's click to onClick, which builds the
 * settings intent. onResume reads the state every time the screen comes back to the front, so a
 * change made in settings appears on return without any result callback.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 消息提醒：显示本应用的系统通知是否开启，点开去系统的通知设置页修改；回来时刷新状态。
 */
public class MessageRemindActivity extends BaseActivity {

    private TextView remind_state_txt;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messageremindactivity_layout);
        setTitleName("消息提醒");
        remind_state_txt = (TextView) findViewById(R.id.remind_state_txt);
        findViewById(R.id.remind_layout).setOnClickListener(v -> onClick(v));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in onCreate because onResume also runs when the settings page
        // closes, which is when the state may have changed.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        remind_state_txt.setText(enabled ? "已开启" : "已关闭");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.remind_layout) {
            Intent intent;
            // On API 26 and later the per-app notification page takes the package as an extra.
            // Older versions open the app details page, addressed by a package: URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            } else {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            }
            try {
                startActivity(intent);
            } catch (Exception e) {
                // 没有系统设置页时不处理
            }
        }
    }
}
