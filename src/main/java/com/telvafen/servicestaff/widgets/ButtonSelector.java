/*
 * Builds state-dependent backgrounds and text colours for views in code. Each background helper
 * resolves colour resources through the Activity and makes three rectangular GradientDrawables,
 * for the pressed, enabled and disabled looks. It applies an optional corner radius and stroke,
 * then passes the three to newSelector, which wraps them in a StateListDrawable that becomes the
 * view background. setTextColorSelector uses the same three-state order for text through a
 * ColorStateList. The static helpers create a fresh ButtonSelector only to reach newSelector; the
 * class keeps no state.
 */
package com.telvafen.servicestaff.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

public class ButtonSelector {

    /**
     * Single-colour variant: the normal and pressed looks share normalColorRes, so pressing shows
     * no colour change. The disabled look uses the same colour at alpha 80 out of 255.
     */
    public static void setCorner(Activity activity,View view, int hasCorner, int normalColorRes) {
        ButtonSelector buttonSelector = new ButtonSelector();

        // Resource IDs are resolved to colour values here, once, so the drawables hold fixed
        // colours from this call.
        int normalColor = activity.getResources().getColor(normalColorRes);
        GradientDrawable gradientDrawableNormal = new GradientDrawable();
        gradientDrawableNormal.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableNormal.setColor(normalColor);
        //选中
        GradientDrawable gradientDrawableChecked = new GradientDrawable();
        gradientDrawableChecked.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableChecked.setColor(normalColor);
        //失效
        GradientDrawable gradientDrawableDisable = new GradientDrawable();
        gradientDrawableDisable.setShape(GradientDrawable.RECTANGLE);
        // Keeps the red, green and blue channels and replaces alpha with 80: a normal colour of
        // 0xFF3366CC becomes 0x503366CC, about 31 percent opaque.
        gradientDrawableDisable.setColor(Color.argb(80,Color.red(normalColor),Color.green(normalColor),Color.blue(normalColor)));

        // hasCorner is the radius in pixels; 0 or a negative value leaves the corners square. The
        // same radius goes to all three drawables, so the shape does not change between states.
        if(hasCorner>0){
            gradientDrawableNormal.setCornerRadius(hasCorner);
            gradientDrawableChecked.setCornerRadius(hasCorner);
            gradientDrawableDisable.setCornerRadius(hasCorner);
        }

        // Replaces any existing background of the view.
        view.setBackgroundDrawable(buttonSelector.newSelector(activity, gradientDrawableNormal, gradientDrawableChecked, gradientDrawableDisable));
    }
    /**
     * 设置任意角的圆角
     * @param activity
     * @param view
     * @param hasCorner
     * @param normalColorRes
     * @param selectedColorRes
     * @param disableColorRes
     */
    public static void setCorner(Activity activity,View view, float[] hasCorner, int normalColorRes,int selectedColorRes,int disableColorRes) {
        // Per-corner variant: hasCorner goes straight to setCornerRadii, which takes eight values,
        // an x and a y radius for each of top-left, top-right, bottom-right and bottom-left in
        // that order. Unlike the int variants there is no check, so the array is always applied.
        ButtonSelector buttonSelector = new ButtonSelector();
        int normalColor = activity.getResources().getColor(normalColorRes);
        int selectedColor = activity.getResources().getColor(selectedColorRes);
        int disableColor = activity.getResources().getColor(disableColorRes);
        GradientDrawable gradientDrawableNormal = new GradientDrawable();
        gradientDrawableNormal.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableNormal.setColor(normalColor);
        //选中
        GradientDrawable gradientDrawableSelected = new GradientDrawable();
        gradientDrawableSelected.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableSelected.setColor(selectedColor);
        //失效
        GradientDrawable gradientDrawableDisable = new GradientDrawable();
        gradientDrawableDisable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableDisable.setColor(disableColor);
        gradientDrawableNormal.setCornerRadii(hasCorner);
        gradientDrawableSelected.setCornerRadii(hasCorner);
        gradientDrawableDisable.setCornerRadii(hasCorner);
        view.setBackgroundDrawable(buttonSelector.newSelector(activity, gradientDrawableNormal, gradientDrawableSelected, gradientDrawableDisable));
    }

