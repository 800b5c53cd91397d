/*
 * Builds a grid of clickable images from a Gson-parsed map and adds it to the given ViewGroup, all
 * from the constructor. Each entry under "items" gives an image URL, its span in columns and rows,
 * and a link. Once Glide has loaded the image, the cell is resized to the span's pixel width at
 * the image's own aspect ratio. Tapping a cell opens its link through ActivityManager.
 */
package com.by.yuquan.app.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

public class CudeImageView {

    private Context context;
    private ViewGroup group;
    private LinkedTreeMap data;

    /**
     * Both the row count and the column count, and the divisor that gives each cell's pixel width
     * from the screen width.
     */
    private final int rowNum = 6;

    private String TAG = "CudeImageView";

    /**
     * Any exception from createview is logged and the grid is not added, because group.addView is
     * its last step.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CudeImageView(Context context, ViewGroup group, LinkedTreeMap data) {
        this.context = context;
        this.group = group;
        this.data = data;
        try {
            createview();
        } catch (Exception e) {
            Log.e(TAG, "===============创建异常===============");
            e.printStackTrace();
        }
    }

    /**
     * Requires API 21 for the weighted GridLayout specs and the layout-direction call.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void createview() throws Exception {
        GridLayout grid = new GridLayout(context);
        grid.setRowCount(rowNum);
        grid.setColumnCount(rowNum);

        LinearLayout.LayoutParams gridL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridL.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        grid.setLayoutParams(gridL);


        String bgColor = String.valueOf(data.get("bgColor")).replaceAll("\"", "");
        LinkedTreeMap items = (LinkedTreeMap) data.get("items");
        // Each entry becomes one auto-placed ImageView, taking grid positions in map order.
        for (Object key : items.keySet()) {
            LinkedTreeMap cell = (LinkedTreeMap) items.get(key);
            String img = String.valueOf(cell.get("img")).replaceAll("\"", "");
            int left = 0;
            try {
                // Numbers may arrive as floats such as "2.0", so they are parsed as Float and
                // truncated; a missing or non-numeric value leaves 0.
                left = Float.valueOf(String.valueOf(cell.get("left"))).intValue();
            } catch (Exception e) {

            }
            int top = 0;
            try {
                top = Float.valueOf(String.valueOf(cell.get("top"))).intValue();
            } catch (Exception e) {

            }
            int width = 0;
            try {
                width = Float.valueOf(String.valueOf(cell.get("width"))).intValue();
            } catch (Exception e) {

            }
            int height = 0;
            try {
                height = Float.valueOf(String.valueOf(cell.get("height"))).intValue();
            } catch (Exception e) {

            }

            LinkedTreeMap link = null;
            Linked linkBean = new Linked();
            // Fields are set one by one, so if a later lookup throws, the link keeps the fields
            // already set and the rest stay at the bean's defaults.
            try {
                link = (LinkedTreeMap) cell.get("link");
                linkBean.setType(String.valueOf(link.get("type")).replaceAll("\"", ""));
                linkBean.setUrl(String.valueOf(link.get("url")).replaceAll("\"", ""));
                linkBean.setLabel(String.valueOf(link.get("label")).replaceAll("\"", ""));
            } catch (Exception e) {

            }

            final int pw = width;
            final int ph = height;
            // Pixel width of one grid cell
            int real_cube = ScreenTools.instance(context).getScreenWidth() / rowNum;
            // Example: a 1080 px screen gives a cell of 180 px, so a width of 2 gives real_w =
            // 360.
            int real_w = pw * real_cube;

            final ImageView imageView = new ImageView(context);
            GridLayout.LayoutParams itemParams = new GridLayout.LayoutParams();
            // Integer.MIN_VALUE is GridLayout.UNDEFINED, so the grid places the view itself; it
            // spans height rows and width columns with weight 1.
            itemParams.rowSpec = GridLayout.spec(Integer.MIN_VALUE, height, 1);
            itemParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, width, 1);
            imageView.setLayoutParams(itemParams);

            // The spans and pixel width are copied into the target's fields so the callback can
            // use them after the loop has moved on.
            SimpleTarget target = new SimpleTarget<Drawable>() {
                public int r_w = real_w;
                public int h = ph;
                public int w = pw;

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    int devH = resource.getIntrinsicHeight();
                    int devW = resource.getIntrinsicWidth();
                    // Keeps the image's aspect ratio at the span's width: real_w 360 and a 400x200
                    // image give a 360x180 px cell.
                    resource.setBounds(0, 0, r_w, r_w * devH / devW);

                    GridLayout.LayoutParams itemParams = new GridLayout.LayoutParams();
                    itemParams.height = r_w * devH / devW;
                    itemParams.width = r_w;
                    itemParams.rowSpec = GridLayout.spec(Integer.MIN_VALUE, h, 1);
                    itemParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, w, 1);
                    imageView.setLayoutParams(itemParams);
                    imageView.setBackground(resource);
                }
            };
            Glide.with(context)
                    .load(img)
                    .into(target);

            // The handler captures this cell's own linkBean, so each image opens its own link.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.getInstance().startActivity(context, linkBean);
                }
            });
            grid.addView(imageView);
        }

        // The grid is added only after every cell is built; images still resize later as Glide
        // delivers them.
        group.addView(grid);
    }

}
