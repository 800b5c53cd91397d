/*
 * Builds the classification tab. onCreateView binds the views, creates the handler and then calls
 * bindData, which optionally builds extra views from AppApplication.SUPER_CONFIG_TOP into llMain,
 * points both search controls at HomeMainSearchActivity and requests the brand list from
 * SuperService. The callback picks the group whose title matches a fixed label, stores its
 * "result" list in brandList and posts message 0; the handler then builds one ViewPager tab per
 * brandList entry on the main thread. onDestroyView drops pending messages before the views are
 * unbound.
 */
package com.by.yuquan.app.classify;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.app.component.util.AutoCreateView;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.service.SuperService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyFragment extends BaseFragment {

    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_super_search)
    LinearLayout llSuperSearch;
    @BindView(R.id.et_super_search)
    EditText etSuperSearch;
    @BindView(R.id.material_tablayout)
    SlidingTabLayout material_tablayout;
    @BindView(R.id.viewPage)
    ViewPager viewPage;
    Unbinder unbinder;
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();


    @Nullable
    @Override

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes from XML are ignored.
        View view = inflater.inflate(R.layout.classifyfragment_layout, null);

        unbinder = ButterKnife.bind(this, view);


        // Asks the system to dispatch window insets again to the first child of the activity's
        // content view, so views that fit system windows recompute their padding.
        ViewGroup vg = (ViewGroup) getActivity().findViewById(android.R.id.content);
       View v = vg.getChildAt(0);

        ViewCompat.requestApplyInsets(v);


        // The handler must exist before bindData, since the service callback sends to it; created
        // here it delivers on the main thread.
        try {
            initHandler();
        } catch (Exception e) {
        }
        bindData();


        return view;
    }


    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing_tool_bar)
    CollapsingToolbarLayout collapsingToolBar;
    @BindView(R.id.titleBar_content)
    RelativeLayout titleBarContent;
    @BindView(R.id.ll_main)
    LinearLayout llMain;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void bindData() {

        // Extra views are built only when the config list is non-null and non-empty.
        if(AppApplication.SUPER_CONFIG_TOP!=null&&AppApplication.SUPER_CONFIG_TOP.size()>0) {
            new AutoCreateView(getActivity(), llMain).createView(AppApplication.SUPER_CONFIG_TOP);
        }

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });


        SuperService.getInstance(getActivity()).getBrandListAll(new ServiceCallBack() {
            @Override
            public void success(HashMap result) {
                try {
                    // A "data" value of the wrong type is caught and ignored, and a null or empty
                    // list sends no message either.
                    ArrayList<HashMap> hashMap = (ArrayList<HashMap>) result.get("data");

                    if (hashMap != null && hashMap.size() > 0) {
                        try {
                            // Every entry is checked, so if several titles match the last one
                            // wins; if none matches, brandList keeps its earlier value and message
                            // 0 is still sent.
                            for (int i = 0; i < hashMap.size(); i++) {
                                if ("超级大牌".equals(hashMap.get(i).get("title"))) {
                                    brandList = (ArrayList<HashMap>) hashMap.get(i).get("result");


                                }
                            }
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void fail(HashMap result) {

            }
        });


        // Both the search container and the text field itself open HomeMainSearchActivity.
        llSuperSearch.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
            getContext().startActivity(intent);
        });

        etSuperSearch.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
            getContext().startActivity(intent);
        });
    }


    /**
     * Brand groups from the last response; each entry supplies a tab "name" and, from the second
     * entry on, its "data" list.
     */
    private ArrayList<HashMap> brandList = new ArrayList<>();
    private Handler handler;

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // viewPage is null once onDestroyView has unbound the views, so a message that
                // arrives then builds nothing.
                if (msg.what == 0 && viewPage != null) {
                    initViewPager();
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds both lists from scratch on each call. For three entries the tabs are name0, name1
     * and name2 with FirstFragment, OtherFragment(data1) and OtherFragment(data2); the first
     * entry's "data" list is not passed to any fragment, and an empty brandList yields a pager
     * with no tabs.
     */
    private void initViewPager() {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        for (int i = 0; i < brandList.size(); i++) {
            list_Title.add("" + brandList.get(i).get("name"));
            if (i == 0) {
                fragmentList.add(new FirstFragment());
            } else {
                fragmentList.add(new OtherFragment((List<HashMap>) brandList.get(i).get("data")));
            }
        }


        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(
                getChildFragmentManager(),
                getActivity(), fragmentList, list_Title);
        viewPage.setAdapter(viewPagerAdapter);

        material_tablayout.setViewPager(viewPage);
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages are removed before unbinding so queued work never touches cleared
        // views; the null check covers a handler that was never created.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
    }
}
