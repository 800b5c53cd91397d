/*
 * Stand-in for the LucklyPopopWindow library (not served): only the members the app calls.
 * A PopupWindow holding a vertical list of text items; a tap on an item reports its position.
 * showAtLocation(parent, anchor) shows it just below the anchor, right-aligned with it.
 */
package com.mrgao.luckly_popupwindow;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class LucklyPopopWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Activity activity;
    private final RecyclerView listView;
    private String[] data = new String[0];
    private OnItemClickListener onItemClickListener;

    public LucklyPopopWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        listView = new RecyclerView(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(4));
        listView.setBackground(bg);
        listView.setAdapter(new ItemAdapter());
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // a background lets a touch outside close the popup
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setData(String[] data) {
        this.data = data != null ? data : new String[0];
        listView.getAdapter().notifyDataSetChanged();
    }

    /** Divider between items: orientation 1 = vertical list, its colour and thickness in px. */
    public void addItemDecoration(int orientation, final int color, final int size) {
        final Paint paint = new Paint();
        paint.setColor(color);
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                outRect.set(0, 0, 0, position < data.length - 1 ? size : 0);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (parent.getChildAdapterPosition(child) < data.length - 1) {
                        c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
                    }
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Shows the list under anchor, its right edge on the anchor's right edge. */
    public void showAtLocation(View parent, View anchor) {
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        int width = getWidth();
        if (width <= 0) {
            getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = getContentView().getMeasuredWidth();
        }
        int x = Math.max(0, loc[0] + anchor.getWidth() - width);
        int y = loc[1] + anchor.getHeight();
        showAtLocation(parent, Gravity.TOP | Gravity.START, x, y);
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                activity.getResources().getDisplayMetrics());
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(activity);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setPadding(dp(16), dp(10), dp(16), dp(10));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(tv) {
            };
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(data[position]);
        }

        @Override
        public int getItemCount() {
            return data.length;
        }
    }
}
