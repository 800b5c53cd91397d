/*
 * Base fragment for the app's screens. Subclasses inflate and bind their layout into mView before
 * super.onCreateView, which only returns it, and onViewCreated then wires the title bar back
 * button. It also builds the pull-to-refresh header and footer; createHeaderView must run before
 * the listener from pullRefreshListener fires, because that listener writes to the header widgets
 * it stores. The parent screen reaches the fragment through refreshFragment and
 * parentSendEventMessage. The title and list-height helpers work on mView, then the fragment's
 * view, then the activity.
 */
package com.by.yuquan.app.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

import butterknife.Unbinder;

/**
 * 所有碎片的基类：根视图 mView、ButterKnife 解绑、下拉刷新头/尾、标题栏、父界面消息。
 */
public class BaseFragment extends Fragment {

    /** 子类 inflate 出来的根视图 */
    public View mView;
    /**
     * Set by subclasses from ButterKnife.bind; released in onDestroy.
     */
    public Unbinder unbinder;

    /** 下拉刷新头里的控件，由 createHeaderView 赋值 */
    public TextView refresh_textview;
    public ImageView refresh_imageview;
    public ProgressBar progressBar;

    /** refreshFragment 传进来的 Handler，刷新完成后子类向它发消息 */
    public Handler refreshFragmentHandler;

    /** 从主界面（底部标签）打开时是否需要先登录 */
    public boolean isloginFromMain = false;

    public void setIsloginFromMain(boolean isloginFromMain) {
        this.isloginFromMain = isloginFromMain;
    }

    /**
     * If a subclass has not set mView, null is returned, the fragment has no view and
     * onViewCreated is not called.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 子类先 inflate 并绑定 mView，再调用这里
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wireTitleBack(view);
    }

    /**
     * 下拉刷新头：文字、箭头、进度条
     */
    public View createHeaderView(SwipeRefreshLayoutHorizontal layout) {
        // Inflated with no parent, so the root layout params of base_refresh_header are dropped
        // and the refresh layout decides its size.
        View header = LayoutInflater.from(layout.getContext())
                .inflate(R.layout.base_refresh_header, null);
        refresh_textview = (TextView) header.findViewById(R.id.refresh_header_text);
        refresh_imageview = (ImageView) header.findViewById(R.id.refresh_header_image);
        progressBar = (ProgressBar) header.findViewById(R.id.refresh_header_progress);
        // Idle state: arrow shown, progress hidden; the listener below switches between these.
        refresh_textview.setText("下拉刷新");
        refresh_imageview.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        return header;
    }

    /**
     * 下拉刷新头的监听：拉动时文字随能否松开而变，松开后显示进度条并调用 reload
     */
    public SuperSwipeRefreshLayout.OnPullRefreshListener pullRefreshListener(final Runnable reload) {
        // The listener reads refresh_textview, refresh_imageview and progressBar, so
        // createHeaderView must have run on this fragment first or these calls hit null fields.
        return new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // On release the text changes, the arrow hides and the progress shows before
                // reload runs on the same thread; nothing here sets them back to the idle state.
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                reload.run();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable becomes true once the pull is far enough to release, and the text
                // switches between the release prompt and the pull prompt.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * 上拉加载尾
     */
    public View createFooterView(SwipeRefreshLayoutHorizontal layout) {
        return LayoutInflater.from(layout.getContext())
                .inflate(R.layout.base_refresh_footer, null);
    }

    /**
     * 设置标题栏文字（布局里的 R.id.titleBar_title）
     */
    public void setTitleName(String name) {
        TextView title = findTitle();
        if (title != null) {
            title.setText(name == null ? "" : name);
        }
        // Rewired here because the title may be set after the view first exists or after the
        // layout changes.
        wireTitleBack(rootView());
    }

    /**
     * 设置标题文字颜色，如 "#FFFFFF"
     */
    public void setTitleColor(String color) {
        TextView title = findTitle();
        if (title != null) {
            title.setTextColor(ColorUtil.formtColor(color));
        }
    }

    /**
     * 父界面要求刷新；子类重写时先调用 super 保存 Handler
     */
    public void refreshFragment(Handler h) {
        refreshFragmentHandler = h;
    }

    /**
     * 父界面发来的消息，子类按需重写
     */
    public void parentSendEventMessage(Message msg) {
    }

    /**
     * ListView 放在 ScrollView 里时按所有子项算出高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Items are measured at most the list's current width; before the list has been laid out,
        // that width is 0.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item is made anew with no recycled view and measured with unbounded height.
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Dividers come only between items: e.g. 3 items of 40 px with 1 px dividers give 120 + 1
        // * 2 = 122 px; an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    private View rootView() {
        // Prefers mView, the view subclasses build, and falls back to the fragment's current view.
        return mView != null ? mView : getView();
    }

    private TextView findTitle() {
        View root = rootView();
        View view = root == null ? null : root.findViewById(R.id.titleBar_title);
        // When the fragment's own layout has no title, the activity's title bar is used, so a
        // fragment can retitle its host screen.
        if (view == null && getActivity() != null) {
            view = getActivity().findViewById(R.id.titleBar_title);
        }
        return view instanceof TextView ? (TextView) view : null;
    }

    /**
     * 标题栏返回键：在底部标签里隐藏，否则（子类没处理时）关闭所在界面
     */
    private void wireTitleBack(View root) {
        if (root == null) {
            return;
        }
        View back = root.findViewById(R.id.titleBar_back);
        if (back == null || back.hasOnClickListeners()) {
            return;
        }
        FragmentActivity activity = getActivity();
        // Inside MainTabAcitivity the back button is made INVISIBLE, so it keeps its space, and it
        // gets no listener.
        if (activity instanceof MainTabAcitivity) {
            back.setVisibility(View.INVISIBLE);
            return;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is checked at click time because the fragment may have been detached
                // after the listener was set.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 视图可能被子类跨 onDestroyView 复用，所以在 onDestroy 才解绑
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