    /**
     * Three separate colour resources with one shared radius and no stroke; the selected colour is
     * the one shown while the view is pressed.
     */
    public static void setSelector(Activity activity, View view, int hasCorner, int normalColorRes,int selectedColorRes,int disableColorRes) {
        ButtonSelector buttonSelector = new ButtonSelector();

        int normalColor = activity.getResources().getColor(normalColorRes);
        int selectedColor = activity.getResources().getColor(selectedColorRes);
        int disableColor = activity.getResources().getColor(disableColorRes);
        GradientDrawable gradientDrawableNormal = new GradientDrawable();
        gradientDrawableNormal.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableNormal.setColor(normalColor);
        //选中
        GradientDrawable gradientDrawableSelected = new GradientDrawable();
        gradientDrawableSelected.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableSelected.setColor(selectedColor);
        //失效
        GradientDrawable gradientDrawableDisable = new GradientDrawable();
        gradientDrawableDisable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableDisable.setColor(disableColor);

        if(hasCorner>0){
            gradientDrawableNormal.setCornerRadius(hasCorner);
            gradientDrawableSelected.setCornerRadius(hasCorner);
            gradientDrawableDisable.setCornerRadius(hasCorner);
        }
        view.setBackgroundDrawable(buttonSelector.newSelector(activity, gradientDrawableNormal, gradientDrawableSelected, gradientDrawableDisable));
    }

    /**
     * Adds a border of width stroke pixels in the strokeRes colour to all three looks. A strokeRes
     * of 0 means no border on any of them, and stroke is then ignored.
     */
    public static void setStrokeSelector(Activity activity, View view, int hasCorner, int normalColorRes,int selectedColorRes,int disableColorRes,int strokeRes,int stroke) {
        ButtonSelector buttonSelector = new ButtonSelector();

        int normalColor = activity.getResources().getColor(normalColorRes);
        int selectedColor = activity.getResources().getColor(selectedColorRes);
        int disableColor = activity.getResources().getColor(disableColorRes);
        GradientDrawable gradientDrawableNormal = new GradientDrawable();
        gradientDrawableNormal.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableNormal.setColor(normalColor);
        // 0 is never a valid resource ID, so it serves as the no-border marker here and in the
        // overloads below.
        if(strokeRes!=0) {
            gradientDrawableNormal.setStroke(stroke, activity.getResources().getColor(strokeRes));
        }
        //选中
        GradientDrawable gradientDrawableSelected = new GradientDrawable();
        gradientDrawableSelected.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableSelected.setColor(selectedColor);
        if(strokeRes!=0) {
            gradientDrawableSelected.setStroke(stroke, activity.getResources().getColor(strokeRes));
        }
        //失效
        GradientDrawable gradientDrawableDisable = new GradientDrawable();
        gradientDrawableDisable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableDisable.setColor(disableColor);
        if(strokeRes!=0) {
            gradientDrawableDisable.setStroke(stroke, activity.getResources().getColor(strokeRes));
        }

        if(hasCorner>0){
            gradientDrawableNormal.setCornerRadius(hasCorner);
            gradientDrawableSelected.setCornerRadius(hasCorner);
            gradientDrawableDisable.setCornerRadius(hasCorner);
        }
        view.setBackgroundDrawable(buttonSelector.newSelector(activity, gradientDrawableNormal, gradientDrawableSelected, gradientDrawableDisable));
    }
    /**
     * Separate border colours for the normal and pressed looks, with the disabled look reusing
     * normalStrokeRes. A normal border with selectedStrokeRes of 0 therefore gives a frame that
     * disappears only while pressed.
     */
    public static void setStrokeSelector(Activity activity, View view, int hasCorner, int normalColorRes,int selectedColorRes,int disableColorRes,int normalStrokeRes,int selectedStrokeRes,int stroke) {
        ButtonSelector buttonSelector = new ButtonSelector();

        int normalColor = activity.getResources().getColor(normalColorRes);
        int selectedColor = activity.getResources().getColor(selectedColorRes);
        int disableColor = activity.getResources().getColor(disableColorRes);
        GradientDrawable gradientDrawableNormal = new GradientDrawable();
        gradientDrawableNormal.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableNormal.setColor(normalColor);
        if(normalStrokeRes!=0) {
            gradientDrawableNormal.setStroke(stroke, activity.getResources().getColor(normalStrokeRes));
        }
        //选中
        GradientDrawable gradientDrawableSelected = new GradientDrawable();
        gradientDrawableSelected.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableSelected.setColor(selectedColor);
        if(selectedStrokeRes!=0) {
            gradientDrawableSelected.setStroke(stroke, activity.getResources().getColor(selectedStrokeRes));
        }
        //失效
        GradientDrawable gradientDrawableDisable = new GradientDrawable();
        gradientDrawableDisable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableDisable.setColor(disableColor);
        // The disabled look takes the normal border colour, not a third one.
        if(normalStrokeRes!=0) {
            gradientDrawableDisable.setStroke(stroke, activity.getResources().getColor(normalStrokeRes));
        }

        if(hasCorner>0){
            gradientDrawableNormal.setCornerRadius(hasCorner);
            gradientDrawableSelected.setCornerRadius(hasCorner);
            gradientDrawableDisable.setCornerRadius(hasCorner);
        }
        view.setBackgroundDrawable(buttonSelector.newSelector(activity, gradientDrawableNormal, gradientDrawableSelected, gradientDrawableDisable));
    }
    /**
     * Fully specified variant: each of the three looks takes its own optional border colour, all
     * at the same stroke width.
     */
    public static void setStrokeSelector(Activity activity, View view, int hasCorner, int normalColorRes,int selectedColorRes,int disableColorRes,int normalStrokeRes,int selectedStrokeRes,int disableStrokeRes,int stroke) {
        ButtonSelector buttonSelector = new ButtonSelector();

        int normalColor = activity.getResources().getColor(normalColorRes);
        int selectedColor = activity.getResources().getColor(selectedColorRes);
        int disableColor = activity.getResources().getColor(disableColorRes);
        GradientDrawable gradientDrawableNormal = new GradientDrawable();
        gradientDrawableNormal.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableNormal.setColor(normalColor);
        if(normalStrokeRes!=0) {
            gradientDrawableNormal.setStroke(stroke, activity.getResources().getColor(normalStrokeRes));
        }
        //选中
        GradientDrawable gradientDrawableSelected = new GradientDrawable();
        gradientDrawableSelected.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableSelected.setColor(selectedColor);
        if(selectedStrokeRes!=0) {
            gradientDrawableSelected.setStroke(stroke, activity.getResources().getColor(selectedStrokeRes));
        }
        //失效
        GradientDrawable gradientDrawableDisable = new GradientDrawable();
        gradientDrawableDisable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableDisable.setColor(disableColor);
        // Each border is checked on its own, so any single state can be left without a border.
        if(disableStrokeRes!=0) {
            gradientDrawableDisable.setStroke(stroke, activity.getResources().getColor(disableStrokeRes));
        }

        if(hasCorner>0){
            gradientDrawableNormal.setCornerRadius(hasCorner);
            gradientDrawableSelected.setCornerRadius(hasCorner);
            gradientDrawableDisable.setCornerRadius(hasCorner);
        }
        view.setBackgroundDrawable(buttonSelector.newSelector(activity, gradientDrawableNormal, gradientDrawableSelected, gradientDrawableDisable));
    }

