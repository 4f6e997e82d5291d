/*
 * Shows a list of TagBean values as wrapping chips and keeps each chip's on/off state in its bean.
 * setTags builds one TextView per bean and stores the bean as the view's tag. Every later method
 * (setCheckedTag, the tap handler, onMeasure) finds a chip's text, value, group and state through
 * that tag. A tap flips the bean, recolours the chip through paint and then tells the listener.
 * onMeasure works out every chip's position and writes it into the chip's TagLayoutParams, and
 * onLayout only copies those positions, so it depends on a measure having run first.
 */
package com.telvafen.servicestaff.widgets;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvafen.servicestaff.R;

import java.util.List;
import java.util.Set;

/**
 * A flow of tags that wrap onto new rows, for the filter choices of the service object list. Every
 * tag is switched on and off on its own by a tap (any number may be on at once); each switch is
 * reported to the OnTagChangeListener as onAppend or onDelete with the tag's text and value. Tags
 * given a group start a new row where the group changes. The setCheckedTag methods and
 * setTagsUncheckedColorAnimal only set what is shown and report nothing.
 */
public class FlowlayoutTags extends ViewGroup {

    /**
     * Length, in ms, of the colour fade when a chip changes by a tap or through
     * setTagsUncheckedColorAnimal.
     */
    private static final int ANIMATION_MS = 200;

    private OnTagChangeListener onTagChangeListener;
    /**
     * The most rows shown; tags that would need more rows are left out. 0 shows all rows.
     */
    private int rowNum;
    /**
     * Gap in px (10dp) both between chips in a row and between rows.
     */
    private int spacing;
    private int checkedColor;
    private int uncheckedColor;
    private int checkedTextColor;
    private int uncheckedTextColor;

    public FlowlayoutTags(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        spacing = dp(10);
        checkedColor = getResources().getColor(R.color.MainColor_ffco2c);
        uncheckedColor = getResources().getColor(R.color.color_bg_f5f5f5);
        checkedTextColor = getResources().getColor(R.color.white);
        uncheckedTextColor = getResources().getColor(R.color.color_text_333333);
    }

    /**
     * Shows these tags, in order, in place of the ones shown before.
     */
    public void setTags(List<TagBean> tagBeans) {
        // Old chips go first, so a null list leaves the flow empty.
        removeAllViews();
        if (tagBeans == null) {
            return;
        }
        for (TagBean bean : tagBeans) {
            addView(makeTagView(bean));
        }
    }

    public void setOnTagChangeListener(OnTagChangeListener onTagChangeListener) {
        this.onTagChangeListener = onTagChangeListener;
    }

