package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.utils.FilesUtil;

import java.io.File;
import java.io.IOException;

/**
 * The voice dialog of an order: a play/stop button, a progress bar and the elapsed time, with a
 * close button.
 * With isPlay true it only shows these views: the caller plays the order's voice and drives the
 * views itself (img_playrecord, tv_voice_time, voice_progressbar) from the click listener given
 * to showVoiceDialog.
 * With isPlay false (VoiceEvaluateActivity) it records: the first tap on img_playrecord starts
 * recording with MediaRecorder into a new ".amr" file in the app's "servicestaff" folder on
 * external storage (FilesUtil.PHOTO_DIR_NAME), the time and bar count the seconds, and the next
 * tap, or reaching MAX_RECORD_SECONDS, stops it and reports the file and its length to the
 * OnRecordListener.
 * The close button (or any dismiss) while recording drops the recording. The caller's click
 * listener still gets every tap in both modes.
 */
public class VoiceDialog extends Dialog {

    /**
     * Longest recording, in seconds.
     */
    static final int MAX_RECORD_SECONDS = 60;

    public ImageView img_playrecord;
    public TextView tv_voice_time;
    public VoiceProgressBar voice_progressbar;
    ImageView img_close;
    TextView tv_voice_title;

    private final boolean isPlay;
    private OnRecordListener onRecordListener;
    private MediaRecorder recorder;
    File recordFile;
    int recordSeconds;
    /**
     * Uptime at the start of the recording; each tick is due a whole number of seconds after it,
     * so the time of a tick's own work does not add up into a lagging count.
     */
    private long recordStart;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            showRecordTime();
            if (recordSeconds >= MAX_RECORD_SECONDS) {
                stopRecord();
            } else {
                handler.postAtTime(this, recordStart + (recordSeconds + 1) * 1000L);
            }
        }
    };

    public VoiceDialog(Context context, boolean isPlay) {
        super(context, R.style.CommonDialog);
        this.isPlay = isPlay;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_voice, new FrameLayout(context), false);
        img_playrecord = (ImageView) view.findViewById(R.id.img_playrecord);
        tv_voice_time = (TextView) view.findViewById(R.id.tv_voice_time);
        voice_progressbar = (VoiceProgressBar) view.findViewById(R.id.voice_progressbar);
        img_close = (ImageView) view.findViewById(R.id.img_close);
        tv_voice_title = (TextView) view.findViewById(R.id.tv_voice_title);
        if (isPlay) {
            tv_voice_title.setText("播放录音");
            img_playrecord.setBackgroundResource(R.mipmap.bth_bofang_list);
        } else {
            tv_voice_title.setText("录音");
            img_playrecord.setBackgroundResource(R.mipmap.bth_bofang_list);
            voice_progressbar.setMaxProgress(MAX_RECORD_SECONDS);
        }
        // The layout's own width is kept (setContentView(View) alone would stretch it).
        setContentView(view, view.getLayoutParams());
    }

    /**
     * Sets the listener of img_playrecord and img_close and shows the dialog.
     */
    public void showVoiceDialog(final View.OnClickListener listener) {
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlay) {
                    if (v.getId() == R.id.img_playrecord) {
                        if (recorder == null) {
                            startRecord();
                        } else {
                            stopRecord();
                        }
                    } else if (v.getId() == R.id.img_close) {
                        // dismiss drops a recording still running
                        dismiss();
                    }
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        img_playrecord.setOnClickListener(clicks);
        img_close.setOnClickListener(clicks);
        show();
    }

    /**
     * Told the file of a finished recording and its length in seconds.
     */
    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    private void startRecord() {
        File dir = new File(Environment.getExternalStorageDirectory(), FilesUtil.PHOTO_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        recordFile = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            recordFile = null;
            tv_voice_time.setText("录音失败");
            return;
        }
        recordSeconds = 0;
        img_playrecord.setBackgroundResource(R.mipmap.bth_tingzhi_list);
        showRecordTime();
        recordStart = SystemClock.uptimeMillis();
        handler.postAtTime(ticker, recordStart + 1000);
    }

    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(ticker);
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet
            stopped = false;
        }
        recorder.release();
        recorder = null;
        img_playrecord.setBackgroundResource(R.mipmap.bth_bofang_list);
        if (stopped && onRecordListener != null) {
            onRecordListener.onRecordFinish(recordFile.getAbsolutePath(), recordSeconds);
        }
    }

    private void cancelRecord() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(ticker);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // nothing recorded yet
        }
        recorder.release();
        recorder = null;
        if (recordFile != null) {
            recordFile.delete();
        }
    }

    private void showRecordTime() {
        tv_voice_time.setText(FilesUtil.timeParse(recordSeconds * 1000L));
        voice_progressbar.setProgress(recordSeconds, recordSeconds);
    }

    @Override
    public void dismiss() {
        cancelRecord();
        super.dismiss();
    }

    /**
     * Told the file of a finished recording and its length in seconds.
     */
    public interface OnRecordListener {
        void onRecordFinish(String filePath, int seconds);
    }

    /**
     * A flat bar with rounded ends: a grey track, the secondary progress in a pale tint and the
     * progress in the main colour, each as a share of the maximum.
     */
    public static class VoiceProgressBar extends View {

        private Paint paint;
        private final RectF rect = new RectF();
        int maxProgress;
        int progress;
        int secondaryProgress;

        public VoiceProgressBar(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maxProgress = 100;
        }

        /**
         * The value of a full bar (the voice length in seconds).
         */
        public void setMaxProgress(int maxProgress) {
            this.maxProgress = maxProgress;
            invalidate();
        }

        public void setProgress(int progress, int secondaryProgress) {
            this.progress = progress;
            this.secondaryProgress = secondaryProgress;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radius = getHeight() / 2F;
            rect.set(0, 0, getWidth(), getHeight());
            paint.setColor(getResources().getColor(R.color.color_line_e5e7ed));
            canvas.drawRoundRect(rect, radius, radius, paint);
            if (maxProgress <= 0) {
                return;
            }
            rect.set(0, 0, getWidth() * Math.min(1F, secondaryProgress / (float) maxProgress), getHeight());
            paint.setColor(getResources().getColor(R.color.service_F9BA53_50));
            canvas.drawRoundRect(rect, radius, radius, paint);
            rect.set(0, 0, getWidth() * Math.min(1F, progress / (float) maxProgress), getHeight());
            paint.setColor(getResources().getColor(R.color.MainColor_ffco2c));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
