package com.telvafen.servicestaff.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.telvafen.servicestaff.R;

/**
 * A TextView for long remarks. A text that needs more lines than setMaxLines allows is shown cut
 * to those lines and ending in "…展开"; a tap shows the whole text ending in "收起", and another
 * tap folds it again. A text that fits is shown whole and taps do nothing.
 * initWidth must be given the width the text is laid out in, because rows in a list are filled
 * before they are measured.
 */
public class ExpandTextView extends TextView {

    static final String ELLIPSIS = "…";
    static final String EXPAND = "展开";
    static final String COLLAPSE = "收起";

    /**
     * Lines shown while folded; set through setMaxLines.
     */
    private int collapsedLines;
    private int viewWidth;
    private CharSequence closeText;
    /**
     * True while the text needs more lines than collapsedLines.
     */
    boolean collapsible;
    boolean expanded;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The width, in px, the text is laid out in (paddings are taken off it here).
     */
    public void initWidth(int width) {
        this.viewWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        collapsedLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * Sets the text, folded when it is longer than the allowed lines.
     */
    public void setCloseText(CharSequence text) {
        closeText = text == null ? "" : text;
        expanded = false;
        int width = viewWidth - getPaddingLeft() - getPaddingRight();
        collapsible = width > 0 && collapsedLines > 0 && collapsedLines < Integer.MAX_VALUE
                && makeLayout(closeText, width).getLineCount() > collapsedLines;
        if (collapsible) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    showText();
                }
            });
        } else {
            setOnClickListener(null);
            setClickable(false);
        }
        showText();
    }

    private void showText() {
        if (!collapsible) {
            super.setMaxLines(collapsedLines > 0 ? collapsedLines : Integer.MAX_VALUE);
            setText(closeText);
            return;
        }
        // The shown text is already cut to fit, so the line limit is lifted while it is shown.
        super.setMaxLines(Integer.MAX_VALUE);
        if (expanded) {
            setText(withAction(closeText, "", COLLAPSE));
        } else {
            setText(foldedText());
        }
    }

    /**
     * The text up to the end of the last allowed line, shortened until it and "…展开" fit in the
     * allowed lines.
     */
    CharSequence foldedText() {
        int width = viewWidth - getPaddingLeft() - getPaddingRight();
        StaticLayout layout = makeLayout(closeText, width);
        int end = layout.getLineEnd(collapsedLines - 1);
        // A line break at the cut would push the action onto a line of its own.
        while (end > 0 && closeText.charAt(end - 1) == '\n') {
            end--;
        }
        CharSequence shown = withAction(closeText.subSequence(0, end), ELLIPSIS, EXPAND);
        while (end > 0 && makeLayout(shown, width).getLineCount() > collapsedLines) {
            end--;
            shown = withAction(closeText.subSequence(0, end), ELLIPSIS, EXPAND);
        }
        return shown;
    }

    private CharSequence withAction(CharSequence text, String ellipsis, String action) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.append(ellipsis);
        if (TextUtils.isEmpty(ellipsis)) {
            builder.append(" ");
        }
        int start = builder.length();
        builder.append(action);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.MainColor_ffco2c)),
                start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private StaticLayout makeLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
