/*
 * Draws the view's text itself, character by character, so that lines the TextView wraps
 * mid-paragraph stretch to fill the content width. onDraw resets the shared fields, gets line
 * breaks from the TextView's Layout, and for each line picks one of three paths: stretch the gaps
 * to fill the width (drawJustifiedLine), draw with a carried-over spacing (drawSpacedLine), or
 * draw a two-character numbered prefix first (drawIndentedLine). The helpers read and write
 * instance fields such as baseline, wordSpacing, lineWidth, lineIndex and lineCount. They
 * therefore give correct output only when called from onDraw, after resetState and after viewWidth
 * and lineCount are set.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.cache.util.LogUtils;

public class JustifyTextView extends TextView {

    /**
     * Carried from one line to the next: onDraw stores the gap returned by drawJustifiedLine here,
     * and drawSpacedLine reuses it, so a paragraph's last line gets the same spacing as the
     * justified line above it, shrunk if it would overflow.
     */
    private float wordSpacing = 0f;                       //单词间距    
    /**
     * Natural width of the current line as measured by StaticLayout.getDesiredWidth;
     * drawJustifiedLine subtracts it from viewWidth to find the slack to spread.
     */
    private float lineWidth;                              //当前行长度
    /**
     * Set in onDraw to the measured width minus left and right padding, which is the width every
     * line is justified against.
     */
    private int viewWidth;                                      //控件宽度                                  
    private int lineCount;                                      //行数
    /**
     * Added to baseline after each drawn line. Unlike baseline, it is never handed to the helpers
     * as an argument.
     */
    private int lineHeight;                                     //当前行高度                  
    /**
     * Y coordinate of the line being drawn. It starts at the text size rather than at the Layout's
     * own line baselines, and all helpers draw at this field except the prefix in
     * drawIndentedLine.
     */
    private int baseline = 0;                                   //当前行坐标   
    private int lineStart = 0;                                  //当前行的开始坐标
    private int lineEnd = 0;                                    //当前行的结束坐标
    private int nextLineStart = 0;                              //下一行开始坐标
    private int nextLineEnd = 0;                                //下一行结束坐标
    private String lineText = "";                               //当前行内容 
    private String nextLineText = "";                           //下一行的文本
    private int lineIndex = 0;                                  //当前行的位置
    private int nextLineIndex = 0;                              //下行位置

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifyTextView(
            Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 绘制文本（两端对齐）
     *
     * @param canvas    绘制画布
     * @param line      绘制文本
     * @param lineWidth 文本长度
     * @param y         在Y轴上绘制的位置
     * @param x         在x轴上绘制的位置
     * @return 单词之间的间距
     */
    private float drawJustifiedLine(
            Canvas canvas,
            String line,
            float lineWidth,
            int y,
            float x
    ) {
        // Index of the first character the stretching loop draws; it moves past any indent
        // characters that are drawn unstretched.
        int startIndex = 0;
        String s;

        // 制表位占位符的情况
        if (hasIndent(line)) {
            // For a line that hasIndent accepts, a decoded string is drawn at x, and x advances by
            // the measured width of a second decoded string before the line's first three
            // characters are dropped.
            canvas.drawText(
                    HexDecryptUtils.decrypt(new byte[] {}, 0x95),
                    x,
                    y,
                    getPaint()
            );
            x +=
                    (StaticLayout.getDesiredWidth(
                            Base64DecryptUtils.decrypt(new byte[] {}, 0xDA),
                            getPaint()
                    ));
            // hasIndent guarantees more than three characters, so this substring never throws and
            // leaves at least one character.
            line = line.substring(3);
        }
        // Number of gaps between the characters left after any prefix removal, used as the divisor
        // for the slack.
        int lineLen = line.length() - 1;

        // Two leading ideographic spaces (U+3000) are drawn as one unstretched indent, and the
        // loop then starts after them; they are still counted in lineLen.
        if (line.length() > 2 &&
                line.charAt(0) == '　' &&
                line.charAt(1) == '　') {
            startIndex = 2;
            s = line.substring(0, 2);
            float indent_layout_width = StaticLayout.getDesiredWidth(s, getPaint());
            canvas.drawText(s, x, y, getPaint());
            x += (indent_layout_width);
        }

        // Extra space added after each character. Example: viewWidth 300, lineWidth 280, and an
        // 11-character line give 10 gaps, so d = 20 / 10 = 2 px. lineWidth was measured on the
        // full line, including any prefix removed above.
        float d = (viewWidth - lineWidth) / lineLen;
        // Each character is measured and drawn on its own, then x advances by its width plus d; d
        // is returned so onDraw can reuse it as wordSpacing for the following line.
        while (startIndex < line.length()) {
            s = String.valueOf(line.charAt(startIndex));
            float cw = StaticLayout.getDesiredWidth(s, getPaint());
            canvas.drawText(s, x, y, getPaint());
            x += cw + d;
            startIndex += 1;
        }
        return d;
    }

    private boolean hasIndent(String line) {
        // Requires at least four characters with two ASCII spaces in front; the length check is
        // what keeps substring(3) in drawJustifiedLine valid.
        if (line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ') return true;
        return false;
    }

    /**
     * 计算间距
     *
     * @param line        文本
     * @param temp_x      起点
     * @param wordSpacing 单词间距
     * @return 单词间距
     */
    private float computeWordSpacing(
            String line,
            float temp_x,
            float wordSpacing
    ) {
        // Null or empty text returns the spacing unchanged.
        if (line != null && !TextUtils.isEmpty(line)) {
            //重新计算间距
            String s = line.substring(line.length() - 1);
            // Width of the last character, added once more to the simulated end position below as
            // a margin.
            float endWordWidth = StaticLayout.getDesiredWidth(s, getPaint());
            // Simulates drawSpacedLine: starting from temp_x, adds each character's width plus the
            // spacing, which gives the x where drawing would end.
            for (int i = 0; i < line.length(); i++) {
                s = String.valueOf(line.charAt(i));
                float cw = StaticLayout.getDesiredWidth(s, getPaint());//每个字的长度
                temp_x += cw + wordSpacing;
            }

            //超出控件宽度时，字间距减少1/3
            if ((temp_x + endWordWidth) >= viewWidth) {
                // Cuts the spacing to two thirds only once, not repeatedly until it fits. Example:
                // 3 px becomes 2 px.
                wordSpacing -= (wordSpacing / 3f);
            }
        }
        return wordSpacing;
    }

    /**
     * 重置所有属性值
     */
    private void resetState() {
        // Called first in onDraw so that the line position, spacing and indices from the previous
        // frame do not carry into this one.
        baseline = 0;
        wordSpacing = 0f;
        lineStart = 0;
        lineEnd = 0;
        nextLineStart = 0;
        nextLineEnd = 0;
        lineWidth = 0;
        lineText = "";
        nextLineText = "";
        lineHeight = 0;
        lineIndex = 0;
        nextLineIndex = 0;
    }

    /**
     * 画序号开头的一行
     */
    private void drawIndentedLine(
            Canvas canvas,
            String line,
            float baseline
    ) {
        // Draws the first two characters, such as "1.", at x = 0, then draws the rest starting at
        // the sum of those two characters' widths.
        if (line != null && !line.isEmpty() && line.length() >= 2) {
            String s = line.substring(0, 2);
            line = line.substring(2);
            canvas.drawText(s, 0f, baseline, getPaint());
            float x =
                    StaticLayout.getDesiredWidth(s.substring(0, 1), getPaint()) +
                            StaticLayout.getDesiredWidth(s.substring(1, 2), getPaint());

            // The remainder is justified unless the line ends with a newline or is the last line.
            // The lineWidth used here was measured on the whole line, including the prefix.
            // Callers pass the baseline field, so the prefix and the rest share one y.
            if (isUnterminated(line) && lineIndex != lineCount - 1) {
                wordSpacing = drawJustifiedLine(canvas, line, lineWidth, this.baseline, x);
            } else {
                drawSpacedLine(canvas, line, x);
            }
        }
    }

    /**
     * 画一行
     */
    private void drawSpacedLine(
            Canvas canvas,
            String line,
            float x
    ) {
        // Negative spacing is clamped to zero before computeWordSpacing may shrink it; the result
        // stays in the field for later lines.
        wordSpacing = wordSpacing < 0f ? 0f : wordSpacing;
        //重新计算间距
        wordSpacing = computeWordSpacing(line, x, wordSpacing);
        int startIndex = 0;
        // Same per-character loop as drawJustifiedLine, but with the computed spacing instead of a
        // gap derived from the slack.
        while (startIndex < line.length()) {
            String s = String.valueOf(line.charAt(startIndex));
            float cw = StaticLayout.getDesiredWidth(s, getPaint());
            canvas.drawText(s, x, baseline, getPaint());
            x += cw + wordSpacing;
            startIndex += 1;
        }
    }

    /**
     * 判断是否是序号开头
     */
    private boolean isNumbered(String line) {
        if (line == null) return false;
        // True for a digit, then '.', then at least one more character. Example: "1.x" is true;
        // "1." is false (too short) and "12." is false (the second character is '2').
        if (!line.isEmpty() && line.length() > 2 && Character.isDigit(line.charAt(0)) &&
                line.charAt(1) == '.') {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是未结束
     */
    private boolean isUnterminated(String line) {
        if (line == null || line.length() == 0) return false;
        // Layout line ends include a paragraph's trailing '\n', so a line counts as unterminated
        // only when it was wrapped inside a paragraph.
        if (line.charAt(line.length() - 1) != '\n') return true;
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        resetState();
        TextPaint textPaint = getPaint();
        // super.onDraw is not called, so the paint must pick up the current text color and
        // drawable state itself.
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        String allText = getText().toString();

        // Puts the first line's baseline one text size below the top.
        baseline = (int) (baseline + getTextSize());
        LogUtils.logWithCallSite(
                HexDecryptUtils.decrypt(new byte[] {}, 0x1E),
                HexDecryptUtils.decrypt(new byte[] {}, 0xEC) + (allText != null ? "" +
                        allText.length() : Base64DecryptUtils.decrypt(new byte[] {}, 0x4E))
        );

        Layout layout = getLayout(); //获取Layout
        // Returns before canvas.save, so save and restore stay paired; the Layout can be null
        // before the first layout pass.
        if (layout == null) return;
        canvas.save();
        // Only the left padding is applied; the vertical position comes from baseline alone.
        canvas.translate(getPaddingLeft(), 0f);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics(); //文字整体取值

        // Example: ascent -20 and descent 5 give 25; with multiplier 1.2 and spacing add 4, this
        // gives (int)(30 + 4) = 34.
        lineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        lineHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        lineCount = layout.getLineCount();
        LogUtils.logWithCallSite(
                HexDecryptUtils.decrypt(new byte[] {}, 0x19),
                Base64DecryptUtils.decrypt(new byte[] {}, 0x9A) + lineCount
        );

        //如果只有一行，直接绘制
        if (lineCount == 1) {
            // A single line is drawn in one call, with no justification.
            canvas.drawText(allText, 0f, baseline, getPaint());
        } else if (lineCount > 1) {
            boolean isTwoLine = lineCount == 2;

            // Handles one line per pass. When the next line is the last, both are drawn in one
            // pass and the loop breaks, so with exactly two lines only that branch runs.
            while (lineIndex < lineCount) {
                nextLineIndex = lineIndex + 1;
                if (nextLineIndex == (lineCount - 1)) {
                    LogUtils.logWithCallSite(
                            Base64DecryptUtils.decrypt(new byte[] {}, 0x45),
                            Base64DecryptUtils.decrypt(new byte[] {}, 0x4)
                    );
                    lineStart = layout.getLineStart(lineIndex);
                    lineEnd = layout.getLineEnd(lineIndex);
                    nextLineStart = layout.getLineStart(nextLineIndex);
                    nextLineEnd = layout.getLineEnd(nextLineIndex);
                    String s = Base64DecryptUtils.decrypt(new byte[] {}, 0x93) +
                            lineStart +
                            HexDecryptUtils.decrypt(new byte[] {}, 0xD3) +
                            lineEnd;
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[] {}, 0x78), s);
                    s = HexDecryptUtils.decrypt(new byte[] {}, 0x79) +
                            nextLineStart +
                            HexDecryptUtils.decrypt(new byte[] {}, 0x46) +
                            nextLineEnd +
                            Base64DecryptUtils.decrypt(new byte[] {}, 0x7) +
                            (nextLineEnd - nextLineStart);
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[] {}, 0xC3), s);
                    // A last line shorter than three characters takes the final character of the
                    // line above. Example: lines [0,6) "abcdef" and [6,8) "gh" become lineText
                    // "abcde" and nextLineText "fgh", and lineWidth is measured over the shortened
                    // range.
                    if (nextLineEnd - nextLineStart < 3) {
                        LogUtils.logWithCallSite(
                                HexDecryptUtils.decrypt(new byte[] {}, 0xEC),
                                Base64DecryptUtils.decrypt(new byte[] {}, 0x9B)
                        );
                        lineWidth = StaticLayout.getDesiredWidth(
                                allText,
                                lineStart,
                                lineEnd - 1,
                                getPaint()
                        );
                        lineText = allText.substring(lineStart, lineEnd - 1);
                        nextLineText = allText.substring(nextLineStart - 1, nextLineEnd);
                        s =
                                HexDecryptUtils.decrypt(new byte[] {}, 0x7) +
                                        nextLineText +
                                        Base64DecryptUtils.decrypt(new byte[] {}, 0xC3) +
                                        lineText +
                                        Base64DecryptUtils.decrypt(new byte[] {}, 0xCB) +
                                        lineWidth;
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[] {}, 0xA3), s);
                    } else {
                        LogUtils.logWithCallSite(
                                Base64DecryptUtils.decrypt(new byte[] {}, 0xD),
                                HexDecryptUtils.decrypt(new byte[] {}, 0x33)
                        );
                        // Otherwise both lines are taken exactly as the Layout broke them.
                        lineWidth = StaticLayout.getDesiredWidth(
                                allText,
                                lineStart,
                                lineEnd,
                                getPaint()
                        );
                        lineText = allText.substring(lineStart, lineEnd);
                        nextLineText = allText.substring(nextLineStart, nextLineEnd);
                        s =
                                Base64DecryptUtils.decrypt(new byte[] {}, 0x4B) +
                                        nextLineText +
                                        HexDecryptUtils.decrypt(new byte[] {}, 0xAA) +
                                        lineText +
                                        Base64DecryptUtils.decrypt(new byte[] {}, 0xE) +
                                        lineWidth;
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[] {}, 0xC2), s);
                    }

                    // The numbered-prefix check applies here only for two-line text. With three or
                    // more lines, the second-to-last line is always justified, even if it ends a
                    // paragraph.
                    if (isTwoLine && isNumbered(lineText)) {
                        LogUtils.logWithCallSite(
                                HexDecryptUtils.decrypt(new byte[] {}, 0x72),
                                HexDecryptUtils.decrypt(new byte[] {}, 0xF9)
                        );
                        s = HexDecryptUtils.decrypt(new byte[] {}, 0x91) +
                                lineText +
                                HexDecryptUtils.decrypt(new byte[] {}, 0x26) +
                                lineWidth +
                                HexDecryptUtils.decrypt(new byte[] {}, 0x2A) +
                                baseline;
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[] {}, 0x31), s);
                        drawIndentedLine(canvas, lineText, baseline);
                    } else {
                        wordSpacing = drawJustifiedLine(canvas, lineText, lineWidth, baseline, 0f);
                    }

                    // The last line is drawn one line lower at x = 0, using the gap just returned
                    // by the justified line, reduced if it would overflow.
                    baseline += lineHeight;
                    drawSpacedLine(canvas, nextLineText, 0f);
                    break;
                }

                // Every line before the second-to-last is measured and cut using the Layout's own
                // offsets.
                lineStart = layout.getLineStart(lineIndex);
                lineEnd = layout.getLineEnd(lineIndex);
                lineWidth = StaticLayout.getDesiredWidth(allText, lineStart, lineEnd, getPaint());
                String s = HexDecryptUtils.decrypt(new byte[] {}, 0xBD) +
                        (lineEnd - lineStart) +
                        Base64DecryptUtils.decrypt(new byte[] {}, 0x33) +
                        lineStart +
                        HexDecryptUtils.decrypt(new byte[] {}, 0xC9) +
                        lineEnd;
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[] {}, 0x65), s);
                lineText = allText.substring(lineStart, lineEnd);
                // A numbered prefix is recognised only on the first line.
                if (lineIndex == 0 && isNumbered(lineText)) {
                    LogUtils.logWithCallSite(
                            Base64DecryptUtils.decrypt(new byte[] {}, 0x40),
                            HexDecryptUtils.decrypt(new byte[] {}, 0x28)
                    );
                    s = HexDecryptUtils.decrypt(new byte[] {}, 0x1E) +
                            lineText +
                            Base64DecryptUtils.decrypt(new byte[] {}, 0x79) +
                            lineWidth +
                            HexDecryptUtils.decrypt(new byte[] {}, 0xE8) +
                            baseline;
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[] {}, 0x2B), s);
                    drawIndentedLine(canvas, lineText, baseline);
                } else if (isUnterminated(lineText) && lineIndex != lineCount - 1) {
                    wordSpacing = drawJustifiedLine(canvas, lineText, lineWidth, baseline, 0f);
                } else {
                    // Lines that end a paragraph are not stretched; they reuse the last justified
                    // gap through wordSpacing.
                    drawSpacedLine(canvas, lineText, 0f);
                }
                baseline += lineHeight;

                lineIndex += 1;
            }
        }
        // Undoes the padding translation so that later drawing on this canvas is not shifted.
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only delegates; line breaks come from the standard TextView layout, which onDraw reads
        // through getLayout.
        super.onLayout(changed, left, top, right, bottom);
    }
}
