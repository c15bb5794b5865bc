/*
 * Paints each line of the TextView's own layout itself, spreading the leftover width evenly
 * between characters; super.onDraw only runs while no layout exists. Line breaks still come from
 * the layout, so wrapping matches a normal TextView and only the spacing within each line changes.
 */
package com.kakao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的文字：每行的字符均匀铺满可用宽度，例如“房款”和“认购时间”在同宽的标签里首尾对齐。
 * 多行文字的最后一行按原样左对齐。
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // Colour and drawable state are copied onto the paint every frame, so colour state lists
        // follow state changes.
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        int left = getCompoundPaddingLeft();
        int top = getExtendedPaddingTop();
        float available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            boolean paragraphEnd = line.endsWith("\n");
            if (paragraphEnd) {
                line = line.substring(0, line.length() - 1);
            }
            float baseline = top + layout.getLineBaseline(i);
            // A one-line text is always spread. In multi-line text, the last line and any line
            // that ends a paragraph with "\n" keep normal spacing.
            boolean lastLine = lineCount > 1 && (i == lineCount - 1 || paragraphEnd);
            // A single character has no gap to spread into, and would make the gap below divide by
            // zero.
            if (lastLine || line.length() < 2) {
                canvas.drawText(line, left, baseline, paint);
                continue;
            }
            // With 200 pixels available and "认购时间" measuring 80, the gap is (200 - 80) / 3 = 40
            // after each of the first three characters, so the last character ends at the right
            // edge.
            float gap = (available - paint.measureText(line)) / (line.length() - 1);
            float x = left;
            for (int j = 0; j < line.length(); j++) {
                String ch = String.valueOf(line.charAt(j));
                canvas.drawText(ch, x, baseline, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
