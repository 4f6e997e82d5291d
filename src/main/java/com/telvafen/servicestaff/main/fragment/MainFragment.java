/*
 * Drives the home tab. It shows a grid of function tiles loaded by the presenter, plus a toolbar
 * with a message button and a camera button, and it raises the dialogs and permission requests
 * those controls need. initData builds an empty list and adapter, then asks the presenter for the
 * tiles. getLookModelSuccess swaps in the loaded list, and onItemClick routes a tapped tile by its
 * code string to an activity, a phone call or a mini-program launch. The camera button checks the
 * network, then the camera, storage and location permissions, then fetches the server time in the
 * background and starts a capture whose output path getmPath exposes.
 */
package com.telvafen.servicestaff.main.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.adapter.quickadapter.RecyclerViewQuickAdapter;
import com.telvafen.servicestaff.app.StatusBarCompat;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.base.BaseFragment;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.bean.RecyclerViewItem;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.dispatch.DispatchListActivity;
import com.telvafen.servicestaff.dispatch.ReceiveActivity;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.icard.ICardPayActivity;
import com.telvafen.servicestaff.main.adapter.MainAppRecyclerViewAdapter;
import com.telvafen.servicestaff.main.presenter.MainContract;
import com.telvafen.servicestaff.main.presenter.MainPresenter;
import com.telvafen.servicestaff.message.MessageListActivity;
import com.telvafen.servicestaff.order.ChoiceServiceObjecActivity;
import com.telvafen.servicestaff.order.CreateServiceOrderActivity;
import com.telvafen.servicestaff.order.OrderListActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.FilesUtil;
import com.telvafen.servicestaff.utils.HttpJudGe;
import com.telvafen.servicestaff.utils.MaDensityUtils;
import com.telvafen.servicestaff.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页Fragment
 */
