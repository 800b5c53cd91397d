/*
 * Shows an alternative profile page whose content AutoCreateView builds from MYSELFTCONFIG into
 * the group container. Views are generated only when HOMEN_CONTENT is non-null; otherwise the
 * inflated layout is returned as it is. setFrompage(1) is applied before createView builds the
 * views, and onResume adds nothing to the base behaviour.
 */
package com.by.yuquan.app.myselft;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.util.AutoCreateView;

public class MyselftFragment1 extends BaseFragment {

    @BindView(R.id.group)
    public LinearLayout group;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.myselftfragment_layout1, null);
        unbinder = ButterKnife.bind(this,mView);
        if (AppApplication.HOMEN_CONTENT!=null){
            AutoCreateView autoCreateView=new AutoCreateView(getContext(),group);
            autoCreateView.setFrompage(1);
            autoCreateView.createView(AppApplication.MYSELFTCONFIG);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
