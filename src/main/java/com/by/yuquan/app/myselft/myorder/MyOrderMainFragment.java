/*
 * Hosts the order screen: a search box, a platform picker popup and a two-page pager of my orders
 * and team orders linked to a SlidingTabLayout. It fetches no orders itself. Each user action
 * becomes an android.os.Message posted on the default EventBus: the picker posts what 20 to 23
 * with the chosen order_type, a tab switch posts 21 with the current order_type, and a keyboard
 * search posts 24 with the typed text. The list fragments inside the pager subscribe to those
 * messages and run the requests. Views are bound in onCreateView, and once onViewCreated runs,
 * initView wires the listeners and builds the pager.
 */
package com.by.yuquan.app.myselft.myorder;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.app.base.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的订单
 */
public class MyOrderMainFragment extends BaseFragment implements TextWatcher,TextView.OnEditorActionListener,View.OnClickListener{
    private static final String TAG = "MyOrderMainFragment";

    /**
     * Bound fields are public and non-final so MyOrderMainFragment_ViewBinding can assign them;
     * they hold null again after unbind.
     */
    @BindView(R.id.search_edit)
    public  EditText search_edit;

    @BindView(R.id.edit_content_del)
    public  LinearLayout edit_content_del;

    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;

    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;

    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;

    @BindView(R.id.myorder_top_tablayout)
    public SlidingTabLayout myorder_top_tablayout;

    @BindView(R.id.myorder_top_viewpager)
    public ViewPager myorder_top_viewpager;

    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();