public class MainFragment extends BaseFragment implements RecyclerViewQuickAdapter.OnItemClickListener
        , MainContract.View {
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
     * Filled asynchronously by getServeTime, so until the response or error arrives getSeveTime
     * returns the empty string.
     */
    String serveTime = "";
    private MainAppRecyclerViewAdapter adapter;
    @BindView(R.id.app_recycler_view)
    RecyclerView appRecyclerView;
    /**
     * The span lookup and notifyJIEDAN read this field rather than the adapter, so
     * getLookModelSuccess reassigns it together with the adapter's list to keep both pointing at
     * the same tiles.
     */
    private ArrayList<RecyclerViewItem> items;
    /**
     * Request codes matched in onRequestPermissionsResult; they must differ so a camera grant is
     * never taken for a call grant.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS = 1000;
    private static final int REQUEST_CALL_PHONE = 222;

    /**
     * Assigned only in setPresenter, which must have run before initData calls getLookModel and
     * before onStart, or those calls hit a null presenter.
     */
    private MainPresenter mPresenter;
    @BindView(R.id.noServer)
    View mNoServer;
    private IWXAPI api;
    // 打开小程序的请求
    private WXLaunchMiniProgram.Req req;
    /**
     * Index of the tile that carries the pending-receive badge; notifyJIEDAN treats 0 as no badge
     * tile.
     */
    private int jiedanIconPosition;
    /**
     * Target file of the most recent capture, replaced each time the camera is opened.
     */
    private String mPath;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView(View view) {
        // From KitKat up, the toolbar is padded by the status bar height and grown to that height
        // plus 48dp so its content sits below the status bar; e.g. a 72px bar on a 3x screen gives
        // 72 + 144 = 216px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toolbar.setPadding(0, StatusBarCompat.getStatusBarHeight(getActivity()), 0, 0);
            toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()) + MaDensityUtils.dp2px(getActivity(), 48)));
        }
        tvTitleName.setText(R.string.main_menu_service);
        civLeft.setVisibility(View.VISIBLE);
        civRight.setVisibility(View.VISIBLE);
        civRight.setImageResource(R.mipmap.bth_xianji_list);
        // The app id and mini-program id configure one request object that is reused by every mall
        // tile tap.
        String appId = "YOUR_WECHAT_APP_ID";  //微信appid
        api = WXAPIFactory.createWXAPI(getActivity(), appId);
        req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  //填小程序原始Id 唯一ID
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
    }


    @Override
    public void initData() {
        // The returned presenter is not kept here; mPresenter is filled through setPresenter.
        new MainPresenter(BaseApplication.token, this);
        items = new ArrayList<>();
        adapter = new MainAppRecyclerViewAdapter(items);
        adapter.setOnItemClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        // Each tile supplies its own span out of 3 columns, so a size of 3 fills a row and 1 takes
        // a third.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).getSize();
            }
        });
        appRecyclerView.setLayoutManager(gridLayoutManager);
        appRecyclerView.setAdapter(adapter);

        // The progress indicator is closed again by getLookModelSuccess, displayPrompt or
        // showErrorToast.
        showProgress();
        mPresenter.getLookModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tiles are matched by their code string, not by position, and a code with no branch does
        // nothing.
        if ("fuwuduixiang".equals(items.get(position).getCode())) {
            // 服务对象
            ActivityUtils.overlay(getContext(), ChoiceServiceObjecActivity.class, "fragment");

        } else if ("chuangjiandingdan".equals(items.get(position).getCode())) {
            // 创建订单
            if (BaseApplication.userinfo.isSingleProject()) {
                ActivityUtils.overlay(getActivity(), CreateServiceOrderActivity.class);
            } else {
                showToast(R.string.error_single_project);
            }

        } else if ("dingdanjilu".equals(items.get(position).getCode())) {
            // 订单记录
            ActivityUtils.overlay(getActivity(), OrderListActivity.class);
        } else if ("jiedan".equals(items.get(position).getCode())) {
            // Started through the host activity with request code 666, so the result goes to that
            // activity rather than to this fragment.
            ActivityUtils.startForResult(getActivity(), ReceiveActivity.class, 666);
        } else if ("yiwancheng".equals(items.get(position).getCode())) {
            // 已完成
            ActivityUtils.overlay(getActivity(), DispatchListActivity.class, 1);
        } else if ("weiwancheng".equals(items.get(position).getCode())) {
            // 未完成
            ActivityUtils.overlay(getActivity(), DispatchListActivity.class, 0);
        } else if ("boda12349".equals(items.get(position).getCode())) {
            // 拨打12349
            callMobilePhone("12349");
        } else if ("huanxiaoshangcheng".equals(items.get(position).getCode())) {
            //换锈商城
            if (Utils.isWeixinAvilible(getContext())) {
                // With the client installed the prepared request launches the mini-program;
                // otherwise the dialog offers to open the download page in a browser.
                api.sendReq(req);
            } else {
                new AlertDialog.Builder(getContext())
                        .setMessage("未检测到微信，请先下载安装微信客户端")
                        .setPositiveButton("去下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse("https://weixin.qq.com/cgi-bin/readtemplate?t=w_down");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

        } else if ("yanglaoka".equals(items.get(position).getCode())) {
            //养老卡
            ActivityUtils.overlay(getActivity(), ICardPayActivity.class, false);

        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Long presses are not consumed.
        return false;
    }

    public String getSeveTime() {
        // Returns whatever getServeTime last stored: "", the server's time string, or the failure
        // text.
        return serveTime;
    }

    //获取服务器时间
    public void getServeTime() {
        // Posts the session token; the result is written straight into serveTime inside
        // parseNetworkResponse, so onResponse has nothing left to do.
        OkHttpUtils.post()
                .url(new Method().GET_SERVE_TIME)
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        JsonObject jsonObject = new JsonParser().parse(response.body().string()).getAsJsonObject();
                        // A body without a "success" member makes this chained call throw, and
                        // serveTime then keeps its previous value as far as this method goes.
                        Boolean success = jsonObject.get("success").getAsBoolean();
                        if (success) {
                            serveTime = jsonObject.get("serverTime").getAsString();

                        } else {
                            serveTime = "未获取到时间信息";

                        }

                        // The returned value is ignored; only the update to serveTime matters.
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        serveTime = "未获取到时间信息";

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }


    @OnClick({R.id.civ_left, R.id.civ_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_left: //消息
                // Uses the same request code 666 as the receive tile, so the host activity gets
                // both results under one code.
                ActivityUtils.startForResult(getActivity(), MessageListActivity.class, 666);
                break;
            case R.id.civ_right:  //拍摄
                // Without a network the camera is not offered at all, and the dialog points the
                // user to the network settings instead.
                if (!HttpJudGe.isNetworkConnected(getActivity())) {
                    setNetWorkDialog("请检查是否开启网络，进入手机系统【设置】-【移动网络】中开启网络，否则将无法使用相机功能");
                } else {
                    getCameraPermission();
                }

                break;
            default:
                break;
        }
    }

    public void setNetWorkDialog(String msg) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setMessage(msg);
        // The positive button calls HttpJudGe.toggleWiFi and the negative one only closes;
        // setCancelable(false) forces the user to pick one.
        normalDialog.setPositiveButton("去开启", (dialog, which) -> HttpJudGe.toggleWiFi(getActivity()));
        normalDialog.setNegativeButton("不开启", (dialog, which) -> {
        });
        // 显示
        normalDialog.setCancelable(false);
        normalDialog.show();
    }

    /**
     * 相机权限
     */
    public void getCameraPermission() {

        // 1.判断Android版本是否大于23
        if (Build.VERSION.SDK_INT >= 23) {
            // Runtime permissions exist from API 23; below that they are granted at install and
            // the camera opens directly.
            int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            // All four permissions must already be granted to skip the request; if any one is
            // missing, all four are asked for together.
            if ((cameraPermission == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                //相机权限已经开启
                getServeTime();
                // The server time is requested before the camera starts, so it can arrive while
                // the photo is being taken.
                openPictureHighApi();

            } else {
                // 2.申请权限: 参数一：权限的数组；参数二：请求码
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CAMERA_PERMISSIONS);
            }
        } else {
            //小于6.0直接拍照
            getServeTime();
            openPictureHighApi();
        }
    }

    private void openPictureHighApi() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds, giving each capture a new path.
        mPath = FilesUtil.getPhotoFileAbsolutePath(System.currentTimeMillis() + "");
        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        camera.putExtra("android.intent.extra.quickCapture", true); // MediaStore.EXTRA_QUICK_CAPTURE, not in the public API
        // The file is shared through a FileProvider whose authority is the package name plus
        // ".provider", because a plain file Uri is rejected from API 24.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
                getActivity().getPackageName() + ".provider", new File(mPath)));
        camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Started from the activity with code 20000, so the host activity receives the result and
        // can find the photo through getmPath.
        getActivity().startActivityForResult(camera, 20000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE: //拨打电话的标识
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once granted, the call goes ahead without showing the confirmation dialog
                    // again.
                    callPhone("059212349");
                } else {
                    showToast("很遗憾你把拨打电话权限禁用了。请务必开启拨打电话权限享受我们提供的服务吧。");
                }
                break;
            case REQUEST_CAMERA_PERMISSIONS:
                // The checked results follow the request order: camera, storage, then coarse
                // location.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    //相机权限开启，执行操作
                    getServeTime();
                    openPictureHighApi();

                } else {
                    // An empty result array, as when the request is cancelled, is reported as a
                    // camera denial; otherwise the toast names camera or storage if denied, and
                    // location in every other case.
                    if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        showToast("“相机权限”未允许开启，无法使用相机功能");
                    } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        showToast("“存储权限”未允许开启，无法使用相机功能");
                    } else {
                        showToast("“定位权限”未允许开启，无法使用相机功能");
                    }

                    // After a denial the permissions are asked for again through
                    // getCameraPermission, unless one was denied with "don't ask again": the
                    // system would deny it at once and the request would loop.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                                && !shouldShowRequestPermissionRationale(permissions[i])) {
                            return;
                        }
                    }
                    getCameraPermission();
                }
                break;
            default:
                // Codes this fragment did not issue go to the base implementation.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    // 显示获取数据异常时异常信息
    @Override
    public void showErrorToast(Exception e) {
        // The progress is closed first so an error never leaves the spinner showing; RequestError
        // is given the activity and the exception.
        closeProgress();
        RequestError error = new RequestError(getActivity(), e);
    }

    @Override
    public void displayPrompt(String msg) {
        closeProgress();
        showToast(msg);
    }

    /**
     * 功能模块获取成功时
     */
    @Override
    public void getLookModelSuccess(ArrayList<RecyclerViewItem> lookModels, int jiedanIconPosition) {

        closeProgress();
        // An empty list hides the grid and shows the no-service view, and the adapter keeps
        // whatever list it had.
        if (lookModels.size() == 0) {
            lookModels.clear();
            appRecyclerView.setVisibility(View.GONE);
            mNoServer.setVisibility(View.VISIBLE);
        } else {
            appRecyclerView.setVisibility(View.VISIBLE);
            mNoServer.setVisibility(View.GONE);
            // The field and the adapter now share the new list, so the span sizes and badge index
            // match what is displayed.
            items = lookModels;
            adapter.setList(items);
            adapter.notifyDataSetChanged();
        }
        // Stored even when the list is empty; notifyJIEDAN then finds the index out of range and
        // skips.
        this.jiedanIconPosition = jiedanIconPosition;
    }

    /**
     * 消息数量
     */
    @Override
    public void refreshUserMsgNumber(MessageNumber messageNumber) {
        // The dot follows the static BaseApplication.msgNumber, not the passed messageNumber, and
        // the tile badge is refreshed right after.
        if (BaseApplication.msgNumber > 0) {
            ivMessageDot.setVisibility(View.VISIBLE);
        } else {
            ivMessageDot.setVisibility(View.GONE);
        }
        notifyJIEDAN();
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        // The cast needs a MainPresenter; any other MainContract.Presenter would throw
        // ClassCastException.
        mPresenter = (MainPresenter) presenter;
    }

    /**
     * 拨打12349
     */
    private void callMobilePhone(final String mobliePhone) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(getString(R.string.do_you_call_a_hotline));
        dialog.setPositiveButton(getString(R.string.order_sure), (dialog1, which) -> {
            // Permission is checked only after the user confirms; when it is missing, the call
            // continues from onRequestPermissionsResult under REQUEST_CALL_PHONE.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //没权限则申请权限
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);//自定义的code
            } else {
                //直接拨打电话，同时传递电话号码
                callPhone(mobliePhone);
            }
        });
        dialog.setNegativeButton(R.string.cancel, (dialog12, which) -> {

        });
        dialog.show();
    }

    //直接拨打电话，同时传递电话号码
    private void callPhone(String phoneNumber) {
        // ACTION_CALL dials at once without showing the dialer, which is why the CALL_PHONE
        // permission is needed.
        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The presenter is restarted each time the fragment starts, so the counts and badges are
        // reloaded.
        mPresenter.start();
    }


    public void notifyJIEDAN() {
        // The index must be above 0 and inside the list; e.g. with 6 tiles index 2 gets a badge,
        // while 0 or 6 is ignored.
        if (items != null && jiedanIconPosition > 0 && items.size() > jiedanIconPosition) {
            items.get(jiedanIconPosition).setSuperscrip(BaseApplication.receiveNumber);
            // Only that one tile is redrawn.
            adapter.notifyItemChanged(jiedanIconPosition);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A fragment switched with show/hide gets no new onStart, so its data is refreshed here
        // when it becomes visible.
        if (!hidden) {
            mPresenter.start();
        }
    }

    public String getmPath() {
        // Null until openPictureHighApi has run once.
        return mPath;
    }

}
