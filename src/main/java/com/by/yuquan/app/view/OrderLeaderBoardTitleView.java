/*
 * Tab strip of five date-range titles for an order leaderboard. A click clears the style of every
 * title, highlights the clicked one with an arrow, bold text and a larger size, then reports the
 * matching OrderTimeType to the listener. The titles array is filled in the same order as the enum
 * indexes, so setTitleStatusByIndex(type.getIndex()) highlights the title for a given type.
 * restoreTitleStatus highlights "today", at index 0.
 */
package com.by.yuquan.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;

import java.util.Calendar;

public class OrderLeaderBoardTitleView extends FrameLayout {

    private View rootView;
    /**
     * Positions must stay aligned with OrderTimeType indexes: today 0, yesterday 1, seven days 2,
     * current month 3, last month 4.
     */
    private TextView[] titles = new TextView[5];
    private Calendar calendar;
    private DateTitleClickListener dateTitleClickListener;
    /**
     * A field initializer runs right after the super constructor and before initView, so this
     * listener is already set when it is attached to the titles.
     */
    private OnClickListener titleClickListener = (view) -> {
        clearTitleStatus();
        setTitleStatus(view.getId());
        switch (view.getId()) {
            case R.id.tv_today:
                if (dateTitleClickListener != null) {
                    dateTitleClickListener.onClick(OrderTimeType.TODAY);
                }
                break;
            case R.id.tv_current_moth:
                if (dateTitleClickListener != null) {
                    dateTitleClickListener.onClick(OrderTimeType.CURRENT_MOTH);
                }
                break;
            case R.id.tv_last_moth:
                if (dateTitleClickListener != null) {
                    dateTitleClickListener.onClick(OrderTimeType.LAST_MOTH);
                }
                break;
            case R.id.tv_yesterday:
                if (dateTitleClickListener != null) {
                    dateTitleClickListener.onClick(OrderTimeType.YESTERDAY);
                }
                break;
            case R.id.tv_in_seven_days:
                if (dateTitleClickListener != null) {
                    dateTitleClickListener.onClick(OrderTimeType.WEEK);
                }
                break;
        }
    };

    /**
     * type is the string returned by getType; index is the title's position in titles.
     */
    public enum OrderTimeType {
        TODAY("today", 0),
        YESTERDAY("yesterday", 1),
        WEEK("week", 2),
        CURRENT_MOTH("month", 3),
        LAST_MOTH("lastmonth", 4);

        private String type;
        private int index;

        OrderTimeType(String type, int index) {
            this.type = type;
            this.index = index;
        }

        public String getType() {
            return type;
        }

        public int getIndex() {
            return index;
        }
    }

    public OrderLeaderBoardTitleView(@NonNull Context context) {
        this(context, null);
    }

    public OrderLeaderBoardTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (rootView == null) {
            // Inflated without a parent and then added below as this FrameLayout's child.
            rootView = LayoutInflater.from(context).inflate(R.layout.custom_order_leader_board_title, null, false);
            TextView tvToDay = rootView.findViewById(R.id.tv_today);
            TextView tvYesterday = rootView.findViewById(R.id.tv_yesterday);
            TextView tvInSevenDays = rootView.findViewById(R.id.tv_in_seven_days);
            TextView tvCurrentMoth = rootView.findViewById(R.id.tv_current_moth);
            TextView tvLastMoth = rootView.findViewById(R.id.tv_last_moth);
            // getMoth(1) gives the current month as 1 to 12, and getMoth(0) gives the previous
            // one.
            tvCurrentMoth.setText(String.format("当月(%s)", getMoth(1)));
            tvLastMoth.setText(String.format("上月(%s)", getMoth(0)));
            titles[0] = tvToDay;
            titles[1] = tvYesterday;
            titles[2] = tvInSevenDays;
            titles[3] = tvCurrentMoth;
            titles[4] = tvLastMoth;
            tvToDay.setOnClickListener(titleClickListener);
            tvYesterday.setOnClickListener(titleClickListener);
            tvInSevenDays.setOnClickListener(titleClickListener);
            tvCurrentMoth.setOnClickListener(titleClickListener);
            tvLastMoth.setOnClickListener(titleClickListener);
        }
        addView(rootView);
    }

    /**
     * Adds count to the 0-based Calendar.MONTH. In March, MONTH is 2, so count 1 gives "3" and
     * count 0 gives "2"; in January, count 0 gives 0, which becomes "12".
     */
    private String getMoth(int count) {
        if (calendar == null) {
            // Created once and reused, so both labels read the same moment.
            calendar = Calendar.getInstance();
        }
        int month = calendar.get(Calendar.MONTH) + count;
        // Calendar.MONTH is 0-based, so the month before January comes out as 0
        if (month == 0) {
            month = 12;
        }
        return String.valueOf(month);
    }

    private void clearTitleStatus() {
        for (TextView title : titles) {
            // Clearing every title first means only one title stays highlighted after a click.
            title.setCompoundDrawables(null, null, null, null);
            // setTextSize with one argument uses sp units: 14 at rest, 16 when highlighted.
            title.setTextSize(14);
            title.setTypeface(Typeface.DEFAULT);
        }
    }
    private void setTitleStatus(int id){
        for (TextView title : titles) {
            if (title.getId() == id) {
                // The drawable sits below the text, with bounds taken from its intrinsic size.
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_title_up_arrow);
                title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                title.setTextSize(16);
                title.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    public void setTitleStatusByIndex(int index){
        // Indexes of 5 or more are ignored, leaving the current highlight as it is.
        if(index>=titles.length) return;
        clearTitleStatus();
        TextView title = titles[index];
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_title_up_arrow);
        title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void restoreTitleStatus(){
        clearTitleStatus();
        // Index 0 is the "today" title.
        TextView title = titles[0];
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_title_up_arrow);
        title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setDateTitleClickListener(DateTitleClickListener dateTitleClickListener) {
        this.dateTitleClickListener = dateTitleClickListener;
    }

    public interface DateTitleClickListener {
        void onClick(OrderTimeType type);
    }
}
