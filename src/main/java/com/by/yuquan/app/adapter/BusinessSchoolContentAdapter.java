/*
 * Binds a list of posts, each a HashMap, into rows that show a cover, an author avatar, a
 * nickname, a formatted creation time, a share count and an HTML title. The cover comes from the
 * first entry of the post's "items" list. A video URL gets a 250x135 dp frame that a background
 * thread extracts and hands back through mHandler. Any other URL is loaded by Glide at 80x80 dp,
 * and an empty one hides the block. A tap on the share area opens ShareActivity_1 with the title
 * and first image, throttled by mLastClickTime.
 */
package com.by.yuquan.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.base.ninegrid.RatioImageView;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商学院 内容
 */
public class BusinessSchoolContentAdapter extends RecyclerView.Adapter<BusinessSchoolContentAdapter.ViewHolder> {
    private Context context;
    /**
     * Each element is cast to a HashMap in onBindViewHolder; the constructor replaces this default
     * with the caller's list, which may be null.
     */
    private ArrayList list = new ArrayList();
    private LayoutInflater mInflater;
    /**
     * Time of the last accepted share tap, shared by every row, so one throttle window covers the
     * whole adapter rather than each item.
     */
    private long mLastClickTime = 0;

    public BusinessSchoolContentAdapter(Context context, ArrayList list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Resolves every child view once per inflated row so rebinding only sets content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout businessschoolcontent_content_layout;
        public RatioImageView businessschoolcontent_iamge;// 封面
        public TextView title;//标题
        public TextView shareTimes; //分享次数
        public ImageView user_logo;
        public TextView dailygoods_name;
        public TextView time;
        public ImageView dailygoods_form_logo;// 来源图标
        public LinearLayout share_layout;

        public ViewHolder(View view) {
            super(view);
            businessschoolcontent_content_layout = (LinearLayout) view.findViewById(R.id.businessschoolcontent_content_layout);
            businessschoolcontent_iamge = (RatioImageView) view.findViewById(R.id.businessschoolcontent_iamge);
            user_logo = (ImageView) view.findViewById(R.id.user_logo);
            dailygoods_name = (TextView) view.findViewById(R.id.dailygoods_name);
            time = (TextView) view.findViewById(R.id.time);
            title = (TextView) view.findViewById(R.id.title);
            shareTimes = (TextView) view.findViewById(R.id.shareTimes);
            dailygoods_form_logo = (ImageView) view.findViewById(R.id.dailygoods_form_logo);
            share_layout = (LinearLayout) view.findViewById(R.id.share_layout);
        }
    }


    /**
     * 获取视频图片
     *
     * @param imageView 图片
     * @param url       视频地址
     */
    public void showImageByThread(final RatioImageView imageView, final String url) {
        // Each call starts its own thread; MediaMetadataRetriever opens the remote URL with an
        // empty header map, and any RuntimeException ends the request silently, leaving the view
        // with whatever image it already had.
        new Thread() {
            public void run() {
                super.run();
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                Bitmap bitmap;
                try {
                    Map<String, String> headers = new HashMap<String, String>();
                    mmr.setDataSource(url, headers);
                    bitmap = mmr.getFrameAtTime();
                } catch (RuntimeException e) {
                    return;
                } finally {
                    try {
                        // The retriever is released on both the success and the early-return path;
                        // a failure while releasing is ignored so an extracted frame is still
                        // delivered.
                        mmr.release();
                    } catch (Exception e) {
                    }
                }
                Message msg = new Message();
                Bundle data = new Bundle();
                // The target view, its frame and the source URL travel together in one Bundle. The
                // handler sets the bitmap only if the view is still bound to that URL.
                data.putSerializable("imageView", imageView);
                data.putString("url", url);
                data.putParcelable("bitmap", bitmap);
                msg.setData(data);
                // The message is handled on the Looper that mHandler was bound to when the adapter
                // was constructed, which is where the view may be touched.
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            RatioImageView imageView = (RatioImageView) data.getSerializable("imageView");
            String url = data.getString("url");
            // Example: a row bound to a.mp4 is recycled and rebound to b.mp4 before the a.mp4
            // frame arrives; the tag now reads b.mp4, so the stale frame is dropped.
            if (url == null || !url.equals(imageView.getTag(R.id.businessschoolcontent_iamge))) {
                return;
            }
            Bitmap bitmap = data.getParcelable("bitmap");
            imageView.setImageBitmap(bitmap);
            imageView.setIsVideo(true);
        }

    };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return new ViewHolder(mInflater.inflate(R.layout.businessschoolcontent_layout_item, viewGroup, false));
    }

