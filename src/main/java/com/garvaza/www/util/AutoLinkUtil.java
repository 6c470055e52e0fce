/*
 * Makes web addresses in a TextView tappable, opening each with an ACTION_VIEW intent from the
 * given context. Linkify first finds the URLs, then each URLSpan it created is swapped for a
 * ClickableSpan over the same range. A failed launch is only logged, so a tap with no browser
 * installed does nothing visible.
 */
package com.garvaza.www.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

public class AutoLinkUtil {
    /**
     * 把 TextView 文字中的网址变成可点击的链接，点击时用 ACTION_VIEW 打开。
     */
    public static void interceptHyperLink(final Context context, TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        // When no URL is found the text can stay non-spannable, and the cast below would then
        // fail.
        if (!(textView.getText() instanceof Spannable)) return;
        Spannable text = (Spannable) textView.getText();
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span), end = text.getSpanEnd(span);
            // The URLSpan is removed first so that only the new span covers the range and handles
            // the tap.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
