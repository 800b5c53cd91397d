/*
 * Hosts a search screen with four swipeable record tabs and one shared result fragment that sits
 * over them. Typing shows a clear button. The submit button, a tab change while text is present,
 * or an incoming intent carrying a keyword runs a search. That search hides the pager and passes
 * the current `type` and the keyword to the result fragment. Back hides the results and returns to
 * the tabs, unless the screen was opened with a keyword, in which case it closes.
 */
package com.by.yuquan.app.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.base.ColorUtil;

import java.util.ArrayList;

/**
 * 主页面搜索
 */
public class HomeMainSearchActivity extends BaseActivity implements TextWatcher {
    private SlidingTabLayout home_search_tablayout;
    private ViewPager home_search_viewpager;
    public LinearLayout search_quxiao_btn;
    public LinearLayout edit_content_del;
    public EditText search_edit;
    private LinearLayout titleBar_back;
    private TextView search_submit_text;



    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();
    private ViewPagerAdapter adapter;
    /**
     * Tab category for searches. It equals the selected page position plus one, so it starts at 1
     * to match the first tab before any page change fires.
     */
    private int type = 1;
    /**
     * Only ever set to true, by checkToSearchView. Once set, onback closes the activity from the
     * result view instead of going back to the tabs.
     */
    private boolean isFromKeyWork = false;
    /**
     * The initial instance is used only when the result container is empty. setResultIsShow
     * replaces it with whatever fragment already occupies the container.
     */
    private SearchResultFragment searchResultFragment = new SearchResultFragment();

    @Override
    @RequiresApi(api = 21)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.homemainsearchactivity_layout);
        super.onCreate(savedInstanceState);
        initView();
        checkToSearchView(getIntent());
    }

    //判断进入搜索
    private void checkToSearchView(Intent intent) {
        // The local `type` is a tab index, defaulting to 0 (the first tab). It shadows the field,
        // which holds position plus one.
        String keywork = intent.getStringExtra("keywork");
        int type = intent.getIntExtra("type",0);
        if(!TextUtils.isEmpty(keywork)){
            //点击来的,自动跳转到搜索结果
            home_search_tablayout.setCurrentTab(type);
            search_edit.setText(keywork);
            // Runs the same onClick path as a manual tap. It searches only when the submit label
            // reads "搜索" and the text just set is non-empty.
            search_quxiao_btn.performClick();
            isFromKeyWork = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets an already running instance that receives a new intent re-run the keyword check
        // with the new extras.
        checkToSearchView(intent);
    }

    private void initView() {
        titleBar_back = (LinearLayout) findViewById(R.id.titleBar_back);
        titleBar_back.setOnClickListener(this);
        home_search_tablayout = (SlidingTabLayout) findViewById(R.id.home_search_tablayout);
        home_search_viewpager = (ViewPager) findViewById(R.id.home_search_viewpager);
        search_quxiao_btn = (LinearLayout) findViewById(R.id.search_quxiao_btn);
        edit_content_del = (LinearLayout) findViewById(R.id.edit_content_del);
        search_edit = (EditText) findViewById(R.id.search_edit);
        search_submit_text = (TextView) findViewById(R.id.search_submit_text);

        search_quxiao_btn.setOnClickListener(this);
        edit_content_del.setOnClickListener(this);
        search_edit.addTextChangedListener(this);

        home_search_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps position 0..3 to type 1..4 before the empty-text check. A later search then
                // uses the new tab even if this change ran no search.
                type = (position + 1);
                // With no keyword, switching tabs just shows that tab's record page. With a
                // keyword, the search re-runs for the newly selected tab.
                if (TextUtils.isEmpty(search_edit.getText().toString())) {
                    return;
                }
                adapter.notifyDataSetChanged();
                setResultIsShow(true, search_edit.getText().toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initViewPager();
    }

    private void initViewPager() {
        // Four separate instances, one per tab. Their order must match list_Title below, since the
        // adapter pairs the two lists by index.
        SearchMainRecordFragment taobaoFragment = new SearchMainRecordFragment();
        SearchMainRecordFragment jdFragment = new SearchMainRecordFragment();
        SearchMainRecordFragment pddFragment = new SearchMainRecordFragment();
        SearchMainRecordFragment suningFragment = new SearchMainRecordFragment();


        fragmentList.add(taobaoFragment);
        fragmentList.add(jdFragment);
        fragmentList.add(pddFragment);
        fragmentList.add(suningFragment);

        list_Title.add("淘宝");
        list_Title.add("京东");
        list_Title.add("拼多多");
        list_Title.add("苏宁易购");


        adapter = new ViewPagerAdapter(getSupportFragmentManager(), HomeMainSearchActivity.this, fragmentList, list_Title);
        home_search_viewpager.setAdapter(adapter);
        home_search_tablayout.setViewPager(home_search_viewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_back:
                onback();
                break;
            case R.id.search_quxiao_btn:
                // The button acts only while its label equals "搜索". Under any other label, a tap
                // does nothing.
                if ("搜索".equals(search_submit_text.getText().toString())) {
                    hideKeyboard(v);
                    String keyWork = search_edit.getText().toString();
                    if (TextUtils.isEmpty(keyWork)) {
                        Toast.makeText(HomeMainSearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    setResultIsShow(true, keyWork);
                }
                break;
            case R.id.edit_content_del:
                search_edit.setText("");
                break;
        }
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    public void setResultIsShow(boolean isShowResult, String keyWork) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Reuses a SearchResultFragment already in the container, such as one the fragment manager
        // restored, so a second copy is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.search_result_fragment_layout) instanceof SearchResultFragment) {
            searchResultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.search_result_fragment_layout);
        } else if (getSupportFragmentManager().findFragmentById(R.id.search_result_fragment_layout) == null) {
            // commitNow attaches the fragment immediately, before ft's show or hide below. ft was
            // begun earlier but is committed only at the end.
            getSupportFragmentManager().beginTransaction().add(R.id.search_result_fragment_layout, searchResultFragment).commitNow();
        }
        if (isShowResult) {
            // A fully transparent indicator hides the tab underline while results cover the pager.
            // The else branch restores an opaque colour.
            home_search_tablayout.setIndicatorColor(ColorUtil.formtColor("#00000000"));
            home_search_viewpager.setVisibility(View.GONE);
            searchResultFragment.setType(type);
            searchResultFragment.setShaixuanVisibilty(true);
            // Besides the current type and keyword, the call passes fixed values for the remaining
            // arguments.
            searchResultFragment.searchData(
                    type, 1, 0, keyWork, 0, "", "");
            ft.show(searchResultFragment);
        } else {
            home_search_tablayout.setIndicatorColor(ColorUtil.formtColor("#FFFF5847"));
            home_search_viewpager.setVisibility(View.VISIBLE);
            ft.hide(searchResultFragment);
        }
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Routes the hardware back key through the same logic as the title bar back button.
            onback();
        }
        return false;
    }

    public void onback(){
        // A GONE pager means results are showing. Leaving that state goes back to the tabs unless
        // the screen was opened with a keyword.
        if (home_search_viewpager.getVisibility() == View.GONE) {
            if(isFromKeyWork){
                finish();
            }else{
                setResultIsShow(false, "");
                // Clearing the text also triggers onTextChanged with length 0, which hides the
                // clear button.
                search_edit.setText("");
            }
        } else {
            finish();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows only while the field holds at least one character.
        if (s.length() > 0) {
            edit_content_del.setVisibility(View.VISIBLE);
        } else {
            edit_content_del.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
