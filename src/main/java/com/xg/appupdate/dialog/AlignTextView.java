/*
 * TextView that draws its own text one character at a time so that wrapped lines stretch to fill
 * the width. On the first layout, onLayout splits the text at newlines and hands each paragraph to
 * splitLines, which wraps it greedily and records each paragraph's final line. onLayout then
 * adjusts the view height to fit those lines. onDraw spreads each line's spare width evenly
 * between its characters, except on paragraph-final lines, which are drawn unstretched and shifted
 * by align. The text must already be set before the first layout, because the split runs only
 * while firstLayout is true.
 */
package com.xg.appupdate.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlignTextView extends TextView {

    public enum Align {
        ALIGN_LEFT,
        ALIGN_CENTER,
        ALIGN_RIGHT
    }

    /**
     * Wrapped lines in draw order; an empty paragraph is stored as "\n" so it still takes up a
     * row.
     */
    private List<String> lines = new ArrayList<String>();
    /**
     * Indexes into lines of each paragraph's final line, which is drawn without extra gaps.
     */
    private List<Integer> lastLineIndexes = new ArrayList<Integer>();
    private float lineSpacing;
    private Align align = Align.ALIGN_LEFT;
    private int lineWidth;
    private boolean firstLayout = true;

    /**
     * @param context 上下文
     * @param attrs   属性
     * @comment 构造函数
     */
    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context 上下文
     * @comment 构造函数
     */
    public AlignTextView(Context context) {
        super(context);
    }

    /**
     * @param changed 是否改变
     * @param left    左边
     * @param top     顶部
     * @param right   右边
     * @param bottom  底部
     * @comment 重写布置
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (firstLayout) {
            lineWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            String humanMessage = getText().toString();
            TextPaint textPaint = getPaint();
            lines.clear();
            lastLineIndexes.clear();

            String[] lineSections = humanMessage.split("\\n");
            for (String item : lineSections) {
                splitLines(textPaint, item);
            }

            // Height changes by the difference between this view's own line count and the TextView
            // layout's count; e.g. 5 own lines against 3 layout lines at a 40 px line height adds
            // 80 px, and a negative difference shrinks it.
            int addlineCount = lines.size() - getLineCount();
            setHeight(getHeight() + getLineHeight() * addlineCount);

            firstLayout = false;
        }

    }

    /**
     * @comment 重写画文本
     */
    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        Paint.FontMetrics fm = paint.getFontMetrics();

        Layout layout = getLayout();
        if (layout != null) {
            lineWidth = getMeasuredWidth();
            // Line pitch is the font height scaled by the layout's multiplier plus its extra
            // spacing; e.g. descent minus ascent of 30, multiplier 1.2 and add 4 give 40.
            lineSpacing = fm.descent - fm.ascent;
            lineSpacing = lineSpacing * layout.getSpacingMultiplier()
                    + layout.getSpacingAdd();
            float textSize = getTextSize();
            float baseOffsetY = 0;
            float split_line_width = 0;
            float lineOffsetX = 0;
            float curLineOffsetX = 0;
            float curLineOffsetY = 0;

            // When bit 0x1000 of the gravity is clear, the first baseline sits in the middle of
            // the spare spacing: text size 30 with spacing 40 gives 35; otherwise it sits at the
            // text size.
            if ((getGravity() & 0x1000) == 0) {
                baseOffsetY = textSize
                        + (lineSpacing - textSize) / 2;
            } else {
                baseOffsetY = textSize;
            }

            if (align == Align.ALIGN_LEFT) {
                lineOffsetX = getPaddingLeft();
            } else if (align == Align.ALIGN_RIGHT) {
                lineOffsetX = getPaddingLeft();
            } else {
                lineOffsetX = getPaddingLeft();
            }

            // Same inner width that onLayout used for wrapping, so stretched lines end exactly at
            // the right padding.
            lineWidth = lineWidth - getPaddingLeft() - getPaddingRight();

            for (int i = 0; i < lines.size(); i++) {
                curLineOffsetX = lineOffsetX;
                curLineOffsetY = baseOffsetY + i * lineSpacing;
                String lineText = lines.get(i);
                split_line_width = paint.measureText(lineText);
                // Spare width is split over the gaps between characters; e.g. width 300 and
                // measured text 270 over 10 characters gives 30 / 9 ≈ 3.33 px per gap.
                float stringWidth = lineWidth - split_line_width;
                float stringAvgWidth = stringWidth / (lineText.length() - 1);

                // Final lines keep natural spacing: center shifts them by half the spare width,
                // right by all of it.
                if (lastLineIndexes.contains(i)) {
                    stringAvgWidth = 0;
                    if (align == Align.ALIGN_CENTER) {
                        curLineOffsetX = lineOffsetX + stringWidth / 2;
                    } else if (align == Align.ALIGN_RIGHT) {
                        curLineOffsetX = lineOffsetX + stringWidth;
                    }
                }

                // Each character's x is the measured width of the characters before it plus j
                // stretched gaps, so kerning from measureText is kept.
                for (int j = 0; j < lineText.length(); j++) {
                    canvas.drawText(String.valueOf(lineText.substring(j, j + 1)),
                            paint.measureText(lineText.substring(0, j)) + j
                                    * stringAvgWidth + curLineOffsetX,
                            curLineOffsetY, paint);
                }
            }
        }
    }

    /**
     * @param align 指定对齐方式
     * @comment 设置对齐方式
     */
    public void setAlign(Align align) {
        // Only drawing depends on alignment, so a redraw is enough and the lines are not re-split.
        this.align = align;
        invalidate();
    }

    /**
     * @param paint       画笔
     * @param lineContent 该行内容
     * @comment 切割行
     */
    private void splitLines(Paint paint, String lineContent) {
        // Returns before recording the line in lastLineIndexes.
        if (lineContent.length() == 0) {
            lines.add("\n");
            return;
        }
        StringBuffer line = new StringBuffer("");

        int offset = 0;
        for (int i = 0; i < lineContent.length(); i++) {
            // Greedy wrap: when the run from offset through i exceeds lineWidth, the line closes
            // before character i, which then starts the next line. E.g. with 10 px characters and
            // width 95, i = 9 measures 100, so the first 9 characters form a line.
            if (paint.measureText(lineContent.substring(offset, i + 1)) > lineWidth) {
                lines.add(line.toString());
                line = new StringBuffer();
                offset = i;
            }
            line.append(lineContent.charAt(i));
        }

        if (line.length() > 0) {
            lines.add(line.toString());
        }

        // Marks this paragraph's last wrapped line for unstretched drawing.
        lastLineIndexes.add(lines.size() - 1);
    }

}
