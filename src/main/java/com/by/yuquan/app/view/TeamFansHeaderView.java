/*
 * Builds a header that shows seven counts from a TeamFans record as checkable buttons, plus a
 * nickname search box and an optional referrer block. The constructor inflates the layout once,
 * caches the child views, wires the listeners and checks the first button. setTeamFans then fills
 * the labels through bindViewData, which uses getIndexSpan to emphasize each number. A click on
 * any of the seven buttons reaches onClick, which keeps the buttons mutually exclusive by hand and
 * reports a FansType to the OnTeamFansChangeListener. Search text reaches OnSearchListener both
 * from the icon and from the keyboard's search action.
 */
package com.by.yuquan.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.utils.AppUtil;
import com.by.yuquan.net.model.TeamFans;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamFansHeaderView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "TeamFansHeaderView";
    private View rootView;
    private LinearLayout llTeamFansHeader;
    private RadioButton rbSubordinateFansCount;
    private RadioButton rbSubordinateOperatorCount;
    private RadioButton rbAllFansCount;
    private RadioButton rbTodayAdded;
    private RadioButton rbYesterdayAdded;
    private RadioButton rbNextFansCount;
    private RadioButton rbNextFansLaterCount;
    private EditText etNickname;
    private ImageView ivSearchKey;
    private FrameLayout flSubordinateOperator;
    private LinearLayout llReferrerInfo;
    private CircleImageView ivReferrerAvatar;
    private TextView tvUserName;
    private TextView tvUserMobile;
    private TextView tvWeChat;
    /**
     * Receives the FansType for each button click; while it is null, onClick skips everything,
     * including the manual check-state update.
     */
    private OnTeamFansChangeListener onTeamFansChangeListener;
    /**
     * Receives the entered text exactly as typed, with no trimming; while it is null, a search
     * only hides the keyboard.
     */
    private OnSearchListener onSearchListener;


    /**
     * This is the only constructor, and it takes just a Context, so inflation from XML, which
     * needs an AttributeSet constructor, cannot create this view; all child lookups finish here
     * before any setter can run.
     */
    public TeamFansHeaderView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The null check limits inflation, view lookup and listener wiring to a single pass.
        if (rootView == null) {

            // Inflated with a null parent, so the XML root's layout_ attributes are not applied;
            // addView below gives it the FrameLayout defaults.
            rootView = inflate(getContext(), R.layout.header_team_fans, null);
            layoutInflaterView(rootView);
            //设置点击事件
            setupClickListener();
            //隐藏软件键盘
            AppUtil.hideSoftInput(etNickname);
        }
        // The first count button starts checked, which corresponds to FansType.SUBORDINATE_FANS
        // before any click.
        rbSubordinateFansCount.setChecked(true);
        addView(rootView);

    }

    /**
     * Caches every child the other methods use; each id must exist in header_team_fans, or the
     * later setText or listener calls throw NullPointerException.
     */
    private void layoutInflaterView(View rootView) {
        llTeamFansHeader = rootView.findViewById(R.id.ll_team_fans_header);
        rbSubordinateFansCount = rootView.findViewById(R.id.rb_subordinate_fans_count);
        rbSubordinateOperatorCount = rootView.findViewById(R.id.rb_subordinate_operator_count);
        rbAllFansCount = rootView.findViewById(R.id.rb_all_fans_count);
        rbTodayAdded = rootView.findViewById(R.id.rb_today_added);
        rbYesterdayAdded = rootView.findViewById(R.id.rb_yesterday_added);
        rbNextFansCount = rootView.findViewById(R.id.rb_next_fans_count);
        rbNextFansLaterCount = rootView.findViewById(R.id.rb_next_fans_later_count);
        etNickname = rootView.findViewById(R.id.et_nickname);
        ivSearchKey = rootView.findViewById(R.id.iv_search_key);
        flSubordinateOperator = rootView.findViewById(R.id.fl_subordinate_operator);
        llReferrerInfo = rootView.findViewById(R.id.ll_referrer_info);
        ivReferrerAvatar = rootView.findViewById(R.id.iv_referrer_avatar);
        tvUserName = rootView.findViewById(R.id.tv_referrer_name);
        tvUserMobile = rootView.findViewById(R.id.tv_user_mobile);
        tvWeChat = rootView.findViewById(R.id.tv_we_chat);
    }

    /**
     * A null record changes nothing; otherwise the header is made visible and every count label is
     * rewritten, so repeated calls overwrite the earlier values.
     */
    private void bindViewData(TeamFans teamFans) {
        if (teamFans != null) {
            llTeamFansHeader.setVisibility(VISIBLE);
            // Each label is formatted from a string resource with one count, and getIndexSpan
            // styles it from a fixed offset to the end; the offsets used here (5, 6 and 3) must
            // not exceed the formatted length. Counts map in order: num1, num5, numAll, numToday,
            // numYesterday, num2, num6.
            String str = getResources().getString(R.string.subordinate_count, teamFans.getNum1());
            Spannable span = getIndexSpan(str, 5, str.length());
            rbSubordinateFansCount.setText(span);

            str = getResources().getString(R.string.subordinate_operator_count, teamFans.getNum5());
            span = getIndexSpan(str, 6, str.length());
            rbSubordinateOperatorCount.setText(span);

            str = getResources().getString(R.string.all_fans_count, teamFans.getNumAll());
            span = getIndexSpan(str, 3, str.length());
            rbAllFansCount.setText(span);

            str = getResources().getString(R.string.today_added, teamFans.getNumToday());
            span = getIndexSpan(str, 5, str.length());
            rbTodayAdded.setText(span);

            str = getResources().getString(R.string.yesterday_added, teamFans.getNumYesterday());
            span = getIndexSpan(str, 5, str.length());
            rbYesterdayAdded.setText(span);

            str = getResources().getString(R.string.next_fans_count, teamFans.getNum2());
            span = getIndexSpan(str, 5, str.length());
            rbNextFansCount.setText(span);

            str = getResources().getString(R.string.next_fans_later_count, teamFans.getNum6());
            span = getIndexSpan(str, 5, str.length());
            rbNextFansLaterCount.setText(span);


            TeamFans.ReferrerBean referrerInfo = teamFans.getReferrer();

            // With a referrer, the operator area is hidden and the avatar (loaded by Glide),
            // nickname, mobile and wx number are shown; without one, neither block's visibility is
            // touched.
            if (referrerInfo != null) {
                flSubordinateOperator.setVisibility(GONE);
                llReferrerInfo.setVisibility(VISIBLE);
                Glide.with(getContext()).load(referrerInfo.getAvatar()).into(ivReferrerAvatar);
                tvUserName.setText(referrerInfo.getNickname());
                tvUserMobile.setText(getResources().getString(R.string.fans_mobile, referrerInfo.getMobile()));
                tvWeChat.setText(getResources().getString(R.string.fans_we_chat, referrerInfo.getWx_number()));
            }
        }
    }

    /**
     * Routes all seven count buttons to this view's onClick; the search icon and the keyboard
     * action each run the same hide-keyboard-then-report steps in their own lambda.
     */
    private void setupClickListener() {
        rbSubordinateFansCount.setOnClickListener(this);
        rbSubordinateOperatorCount.setOnClickListener(this);
        rbAllFansCount.setOnClickListener(this);
        rbTodayAdded.setOnClickListener(this);
        rbYesterdayAdded.setOnClickListener(this);
        rbNextFansCount.setOnClickListener(this);
        rbNextFansLaterCount.setOnClickListener(this);
        // The keyboard is hidden first, then the current text is reported as-is; an empty box
        // reports an empty string.
        ivSearchKey.setOnClickListener(view -> {
            AppUtil.hideSoftInput(etNickname);
            String searchKey = etNickname.getText().toString();
            if (onSearchListener != null) {
                onSearchListener.search(searchKey);
            }
        });

        etNickname.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action is handled; returning true consumes it, while returning
            // false for any other action leaves it to the EditText's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(etNickname);
                String searchKey = v.getText().toString();
                if (onSearchListener != null) {
                    onSearchListener.search(searchKey);
                }
                return true;
            }
            return false;
        });
    }

    public void setTeamFans(TeamFans teamFans) {
        bindViewData(teamFans);
    }

    public void setOnTeamFansChangeListener(OnTeamFansChangeListener onTeamFansChangeListener) {
        this.onTeamFansChangeListener = onTeamFansChangeListener;
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    /**
     * Together with clearTeamFansRadioCheck, unchecks all seven buttons so that onClick can then
     * check exactly one.
     */
    private void clearAddedFansRadioCheck() {
        rbTodayAdded.setChecked(false);
        rbYesterdayAdded.setChecked(false);
        rbNextFansCount.setChecked(false);
        rbNextFansLaterCount.setChecked(false);
    }

    private void clearTeamFansRadioCheck() {
        rbSubordinateFansCount.setChecked(false);
        rbSubordinateOperatorCount.setChecked(false);
        rbAllFansCount.setChecked(false);
    }

    /**
     * Returns a copy of src with [start, end) in bold black. For example, a 9-character string
     * with start 5 and end 9 styles indices 5 through 8. INCLUSIVE_EXCLUSIVE means text inserted
     * at start joins the span and text inserted at end does not; a start or end outside 0..length
     * makes setSpan throw.
     */
    private Spannable getIndexSpan(String src, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(src);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
        builder.setSpan(styleSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

        if (onTeamFansChangeListener != null) {
            // Everything is cleared first, then only the button whose id matches v is checked,
            // which keeps exactly one of the seven checked.
            clearTeamFansRadioCheck();
            clearAddedFansRadioCheck();
            rbSubordinateFansCount.setChecked(v.getId() == R.id.rb_subordinate_fans_count);
            rbSubordinateOperatorCount.setChecked(v.getId() == R.id.rb_subordinate_operator_count);
            rbAllFansCount.setChecked(v.getId() == R.id.rb_all_fans_count);
            rbTodayAdded.setChecked(v.getId() == R.id.rb_today_added);
            rbYesterdayAdded.setChecked(v.getId() == R.id.rb_yesterday_added);
            rbNextFansCount.setChecked(v.getId() == R.id.rb_next_fans_count);
            rbNextFansLaterCount.setChecked(v.getId() == R.id.rb_next_fans_later_count);

            // Stays null only for an id outside the seven, and setupClickListener registers only
            // those seven with this listener, so one case always matches.
            TeamFansHeaderView.FansType type = null;

            switch (v.getId()) {
                case R.id.rb_subordinate_fans_count:
                    type = TeamFansHeaderView.FansType.SUBORDINATE_FANS;
                    break;
                case R.id.rb_subordinate_operator_count:
                    type = TeamFansHeaderView.FansType.SUBORDINATE_OPERATOR;
                    break;
                case R.id.rb_all_fans_count:
                    type = TeamFansHeaderView.FansType.ALL_FANS;
                    break;
                case R.id.rb_today_added:
                    type = TeamFansHeaderView.FansType.TODAY_ADDED;
                    break;
                case R.id.rb_yesterday_added:
                    type = TeamFansHeaderView.FansType.YESTERDAY_ADDED;
                    break;
                case R.id.rb_next_fans_count:
                    type = TeamFansHeaderView.FansType.NEXT_FANS;
                    break;
                case R.id.rb_next_fans_later_count:
                    type = TeamFansHeaderView.FansType.NEXT_FANS_LATER;
                    break;
                default:
                    break;
            }

            // Reported after the checked states are updated, so the listener sees the new
            // selection.
            onTeamFansChangeListener.change(type);
        }
    }


    /**
     * Selection values reported through OnTeamFansChangeListener, one for each count button; desc
     * holds a display label for each value.
     */
    public enum FansType {
        SUBORDINATE_FANS("直属粉丝"),
        SUBORDINATE_OPERATOR("下级运营商"),
        ALL_FANS("全部粉丝"),
        TODAY_ADDED("今日新增"),
        YESTERDAY_ADDED("昨日新增"),
        NEXT_FANS("二代粉丝"),
        NEXT_FANS_LATER("二代以后");

        private String desc;

        FansType(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    public interface OnTeamFansChangeListener {
        void change(FansType fansType);
    }

    public interface OnSearchListener {
        void search(String searchKey);
    }
}
