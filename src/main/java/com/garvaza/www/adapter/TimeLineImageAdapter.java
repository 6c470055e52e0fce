/*
 * Supplies one view per entry of imageList, each entry being an image address loaded with Glide.
 * getView inflates a new item on every call and shows a GIF badge for entries ending in "gif",
 * sending those to GlideManager. Other entries load as a Bitmap into an anonymous target, whose
 * callbacks draw the picture and show a long-image badge when the bitmap is taller than the
 * screen.
 */
package com.garvaza.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garvaza.www.R;
import com.garvaza.www.glide.GlideManager;
import com.garvaza.www.util.DisplayUtil;
import com.garvaza.www.widget.SquareImageView;

import java.util.List;

/**
 * TimeLine item inner image adapter
 */

public class TimeLineImageAdapter extends BaseAdapter {

    private Context context;
    private List<String> imageList;

    public TimeLineImageAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so no cell is requested for it.
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Because each call makes a new view, each anonymous target below writes only into this
        // cell's own views.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_imageview, null);
        final SquareImageView imageView = itemView.findViewById(R.id.imageview);
        final TextView tv_image_format = itemView.findViewById(R.id.tv_image_format);
        // Only the exact endings "gif" and "GIF" show the badge; any other entry hides it until
        // the bitmap callback decides on the long-image label.
        if(imageList.get(position) != null && (imageList.get(position).endsWith("gif") || imageList.get(position).endsWith("GIF"))) {
            tv_image_format.setVisibility(View.VISIBLE);
            tv_image_format.setText("GIF");
            tv_image_format.setBackgroundResource(R.drawable.shape_image_type_gif);
        } else {
            tv_image_format.setVisibility(View.GONE);
        }
        // "gif" in either case takes this path; other images are decoded as a bitmap below. A
        // null entry throws here.
        if(imageList.get(position).toLowerCase().endsWith("gif")) {
            GlideManager.loadDefaultImage(context, imageView, imageList.get(position));
        } else {
              //设置占位符和加载失败图片
                RequestOptions options = new RequestOptions();
                // These options fill the request, but with a SimpleTarget the callbacks below must
                // draw into imageView themselves.
                options.placeholder(R.drawable.default_image);
                options.error(R.drawable.default_image);
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.centerCrop();
              Glide.with(context)
                      .asBitmap()
                      .load(imageList.get(position))
                      .apply(options)
                      .into(new SimpleTarget<Bitmap>() {
                  @Override
                  public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                      int height = resource.getHeight();//获取图片的高度
                      // context is cast to Activity, so this path needs an adapter built with an
                      // Activity. Example: with a screen height of 1920, a bitmap 3000 high gets
                      // the long-image label, while one 1200 high hides it.
                      if(height > DisplayUtil.getScreenHeigh((Activity) context)) {
                          tv_image_format.setText("长图");
                          tv_image_format.setVisibility(View.VISIBLE);
                          tv_image_format.setBackgroundResource(R.drawable.shape_image_type_long);
                      } else {
                          tv_image_format.setVisibility(View.GONE);
                      }
                      imageView.setImageBitmap(resource);
                  }

                  @Override
                  public void onLoadFailed(@Nullable Drawable errorDrawable) {
                      super.onLoadFailed(errorDrawable);
                      // The passed errorDrawable is ignored and default_image is drawn instead.
                      imageView.setImageResource(R.drawable.default_image);
                  }

                  @Override
                  public void onLoadStarted(@Nullable Drawable placeholder) {
                      super.onLoadStarted(placeholder);
                      // default_image is drawn when the load starts, so the cell is not empty
                      // before the bitmap arrives.
                      imageView.setImageResource(R.drawable.default_image);
                  }
              });
        }

        return itemView;
    }
}
