/*
 * Shows a list of picture addresses full screen in a pager. start puts the list and the index of
 * the tapped picture into the intent; initData reads them back, creates one ImageView per page
 * only when the pager asks for it, and opens on that index. A label keeps "n/total" matched to the
 * visible page, and tapping any picture closes the screen.
 */
package com.garvaza.www.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvaza.www.R;
import com.garvaza.www.base.MBaseActivity;
import com.garvaza.www.glide.GlideManager;

import java.util.ArrayList;

/**
 * Full-screen pictures, opened on the tapped one and paged through the list; a tap closes it.
 */
public class PreviewPictureActivity extends MBaseActivity {
    private ViewPager viewPager;
    private TextView tv_index;
    /**
     * Filled from the "data" extra in initData. The extra must be present, because the page count
     * and the label both read its size.
     */
    private ArrayList<String> pics;

    /**
     * Only the list and the position reach the intent. The position is the zero-based index of the
     * picture to open first.
     */
    public static void start(View view, Activity activity, ArrayList<String> pics, int position) {
        Intent intent = new Intent(activity, PreviewPictureActivity.class);
        intent.putStringArrayListExtra("data", pics);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_preview_picture;
    }

    @Override
    protected void initView() {
        super.initView();
        viewPager = findViewById(R.id.viewpager);
        tv_index = findViewById(R.id.tv_index);
    }

    @Override
    protected void initData() {
        pics = getIntent().getStringArrayListExtra("data");
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, because instantiateItem returns the
                // view it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is made for each page. destroyItem removes it when the pager discards
                // that page, so only the pages the pager keeps are alive at once.
                ImageView imageView = new ImageView(PreviewPictureActivity.this);
                GlideManager.loadImage(PreviewPictureActivity.this, imageView, pics.get(position));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so the third of five pictures shows "3/5".
                tv_index.setText((position + 1) + "/" + pics.size());
            }
        });
        // A missing extra opens the first picture. The label is set directly here rather than left
        // to the page listener for the opening page.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        tv_index.setText((position + 1) + "/" + pics.size());
    }
}