    /**
     * A StateListDrawable matches entries in the order they were added, and the first whose states
     * are all present wins, so the order below is required.
     */
    public StateListDrawable newSelector(Context context,
                                         Drawable idNormal,
                                         Drawable idSelected,
                                         Drawable idDisabled) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = idNormal;
        Drawable selected = idSelected;
        Drawable disabled = idDisabled;

        // Pressed and enabled together, so a disabled view never shows this look even when
        // touched.
        bg.addState(new int[] {
                        android.R.attr.state_pressed,android.R.attr.state_enabled
                },
                selected
        );
        // Enabled but not pressed. It must come after the pressed entry, because it would also
        // match pressed views.
        bg.addState(new int[] {
                        android.R.attr.state_enabled
                },
                normal
        );
        // An empty state set matches any state, so it must stay last; in practice it catches views
        // that are not enabled.
        bg.addState(new int[] {},
                disabled
        );

        return bg;
    }
    /**
     * 设置文字在按下、可用、不可用状态下的颜色
     * @param activity
     * @param view
     */
    public static void setTextColorSelector(Activity activity,TextView view,int normalColorRes,int selectedColorRes,int disableColorRes) {
        // Same state order as newSelector: pressed-and-enabled, then enabled, then the catch-all,
        // which covers the disabled case.
        int normalColor = activity.getResources().getColor(normalColorRes);
        int selectedColor = activity.getResources().getColor(selectedColorRes);
        int disableColor = activity.getResources().getColor(disableColorRes);
        // Each row is replaced below, so the initial size only allocates; the last row is empty so
        // that it acts as the default.
        int[][] states = new int[3][2];
        states[0] = new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};
        states[2] = new int[]{};
        // Colours line up with the rows of states by index.
        int[] colors = new int[]{selectedColor,normalColor,disableColor};
        ColorStateList colorStateList = new ColorStateList(states, colors);

        view.setTextColor(colorStateList);
    }
}
