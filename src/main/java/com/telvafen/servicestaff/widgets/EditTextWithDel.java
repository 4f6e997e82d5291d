/*
 * EditText that shows a clear icon at its right edge while focused and not empty, and empties
 * itself when a press lands within clickArea pixels of that edge. For number input types it can
 * also enforce rules on each change. A maximum value restores the last accepted text when
 * exceeded, and a decimal-digit limit trims input and cleans up leading zeros and dots. Focus
 * changes switch the text colour and put the cursor at the end. Each text change is first
 * forwarded to an optional TextChangeListeners.
 */
package com.telvafen.servicestaff.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvafen.servicestaff.R;

import java.lang.reflect.Field;

public class EditTextWithDel extends EditText
                            implements View.OnFocusChangeListener {


    private Drawable imgAble;
    private Context mContext;
    /**
     * Width in pixels, measured from the view's right edge, of the area that clears the text on
     * press.
     */
    private int clickArea = 100;

    private TextChangeListeners textChangeListeners;

    public TextChangeListeners getTextChangeListeners() {
        return textChangeListeners;
    }

    public void setTextChangeListeners(TextChangeListeners textChangeListeners) {
        this.textChangeListeners = textChangeListeners;
    }

    public static final int NUMBER_STANDARD_NORMAL = 0;
    /**
     * numberStandard values from here up turn on the numeric rules, and numberStandard minus this
     * constant is the number of decimal digits allowed: 10002 allows two.
     */
    public static final int NUMBER_STANDARD_INTEGER = 10000;
    public static final int NUMBER_STANDARD_BE_QUOTED_ONE_DECIMAL = 10001;
    public static final int NUMBER_STANDARD_BE_QUOTED_TWO_DECIMAL = 10002;
    public static final int NUMBER_STANDARD_BE_QUOTED_THREE_DECIMAL = 10003;
    public static final int NUMBER_STANDARD_BE_QUOTED_FOUR_DECIMAL = 10004;
    private int numberStandard = NUMBER_STANDARD_NORMAL;
    /**
     * Upper bound from attribute index 1; 0 or less turns the bound off.
     */
    private float maxValue;
    /**
     * Last text that passed the rules, restored when a change exceeds maxValue.
     */
    private String lastCharSequence;
    private boolean isOnlyChinese;



    public EditTextWithDel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        Log.d("EditTextWithDel2","getInputType="+getInputType());
        // Attribute index 0 is read only when the input type is exactly number, or number with
        // decimal. Any other flags, such as signed, leave numberStandard at 0 and switch the
        // numeric rules off.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithDel);
        if(getInputType()==InputType.TYPE_CLASS_NUMBER||getInputType()==(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL)){
            numberStandard = typedArray.getInt(0, 0);
            Log.d("EditTextWithDel2","numberStandard="+numberStandard);
        }
        maxValue = typedArray.getFloat(1,0);
        typedArray.recycle();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        Log.d("EditTextWithDel3","getInputType="+getInputType());
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithDel);
        if(getInputType()==InputType.TYPE_CLASS_NUMBER||getInputType()==(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL)){
            numberStandard = typedArray.getInt(0, 0);
            Log.d("EditTextWithDel3","numberStandard="+numberStandard);
        }
        maxValue = typedArray.getFloat(1,0);
        typedArray.recycle();
        // init reads neither attribute itself; its watcher reads numberStandard and maxValue only
        // when text changes, so calling it before or after them works.
        init();
    }

    private void init() {
        imgAble = mContext.getResources().getDrawable(R.mipmap.icon_empty);


        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(textChangeListeners!=null){
                    textChangeListeners.onTextChanged(s, start, before, count);
                }
                // Updates the clear icon on every change, including changes made by the setText
                // calls in the rules below.
                setDrawable();
                if(numberStandard>=NUMBER_STANDARD_INTEGER){
                    // 超过最大值时恢复为上一次的输入
                    if(maxValue>0&&!TextUtils.isEmpty(s)&&!s.toString().trim().equals(".")&&((Float.parseFloat(s.toString())>maxValue))){
                        // setText fires onTextChanged again with the restored text, which passes
                        // the check and is stored once more.
                        setText(lastCharSequence);
                        try {
                            setSelection(lastCharSequence.length());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        // Stores the text as trimmed by beQuotedInXDecimal, which may itself call
                        // setText and re-enter this method.
                        lastCharSequence = beQuotedInXDecimal( s, numberStandard-NUMBER_STANDARD_INTEGER);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setOnFocusChangeListener(this);
    }


    public void setDrawable() {
        if (this.hasFocus()) {//获得焦点
            if (length() < 1)//内容为空时
                this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            else
                this.setCompoundDrawablesWithIntrinsicBounds(null, null, imgAble, null);
        } else {//未获得焦点
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only presses while focused count, using raw screen coordinates against the view's
        // on-screen location. Example: a view at screen x=100 with width 600 clears on presses
        // from x=600 to x=699, at any height within the view.
        if(imgAble != null && event.getAction() == MotionEvent.ACTION_DOWN)  {
            if(hasFocus()) {
                int eventX = (int) event.getRawX();
                int eventY = (int) event.getRawY();
                Rect rect = new Rect();
                int[] location = new int[2];
                getLocationOnScreen(location);
                rect.right = location[0] + getWidth();
                rect.left = rect.right - clickArea;
                rect.top = location[1];
                rect.bottom = rect.top + getHeight();

                if (rect.contains(eventX, eventY)) {
                    setText("");
                }
            }

        }
        // The event still goes to EditText, so normal cursor and focus handling proceed.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus the icon is shown only if there is text; on loss of focus it is always hidden.
        if (hasFocus) {
            setDrawable();
            ((EditTextWithDel)v).setSelection(((EditTextWithDel) v).getText().length());
            (( EditTextWithDel)v).setTextColor(getResources().getColor(R.color.color_text_333333));
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ((EditTextWithDel)v).setTextColor(getResources().getColor(R.color.color_content_515559));
        }
    }
    // 清除图标在右侧的可点击宽度
    public int getClickArea() {
        return clickArea;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }


    /**
     * Sets the cursor drawable through TextView's private field by reflection. Where the field
     * cannot be accessed, the exception is ignored and the cursor keeps its default look.
     */
    public void setCursorColor(){
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(this, R.drawable.shape_cursor_color);//设置游标
        } catch (Exception ignored) {
        }
    }


    /**
     * 限制小数位数，并规范开头的0和小数点
     */

    private String beQuotedInXDecimal(CharSequence s,int standardNum) {
        if(s.toString().contains(".")){
            Log.d("beQuotedIn"+standardNum+"Decimal",  "s.length()="+s.length()+" s.toString().indexOf(.)= "+s.toString().indexOf("."));
            // The count of digits after the dot is the length minus one minus the dot's index, and
            // only the last character is dropped, matching one keystroke. Example with standardNum
            // 2: 3.141 has three decimals, so it becomes 3.14.
            if(s.length()-1-s.toString().indexOf(".")>standardNum){
                s = s.subSequence(0, s.length()-1);
                Log.d("beQuotedIn"+standardNum+"Decimal", "s="+s);
                setText(s);
                try {
                    setSelection(s.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A lone dot becomes "0." with the cursor after it.
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            setText(s);
            setSelection(2);
        }

        // A leading zero followed by anything but a dot is cut back to just 0: 05 becomes 0, while
        // 0.5 is kept.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                s = s.subSequence(0, 1);
                setText(s);
                setSelection(1);
            }
        }
        return s.toString();
    }


    public interface TextChangeListeners {

        void onTextChanged(CharSequence s, int start, int before, int count);
    }

}
