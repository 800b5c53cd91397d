/*
 * Fills each row of a team-fans list from one TeamFans.InfoBean. The list library calls convert
 * once per row, which loads the avatar with Glide and shows a shortened nickname. It also shows a
 * relabeled level tag whose width depends on the level, then the join time, the fan level and two
 * counts formatted through string resources.
 */
package com.by.yuquan.app.myselft.newfans.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.net.model.TeamFans;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Objects;

public class TeamFansAdapter extends BaseQuickAdapter<TeamFans.InfoBean, BaseViewHolder> {
    private int type;

    public TeamFansAdapter() {
        super(R.layout.item_team_fans_person_info);
    }

    /**
     * Called for every bound row. Rows are recycled, so each branch below sets both the tag's
     * background and its width, and no value from a previous item carries over.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, TeamFans.InfoBean item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_user_avatar));
        // An empty or null nickname falls back to the masked mobile. Otherwise at most the first 8
        // characters show: a 12-character nickname keeps characters 0–7, and a 5-character one
        // shows in full.
        helper.setText(R.id.tv_user_nickname, TextUtils.isEmpty(item.getNickname()) ? item.getEncry_mobile() : item.getNickname().substring(0, item.getNickname().length() < 8 ? item.getNickname().length() : 8));

        TextView tvUserLevel = helper.getView(R.id.tv_user_level);
        // The shown text is trimmed and relabeled, but the width checks below compare the raw
        // getLv(). A level with surrounding spaces therefore matches no named case and gets the
        // narrowest width.
        tvUserLevel.setText(item.getLv().trim().replace("普通会员", "会员"));

        //设置不同等级背景
        if (Objects.equals("高级运营商", item.getLv())) {
            // All three branches set the same background; only the width differs (the 70, 50 or 35
            // px dimension). The int cast truncates getDimension's pixel value.
            tvUserLevel.setBackground(mContext.getResources().getDrawable(R.drawable.bg_red_round_corner));
            ViewGroup.LayoutParams layoutParams = tvUserLevel.getLayoutParams();
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.qb_px_70);
            tvUserLevel.setLayoutParams(layoutParams);
        } else if (Objects.equals("代理商", item.getLv()) || Objects.equals("运营商", item.getLv())) {
            tvUserLevel.setBackground(mContext.getResources().getDrawable(R.drawable.bg_red_round_corner));
            ViewGroup.LayoutParams layoutParams = tvUserLevel.getLayoutParams();
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.qb_px_50);
            tvUserLevel.setLayoutParams(layoutParams);
        } else {
            tvUserLevel.setBackground(mContext.getResources().getDrawable(R.drawable.bg_red_round_corner));
            ViewGroup.LayoutParams layoutParams = tvUserLevel.getLayoutParams();
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.qb_px_35);
            tvUserLevel.setLayoutParams(layoutParams);
        }

        helper.setText(R.id.tv_join_time,item.getCreated_at());
        helper.setText(R.id.tv_fans_level, item.getFans_level());

        // setText returns the holder, which is what lets the second setText chain; each count is
        // inserted into its string resource's format.
        helper.setText(R.id.tv_subordinate_count, mContext.getString(R.string.item_subordinate_count,item.getNum()))
                .setText(R.id.tv_user_order_count, mContext.getString(R.string.user_order_count,item.getOrder()));
    }

    public void setType(int type) {
        this.type = type;
    }
}
