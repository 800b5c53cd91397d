/*
 * Checks how MyNineGridLayout sizes and places its children for 1, 4, 9 and 12 pictures in a
 * parent exactly 900 pixels wide. One helper gives the grid a list of generated picture addresses
 * and runs a measure and layout pass. The other turns each child's position into a column,row
 * pair. The same grid is laid out again for each new count, and the child count is checked after
 * each pass.
 */
package com.by.yuquan.app.base.ninegrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The picture grid of comments and materials: 1 picture large, 4 as 2x2, 9 as 3x3 (extra ones cut to +N). */
@RunWith(RobolectricTestRunner.class)
public class MyNineGridLayoutTest {

    @Test
    public void laysOutOneLargeFourAsTwoByTwoAndNineAsThreeByThree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyNineGridLayout grid = new MyNineGridLayout(activity);

        layout(grid, 1);
        assertEquals(1, grid.getChildCount());
        // A single picture must be wider than 450, half the grid width, so it is drawn large
        // rather than as one small cell.
        assertTrue(grid.getChildAt(0).getWidth() > 900 / 2);

        layout(grid, 4);
        assertEquals("[0,0 1,0 0,1 1,1]", cells(grid));
        int small = grid.getChildAt(0).getWidth();
        // The four cells measure between 225 and 300, narrower than a third of 900, so a 2x2 grid
        // uses the small cell size rather than halves.
        assertTrue(small < 900 / 3 && small > 900 / 4);

        layout(grid, 9);
        assertEquals("[0,0 1,0 2,0 0,1 1,1 2,1 0,2 1,2 2,2]", cells(grid));
        // The ninth cell's bottom equals the grid's height, so the measured height fits exactly
        // three rows.
        assertEquals(grid.getChildAt(8).getBottom(), grid.getHeight());

        layout(grid, 12);
        // Twelve pictures still give nine children.
        assertEquals(9, grid.getChildCount());
    }

    private static void layout(MyNineGridLayout grid, int pictures) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            urls.add("https://img.example/" + i + ".png");
        }
        grid.setUrlList(urls);
        // The width is fixed at 900 and the height is left unspecified, so the grid picks its own
        // height; layout then uses that measured height.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 900, grid.getMeasuredHeight());
    }

    /** column,row of each cell, from its position and the first cell's size */
    private static String cells(MyNineGridLayout grid) {
        // The step is the left-edge distance from cell 0 to cell 1, gap included, and it is used
        // for both columns and rows; with a step of 305, a cell at left 610 and top 305 reads as
        // 2,1. This needs at least two children, so it is not used for the single-picture case.
        int step = grid.getChildAt(1).getLeft() - grid.getChildAt(0).getLeft();
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < grid.getChildCount(); i++) {
            View c = grid.getChildAt(i);
            s.append(i == 0 ? "" : " ").append(c.getLeft() / step).append(',').append(c.getTop() / step);
        }
        return s.append(']').toString();
    }
}
