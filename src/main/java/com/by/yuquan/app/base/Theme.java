/*
 * Colours views from the server theme map in AppApplication.THEME. setThemeColor reads the main
 * colour and the gradient end through themeValue, and gives up when the theme, the main value or
 * its parsed colour is missing. A main button then gets a left-to-right gradient background and
 * its text recoloured. Any other type gets an accent: the text colour for a TextView, or a faint
 * tint of the main colour on the background of any other view.
 */
package com.by.yuquan.app.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.base.ColorUtil;

import java.util.Map;

/**
 * 按服务端下发的主题（AppApplication.THEME，来自 /app/design 的 theme）给控件上色。
 * 主题色取 "color"（没有时 "bgColor"），渐变终点取 "secondColor"（没有时 "bgSecondColor"，再没有用主题色），
 * 主按钮上的文字颜色取 "textColor"（没有时不改）。
 * 没有主题或主题色时控件保持布局里的样子。
 */
public class Theme {

    /** 主按钮：背景换成主题色渐变，保留原背景的圆角 */
    public static final int TYPE_BUTTON = 0;
    /** 强调色：文字控件改文字颜色，其它控件的背景着主题色的浅色 */
    public static final int TYPE_ACCENT = 5;

    public static void setThemeColor(View view, int type) {
        if (view == null) {
            return;
        }
        String main = themeValue("color", "bgColor");
        if (main == null) {
            return;
        }
        int color = ColorUtil.formtColor(main);
        // Transparent is taken to mean the value could not be parsed, so an unreadable colour
        // leaves the view as it is.
        if (color == Color.TRANSPARENT) {
            // 认不出的颜色不用
            return;
        }
        String second = themeValue("secondColor", "bgSecondColor");
        int secondColor = second == null ? color : ColorUtil.formtColor(second);
        // An unreadable end colour falls back to the main colour, which gives a flat button.
        if (secondColor == Color.TRANSPARENT) {
            secondColor = color;
        }

        // Any type other than TYPE_BUTTON takes the accent branches.
        if (type == TYPE_BUTTON) {
            GradientDrawable bg = gradientOf(view);
            bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            bg.setColors(new int[]{color, secondColor});
            view.setBackground(bg);
            // The same key is passed twice, so without textColor the button's text keeps its
            // colours.
            String text = themeValue("textColor", "textColor");
            if (text != null && ColorUtil.formtColor(text) != Color.TRANSPARENT) {
                setTextColor(view, ColorUtil.formtColor(text));
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else {
            GradientDrawable bg = gradientOf(view);
            // 约 12% 不透明度的浅色
            bg.setColor(Color.argb(0x20, Color.red(color), Color.green(color), Color.blue(color)));
            view.setBackground(bg);
        }
    }

    /** 按钮上的文字改成主题的文字颜色 */
    private static void setTextColor(View view, int color) {
        // Recurses through groups so every TextView inside a composite button gets the colour.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextColor(group.getChildAt(i), color);
            }
        }
    }

    /** 原背景是形状时在它的副本上改色（保留圆角），否则新建一个 */
    private static GradientDrawable gradientOf(View view) {
        Drawable bg = view.getBackground();
        if (bg instanceof GradientDrawable) {
            // mutate gives this view its own drawable state, so other views sharing the same
            // background resource keep their colours.
            return (GradientDrawable) bg.mutate();
        }
        return new GradientDrawable();
    }

    private static String themeValue(String key, String fallbackKey) {
        Map theme = AppApplication.THEME;
        if (theme == null) {
            return null;
        }
        Object v = theme.get(key);
        // A missing value, an empty one or the text null all count as absent and move on to the
        // fallback key.
        if (v == null || TextUtils.isEmpty(String.valueOf(v)) || "null".equals(String.valueOf(v))) {
            v = theme.get(fallbackKey);
        }
        if (v == null || TextUtils.isEmpty(String.valueOf(v)) || "null".equals(String.valueOf(v))) {
            return null;
        }
        return String.valueOf(v);
    }
}
