package com.telvafen.servicestaff.order;

import android.Manifest;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.dialogs.VoiceDialog;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.order.presenter.VoiceEvaluateContract;
import com.telvafen.servicestaff.order.presenter.VoiceEvaluatePresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.FilesUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

/**
 * 服务评价：the service object speaks an evaluation of one order, which is recorded and sent with
 * star ratings and an optional text. Opened with the order number as the string extra. The
 * boolean extra is true for a self-built order (OrderDetailsActivity), rated on quality, attitude
 * and punctuality and posted to SERVEODRDER; without it the order is a platform order (dispatch
 * screens), rated with one score and posted to SERVEODRDER_EVALUATE. On success the result is
 * RESULT_OK and the order lists are flagged to refresh.
 */
public class VoiceEvaluateActivity extends BaseActivity implements VoiceEvaluateContract.View {

    LinearLayout llSelfRating;
    RatingBar rbServeQuality;
    RatingBar rbServeAttitude;
    RatingBar rbPunctualArrive;
    LinearLayout llScore;
    RatingBar rbScore;
    EditText etContent;
    TextView tvCount;
    TextView tvVoiceLength;
    TextView tvRecord;

    private VoiceEvaluateContract.Presenter mPresenter;
    private String orderNumber;
    /**
     * true for a self-built order, false for a platform order; passed on as the presenter's
     * isclosed flag.
     */
    private boolean isSelfOrder;

    /**
     * The recording dialog while it is open.
     */
    private VoiceDialog mVoiceDialog;
    private File voiceFile;
    /**
     * Seconds of the finished recording. 0 means there is no recording to send.
     */
    private int voiceLength;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if (getIntent() != null) {
            orderNumber = ActivityUtils.getStringExtra(this);
            isSelfOrder = ActivityUtils.getBooleanExtra(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_evaluate;
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    public void initView() {
        llSelfRating = (LinearLayout) findViewById(R.id.ll_self_rating);
        rbServeQuality = (RatingBar) findViewById(R.id.rb_serve_quality);
        rbServeAttitude = (RatingBar) findViewById(R.id.rb_serve_attitude);
        rbPunctualArrive = (RatingBar) findViewById(R.id.rb_punctual_arrive);
        llScore = (LinearLayout) findViewById(R.id.ll_score);
        rbScore = (RatingBar) findViewById(R.id.rb_score);
        etContent = (EditText) findViewById(R.id.et_content);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvVoiceLength = (TextView) findViewById(R.id.tv_voice_length);
        tvRecord = (TextView) findViewById(R.id.tv_record);

        setTitleName("服务评价");
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        setTvRightName(R.string.sure_tip);
        // Submitting needs a recording, so the button starts disabled.
        setTvRightColor(getResources().getColor(R.color.color_white_50));
        setTvRightEnable(false);
        getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // A self-built order is rated on three points, a platform order with one score.
        llSelfRating.setVisibility(isSelfOrder ? View.VISIBLE : View.GONE);
        llScore.setVisibility(isSelfOrder ? View.GONE : View.VISIBLE);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvCount.setText("还可以输入" + (300 - s.length()) + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording needs the microphone; the recording dialog opens once the permission is granted.
                requestPermissions(new AfterObtainPermissions() {
                    @Override
                    public void goOn() {
                        showRecordDialog();
                    }
                }, Manifest.permission.RECORD_AUDIO);
            }
        });
    }

    @Override
    public void initData() {
        new VoiceEvaluatePresenter(BaseApplication.token, this);
    }

    /**
     * Opens the recording dialog; its finished recording replaces an earlier one.
     */
    private void showRecordDialog() {
        mVoiceDialog = new VoiceDialog(this, false);
        mVoiceDialog.setCanceledOnTouchOutside(false);
        mVoiceDialog.setOnRecordListener(new VoiceDialog.OnRecordListener() {
            @Override
            public void onRecordFinish(String filePath, int seconds) {
                mVoiceDialog.dismiss();
                onRecorded(new File(filePath), seconds);
            }
        });
        mVoiceDialog.showVoiceDialog(null);
    }

    /**
     * Takes a finished recording in place of the earlier one. A recording shorter than one second
     * is dropped.
     */
    private void onRecorded(File file, int seconds) {
        if (voiceFile != null) {
            voiceFile.delete();
        }
        tvRecord.setText("重新录音");
        if (seconds < 1) {
            file.delete();
            voiceFile = null;
            voiceLength = 0;
            tvVoiceLength.setText("录音时间太短，请重新录音");
            setTvRightColor(getResources().getColor(R.color.color_white_50));
            setTvRightEnable(false);
            return;
        }
        voiceFile = file;
        voiceLength = seconds;
        tvVoiceLength.setText("已录音 " + FilesUtil.time(voiceLength));
        setTvRightColor(getResources().getColor(R.color.white));
        setTvRightEnable(true);
    }

    private void submit() {
        String voice;
        try {
            voice = fileToBase64(voiceFile);
        } catch (IOException e) {
            showToast("录音文件读取失败，请重新录音");
            return;
        }
        showProgress();
        mPresenter.postEvaluate(getPostParams(voice), isSelfOrder);
    }

    /**
     * Form of the evaluation: the recording travels as Base64 text with its length in seconds, the
     * ratings as whole stars (0 when not given).
     */
    private LinkedHashMap<String, String> getPostParams(String voice) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", BaseApplication.token != null ? BaseApplication.token : "");
        params.put("orderNumber", orderNumber + "");
        if (isSelfOrder) {
            params.put("serveQuality", (int) rbServeQuality.getRating() + "");
            params.put("serveAttitude", (int) rbServeAttitude.getRating() + "");
            params.put("punctualArrive", (int) rbPunctualArrive.getRating() + "");
        } else {
            params.put("score", (int) rbScore.getRating() + "");
        }
        params.put("content", etContent.getText().toString());
        params.put("voice", voice);
        params.put("voiceLength", voiceLength + "");
        return params;
    }

    private String fileToBase64(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }

    @Override
    public void evaluateSuccess(String message) {
        closeProgress();
        showToast(message);
        BaseApplication.isServiceOrderChange = true;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void displayPrompt(String prompt) {
        closeProgress();
        showToast(prompt);
    }

    @Override
    public void showErrorToast(Exception e) {
        closeProgress();
        new RequestError(this, e);
    }

    @Override
    public void setPresenter(VoiceEvaluateContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Leaving while the recording dialog is open closes it, which drops a recording still running.
     */
    @Override
    protected void onDestroy() {
        if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
            mVoiceDialog.dismiss();
        }
        super.onDestroy();
    }
}
