/*
 * Pager adapter for an endlessly scrolling image banner. The constructor inflates a fixed pool of
 * 20 views per image URL and starts a Glide load into each one. getCount reports
 * Integer.MAX_VALUE, and instantiateItem maps any position onto the pool with a modulo, moving the
 * pooled view into the container. Pooled views are never removed in destroyItem, so the same view
 * objects are reused for the adapter's whole lifetime. Background colours come from setBgColor,
 * and the click listener is attached as views are instantiated.
 */
package com.by.yuquan.app.base.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.gallery.transformer.CornerTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> mList = new ArrayList<>();
    private List<String> imageUrl = new ArrayList<>();
    private List<HashMap<String, Drawable>> listDrawable = new ArrayList<>();
    private int defaultImg = R.drawable.banner_default;
    /**
     * -1 means no rounded corners; any other value selects the cropped, rounded branch of
     * LoadImage.
     */
    private int mRoundCorners = -1;
    private View.OnClickListener onClickListener;
    public BannerPagerAdapter(List<String> imageUrl, Context mContext, int roundCorners) {
        this.mContext = mContext;
        this.imageUrl = imageUrl;
        this.mRoundCorners = roundCorners;
        //创建列表 --- 重要***
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < imageUrl.size(); j++) {
                View viewBanner = LayoutInflater.from(this.mContext).inflate(R.layout.banner_img_layout, null);
                RelativeLayout banner_layout = (RelativeLayout) viewBanner.findViewById(R.id.banner_layout);
                ImageView imageView = (ImageView) viewBanner.findViewById(R.id.img);
                LoadImage(imageUrl.get(j), imageView);
                // Field initializers run before this body, so bgColor is still the empty list
                // here. get therefore throws, the exception is swallowed, and colours come only
                // from setBgColor.
                try {
                    banner_layout.setBackgroundColor((Integer) bgColor.get(j));
                } catch (Exception e) {
                }
                mList.add(banner_layout);
            }
        }
    }

    public void setDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
    }

    public void setmRoundCorners(int mRoundCorners) {
        this.mRoundCorners = mRoundCorners;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    public float getPageWidth(int position) {
        return (super.getPageWidth(position));
    }

    private ArrayList bgColor = new ArrayList();

    public void setBgColor(ArrayList bgColor) {
        this.bgColor = bgColor;
        // Pool slot k shows image k % imageUrl.size(), so it takes that image's colour.
        for (int k = 0; k < mList.size(); k++) {
            try {
                mList.get(k).setBackgroundColor((Integer) bgColor.get(k % imageUrl.size()));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getCount() {
        // A practically endless count lets the pager scroll in either direction from a large
        // starting position without reaching an end.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 60 pooled views, position 2000 gives slot 20.
        int newposition = position % mList.size();
        View view = mList.get(newposition);
        // A pooled view can still be attached from an earlier position, because destroyItem leaves
        // it in place. It must be detached first, since addView throws for a view that already has
        // a parent.
        ViewGroup group = (ViewGroup) view.getParent();
        if (group != null) {
            group.removeView(view);
        }
        // The listener is attached here, so pages instantiated after setOnClickListener pick it
        // up.
        if (onClickListener != null) {
            view.setOnClickListener(onClickListener);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 页面复用，不在此处移除
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    class ViewHolder {
        public RelativeLayout banner_layout;
    }

    /**
     * The first branch loads at 600x600 with no placeholder. The second crops to 200x200, shows
     * defaultImg while loading and rounds the corners by mRoundCorners. Both branches skip the
     * memory cache. The constructor has already started every load, so later setDefaultImg or
     * setmRoundCorners calls only affect later calls to this method.
     */
    public void LoadImage(String imgurl, ImageView imageView) {
        if (mRoundCorners == -1) {
            Glide.with(mContext).load(imgurl)
                    .dontAnimate()
                    .override(600, 600)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)   //inDiskCacheStrategy 让 Glide 既缓存全尺寸图片，下次在任何 ImageView 中加载图片的时候，全尺寸的图片将从缓存中取出，重新调整大小，然后缓存
                    .skipMemoryCache(true)
                    .into(imageView);
        }else {
            Glide.with(mContext).load(imgurl)
                    .centerCrop()
                    .override(200, 200)
                    .dontAnimate()
                    .placeholder(defaultImg)
                    .transform(new CornerTransform(mContext, mRoundCorners))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)   //inDiskCacheStrategy 让 Glide 既缓存全尺寸图片，下次在任何 ImageView 中加载图片的时候，全尺寸的图片将从缓存中取出，重新调整大小，然后缓存
                    .skipMemoryCache(true)
                    .into(imageView);
        }
    }

    private Drawable getDrawabel(String content) {
        // Searches each map's keys in turn and returns the drawable for the first key equal to
        // content, or null when none matches.
        for (int i = 0; i < listDrawable.size(); i++) {
            HashMap<String, Drawable> map = listDrawable.get(i);
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (content.equals(key)) {
                    return map.get(content);
                }
            }
        }
        return null;
    }
}