    /**
     * 判断是否是视频
     */
    public boolean isVideoUrl(String url) {
        boolean b = false;
        // The pattern matches these letters only as the file extension of the lower-cased URL,
        // optionally followed by a query string.
        String reg = "\\.(mp4|flv|avi|rm|rmvb|wmv)(\\?.*)?$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(url.toLowerCase());
        b = matcher.find();
        return b;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        // Each row map must hold an "items" list and a numeric "created_at"; the other fields go
        // through String.valueOf, so a missing key shows as the text "null".
        final HashMap map = (HashMap) list.get(position);

        final ArrayList items = (ArrayList) map.get("items");
        ArrayList openimgs = new ArrayList();
        String url = "";
        if (items.size() > 0) {
            HashMap images = (HashMap) items.get(0);
            // String.valueOf turns a missing img_url into "null", which is not empty, so such an
            // item takes the image branch instead of hiding the cover.
            url = String.valueOf(images.get("img_url"));
        }

        // The tag is updated for every binding, image or video, so a frame still in flight for the
        // row's previous post fails the handler's check.
        viewHolder.businessschoolcontent_iamge.setTag(R.id.businessschoolcontent_iamge, url);
        if (TextUtils.isEmpty(url)) {
            viewHolder.businessschoolcontent_content_layout.setVisibility(View.GONE);
        } else {
            if (isVideoUrl(url)) {
                viewHolder.businessschoolcontent_content_layout.setVisibility(View.VISIBLE);
                viewHolder.businessschoolcontent_content_layout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.businessschoolcontent_iamge.getLayoutParams();
                // Video covers use a wider 250x135 dp box and a vertical layout, in contrast to
                // the 80x80 dp square beside the text for images.
                layoutParams.height = ScreenTools.instance(context).dip2px(135);
                layoutParams.width = ScreenTools.instance(context).dip2px(250);
                viewHolder.businessschoolcontent_iamge.setLayoutParams(layoutParams);
                viewHolder.businessschoolcontent_iamge.setIsVideo(true);
                showImageByThread(viewHolder.businessschoolcontent_iamge, url);
            } else {
                viewHolder.businessschoolcontent_content_layout.setVisibility(View.VISIBLE);
                viewHolder.businessschoolcontent_content_layout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.businessschoolcontent_iamge.getLayoutParams();
                layoutParams.height = ScreenTools.instance(context).dip2px(80);
                layoutParams.width = ScreenTools.instance(context).dip2px(80);
                viewHolder.businessschoolcontent_iamge.setLayoutParams(layoutParams);
                viewHolder.businessschoolcontent_iamge.setIsVideo(false);
                // override(200, 200) sets the decode size in pixels independently of the 80 dp
                // box; the memory cache is skipped while the disk cache keeps both data and
                // results.
                Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).override(200, 200).into(viewHolder.businessschoolcontent_iamge);
            }
        }

        String logourl = String.valueOf(map.get("head_img"));

        // Avatar corners are rounded by 16 dp, with a centre-crop round-corner transform applied
        // as well.
        final RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(context).dip2px(16)))
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(16)));
        final GlideUrl glideUrl;
        // An empty head_img leaves glideUrl null, which makes Glide show the fallback userlogo; a
        // failed load shows the same image through error().
        if (!TextUtils.isEmpty(logourl)) {
            glideUrl = new GlideUrl(logourl, new LazyHeaders.Builder()
                    .build());
        } else {
            glideUrl = null;
        }
        Glide.with(context)
                .load(glideUrl)
                .apply(options)
                .error(R.mipmap.userlogo)
                .fallback(R.mipmap.userlogo)
                .into(viewHolder.user_logo);


        viewHolder.dailygoods_name.setText(String.valueOf(map.get("nickname")));

        // created_at is read through its string form, so it must parse as a long; DateUtils
        // formats it with seconds precision.
        long date = Long.valueOf(String.valueOf(map.get("created_at")));

        String time = DateUtils.longToString(date, "yyyy-MM-dd HH:mm:ss");

        viewHolder.time.setText(time);

        viewHolder.shareTimes.setText(String.valueOf(map.get("share_num")));
        String title = String.valueOf(map.get("title"));
        // The title is shown as rendered HTML here, while the share message below gets the raw
        // string.
        viewHolder.title.setText(Html.fromHtml(title));

        viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止重复点击
                long currentTime = System.currentTimeMillis();
                // Example: taps at 5000 ms and 5800 ms leave the second ignored; a tap at 6100 ms
                // passes since 6100 - 5000 = 1100 > 1000.
                if (currentTime - mLastClickTime > 1000) {
                    mLastClickTime = currentTime;
                } else {
                    return;
                }
                ArrayList<String> img_list = new ArrayList<>();
                // Only the first item's image is shared, so img_list holds zero or one URL.
                if (items.size() > 0) {
                    HashMap images = (HashMap) items.get(0);
                    img_list.add(String.valueOf(images.get("img_url")));
                }

                Intent intent = new Intent(context, ShareActivity_1.class);
                ShareMessage message = new ShareMessage();
                message.setDesc(String.valueOf(map.get("title")));
                message.setTitle(String.valueOf(map.get("title")));
                message.setImages(img_list);
                intent.putExtra("obj", message);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list both yield zero rows.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }

}
