/*
 * Base activity that gives every screen a shared title bar, ButterKnife unbinding, fragment
 * switching inside one container and the status bar height. onCreate only forwards to super, so
 * subclasses may set their content view before or after calling it. The back button is wired in
 * onPostCreate, after any subclass onCreate has run, and again whenever setTitleName is called.
 */
package com.by.yuquan.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

import java.util.List;

import butterknife.Unbinder;

/**
 * 所有界面的基类：标题栏（titleBar_title / titleBar_back）、ButterKnife 解绑、碎片切换、状态栏高度。
 * 有些子类在 super.onCreate 之前就调用了 setContentView，所以这里的 onCreate 不碰内容视图。
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** 子类 ButterKnife.bind(this) 的结果，可能为空 */
    public Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 布局里有通用标题栏的返回键、且子类没有自己处理时，点击关闭界面
        wireTitleBack();
    }

    /**
     * 设置标题栏文字（布局里的 R.id.titleBar_title）
     */
    public void setTitleName(String name) {
        View view = findViewById(R.id.titleBar_title);
        if (view instanceof TextView) {
            ((TextView) view).setText(name == null ? "" : name);
        }
        // Wiring again here covers layouts set or replaced after onPostCreate.
        wireTitleBack();
    }

    private void wireTitleBack() {
        View back = findViewById(R.id.titleBar_back);
        // A back button that already has a click listener is left alone, so a subclass's own
        // handler is kept and repeated calls never stack listeners.
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 在 containerId 里显示 fragment，隐藏同一容器里的其他碎片。返回的事务由调用方提交。
     */
    public FragmentTransaction switchFragment(int containerId, Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Only added fragments in the same container id are hidden; fragments in other containers
        // stay as they are.
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null && f != fragment && f.isAdded() && f.getId() == containerId) {
                    transaction.hide(f);
                }
            }
        }
        // An already-added fragment is shown rather than added again, so switching back keeps its
        // state; nothing is committed here.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        return transaction;
    }

    /** 子类按需处理点击 */
    @Override
    public void onClick(View v) {
    }

    /**
     * 状态栏高度（像素）
     */
    public int getStateBarHeight() {
        int result = 0;
        // The height comes from the platform dimen status_bar_height; if that resource is not
        // found, 0 is returned.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind throws IllegalStateException when called a second time, so that case is swallowed
        // and the field is cleared either way.
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException e) {
                // 已经解绑过
            }
            unbinder = null;
        }
    }
}
