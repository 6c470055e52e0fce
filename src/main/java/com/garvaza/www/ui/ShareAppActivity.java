/*
 * Builds a share poster for the current user, shows it, saves it as a JPEG and offers a bottom
 * sheet of share targets. initData loads the user row by uid and draws the poster from two bundled
 * assets plus the nickname and code. It writes the poster to a folder on external storage and
 * opens the share sheet once the file exists. A long press reopens the sheet for the saved file,
 * and a plain tap closes the screen. Each sheet row maps by position to a share platform, which
 * receives the saved file as both image and thumbnail.
 */
package com.garvaza.www.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.selvenor.utils.MD5Utils;
import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.base.MBaseActivity;
import com.garvaza.www.entity.UserEntity;
import com.garvaza.www.util.BitmapUtils;
import com.garvaza.www.util.Poster;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.base.TBaseAdapter;
import com.timmy.tdialog.list.TListDialog;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ShareAppActivity extends MBaseActivity {
    @BindView(R.id.imageview)
    ImageView imageView;

    /**
     * Set only after a non-null poster has been saved. The share sheet always works from this
     * file, not from the bitmap in memory.
     */
    File posterFile;

    @Override
    protected int getLayout() {
        return R.layout.activity_share_app;
    }

    @Override
    protected void initData() {
        UserEntity userEntity = App.getDB().getUserEntityDao().load(getUID());
        Bitmap bitmap = drawImage(userEntity.getNickname(), userEntity.getRandcode());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // The file name is the MD5 of the user's code, so the same code always maps to the
            // same file in the folder.
            String fileName = MD5Utils.md5(userEntity.getRandcode());
            String file = getDownloadPath() + fileName + ".jpg";
            BitmapUtils.saveFile(bitmap, file);
            posterFile = new File(file);
            Logger(posterFile.getAbsolutePath());
            // The sheet opens only if the write actually produced a file.
            if (posterFile.exists()) {
                showDialog(posterFile);
            }
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // posterFile is set only when drawing succeeded; if the bitmap was null, a long press
                // throws on null.
                if (posterFile.exists()) {
                    showDialog(posterFile);
                }
                return true;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAppActivity.this.finish();
            }
        });
    }

    /**
     * A full-width sheet anchored at the bottom. Rows take labels from ITEM_CHANNEL_2 and icons
     * from ITEM_IMAGE_CHANNEL_2 at the same index, so the two arrays must keep equal length and
     * the same order.
     */
    public void showDialog(File file) {
        TListDialog.Builder builder = new TListDialog.Builder(getSupportFragmentManager());

        builder.setListLayoutRes(R.layout.dialog_share_app, 0);
        builder.setScreenWidthAspect(this, 1.0f);
        builder.setGravity(Gravity.BOTTOM);
        builder.addOnClickListener(R.id.tv_cancel);
        builder.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        tDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.setAdapter(new TBaseAdapter<String>(R.layout.item_share, Arrays.asList(ITEM_CHANNEL_2)) {
            @Override
            protected void onBind(BindViewHolder holder, int position, String item) {
                holder.setText(R.id.tv, ITEM_CHANNEL_2[position]);
                holder.setImageResource(R.id.imageView4, ITEM_IMAGE_CHANNEL_2[position]);
            }
        });

        builder.setOnAdapterItemClickListener(new TBaseAdapter.OnAdapterItemClickListener<String>() {
            @Override
            public void onItemClick(BindViewHolder holder, int position, String item, TDialog tDialog) {
                tDialog.dismiss();
                // The position selects the platform: 0 QQ, 1 QZONE, 2 WEIXIN, 3 WEIXIN_CIRCLE, 4
                // SINA, matching the label order. Any other position keeps the WEIXIN default.
                SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;

                switch (position) {
                    case 0:
                        platform = SHARE_MEDIA.QQ;
                        break;
                    case 1:
                        platform = SHARE_MEDIA.QZONE;
                        break;
                    case 2:
                        platform = SHARE_MEDIA.WEIXIN;
                        break;
                    case 3:
                        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case 4:
                        platform = SHARE_MEDIA.SINA;
                        break;
                    default:
                        break;
                }
                if (platform != null) {
                    UMImage umImage = new UMImage(ShareAppActivity.this, file);
                    // The same image serves as its own thumbnail.
                    umImage.setThumb(umImage);
                    new ShareAction(ShareAppActivity.this).setPlatform(platform)
                            .withMedia(umImage)
                            .share();
                }
            }
        });

        builder.create().show();
    }

    /**
     * The order here fixes both the icon order below and the position-to-platform switch in
     * showDialog.
     */
    private static final String[] ITEM_CHANNEL_2 = {"QQ好友", "QQ空间", "微信好友", "朋友圈", "微博"};

    private static final int[] ITEM_IMAGE_CHANNEL_2 = {
            R.drawable.ic_share_qq, R.drawable.ic_share_qzone, R.drawable.ic_share_wechat, R.drawable.ic_share_timeline,
            R.drawable.ic_share_sina,};

    /**
     * Returns null when an asset cannot be read. In that case initData shows and saves nothing.
     */
    private Bitmap drawImage(String nick, String code) {
        Bitmap result = null;
        try {
            InputStream open = getAssets().open("image_share_app_back.jpg");
            Bitmap bitmap = BitmapFactory.decodeStream(open);
            open.close();
            // The converted background asset is the poster's base. The QR asset and the four text
            // pieces are layered onto it in the order they are added.
            Poster.Builder builder = new Poster.Builder(BitmapUtils.convertBitmap(bitmap));

            InputStream open1 = getAssets().open("share_app_qrcode.png");
            Bitmap bitmap1 = BitmapFactory.decodeStream(open1);
            builder.addBitmap(bitmap1,
                    130,
                    480,
                    170,
                    170);
            open1.close();

            builder.addText("我是",
                    24,
                    Color.parseColor("#ffffff"),
                    38,
                    90);
            builder.addText(nick,
                    30,
                    Color.parseColor("#ffbc2c"),
                    38 + 50,
                    90);
            // Placed after the nickname. The position argument starts at 88 (38 + 50, where the
            // nickname starts), then adds 30 per nickname character plus 2, matching the 30 passed
            // for the nickname. A 4-character nickname gives 88 + 120 + 2 = 210.
            builder.addText(",力邀你下载快看糗事",
                    24,
                    Color.parseColor("#ffffff"),
                    (38 + 50) + nick.length() * 30 + 2,
                    90);
            builder.addText(code,
                    50,
                    Color.parseColor("#2c8cff"),
                    110,
                    300);

            result = builder.make().get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    private static String getDownloadPath() {
        // Creates the folder on first use; the result of mkdirs is ignored, so a failed save
        // surfaces only as posterFile not existing.
        String path = Environment.getExternalStorageDirectory() + "/kuaikan/";
        File fullPath = new File(path);
        if (!fullPath.exists()) {
            fullPath.mkdirs();
        }
        return path;
    }
}
