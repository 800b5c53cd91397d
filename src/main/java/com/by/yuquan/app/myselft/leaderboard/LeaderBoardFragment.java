/*
 * Hosts a ViewPager with one OrderListFragment per OrderLeaderBoardTitleView.OrderTimeType value,
 * and every page shares the leaderboard type passed to newInstance. setupView reads the arguments
 * and builds the page list, setupData puts an adapter over that list, and setupListener forwards
 * page selections to an optional OnPageSelectedListener. The host activity uses setCurrentPage and
 * that listener to keep its title view in step with the pager.
 */
package com.by.yuquan.app.myselft.leaderboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.common.MethodTemplate;
import com.by.yuquan.app.view.OrderLeaderBoardTitleView;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardFragment extends Fragment implements MethodTemplate{

    /**
     * Bundle key for the type string. TEAM_TYPE and SELF_TYPE are the values callers pass.
     */
    private static final String LEADER_BOARD_TYPE = "leader_board";
    public static final String TEAM_TYPE = "team";
    public static final String SELF_TYPE = "myself";

    private ViewPager vpContainer;
    private View rootView;

    private List<Fragment> fragments = new ArrayList<>();
    private OnPageSelectedListener onPageSelectedListener;

    public static LeaderBoardFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString(LEADER_BOARD_TYPE, type);
        LeaderBoardFragment fragment = new LeaderBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is reused when the view is recreated for the same instance, but
        // vpContainer is looked up again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_leader_board, container, false);
        }
        vpContainer = (ViewPager) rootView.findViewById(R.id.vp_container);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so vpContainer is already set when the setup steps use it.
        init();
    }

    @Override
    public void setupView() {
        // Without arguments no type can be chosen, so it warns, closes the host activity if one is
        // attached, and leaves fragments empty.
        if (getArguments() == null) {
            Toast.makeText(getActivity(),"数据错误，请稍后重试~",Toast.LENGTH_SHORT).show();
            if (getActivity() != null)
                getActivity().finish();
            return;
        }
        String type = getArguments().getString(LEADER_BOARD_TYPE);
        OrderLeaderBoardTitleView.OrderTimeType[] timeTypes = OrderLeaderBoardTitleView.OrderTimeType.values();
        // Page positions follow the declaration order of OrderTimeType. For example, the second
        // constant becomes page 1.
        for (OrderLeaderBoardTitleView.OrderTimeType timeType : timeTypes) {
            fragments.add(OrderListFragment.newInstance(type, timeType.getType()));
        }
    }

    @Override
    public void setupData() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        // setupData relies on fragments having been filled by setupView.
        LeaderBoardFragmentAdapter adapter = new LeaderBoardFragmentAdapter(getChildFragmentManager(), fragments);
        vpContainer.setAdapter(adapter);
    }

    @Override
    public void setupListener() {
        vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener stays null until the host sets it, and selections are simply not
                // reported before then.
                if (onPageSelectedListener != null) onPageSelectedListener.page(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Needs the view to exist, because vpContainer is only set in onCreateView.
     */
    public void setCurrentPage(int index) {
        vpContainer.setCurrentItem(index);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;

    }


    public interface OnPageSelectedListener {
        void page(int index);
    }
}
