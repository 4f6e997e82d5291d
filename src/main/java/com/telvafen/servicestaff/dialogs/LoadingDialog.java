package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvafen.servicestaff.R;

/**
 * A small "busy" dialog shown while a list loads: the given image turns round above the message
 * until the dialog is dismissed. A touch outside does not close it; the back key does.
 */
public class LoadingDialog extends Dialog {

    private static final long TURN_MS = 1000;

    ImageView ivLoading;
    TextView tvMessage;

    /**
     * imageRes is the drawable that turns, e.g. R.mipmap.ic_dialog_loading.
     */
    public LoadingDialog(Context context, String message, int imageRes) {
        super(context, R.style.CommonDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, new FrameLayout(context), false);
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        tvMessage = (TextView) view.findViewById(R.id.tv_loading_msg);
        ivLoading.setImageResource(imageRes);
        tvMessage.setText(message);
        // The layout's own width is kept (setContentView(View) alone would stretch it).
        setContentView(view, view.getLayoutParams());
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        RotateAnimation turn = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        turn.setDuration(TURN_MS);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(turn);
    }

    @Override
    public void dismiss() {
        ivLoading.clearAnimation();
        super.dismiss();
    }
}
