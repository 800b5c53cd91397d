/*
 * Binds one TeamFansPersonInfo.InfoBean to each row of a detailed fan list. convert repeats the
 * avatar, nickname, level tag, join time and count logic of the simpler team-fans row. It then
 * adds the masked mobile, a WeChat line shown only when a number exists, and three money figures.
 * Each figure is cut to at most two decimals and passed through getIndexSpan, which shrinks and
 * grays a fixed character range and colors the rest red.
 */
package com.by.yuquan.app.myselft.newfans.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.net.model.TeamFansPersonInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.Objects;

public class TeamFansPersonInfoAdapter extends BaseQuickAdapter<TeamFansPersonInfo.InfoBean, BaseViewHolder> {

    public TeamFansPersonInfoAdapter() {
        super(R.layout.item_team_fans_person_info_2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TeamFansPersonInfo.InfoBean item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_user_avatar));
        // An empty nickname falls back to the masked mobile; a longer nickname is cut to its first
        // 8 characters.
        helper.setText(R.id.tv_user_nickname, TextUtils.isEmpty(item.getNickname()) ? item.getEncry_mobile() : item.getNickname().substring(0, item.getNickname().length() < 8 ? item.getNickname().length() : 8));

        TextView tvUserLevel = helper.getView(R.id.tv_user_level);
        // The text is trimmed and relabeled, but the width checks compare the raw getLv(), so
        // padded level text falls through to the 35 px width.
        tvUserLevel.setText(item.getLv().trim().replace("普通会员", "会员"));

        //设置不同等级背景
        if (Objects.equals("高级运营商", item.getLv())) {
            // The background is the same in every branch: the top level gets width 70, the next
            // two levels get 50, and anything else gets 35.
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

        helper.setText(R.id.tv_subordinate_count, mContext.getString(R.string.item_subordinate_count,item.getNum()))
                .setText(R.id.tv_user_order_count, mContext.getString(R.string.user_order_count,item.getOrder()));

        helper.setText(R.id.tv_user_mobile,mContext.getString(R.string.fans_mobile,item.getEncry_mobile()));
        TextView tvWeChat = helper.getView(R.id.tv_we_chat);
        // The icon and the label share one visibility, and both must be set in each branch because
        // rows are recycled.
        if (TextUtils.isEmpty(item.getWx_number())){
            helper.getView(R.id.iv_we_chat_icon).setVisibility(View.GONE);
            tvWeChat.setVisibility(View.GONE);
        }else {
            helper.getView(R.id.iv_we_chat_icon).setVisibility(View.VISIBLE);
            tvWeChat.setVisibility(View.VISIBLE);
        }

        // The label carries the fan's WeChat number.
        tvWeChat.setText(mContext.getString(R.string.fans_we_chat, item.getWx_number()));

        // "0.##" drops trailing zeros and keeps at most two decimals: 12.50 shows "12.5", 3.0
        // shows "3", and 1.236 shows "1.24".
        DecimalFormat decimalFormat = new DecimalFormat("0.##");


        // Offsets 4 and 7 are fixed positions in the formatted string, not found from its text.
        // Characters 4–6 become 75% size and gray, and character 7 onward turns red. A formatted
        // string shorter than 7 characters makes setSpan throw IndexOutOfBoundsException.
        helper.setText(R.id.tv_today_forecast,getIndexSpan(mContext.getString(R.string.fans_today_forecast,decimalFormat.format(item.getToday_payment_share())),4,7));
        helper.setText(R.id.tv_month_forecast,getIndexSpan(mContext.getString(R.string.fans_month_forecast,decimalFormat.format(item.getThismonth_payment())),4,7));
        helper.setText(R.id.tv_month_balance,getIndexSpan(mContext.getString(R.string.fans_month_balance,decimalFormat.format(item.getLast_month_Settlement())),4,7));
    }


    /**
     * Wraps content in a new builder carrying three spans; start must not exceed end, and end must
     * lie within content's length.
     */
    private Spannable getIndexSpan(String content, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75F);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#585858"));
        /**
         * setSpan(Object what,int start,int end,int flags)
         *       (what:你要设置的颜色,大小等,start:开始的位置,end:结束的位置)
         *       (flags:
         *                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE             //前后都不包括
         *                  Spannable.SPAN_EXCLUSIVE_INCLUSIVE              //前面不包括,后面包括.
         *                  Spannable.SPAN_INCLUSIVE_EXCLUSIVE
         *                  Spannable.SPAN_INCLUSIVE_INCLUSIVE)
         */
        builder.setSpan(sizeSpan,start,end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The size and gray spans cover [start, end). INCLUSIVE_EXCLUSIVE means text later
        // inserted at start joins the span, while text inserted at end does not.
        builder.setSpan(foregroundColorSpan2,start,end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The red span runs from end to the end of the string; when end equals the length, the
        // span is empty.
        builder.setSpan(foregroundColorSpan,end,content.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

}
