/*
 * Static helpers that load an image path into an ImageView through Glide with a fixed set of
 * request options. Each load style comes in Activity, Fragment and Context forms, and the host
 * passed in goes to Glide.with, which ties the request to that host's lifecycle. Every helper
 * builds fresh RequestOptions, sets disk caching and usually a placeholder, an error image and a
 * crop or shape transform, then applies them and starts the load. All helpers except loadImage
 * show a bundled drawable while loading and on failure.
 */
package com.garvaza.www.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.garvaza.www.R;
import com.garvaza.www.widget.glideimageview.transformation.GlideCircleTransformation;

/**
 * describe:  glide管理类
 */

public class GlideManager {

    /***************  Activity   *******************/

    /**
     * 加载默认图片
     *
     * @param activity
     * @param imageView
     * @param path      图片路径
     */
    public static void loadDefaultImage(Activity activity, ImageView imageView, String path) {
        // The same drawable serves as placeholder and error image, so a path that fails looks the
        // same as one that is still loading.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.default_image);
        requestOptions.error(R.drawable.default_image);
        // ALL keeps both the downloaded source and the transformed result on disk, so a repeat
        // load of the same path with the same options can skip both the network and the transform.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        // centerCrop scales the image to fill the view and trims the overflow, keeping the centre.
        requestOptions.centerCrop();
        // The load runs asynchronously: the call returns at once and the view shows the
        // placeholder until the result arrives.
        Glide.with(activity).load(path).apply(requestOptions).into(imageView);
    }

    /**
     * 加载圆角图片
     * @param activity
     * @param imageView
     * @param path
     */
    public static void loadRoundedImage(Activity activity, ImageView imageView, String path) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.default_image);
        requestOptions.error(R.drawable.default_image);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();
        // The Activity supplies the context that GlideRoundTransform takes. The Fragment and
        // Context versions pass the value 6 in the same way, so a change here must be copied to
        // them.
        requestOptions.transform(new GlideRoundTransform(activity, 6));
        Glide.with(activity).load(path).apply(requestOptions).into(imageView);
    }

    /**
     * 加载圆形图片
     * @param activity
     * @param imageView
     * @param path
     */
    public static void loadCircularImage(Activity activity, ImageView imageView, String path) {
        // The circle transform replaces the CenterCrop; its circleCrop scales and centres the
        // bitmap itself, so the circle is still cut from a centred square, not a stretched bitmap.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCrop());
        requestOptions.transform(new GlideCircleTransformation());
        requestOptions.placeholder(R.drawable.default_image);
        requestOptions.error(R.drawable.default_image);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(activity).load(path).apply(requestOptions).into(imageView);
    }

    /***************  Fragment   *******************/

    /**
     * 加载默认图片
     *
     * @param fragment
     * @param imageView
     * @param path      图片路径
     */
    public static void loadDefaultImage(Fragment fragment, ImageView imageView, String path) {
        // Matches the Activity version, but Glide.with(fragment) pauses the load when the fragment
        // stops and clears it when the fragment is destroyed; the fragment must be attached when
        // this is called.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.default_image);
        requestOptions.error(R.drawable.default_image);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();
        Glide.with(fragment).load(path).apply(requestOptions).into(imageView);

    }

    /**
     * 加载圆角图片
     * @param fragment
     * @param imageView
     * @param path
     */
    public static void loadRoundedImage(Fragment fragment, ImageView imageView, String path) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.default_image);
        requestOptions.error(R.drawable.default_image);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();
        // The context comes from the fragment, so it is only non-null while the fragment is
        // attached.
        requestOptions.transform(new GlideRoundTransform(fragment.getContext(), 6));
        Glide.with(fragment).load(path).apply(requestOptions).into(imageView);
    }

    /**
     * 加载圆形图片
     * @param fragment
     * @param imageView
     * @param path
     */
    public static void loadCircularImage(Fragment fragment, ImageView imageView, String path) {
        // Apart from the host, this matches the Activity circle version and follows its note on
        // the transforms.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCrop());
        requestOptions.transform(new GlideCircleTransformation());
        requestOptions.placeholder(R.drawable.default_image);
        requestOptions.error(R.drawable.default_image);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(fragment).load(path).apply(requestOptions).into(imageView);
    }

    /***************  Context   *******************/

    /**
     * 加载默认图片
     *
     * @param context
     * @param imageView
     * @param path      图片路径
     */
    public static void loadDefaultImage(Context context, ImageView imageView, String path) {
        // With an Activity context the load follows that activity's lifecycle; with the
        // application context it lasts as long as the app and is not cancelled when a screen
        // closes.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.default_image);
        requestOptions.error(R.drawable.default_image);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();
        Glide.with(context).load(path).apply(requestOptions).into(imageView);

    }

    /**
     * 加载圆角图片
     * @param context
     * @param imageView
     * @param path
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String path) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.default_image);
        requestOptions.error(R.drawable.default_image);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();
        requestOptions.transform(new GlideRoundTransform(context, 6));
        Glide.with(context).load(path).apply(requestOptions).into(imageView);
    }

    /**
     * 加载圆形图片
     * @param context
     * @param imageView
     * @param path
     */
    public static void loadCircularImage(Context context, ImageView imageView, String path) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCrop());
        requestOptions.transform(new GlideCircleTransformation());
        requestOptions.placeholder(R.drawable.default_image);
        requestOptions.error(R.drawable.default_image);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(path).apply(requestOptions).into(imageView);
    }

    /**
     * 加载头像
     * @param context
     * @param imageView
     * @param path
     */
    public static void loadHeader(Context context, ImageView imageView, String path) {
        // Avatar form of the circular load. It uses the same transforms and caching, but shows the
        // default_head drawable while loading and on failure.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCrop());
        requestOptions.placeholder(R.drawable.default_head);
        requestOptions.error(R.drawable.default_head);
        requestOptions.transform(new GlideCircleTransformation());
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(path).apply(requestOptions).into(imageView);
    }

    /**
     * Fragment host; otherwise the same as the Context avatar load above.
     */
    public static void loadHeader(Fragment fragment, ImageView imageView, String path) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCrop());
        requestOptions.placeholder(R.drawable.default_head);
        requestOptions.error(R.drawable.default_head);
        requestOptions.transform(new GlideCircleTransformation());
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(fragment).load(path).apply(requestOptions).into(imageView);
    }

    /**
     * Activity host; otherwise the same as the Context avatar load above.
     */
    public static void loadHeader(Activity activity, ImageView imageView, String path) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCrop());
        requestOptions.placeholder(R.drawable.default_head);
        requestOptions.error(R.drawable.default_head);
        requestOptions.transform(new GlideCircleTransformation());
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(activity).load(path).apply(requestOptions).into(imageView);
    }

    /**
     * Takes the path before the view, unlike the other helpers, and uses app_default_image instead
     * of default_image; it is otherwise a centre-cropped default load.
     */
    public static void loadHomeAdapterImage(Context context, String path, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.app_default_image);
        requestOptions.error(R.drawable.app_default_image);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();
        Glide.with(context).load(path).apply(requestOptions).into(imageView);
    }

    /**
     * A bare load with no placeholder, error image or transform: the view is empty while loading
     * and on failure, and Glide sizes the image to suit the ImageView's scale type.
     */
    public static void loadImage(Context context, ImageView imageView, String path) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(path).apply(requestOptions).into(imageView);
    }

}
