/*
 * Colours each case-insensitive occurrence of a keyword in a text. It adds one foreground-colour
 * span per regex match to a SpannableString copy.
 */
package com.garvaza.www.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighLightKeyWordUtil {
    /**
     * text 中每处 keyword（不区分大小写）都用 color 着色。
     */
    public static CharSequence getHighLightKeyWord(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text);
        // Quoting makes characters such as '.' or '+' in the keyword match literally, and
        // UNICODE_CASE extends case folding beyond ASCII.
        Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
