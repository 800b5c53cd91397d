/*
 * Static helpers shared by the view builders. One makes a left-to-right linear gradient from a
 * color array; the other turns an image config into a row of clickable images and appends it to a
 * given group. AutoViewAdapter calls createImageView directly for edit-img rows, so the helper
 * relies on no instance state.
 */
package com.by.yuquan.app.component.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.ColorUtil;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public abstract class BaseCreateViewImp implements BaseCrateVeiw {
    /**
     * Colors are spread evenly from left to right in array order; e.g. {red, blue} starts red at
     * the left edge and ends blue at the right.
     */
    public static GradientDrawable CreateGradientDrawable(int[] colors) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);//设置方向，这里从左到右
        gradient.setColors(colors); //设置渐变颜色
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradient;
    }

    /**
     * Every image gets the same params with weight 1, so n images split the row into n equal
     * parts. items may be a list, read by index, or a map, read in key order because LinkedTreeMap
     * keeps insertion order. Any other or missing items value yields an empty row that still shows
     * the background color and is still added to group.
     */
    public static void createImageView(Context context, ViewGroup group, LinkedTreeMap m) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.weight = 1;
        linearParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(linearParams);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(m.get("bgColor"))));
        if (m.get("items") instanceof ArrayList) {
            ArrayList items = (ArrayList) m.get("items");
            for (int i = 0; i < items.size(); i++) {
                // Each item must itself be a map; the text of its "img" value is what Glide loads.
                LinkedTreeMap itemData = (LinkedTreeMap) items.get(i);
                GifImageView imageView = new GifImageView(context);
                imageView.setLayoutParams(linearParams);
                imageView.startAnimation();
                Glide.with(context).load(String.valueOf(itemData.get("img"))).into(imageView);
                linearLayout.addView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is read when the image is clicked, not when the view is built;
                        // with no link map, the click does nothing. Quote marks are stripped from
                        // url, type and label, and the resulting Linked is passed to
                        // ActivityManager, which decides where to go.
                        LinkedTreeMap link = (LinkedTreeMap) itemData.get("link");
                        if (link != null) {
                            String url = String.valueOf(link.get("url")).replace("\"", "");
                            String type = String.valueOf(link.get("type")).replace("\"", "");
                            String label = String.valueOf(link.get("label")).replace("\"", "");
                            Linked lin = new Linked();
                            lin.setUrl(url);
                            lin.setType(type);
                            lin.setLabel(label);
                            ActivityManager.getInstance().startActivity(context, lin);
                        }

                    }
                });
            }
        } else if (m.get("items") instanceof LinkedTreeMap) {
            LinkedTreeMap items = (LinkedTreeMap) m.get("items");
            Set<Object> set = items.keySet();
            Iterator<Object> itm = set.iterator();
            while (itm.hasNext()) {
                // Values are visited in the map's key order; the keys themselves are not used.
                LinkedTreeMap itemData = (LinkedTreeMap) items.get(itm.next());
                GifImageView imageView = new GifImageView(context);
                imageView.setLayoutParams(linearParams);
                imageView.startAnimation();
                Glide.with(context).load(String.valueOf(itemData.get("img"))).into(imageView);
                linearLayout.addView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkedTreeMap link = (LinkedTreeMap) itemData.get("link");
                        if (link != null) {
                            String url = String.valueOf(link.get("url")).replace("\"", "");
                            String type = String.valueOf(link.get("type")).replace("\"", "");
                            String label = String.valueOf(link.get("label")).replace("\"", "");
                            Linked lin = new Linked();
                            lin.setUrl(url);
                            lin.setType(type);
                            lin.setLabel(label);
                            ActivityManager.getInstance().startActivity(context, lin);
                        }
                    }
                });
            }
        }

        // The row is appended only after all images are in it, so it lands at the end of group.
        group.addView(linearLayout);
    }
}