    private PopupWindow popupWindow;
    private View shopTypeView;
    /**
     * Platform last picked in the popup, as the handlers below set it: 0 全部, 1 淘宝, 2 京东, 3 拼多多, 4
     * 苏宁. It also rides along with tab switches.
     */
    public  int order_type = 0;   //当前展现的订单类型







    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout_ attributes get no parent layout
        // params here.
        mView = inflater.inflate(R.layout.myordermainfragment_layout,null);
        // Fills every @BindView field through the binding class; the returned Unbinder is kept in
        // the inherited unbinder field for later release.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so every bound field is already set when listeners
        // are attached.
        initView();
    }




    private void initView() {
        search_edit.setHint("搜索订单号");
        titleBar_back.setOnClickListener(this);
        search_edit.addTextChangedListener(this);
        search_quxiao_btn.setOnClickListener(this);
        edit_content_del.setOnClickListener(this);
        search_edit.setOnEditorActionListener(this);

        // INVISIBLE rather than GONE keeps the button's space, so the title bar does not shift
        // when hosted by MainTabAcitivity.
        if(getActivity() instanceof  MainTabAcitivity){
            titleBar_back.setVisibility(View.INVISIBLE);
        }

        initViewPager();

    }





    private void initViewPager() {
        // Fresh lists each call, so a second initView on the same instance does not append a
        // second pair of pages to the old lists.
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        fragmentList.add(new MyOrderFragment());
        fragmentList.add(new MyTeamOrderFragment());

        // Titles pair with fragmentList by index: position 0 is MyOrderFragment, position 1 is
        // MyTeamOrderFragment.
        list_Title.add("我的订单");
        list_Title.add("团队订单");

        // ViewPager raises a limit below 1 to 1, so the neighbouring page is still created and
        // kept alive.
        myorder_top_viewpager.setOffscreenPageLimit(0);
        // Uses the activity's fragment manager, so both pages are added to the activity rather
        // than as children of this fragment.
        myorder_top_viewpager.setAdapter(new ViewPagerAdapter(getActivity().getSupportFragmentManager(), getContext(), fragmentList, list_Title));
        myorder_top_tablayout.setViewPager(myorder_top_viewpager);
        myorder_top_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab switch posts what 21 with the current order_type. Receivers treat 20 to 23
                // alike and take the platform from obj. For example, after 京东 was picked, the
                // message carries 2, and each visible list reloads page 1 for platform 2.
                Message message = new Message();
                message.what = 21;
                message.obj = order_type;
                EventBus.getDefault().post(message);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; ids not listed are ignored.
        switch (v.getId()){

            case R.id.titleBar_back:   //返回
                getActivity().finish();
                break;

            case R.id.search_quxiao_btn:  //切换商品类型
                // Opens the platform picker anchored below this button.
                showShoppingType();
                break;

            case R.id.edit_content_del:  //清楚输入框文字
                // Clearing the text fires onTextChanged with length 0, which hides this clear
                // button again.
                search_edit.setText("");
                break;
        }
    }

    //展现筛选弹框
    private void  showShoppingType() {
        // The content view is inflated and its five click handlers are set only on the first call;
        // later calls reuse the same view.
        if (shopTypeView == null) {
            shopTypeView =  View.inflate(getContext(), R.layout.popupwindow_shop_type_layout, null);
            TextView tv_select_all =shopTypeView.findViewById(R.id.tv_select_all);
            TextView tv_select_tb =  shopTypeView.findViewById(R.id.tv_select_tb);
            TextView tv_select_jd =  shopTypeView.findViewById(R.id.tv_select_jd);
            TextView tv_select_pdd =  shopTypeView.findViewById(R.id.tv_select_pdd);
            TextView tv_select_sn =  shopTypeView.findViewById(R.id.tv_select_sn);
            // Each option sets the label, dismisses the popup, stores order_type and posts a
            // Message with order_type as obj. The handlers read popupWindow when clicked, so they
            // dismiss the instance created most recently below.
            tv_select_all.setOnClickListener(v -> {
                search_submit_text.setText("全部");
                popupWindow.dismiss();
                order_type = 0;
                Message message = new Message();
                message.what  = 20;
                message.obj  = order_type;
                EventBus.getDefault().post(message);
            });

            tv_select_tb.setOnClickListener(v -> {
                search_submit_text.setText("淘宝");
                popupWindow.dismiss();
                order_type = 1;
                Message message = new Message();
                message.what  = 21;
                message.obj  = order_type;
                EventBus.getDefault().post(message);
            });

            tv_select_jd.setOnClickListener(v -> {
                search_submit_text.setText("京东");
                popupWindow.dismiss();
                order_type = 2;
                Message message = new Message();
                message.what  = 22;
                message.obj  = order_type;
                EventBus.getDefault().post(message);
            });
            tv_select_pdd.setOnClickListener(v -> {
                search_submit_text.setText("拼多多");
                popupWindow.dismiss();
                order_type = 3;
                Message message = new Message();
                message.what  = 23;
                message.obj  = order_type;
                EventBus.getDefault().post(message);
            });

            // 苏宁 posts what 23, the same as 拼多多. Receivers read the platform from obj, which is 4
            // here, not from what.
            tv_select_sn.setOnClickListener(v -> {
                search_submit_text.setText("苏宁");
                popupWindow.dismiss();
                order_type = 4;
                Message message = new Message();
                message.what  = 23;
                message.obj  = order_type;
                EventBus.getDefault().post(message);
            });
        }
        // measure(0, 0) passes UNSPECIFIED specs for both axes, so the measured size is the
        // content's natural size, which the popup then takes as its width and height.
        shopTypeView.measure(0,0);
        // A new PopupWindow is made on each call. Focusable plus outside-touchable lets a touch
        // outside it or the back key dismiss it.
        popupWindow = new PopupWindow(shopTypeView);
        popupWindow.setWidth(popupWindow.getContentView().getMeasuredWidth());
        popupWindow.setHeight(popupWindow.getContentView().getMeasuredHeight());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(search_quxiao_btn);

    }




    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows only while the box holds at least one character.
        if (s.length() > 0){
            edit_content_del.setVisibility(View.VISIBLE);
        }else{
            edit_content_del.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }




    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled and consumed by returning true; other
        // actions return false, so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            hideKeyBoard(getContext(),search_edit);
            Message message = new Message();
            message.what  = 24;
            // Carries the text exactly as typed, even when empty. Receivers store it as trade_id
            // and reload page 1 with it.
            message.obj = search_edit.getText().toString();
            EventBus.getDefault().post(message);
            return true;
        }

        return  false;
    }



    /**
     * 隐藏键盘
     *
     * @param mContext
     * @param editText
     */
    public void hideKeyBoard(Context mContext, View editText) {
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }




}
