/*
 * Builds the load-more footer in code: a white, centered horizontal row holding a progress spinner
 * and a status label. setState switches the text and spinner between the Loading, NoMore and
 * Normal states. show and hide toggle the inner row rather than the FooterView itself.
 */
package com.selvenor.canrefreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 底部加载更多布局
 */
public class FooterView extends RelativeLayout {
    private ProgressBar progressBar;
    private TextView load;
    private View view_notEmpty;

    private LinearLayout linearLayout;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        // The row is built in the constructor, so progressBar, load and linearLayout exist before
        // any call to setState, show or hide.
        initView();

    }

    private void initView() {
        view_notEmpty = defaultFooter();
        addView(view_notEmpty, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Creates a new row on each call and points the fields at it. It returns getRootView(), which
     * for a view with no parent is the row itself.
     */
    public View defaultFooter() {
        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundColor(Color.WHITE);
        /*======== 加载中 ===========*/
        progressBar = new ProgressBar(getContext());
        // The spinner is 50 by 50 raw pixels, not scaled for density.
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(50, 50));
        load = new TextView(getContext());
        load.setTextSize(12);
        load.setPadding(6, 8, 6, 8);
        load.setText("正在加载...");
        linearLayout.addView(progressBar);
        linearLayout.addView(load);
        return linearLayout.getRootView();
    }
    private void setLoadtext(String text){
        if(null!=load){
            // Null or empty text hides the label instead of showing a blank one.
            if(null==text||"".equals(text)){
                load.setVisibility(GONE);
            }else {
                load.setVisibility(VISIBLE);
                load.setText(text);
            }

        }
    }
    private void setProgress(int visibility){
        if(null!=progressBar){
            progressBar.setVisibility(visibility);
        }

    }
    //footview 的显示状态  loading  normal  nomore(没有更多)
    public void setState(FooterState state){
        // A null state changes nothing.
        if(state==FooterState.Loading){
            //正在显示的状态
            setLoadtext("正在加载...");
            setProgress(VISIBLE);
        }else if(state==FooterState.NoMore){
            //没有更多状态
            setLoadtext("内容全部加载完毕");
            setProgress(GONE);
        }else if(state==FooterState.Normal){
            //正常状态
            setLoadtext("上拉加载");
            setProgress(GONE);
        }
    }
    /**
     * Changes only the inner row's visibility; this FooterView keeps its own.
     */
    public void show(){
        linearLayout.setVisibility( VISIBLE);
    }
    public void hide(){
        linearLayout.setVisibility( GONE);
    }

    enum FooterState {
        Loading, NoMore, Normal
    }

}
