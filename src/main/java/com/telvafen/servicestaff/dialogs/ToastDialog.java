package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvafen.servicestaff.R;

/**
 * A toast-like dialog: a success mark and the message, closing by itself shortly after it is
 * shown (used for the result of collecting a service object).
 */
public class ToastDialog extends Dialog {

    /**
     * How long the message stays, in ms.
     */
    static final long SHOW_MS = 1500;

    TextView tvMessage;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closer = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public ToastDialog(Context context, String message) {
        super(context, R.style.CommonDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_toast, new FrameLayout(context), false);
        tvMessage = (TextView) view.findViewById(R.id.tv_toast_msg);
        tvMessage.setText(message);
        // The layout's own width is kept (setContentView(View) alone would stretch it).
        setContentView(view, view.getLayoutParams());
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(closer);
        handler.postDelayed(closer, SHOW_MS);
    }
}
