/*
 * A bottom-bar tab drawn as a vertical column: an icon with a centered label under it. The
 * constructor reads the icon, text, colour and size from XML attributes, then builds both child
 * views from those values. Selecting the tab passes the state to the icon, so a state-list
 * drawable can swap images. In new-year mode, the label is hidden while the tab is selected and
 * shown when it is not. setNewYearAndImageDrawable sets that mode and replaces the icon at
 * runtime.
 */
package com.garvaza.www.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvaza.www.R;

public class BottomTabButton extends LinearLayout {

    private Drawable imageDrawable;
    private String text;
    private int textColor;
    private int textSize;
    /**
     * When true, setSelected hides the label on selection and shows it again on deselection.
     */
    private boolean isNewYear = false;
    ImageView img;
    TextView textView;

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    /**
     * Only the icon is updated now; the label's visibility follows the new mode on the next
     * setSelected call.
     */
    public void setNewYearAndImageDrawable(boolean isNewYear, Drawable imageDrawable) {
        this.isNewYear = isNewYear;
        this.imageDrawable = imageDrawable;
        img.setImageDrawable(imageDrawable);
    }

    /**
     * The two-argument form that XML inflation uses; it passes 0, meaning no default style
     * attribute.
     */
    public BottomTabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomTabButton);
        imageDrawable = ta.getDrawable(R.styleable.BottomTabButton_btbIcon);
        text = ta.getString(R.styleable.BottomTabButton_btbText);
        // Text colour defaults to black when the attribute is absent.
        textColor = ta.getColor(R.styleable.BottomTabButton_btbTextColor,Color.BLACK);
        // The size is in pixels; without the attribute it is 10sp.
        textSize = ta.getDimensionPixelSize(R.styleable.BottomTabButton_btbTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        // The TypedArray must be recycled after reading. initView comes after it because it uses
        // the values just loaded.
        ta.recycle();
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0,0,0,6);
        // 65 by 65 is in raw pixels rather than dp, so the icon's on-screen size changes with
        // screen density.
        LayoutParams imageParams = new LayoutParams(65,65);
        img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setLayoutParams(imageParams);
        img.setImageDrawable(imageDrawable);
        addView(img);

        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        textParams.topMargin = 1;
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(textParams);
        textView.setText(text);
        // The unit is PX because textSize already holds pixels; passing it as SP would scale it a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        addView(textView);
    }

    @Override
    public void setSelected(boolean selected) {
        img.setSelected(selected);
        if (selected){
            textView.setTextColor(textColor);
            // Example: in new-year mode, selecting sets the label to GONE, so it takes no space
            // and the icon is centered alone; deselecting makes it VISIBLE again.
            if (isNewYear){
                textView.setVisibility(GONE);
            }
        }else {
            textView.setTextColor(textColor);
            if (isNewYear){
                textView.setVisibility(VISIBLE);
            }
        }
        // The base call also marks the child views as selected.
        super.setSelected(selected);
    }
}
