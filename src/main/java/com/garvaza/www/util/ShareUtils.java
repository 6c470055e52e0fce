/*
 * Builds bottom-sheet share dialogs and sends content through the Umeng ShareAction API as text,
 * web links, videos, images or emoji files. showDialog lists five channels plus copy-link and
 * report buttons, and shares a ShareUrlEntity as a web link. showDialog_2 shares a poster instead:
 * drawImage lays the given text over an asset background with either a default asset picture or a
 * picture fetched by DownLoadImageTask through Glide, saves it as a jpg under getDownloadPath, and
 * passes the file to doUMShareImg. The label and icon arrays are indexed by the same positions
 * that the item-click switches turn into SHARE_MEDIA values.
 */
package com.garvaza.www.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.selvenor.utils.MD5Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.garvaza.www.R;
import com.garvaza.www.entity.umeng.IShareInfo;
import com.garvaza.www.entity.umeng.ShareUrlEntity;
import com.garvaza.www.listener.ShareItemClickListener;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.base.TBaseAdapter;
import com.timmy.tdialog.list.TListDialog;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ShareUtils {
    /**
     * Shared by the text, image and emoji shares; all four callbacks are empty, so start, result,
     * error and cancel events have no effect here.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Shares plain text to one platform with shareListener as its callback. It is not static, so
     * callers need a ShareUtils instance.
     */
    public void doUMShare(final Activity activity, SHARE_MEDIA platform, String content) {
        new ShareAction(activity)
                .setPlatform(platform)//传入平台
                .withText(content)//分享内容
                .setCallback(shareListener)//回调监听器
                .share();
    }
    /**
     * Shares a link card: the UMWeb carries the url with title, description and thumbnail. No
     * callback is set here. showDialog calls this for ShareUrlEntity items.
     */
    public static void doUMShare(final Activity activity, SHARE_MEDIA platform, String title, String desc, String url, UMImage umImageThumb) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(umImageThumb);  //缩略图
        web.setDescription(desc);//描述
        new ShareAction(activity).setPlatform(platform).withMedia(web).share();
    }
    /**
     * Shares an mp4 url as a video card; the description is a fixed string, not a parameter.
     */
    public static void doUMShareVideo(Activity activity, SHARE_MEDIA platform, String title,String mp4Url, UMImage umImageThumb) {
        UMVideo video = new UMVideo(mp4Url);
        video.setTitle(title);//视频的标题
        video.setDescription("没时间解释了，赶快上车");//视频的描述
        video.setThumb(umImageThumb); //视频的缩略图
        new ShareAction(activity).setPlatform(platform).withMedia(video).share();
    }

    /**
     * Shares a local image file; the same UMImage is set as its own thumbnail, so no separate
     * preview file is needed. Both poster paths in showDialog_2 end here.
     */
    public static void doUMShareImg(final Activity activity, SHARE_MEDIA platform, File file) {
        UMImage image = new UMImage(activity, file);//分享文件
        image.setThumb(image);  //缩略图
        new ShareAction(activity)
                .setPlatform(platform)//传入平台
                .withMedia(image)
                .setCallback(shareListener)//回调监听器
                .share();
    }
    /**
     * Same flow as doUMShareImg, but the file is wrapped as a UMEmoji instead of a UMImage.
     */
    public static void doUMShareGifImg(final Activity activity, SHARE_MEDIA platform, File file) {
        UMEmoji image = new UMEmoji(activity, file);//分享文件
        image.setThumb(image);  //缩略图
        new ShareAction(activity)
                .setPlatform(platform)//传入平台
                .withMedia(image)
                .setCallback(shareListener)//回调监听器
                .share();
    }

    /**
     * Labels for the five channels in showDialog_2; entry i pairs with icon i below and with case
     * i of the position switch, so all three must change together.
     */
    private static final String[] ITEM_CHANNEL_2 = {"QQ好友", "QQ空间", "微信好友", "朋友圈", "微博"};
    private static final int[] ITEM_IMAGE_CHANNEL_2 = {R.drawable.ic_share_qq, R.drawable.ic_share_qzone, R.drawable.ic_share_wechat, R.drawable.ic_share_timeline, R.drawable.ic_share_sina};

    /**
     * canRemove picks the layout variant with a remove button and whether that button's clicks are
     * registered. url chooses the poster picture: empty means the bundled default picture,
     * otherwise the image at url is downloaded first. text is drawn onto the poster.
     */
    public static void showDialog_2(final FragmentActivity context,boolean canRemove,  String url,  String text, final ShareItemClickListener shareItemClickListener) {
        TListDialog.Builder builder = new TListDialog.Builder(context.getSupportFragmentManager());
        builder.setListLayoutRes(canRemove ? R.layout.dialog_share_home_web_timeline_has_remove : R.layout.dialog_share_home_web_timeline, 0);
        builder.setScreenWidthAspect(context, 1.0f);
        builder.setGravity(Gravity.BOTTOM);
        if (canRemove) {
            // Listeners are bound only to the ids listed here, so lin_remove is not wired when the
            // layout without it is used.
            builder.addOnClickListener(R.id.lin_mask, R.id.lin_remove, R.id.tv_cancel);
        } else {
            builder.addOnClickListener(R.id.lin_mask,  R.id.tv_cancel);
        }
        builder.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        tDialog.dismiss();
                        break;
                    case R.id.lin_mask:
                        if (shareItemClickListener != null) {
                            // Codes 5 and 6 are passed for the mask and remove buttons; they
                            // follow the channel positions 0 to 4, though channel taps do not
                            // reach this listener.
                            shareItemClickListener.onItemClick(5, "", tDialog);
                        }
                        tDialog.dismiss();
                        break;
                    case R.id.lin_remove:
                        if (shareItemClickListener != null) {
                            shareItemClickListener.onItemClick(6, "", tDialog);
                        }
                        tDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        }).setAdapter(new TBaseAdapter<String>(R.layout.item_share, Arrays.asList(ITEM_CHANNEL_2)) {
            @Override
            protected void onBind(BindViewHolder holder, int position, String s) {
                // position indexes the arrays directly, so both must hold at least as many entries
                // as the list, which is five.
                holder.setText(R.id.tv, ITEM_CHANNEL_2[position]);
                holder.setImageResource(R.id.imageView4, ITEM_IMAGE_CHANNEL_2[position]);

            }
        }).setOnAdapterItemClickListener(new TBaseAdapter.OnAdapterItemClickListener<String>() {
            @Override
            public void onItemClick(BindViewHolder holder, int position, String item, TDialog tDialog) {
                // The dialog is dismissed before the share starts, on the background-download path
                // as well.
                tDialog.dismiss();
                // WEIXIN is the fallback for any position outside 0 to 4.
                SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;
                switch (position) {
                    case 0:
                        shareMedia = SHARE_MEDIA.QQ;
                        break;
                    case 1:
                        shareMedia = SHARE_MEDIA.QZONE;
                        break;
                    case 2:
                        shareMedia = SHARE_MEDIA.WEIXIN;
                        break;
                    case 3:
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case 4:
                        shareMedia = SHARE_MEDIA.SINA;
                        break;
                    default:
                        break;
                }
                if (shareMedia != null) {
                    // Empty url: the poster is drawn synchronously on the main thread with the
                    // default asset picture.
                    if (TextUtils.isEmpty(url)) {
                        Bitmap bitmap = drawImage(context, null, text);
                        if (bitmap != null) {
                            // The jpg name is the MD5 of the current time in milliseconds, so each
                            // share writes a new file; two shares a second apart give two files.
                            String fileName = MD5Utils.md5(String.valueOf(System.currentTimeMillis()));
                            String file = getDownloadPath() + fileName + ".jpg";
                            BitmapUtils.saveFile(bitmap, file);
                            File file1 = new File(file);
                            // Sharing happens only if the save produced a file; a failed draw or
                            // save ends without a message.
                            if (file1.exists()) {
                                doUMShareImg(context, shareMedia, file1);
                            }
                        }
                    }else {
                        // A non-empty url goes to the AsyncTask, which downloads, draws, saves and
                        // shares; url becomes params[0].
                        new DownLoadImageTask(context, shareMedia, text).execute(url);
                    }
                }
            }
        }).create().show();
    }


    /**
     * Downloads a picture with Glide off the main thread, then on the main thread draws the poster
     * and shares it. The Activity is kept for Glide, the asset reads and the share call.
     */
    private static class DownLoadImageTask extends AsyncTask<String, Void, File> {
        private final Activity context;
        SHARE_MEDIA share_media;
        String text;

        /**
         * @param context Something like a activity.
         */
        public DownLoadImageTask(Activity context) {
            // Only the context is set here; share_media and text stay null. showDialog_2 uses the
            // three-argument form.
            this.context = context;

        }
        public DownLoadImageTask(Activity context, SHARE_MEDIA share_media, String text) {
            this.context = context;
            this.share_media = share_media;
            this.text = text;
        }


        /**
         * @param params 获取要分享图片的url
         */
        @Override
        protected File doInBackground(String... params) {
            File file = null;
            // Only the first url is used; any further params are ignored.
            String imgUrl = params[0];
            try {
                // get() blocks until Glide has the file, which is why this runs in doInBackground;
                // SIZE_ORIGINAL asks for the full-size source. Any exception leaves file null.
                file = Glide.with(context)
                        .load(imgUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();// 在这里执行图片保存方法
            } catch (Exception e) {

            }
            return file;
        }


        @Override
        protected void onPostExecute(File result) {
            // A null result, from a failed download, ends the task with no share and no message.
            if (result != null) {
               Bitmap bitmap = drawImage(context,result,text);
                if (bitmap != null) {
                    // Unlike the empty-url path, the name comes from the downloaded file's name,
                    // so the same downloaded file maps to the same jpg path.
                    String fileName = MD5Utils.md5(result.getName());
                    String file = getDownloadPath() + fileName + ".jpg";
                    BitmapUtils.saveFile(bitmap, file);
                    File file1 = new File(file);
                    if (file1.exists()) {
                        doUMShareImg(context, share_media, file1);
                    }
                }
            }

        }
    }

    /**
     * Composes the share poster with Poster.Builder and returns it, or null if an asset cannot be
     * read. file is the downloaded picture; null selects the bundled default picture. text is
     * split into lines of 25 characters and must not be null, because its length is read.
     */
    private static Bitmap drawImage(Context context, File file, String text) {
        Bitmap resultBitmap = null;
        try {
            //加载背景图
            InputStream is1 = context.getAssets().open("image_share_base.jpg");
            Bitmap background = BitmapFactory.decodeStream(is1);
            is1.close();
            // The decoded background asset, passed through BitmapUtils.convertBitmap, is the base
            // that the picture and the text lines are added to.
            Poster.Builder builder = new Poster.Builder(BitmapUtils.convertBitmap(background));
            if (file != null) {
                // Both branches pass the same four placement values, so the downloaded and the
                // default picture are added with identical placement.
                builder.addFile(file, 150, 310, 340, 340);
            } else {
                InputStream is2 = context.getAssets().open("dz_default_share.jpg");
                Bitmap bitmap2 = BitmapFactory.decodeStream(is2);
                builder.addBitmap(bitmap2, 150, 310, 340, 340);
                is2.close();
            }
            //文字按每行25个字符分行绘制
            int lineCount = (int) Math.ceil(Double.valueOf(text.length()) / 25);
            for (int i = 0; i < lineCount; i++) {
                // Line i covers characters i*25 up to min(i*25+25, length) with last argument 735
                // + i*20; for 60 characters: 0–25 at 735, 25–50 at 755, 50–60 at 775. Text of 25
                // characters or fewer is added whole.
                builder.addText(text.length() > 25 ? text.substring(i * 25+0, Math.min(i * 25 + 25, text.length())) : text, 20, Color.parseColor("#222222"), 70, 735 + i * 20);
            }
            //实例化
            resultBitmap = builder.make().get();
        } catch (IOException e) {
            // An IOException from any asset read skips the rest and returns null, which both
            // callers treat as nothing to share.
            e.printStackTrace();
        }
        return resultBitmap;
    }
    /**
     * A separate copy of the channel labels and icons for showDialog, with the same five-entry
     * order and the same index rule as the showDialog_2 arrays.
     */
    private static final String[] ITEM_CHANNEL = {"QQ好友", "QQ空间", "微信好友", "朋友圈", "微博"};
    private static final int[] ITEM_IMAGE_CHANNEL = {R.drawable.ic_share_qq, R.drawable.ic_share_qzone, R.drawable.ic_share_wechat, R.drawable.ic_share_timeline, R.drawable.ic_share_sina};


    /**
     * Unlike showDialog_2, the buttons copy the link or show a report alert, and a channel tap
     * shares shareInfo as a web link.
     */
    public static void showDialog(final FragmentActivity context, IShareInfo shareInfo) {
        new TListDialog.Builder(context.getSupportFragmentManager())
                .setListLayoutRes(R.layout.dialog_share_home_web, 0)
                .setScreenWidthAspect(context, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.lin_copy_link,R.id.lin_share_error,R.id.tv_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                tDialog.dismiss();
                                break;
                            case R.id.lin_copy_link:
                                // The clipboard receives shareInfo.getUrl() for any IShareInfo,
                                // not only ShareUrlEntity.
                                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(shareInfo.getUrl());
                                Toast.makeText(context, "已复制到剪切版", Toast.LENGTH_LONG).show();
                                tDialog.dismiss();
                                break;
                            case R.id.lin_share_error:
                                // The dialog closes before the thank-you alert is shown.
                                tDialog.dismiss();
                                AppDialogUtils.showAlertDialog(context,"感谢您的反馈，我们将再对此进行进一步进行审核");
                                break;
                            default:
                                break;
                        }
                    }
                }).setAdapter(new TBaseAdapter<String>(R.layout.item_share, Arrays.asList(ITEM_CHANNEL)) {
            @Override
            protected void onBind(BindViewHolder holder, int position, String s) {
                holder.setText(R.id.tv, ITEM_CHANNEL[position]);
                holder.setImageResource(
                        R.id.imageView4,
                        ITEM_IMAGE_CHANNEL[position]);

            }
        }).setOnAdapterItemClickListener(new TBaseAdapter.OnAdapterItemClickListener<String>() {
            @Override
            public void onItemClick(BindViewHolder holder, int position, String item, TDialog tDialog) {
                tDialog.dismiss();
                SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
                switch (position) {
                    case 0:
                        share_media = SHARE_MEDIA.QQ;
                        break;
                    case 1:
                        share_media = SHARE_MEDIA.QZONE;
                        break;
                    case 2:
                        share_media = SHARE_MEDIA.WEIXIN;
                        break;
                    case 3:
                        share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case 4:
                        share_media = SHARE_MEDIA.SINA;
                        break;
                    default:
                        break;
                }
                // Only ShareUrlEntity supplies title, description and thumbnail, so for any other
                // IShareInfo type a channel tap just closes the dialog.
                if (shareInfo instanceof ShareUrlEntity) {
                    ShareUrlEntity entity = (ShareUrlEntity) shareInfo;
                    if (share_media != null) {
                        doUMShare(context,
                                share_media,
                                entity.getTitle(),
                                entity.getDesc(),
                                entity.getUrl(),
                                entity.getThumb());
                    }
                }

            }
        }).create().show();
    }

    //获取文件下载目录
    private static String getDownloadPath() {
        // The path ends with a slash, so callers append the file name directly; it lies in a fixed
        // folder on external storage.
        String fileDownloadPath = Environment.getExternalStorageDirectory() + "/kuaikan/";
        // mkdirs also creates missing parents; its result is not checked, and callers instead test
        // whether the saved file exists.
        if (!new File(fileDownloadPath).exists()) {
            new File(fileDownloadPath).mkdirs();
        }
        return fileDownloadPath;
    }
}
