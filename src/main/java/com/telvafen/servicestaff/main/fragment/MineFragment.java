/*
 * Shows the signed-in user's profile tab: a toolbar with message and settings buttons, plus the
 * name, phone, organisation, sex, roles and avatar that the presenter delivers through
 * setUserInformation. The presenter is created in initData and arrives through setPresenter, then
 * is started again on every onStart and whenever the tab is shown, so the profile reloads each
 * time. The message dot mirrors BaseApplication.msgNumber, refreshed both by the presenter
 * callback and directly on those lifecycle calls.
 */
package com.telvafen.servicestaff.main.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.StatusBarCompat;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.base.BaseFragment;
import com.telvafen.servicestaff.bean.ApkBeanResult;
import com.telvafen.servicestaff.bean.Information;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.main.presenter.MineContract;
import com.telvafen.servicestaff.main.presenter.MinePresenter;
import com.telvafen.servicestaff.message.MessageListActivity;
import com.telvafen.servicestaff.mine.ModifyPhoneActivity;
import com.telvafen.servicestaff.mine.SettingActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.ImageLoaderUtils;
import com.telvafen.servicestaff.utils.MaDensityUtils;
import com.telvafen.servicestaff.widgets.CircleImageView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 我的Fragment
 */
public class MineFragment extends BaseFragment implements MineContract.View {
    @BindView(R.id.tv_mine_head)
    CircleImageView tvMineHead;
    @BindView(R.id.tv_role_name)
    TextView tvRoleName;
    @BindView(R.id.tv_role_sex)
    TextView tvRoleSex;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.ll_mine_name)
    LinearLayout llMineName;
    @BindView(R.id.tv_org)
    TextView tvOrg;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.civ_left)
    ImageView civLeft;
    @BindView(R.id.civ_right)
    ImageView civRight;
    @BindView(R.id.iv_message_dot)
    ImageView ivMessageDot;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    /**
     * initData calls start right after creating the presenter, so setPresenter must have run by
     * then.
     */
    private MineContract.Presenter mPresenter;

    @BindView(R.id.img_second)
    ImageView imgSecond;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
        // Same toolbar sizing as the home tab: top padding equal to the status bar height, total
        // height that bar plus 48dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toolbar.setPadding(0, StatusBarCompat.getStatusBarHeight(getActivity()), 0, 0);
            toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()) + MaDensityUtils.dp2px(getActivity(), 48)));
        }


    }

    @Override
    public void initData() {
        tvTitleName.setText(R.string.main_menu_mine);
        civLeft.setVisibility(View.VISIBLE);
        civRight.setVisibility(View.VISIBLE);
        civRight.setImageResource(R.mipmap.bth_shez_list);

        // The created presenter is not kept here; the field is filled through setPresenter.
        new MinePresenter(BaseApplication.token, BaseApplication.userinfo, this);
        mPresenter.start();
    }

    @Override
    public void setUserInformation(Information.EntityBean entity) {
        // getPhotoUrl must not be null. An empty URL shows the name text in the round head view;
        // otherwise the image is loaded with a placeholder colour.
        if (entity.getPhotoUrl().isEmpty()) {
            setHeadName(entity.getName(), entity.getAvatarColor());
        } else {
            // 加载头像图片
            ImageLoader.getInstance().displayImage(entity.getPhotoUrl(), tvMineHead,
                    ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.color.color_bg_f2f7fc));
        }
        tvRoleName.setText(entity.getName());
        tvTel.setText(entity.getMobilePhone());
        tvOrg.setText(entity.getOrgNames());
        tvRoleSex.setText(entity.getSex());
        // TextUtils.isEmpty hides the role row for both null and "".
        if (TextUtils.isEmpty(entity.getRoleNames())) {
            tvRole.setVisibility(View.GONE);
        } else {
            tvRole.setVisibility(View.VISIBLE);
            tvRole.setText(entity.getRoleNames());
        }
    }


    /**
     * 消息数量
     */
    @Override
    public void refreshUserMsgNumber(MessageNumber messageNumber) {
        // Reads the static count, not the passed messageNumber.
        if (BaseApplication.msgNumber > 0) {
            ivMessageDot.setVisibility(View.VISIBLE);
        } else {
            ivMessageDot.setVisibility(View.GONE);
        }
    }

    private void setHeadName(String name, String color) {
        // 显示名字的后两个字
        tvMineHead.setVisibility(View.VISIBLE);
        String personName = "";
        // Keeps the last two characters, e.g. "abcd" gives "cd"; names of two or fewer characters,
        // and null, are passed through unchanged.
        if (name != null && name.length() > 2) {
            personName = name.substring(name.length() - 2, name.length());
        } else {
            personName = name;
        }
        tvMineHead.setText(personName);
    }


    @OnClick({R.id.rl_info, R.id.civ_left, R.id.civ_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_info:
                // Tapping the info row opens phone modification.
                ActivityUtils.overlay(getActivity(), ModifyPhoneActivity.class);
                break;
            case R.id.civ_left: //消息
                ActivityUtils.startForResult(getActivity(), MessageListActivity.class, 666);
                break;
            case R.id.civ_right:  //设置
                ActivityUtils.overlay(getActivity(), SettingActivity.class);
                break;
            default:
                break;
        }


    }

    /**
     * 显示获取数据异常时异常信息
     */
    @Override
    public void showErrorToast(Exception e) {
        // This tab shows no progress indicator, so the error only goes to RequestError.
        RequestError error = new RequestError(getActivity(), e);
    }

    @Override
    public void displayPrompt(String msg) {
        showToast(msg);
    }

    @Override
    public void updateSuccess(ApkBeanResult.AppversionBean appversion) {

    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.start();

        // The dot is set straight from the static count on start, without waiting for the
        // presenter's callback.
        if (BaseApplication.msgNumber > 0) {
            ivMessageDot.setVisibility(View.VISIBLE);
        } else {
            ivMessageDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Shown again through show/hide, so the profile and dot are refreshed here, since onStart
        // does not run in that case.
        if (!hidden) {
            mPresenter.start();
            if (BaseApplication.msgNumber > 0) {
                ivMessageDot.setVisibility(View.VISIBLE);
            } else {
                ivMessageDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
