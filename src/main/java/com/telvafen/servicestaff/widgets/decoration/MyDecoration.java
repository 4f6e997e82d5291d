/*
 * Draws a one-pixel line after each child of a RecyclerView in a fixed colour resource.
 * getItemOffsets reserves that pixel on the bottom or right edge, depending on the orientation
 * given at construction. onDraw then paints into exactly that gap, just past the child's bottom or
 * right margin, spanning the list's inner width or height inside its padding.
 */
package com.telvafen.servicestaff.widgets.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvafen.servicestaff.R;

/**
 * A one-pixel divider line between the items of a RecyclerView: below each item in a vertical
 * list, right of each item in a horizontal one.
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint;
    private final int orientation;
    /**
     * In pixels, not dp. The same value sizes both the reserved gap and the drawn rect, so
     * changing it keeps the two aligned.
     */
    private final int dividerSize = 1;

    /**
     * orientation is LinearLayoutManager.VERTICAL or HORIZONTAL, as the list's layout manager.
     */
    public MyDecoration(Context context, int orientation) {
        // Both methods treat any value other than LinearLayoutManager.VERTICAL as horizontal.
        this.orientation = orientation;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.color_line_e5e7ed));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, the last included, so the list also ends with a line. For
        // example, three vertical items each 50 px tall take 153 px.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starting below the bottom margin puts the line in the offset the decoration
                // added outside that margin. For example, a child with bottom 100 and margin 8
                // gets a line filling pixel row 108.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerSize, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerSize, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