    /**
     * Limits the flow to this many rows; 0 or less shows every row.
     */
    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
        // The row limit changes which chips get placed, so a new layout pass is needed.
        requestLayout();
    }

    /**
     * Switches the tags showing this text on or off.
     */
    public void setCheckedTag(String tagText, boolean checked) {
        // Every chip with this text changes, not only the first one, and the listener is not told.
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            TagBean bean = (TagBean) view.getTag();
            if (bean.getTagText().equals(tagText)) {
                bean.setChecked(checked);
                paint(view, checked, false);
            }
        }
    }

    /**
     * Switches on exactly the tags whose value is in the set; all others go off.
     */
    public void setCheckedTag(Set<String> tagValues) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            TagBean bean = (TagBean) view.getTag();
            // A null set switches every chip off.
            boolean checked = tagValues != null && tagValues.contains(bean.getTag());
            bean.setChecked(checked);
            paint(view, checked, false);
        }
    }

    /**
     * Switches every tag off; with animal true the colours fade to the off colours.
     */
    public void setTagsUncheckedColorAnimal(boolean animal) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            TagBean bean = (TagBean) view.getTag();
            boolean wasChecked = bean.isChecked();
            bean.setChecked(false);
            // Only a chip that was on fades; one already off is set to the off colour at once,
            // since a fade would start from the on colour.
            paint(view, false, animal && wasChecked);
        }
    }

    /**
     * A disabled flow ignores taps on its tags.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            // Each chip follows the flow; chips added later copy the flow's state in makeTagView.
            getChildAt(i).setEnabled(enabled);
        }
    }

    private TextView makeTagView(final TagBean bean) {
        final TextView view = new TextView(getContext());
        view.setText(bean.getTagText());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), dp(6), dp(12), dp(6));
        view.setSingleLine(true);
        view.setTag(bean);
        // Copies the flow's current state, so chips added after setEnabled(false) start disabled.
        view.setEnabled(isEnabled());
        // Each chip has its own GradientDrawable, so paint can change one chip's colour without
        // touching the others; the 14dp corners give the pill shape.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(14));
        view.setBackgroundDrawable(background);
        paint(view, bean.isChecked(), false);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This isEnabled is the flow's own, so a click that still arrives while the flow
                // is disabled changes nothing.
                if (!isEnabled()) {
                    return;
                }
                boolean checked = !bean.isChecked();
                bean.setChecked(checked);
                paint(view, checked, true);
                // The bean and colour change before the listener is called, so a listener reading
                // isChecked sees the new state.
                if (onTagChangeListener != null) {
                    if (checked) {
                        onTagChangeListener.onAppend(FlowlayoutTags.this, bean.getTagText(), bean.getTag());
                    } else {
                        onTagChangeListener.onDelete(FlowlayoutTags.this, bean.getTagText(), bean.getTag());
                    }
                }
            }
        });
        return view;
    }

    private void paint(TextView view, boolean checked, boolean animate) {
        final GradientDrawable background = (GradientDrawable) view.getBackground();
        int to = checked ? checkedColor : uncheckedColor;
        view.setTextColor(checked ? checkedTextColor : uncheckedTextColor);
        // The text colour switches at once; only the background fades, from the opposite state's
        // colour to the new one, for example from the off colour to the on colour when a chip is
        // switched on.
        if (animate) {
            int from = checked ? uncheckedColor : checkedColor;
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
            animator.setDuration(ANIMATION_MS);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    background.setColor((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        } else {
            background.setColor(to);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, chips never wrap for width and only group changes start new rows.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int rows = 0;
        int widest = 0;
        int lastGroup = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            TagBean bean = (TagBean) child.getTag();
            // Only a chip with a group above 0 can force a new row, and it is compared with the
            // chip just before it, group 0 included: groups 1,1,0,1 give rows [1,1,0] and [1],
            // because the last 1 differs from the 0 before it.
            boolean groupChanged = i > 0 && bean.getGroup() > 0 && bean.getGroup() != lastGroup;
            lastGroup = bean.getGroup();
            // The first chip always opens row 1. A chip too wide for what is left of the row goes
            // to a new one, and a chip wider than the whole row is still placed there alone and
            // runs past the right edge.
            if (rows == 0 || groupChanged || x + w > maxRight) {
                // No spacing goes above the first row.
                if (rows > 0) {
                    y += rowHeight + spacing;
                }
                x = getPaddingLeft();
                rowHeight = 0;
                rows++;
            }
            LayoutParams params = child.getLayoutParams();
            // rows never goes down, so once a chip falls past the limit every later chip is left
            // out as well.
            if (rowNum > 0 && rows > rowNum) {
                // Beyond the row limit: not placed.
                ((TagLayoutParams) params).shown = false;
                continue;
            }
            ((TagLayoutParams) params).shown = true;
            ((TagLayoutParams) params).left = x;
            ((TagLayoutParams) params).top = y;
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
            // widest tracks the right edge of the furthest chip: with no padding, spacing 10 and
            // chips 50 and 60 wide in one row, x goes 0, 60, 130 and widest ends at 120.
            widest = Math.max(widest, x - spacing);
        }
        // An empty flow is only its paddings tall.
        int contentHeight = rows == 0 ? getPaddingTop() : y + rowHeight;
        if (rowNum > 0 && rows > rowNum) {
            // When a row was cut, y had already moved down to it, so the height comes from the
            // lowest shown chip instead.
            contentHeight = lastShownBottom();
        }
        int height = contentHeight + getPaddingBottom();
        // Without an exact width the flow is as wide as its widest row, and resolveSize keeps that
        // within an AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : widest + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Scans all chips, since the shown ones are not tracked anywhere else.
     */
    private int lastShownBottom() {
        int bottom = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            TagLayoutParams params = (TagLayoutParams) child.getLayoutParams();
            if (params.shown) {
                bottom = Math.max(bottom, params.top + child.getMeasuredHeight());
            }
        }
        return bottom;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            TagLayoutParams params = (TagLayoutParams) child.getLayoutParams();
            if (params.shown) {
                child.layout(params.left, params.top,
                        params.left + child.getMeasuredWidth(), params.top + child.getMeasuredHeight());
            } else {
                // A chip left out gets an empty box, so it takes no space on screen.
                child.layout(0, 0, 0, 0);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new TagLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new TagLayoutParams(p.width, p.height);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new TagLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any other LayoutParams are replaced through generateLayoutParams, which keeps the casts
        // to TagLayoutParams in onMeasure and onLayout from failing.
        return p instanceof TagLayoutParams;
    }

    /**
     * Rounds to the nearest px: at density 2.75, 10dp is 27.5 + 0.5 = 28 px.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Where a tag was placed by the last measure.
     */
    static class TagLayoutParams extends LayoutParams {
        int left;
        int top;
        boolean shown = true;

        TagLayoutParams(int width, int height) {
            super(width, height);
        }

        TagLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * One tag: the text shown, the value reported with it, its group (0 for none) and whether it
     * is on.
     */
    public static class TagBean {
        private String tagText;
        private String tag;
        private int group;
        private boolean checked;

        /**
         * A bean made here has group 0, so it never forces a new row.
         */
        public TagBean(String tagText, String tag, boolean checked) {
            this(tagText, tag, 0, checked);
        }

        public TagBean(String tagText, String tag, int group, boolean checked) {
            this.tagText = tagText;
            this.tag = tag;
            this.group = group;
            this.checked = checked;
        }

        public String getTagText() {
            return tagText;
        }

        public String getTag() {
            return tag;
        }

        public int getGroup() {
            return group;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Told each time a tap switches a tag on (onAppend) or off (onDelete).
     */
    public interface OnTagChangeListener {
        /**
         * The flow itself is passed, so one listener can tell several flows apart.
         */
        void onAppend(FlowlayoutTags flowlayoutTags, String tagText, String tag);

        void onDelete(FlowlayoutTags flowlayoutTags, String tagText, String tag);
    }
}
