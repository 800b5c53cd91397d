package com.by.yuquan.app.base.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page animations for Banner. Default is the plain slide.
 */
public class Transformer implements ViewPager.PageTransformer {
    public static final Transformer Default = new Transformer();

    @Override
    public void transformPage(View page, float position) {
        // plain slide: pages keep their place, alpha and scale
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
