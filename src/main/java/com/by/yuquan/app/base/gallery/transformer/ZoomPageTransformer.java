/*
 * Page transformer that shrinks pages, and optionally fades them, as they move away from the
 * centre of a ViewPager.
 */
package com.by.yuquan.app.base.gallery.transformer;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomPageTransformer implements ViewPager.PageTransformer {

    // 缩放比例
    private static final float MIN_SCALE = 0.65f;
    // 最大比例，当前页居中
    private static final float MAX_SCALE = 1.0f;
    /**
     * Alpha for off-centre pages; the default 1.0 keeps every page fully opaque.
     */
    private float MIN_ALPHA = 1.0F;

    public ZoomPageTransformer() {
    }

    public ZoomPageTransformer(float alpha) {
        MIN_ALPHA = alpha;
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void transformPage(View view, float p) {

        // 1.动画开始页面 position < -1.0f
        // 2.动画进行中左页面 position > -1.0f 而且 position < 0.0f
        // 3.动画进行中右页面 position > 0.0f 而且 position < 1.0f
        // 4.动画早就OK，无需动画
        if (p < -1.0f) {//初始位置
            // Pages more than one page width to the left stay at the minimum scale and alpha.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        } else if (p < 1.0f) {//有动画
            // Scale grows linearly as the page nears the centre: p = 0.5 gives 0.65 + 0.35 * 0.5 =
            // 0.825, and p = 0 gives 1.0. A p of exactly -1 lands here with scale 0.65.
            float c =
                    MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(p));//c(0.65-1.0)
            if (p > 0.0F) {
                view.setTranslationX(-(c));
            } else if (p < 0.0F) {
                view.setTranslationX(c);
            }
            view.setScaleY(c);
            view.setScaleX(c);

            // Alpha uses the same interpolation: with MIN_ALPHA 0.5 and p = 0.5, alpha is 0.5 +
            // 0.5 * 0.5 = 0.75.
            float alpha = MIN_ALPHA + (1.0F - MIN_ALPHA) * (1 - Math.abs(p));

            view.setAlpha(alpha);
        } else {//无动画
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
