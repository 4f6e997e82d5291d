package com.telvafen.servicestaff.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.interf.BaseFragmentInterface;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab and list fragments. onCreateView inflates getLayoutId, binds the views and calls
 * initView(rootView) and initData. Toasts and re-login go through the hosting BaseActivity; the
 * progress bar is the layout's R.id.progressBar; runtime permissions work as in BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements BaseFragmentInterface {

    /**
     * 权限请求码，requestPermissions(AfterObtainPermissions, String...) 专用
     */
    private static final int TASK_PERMISSION_REQUEST = 1314;

    protected View rootView;
    private Unbinder unbinder;
    /**
     * Only one pending action is kept; a new request replaces it.
     */
    private AfterObtainPermissions afterObtainPermissions;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void showToast(String tips) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(tips);
        }
    }

    public void showToast(int res) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(res);
        }
    }

    public void showProgress() {
        if (rootView == null) {
            return;
        }
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void closeProgress() {
        if (rootView == null) {
            return;
        }
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 重新登录，交给所在的Activity
     */
    public void loginAgain() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).loginAgain();
        }
    }

    /**
     * The action to run once all requested permissions are granted.
     */
    public interface AfterObtainPermissions {
        void goOn();
    }

    /**
     * Runs the action at once when every permission is already granted (returns true); otherwise
     * asks for the missing ones and runs it from onRequestPermissionsResult if all are granted
     * (returns false).
     */
    protected boolean requestPermissions(AfterObtainPermissions afterObtainPermissions, String... permissions) {
        this.afterObtainPermissions = afterObtainPermissions;
        List<String> missing = BaseActivity.missingPermissions(getActivity(), permissions);
        if (missing.size() > 0) {
            requestPermissions(missing.toArray(new String[missing.size()]), TASK_PERMISSION_REQUEST);
            return false;
        }
        if (afterObtainPermissions != null) {
            afterObtainPermissions.goOn();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != TASK_PERMISSION_REQUEST || !BaseActivity.allGranted(grantResults)) {
            return;
        }
        if (afterObtainPermissions != null) {
            afterObtainPermissions.goOn();
        }
    }
}
