/*
 * Shows a popup list of image folders, each row with the folder's first image, its name and how
 * many image files in its directory decode with readable dimensions. The constructor inflates the
 * list layout, sizes the popup to full width and two thirds of the screen height, and binds an
 * adapter that reads the folder list passed in by the caller. Tapping a row hands the folder at
 * that position to the listener registered through setOnImageDirSelected, if one is set. Showing
 * the popup dims the host activity's window, and dismissing it restores the window.
 */
package com.garvaza.www.ui.common.choosepic;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garvaza.www.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

public class ImageDirListPopuwindow extends PopupWindow {
    private ListView listView;
    private Activity context;
    /**
     * Rows and clicks both index this list by position, so the adapter count and the clicked
     * folder always come from the same list.
     */
    private List<ImageFloder> imageFloderList;

    public ImageDirListPopuwindow(Activity context, List<ImageFloder> imageFloders) {
        this.context = context;
        this.imageFloderList = imageFloders;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.list_dir, null);
        listView = view.findViewById(R.id.id_list_dir);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The height in pixels is doubled and then divided with integer division, so 1920 px gives
        // 1280 and 1000 px gives 666.
        setHeight((int) (getWindowHeight() * 2 / 3));
        setBackgroundDrawable(new BitmapDrawable());

        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(false);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_OUTSIDE is consumed, and it closes the popup; every other touch
                // returns false so the list keeps handling taps and scrolls.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // The host window is dimmed each time the popup is shown (showAsDropDown, showAtLocation).
        // The dismiss listener sets the alpha back to 1.0.
        initData();
        initEvent();
    }

    private void initData() {
        DirAdapter adapter = new DirAdapter();
        listView.setAdapter(adapter);
    }

    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a registered listener a tap does nothing; the popup stays open either
                // way.
                if (mImageDirSelected != null) {
                    mImageDirSelected.selected(imageFloderList.get(position));
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setBackgroundAlpha(0.5f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setBackgroundAlpha(0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // The alpha is set on the host activity's whole window, not on the popup, and
        // setAttributes is needed for the changed params to take effect. FLAG_DIM_BEHIND is added
        // on every call, including the 1.0 restore, and is never cleared here.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    class DirAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null folder list shows as an empty list rather than failing.
            return imageFloderList == null ? 0 : imageFloderList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, so nothing from a previous row carries
            // over.
            View view = LayoutInflater.from(context).inflate(
                    R.layout.list_dir_item, null);
            ImageView id_dir_item_image = view
                    .findViewById(R.id.id_dir_item_image);
            TextView id_dir_item_name = view
                    .findViewById(R.id.id_dir_item_name);
            TextView id_dir_item_count = view
                    .findViewById(R.id.id_dir_item_count);

            // Placeholder and error share one drawable, so a folder whose first image is missing
            // or unreadable looks the same as one still loading; centerCrop fills the view and
            // crops the excess.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.image_default_preview);
            options.error(R.drawable.image_default_preview);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.centerCrop();
            Glide.with(context)
                    .load(imageFloderList.get(position).getFirstImagePath())
                    .apply(options)
                    .into(id_dir_item_image);

            id_dir_item_name.setText(imageFloderList.get(position).getName());
            // The count is recomputed each time a row binds, by listing the folder and reading
            // every matching file's header.
            id_dir_item_count.setText(getTotalCount(imageFloderList.get(position)) + "张");

            return view;
        }
    }

    private OnImageDirSelected mImageDirSelected;

    public interface OnImageDirSelected {
        void selected(ImageFloder floder);
    }

    public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

    private int getWindowHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Only names ending in .jpg, .png, .jpeg or .gif pass the filter, and the match is
     * case-sensitive, so "A.JPG" is skipped. Example: a folder holding a.jpg, b.png and notes.txt,
     * where b.png has no readable header, lists [a.jpg, b.png] and returns 1.
     */
    private int getTotalCount(ImageFloder imageFloder) {
        int count = 0;
        File jpgDir = new File(imageFloder.getDir());
        String[] names = jpgDir.list(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".jpg")
                        || filename.endsWith(".png")
                        || filename.endsWith(".jpeg")
                        || filename.endsWith(".gif"))
                    return true;
                return false;
            }
        });
        // 目录不存在或无法读取
        if (names == null) {
            return 0;
        }
        List<String> filesList = Arrays.asList(names);
        for (String f : filesList) {
            // The full path is built from the directory's absolute path, a "/" separator and the
            // listed name.
            if (!checkImgDamage(jpgDir.getAbsolutePath() + "/" + f)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns true when the image's size cannot be read and false when it can. With
     * inJustDecodeBounds set, decodeFile reads only the header, allocates no pixels and fills
     * outWidth and outHeight, which stay -1 when decoding fails.
     */
    public static boolean checkImgDamage(String path) {
        boolean flag = true;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // 检查文件的长宽
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        if (options.mCancel || options.outWidth == -1
                || options.outHeight == -1) {
            flag = true;

        } else {
            flag = false;
        }

        return flag;
    }
}
