/*
 * A list header that inflates its layout and shows the stored user's balance, read from SpUtil.
 * When no user info is stored, it opens the login screen and adds no child view, so the header
 * stays empty.
 */
package com.by.yuquan.app.myselft.earning.detail;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.utils.SpUtil;
import com.by.yuquan.net.model.UserInfo;

import java.text.DecimalFormat;

/**
 * 账户明细Header
 */
public class AccountDetailHeaderView extends FrameLayout {

    private View rootView;

    public AccountDetailHeaderView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        if (rootView == null) {
            // Inflating with a null parent ignores the layout root's layout_* attributes. addView
            // then gives the root this FrameLayout's default parameters.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.coustom_account_detail_header_view, null);
        }
        TextView tvUserBalance = (TextView) rootView.findViewById(R.id.tv_user_balance);
        UserInfo userInfo = SpUtil.getUserInfo();
        // An early return here skips addView, so the header still exists but has no visible
        // content.
        if (userInfo == null) {
            Intent intent = new Intent(getContext(), LoginSelectActivity.class);
            getContext().startActivity(intent);
            return;
        }
        // The no-argument DecimalFormat uses the locale's default pattern, which can include
        // grouping separators (1234.5 shows as "1,234.5" in a US locale) unlike the "0.##" pattern
        // used elsewhere.
        tvUserBalance.setText(new DecimalFormat().format(userInfo.getCredit3()));
        addView(rootView);
    }
}
