/*
 * Adds lines of text as new children of a LinearLayout; a parent of any other type is left
 * unchanged. appendFormattedText may rewrite the text, then either passes it to appendSplitText or
 * adds it whole as a plain TextView. appendSplitText cuts the text on a separator and adds one
 * AutoSizeTextView per piece. Both view kinds get black 16 sp text, 10 dp extra line spacing, full
 * width and a 4 px top margin.
 */
package app.ui.text;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.cache.util.LogUtils;

public class TextLayoutUtils {

    public static void appendText(String txt, View v) {
        LinearLayout l;
        TextView t;
        if (v instanceof LinearLayout) {
            l = (LinearLayout) v;
            t = createAutoSizeTextView(l.getContext());
            t.setText(txt);
            l.addView(t);
        }
    }

    /**
     * Scales by screen density and adds 0.5 before truncating, which rounds to the nearest pixel:
     * 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static void appendFormattedText(String txt, View v) {
        if (v == null) {
            return;
        }
        // The substitution runs only on non-empty text, while the marker check below runs
        // regardless.
        if (!TextUtils.isEmpty(txt)) {
            if (txt.contains(Base64DecryptUtils.decrypt(new byte[0], 167))) {
                txt = txt.replace(HexDecryptUtils.decrypt(new byte[0], 126),
                        Base64DecryptUtils.decrypt(new byte[0], 73));
            }
        }
        if (txt.contains(Base64DecryptUtils.decrypt(new byte[0], 154))) {
            appendSplitText(txt, v);
        } else {
            appendSingleLine(txt, v);
        }
    }

    public static void appendSingleLine(String txt, View v) {
        LinearLayout l;
        TextView t;
        if (v instanceof LinearLayout) {
            l = (LinearLayout) v;
            t = createTextView(l.getContext());
            t.setText(txt);
            l.addView(t);
        }
    }

    public static TextView createTextView(Context context) {
        TextView t = new TextView(context);
        t.setLineSpacing((float) dpToPx(context, 10.0f), 1.0f);
        // -16777216 is 0xFF000000, opaque black. The -1 and -2 layout values are MATCH_PARENT and
        // WRAP_CONTENT, and the top margin of 4 is in raw pixels, not dp.
        t.setTextColor(-16777216);
        t.setTextSize(16.0f);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(-1, -2);
        textParam.setMargins(0, 4, 0, 0);
        t.setLayoutParams(textParam);
        return t;
    }

    public static void appendSplitText(String txt, View v) {
        if (v == null) {
            return;
        }
        if (!TextUtils.isEmpty(txt)) {
            if (txt.contains(HexDecryptUtils.decrypt(new byte[0], 81))) {
                txt = txt.replace(Base64DecryptUtils.decrypt(new byte[0], 177),
                        Base64DecryptUtils.decrypt(new byte[0], 57));
            }
        }
        String tag;
        String msg;
        if (txt.contains(Base64DecryptUtils.decrypt(new byte[0], 49))) {
            byte[] bArr = new byte[1];
            bArr[0] = (byte) 70;
            // split treats the separator as a regular expression and drops trailing empty strings.
            // Text made only of separators therefore gives an empty array and falls through to the
            // single-view path below. Leading empty pieces are still added as empty views.
            String[] arr = txt.split(HexDecryptUtils.decrypt(bArr, 76));
            if (arr == null || arr.length <= 0) {
                tag = HexDecryptUtils.decrypt(new byte[0], 218);
                msg = Base64DecryptUtils.decrypt(new byte[0], 15);
            } else {
                int i = 0;
                while (i < arr.length) {
                    appendText(arr[i], v);
                    i++;
                }
                return;
            }
        } else {
            tag = Base64DecryptUtils.decrypt(new byte[0], 240);
            msg = Base64DecryptUtils.decrypt(new byte[0], 239);
        }
        // Both fallbacks log with the call site, then add the whole text as one AutoSizeTextView.
        LogUtils.logWithCallSite(tag, msg);
        appendText(txt, v);
    }

    public static AutoSizeTextView createAutoSizeTextView(Context context) {
        AutoSizeTextView t = new AutoSizeTextView(context);
        t.setLineSpacing(dpToPx(context, 10.0f), 1.0f);
        t.setTextColor(-16777216);
        // This sp size only seeds the first draw. AutoSizeTextView then replaces it with a pixel
        // size fitted to the width.
        t.setTextSize(16.0f);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(-1, -2);
        textParam.setMargins(0, 4, 0, 0);
        t.setLayoutParams(textParam);
        return t;
    }
}
