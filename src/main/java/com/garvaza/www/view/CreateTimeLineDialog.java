/*
 * Builds a bubble dialog that sits above its anchor on a transparent background and shows the
 * inflated timeline-creation layout as its only content.
 */
package com.garvaza.www.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garvaza.www.R;
import com.xujiaji.happybubble.BubbleDialog;

public class CreateTimeLineDialog extends BubbleDialog {
    public CreateTimeLineDialog(Context context) {
        super(context);
        calBar(true);
        setTransParentBackground();
        setPosition(Position.TOP);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_create_timeline_popuwindow,null);
        addContentView(rootView);
    }
}
