/*
 * Builds one cell per picture in setUrlList and places the cells in a square-cell grid sized from
 * the measured width. setUrlList fixes the field shown, which columns, cellSize, onMeasure and
 * onLayout all read, so setIsShowAll only takes effect if it is called before setUrlList. Taps go
 * through onItemClick, which matches the tapped index against the list given to setData; the two
 * lists are paired by position.
 */
package com.by.yuquan.app.base.ninegrid;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopSuNingInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picture grid: one picture shown large, four as 2x2, otherwise 3 columns. At most 9 pictures
 * unless setIsShowAll(true); when more are cut off the last cell shows "+N". A tap opens the goods
 * of that picture (setData: maps with from_id 11/12 Taobao, 21 JD, 31 PDD, 41 Suning) or else
 * shows the picture full screen.
 */
public class MyNineGridLayout extends ViewGroup {
    private static final int MAX = 9;
    private final int gap;
    private boolean isShowAll = false;
    private List<String> urlList = new ArrayList<>();
    private ArrayList<HashMap> data = new ArrayList<>();
    private int shown = 0;

    public MyNineGridLayout(Context context) {
        this(context, null);
    }

    public MyNineGridLayout(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        // This is 4dp rounded to pixels; for example, density 3 gives (int) 12.5 = 12 px between
        // cells.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setData(ArrayList<HashMap> data) {
        this.data = data == null ? new ArrayList<HashMap>() : data;
    }

    public void setUrlList(List<String> urlList) {
        // The list is copied, so later changes to the caller's list do not reach the grid. Each
        // call drops the old cells and builds new ones.
        this.urlList = urlList == null ? new ArrayList<String>() : new ArrayList<>(urlList);
        removeAllViews();
        int total = this.urlList.size();
        shown = isShowAll ? total : Math.min(total, MAX);
        for (int i = 0; i < shown; i++) {
            final int index = i;
            FrameLayout cell = new FrameLayout(getContext());
            RatioImageView imageView = new RatioImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFEEEEEE);
            cell.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Glide.with(getContext()).load(this.urlList.get(i)).into(imageView);
            // Only the last shown cell gets the overlay. For example, 12 URLs without show-all
            // give shown = 9, and cell 8 reads "+3".
            if (i == shown - 1 && total > shown) {
                TextView more = new TextView(getContext());
                more.setText("+" + (total - shown));
                more.setTextColor(Color.WHITE);
                more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                more.setGravity(Gravity.CENTER);
                more.setBackgroundColor(0x66000000);
                cell.addView(more, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(index);
                }
            });
            addView(cell);
        }
        requestLayout();
    }

    private void onItemClick(int index) {
        Context context = getContext();
        // Without a matching data entry, or with a from_id that fits no case, the tap falls
        // through to the full-screen picture.
        if (index < data.size() && data.get(index) != null) {
            HashMap item = data.get(index);
            Class<?> target = null;
            // If from_id is a Double such as 21.0, String.valueOf gives "21.0", which the replace
            // cuts to "21". A missing key gives "null", which matches no case.
            String from = String.valueOf(item.get("from_id")).replace(".0", "");
            switch (from) {
                case "11":
                case "12":
                    target = ShopTaobaoInfoactivity.class;
                    break;
                case "21":
                    target = ShopJingDongInfoactivity.class;
                    break;
                case "31":
                    target = ShopPddInfoactivity.class;
                    break;
                case "41":
                    target = ShopSuNingInfoactivity.class;
                    break;
            }
            if (target != null) {
                Intent intent = new Intent(context, target);
                intent.putExtra("good", item);
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }
        }
        showPicture(urlList.get(index));
    }

    private void showPicture(String url) {
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView big = new ImageView(getContext());
        big.setScaleType(ImageView.ScaleType.FIT_CENTER);
        big.setBackgroundColor(Color.BLACK);
        Glide.with(getContext()).load(url).into(big);
        // Tapping anywhere on the full-screen picture closes the dialog.
        big.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(big);
        dialog.show();
    }

    private int columns() {
        // Only exactly four pictures switch to two columns; every other count uses three.
        return shown == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        if (width <= 0) width = getResources().getDisplayMetrics().widthPixels;
        int inner = width - getPaddingLeft() - getPaddingRight();
        // One picture takes two thirds of the inner width. Every other count, four included, uses
        // a third of what is left after two gaps, so a 2x2 grid keeps the same cell size as a
        // 3-column grid.
        if (shown == 1) return inner * 2 / 3;
        return (inner - gap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width <= 0) width = getResources().getDisplayMetrics().widthPixels;
        if (shown == 0) {
            // An empty grid takes the width but no height. A zero width from an unspecified spec
            // falls back to the screen width.
            setMeasuredDimension(width, 0);
            return;
        }
        int size = cellSize(width);
        // Rows are found by ceiling division. For example, width 1080, no padding and gap 12 give
        // size (1080 - 24) / 3 = 352; five pictures give rows = (5 + 2) / 3 = 2 and a height of 2
        // * 352 + 12 = 716.
        int rows = (shown + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // Each cell is forced to an exact square, so its MATCH_PARENT image and overlay fill
            // it.
            getChildAt(i).measure(spec, spec);
        }
        int height = rows * size + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This uses the same width rule as onMeasure, so the cells placed here have the size they
        // were measured at.
        int size = cellSize(r - l);
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / cols;
            int col = i % cols;
            int left = getPaddingLeft() + col * (size + gap);
            int top = getPaddingTop() + row * (size + gap);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }
}
