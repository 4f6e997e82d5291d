package com.telvafen.servicestaff.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.Information;
import com.telvafen.servicestaff.bean.LogineEntity;
import com.telvafen.servicestaff.common.AppConfig;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * The application. It holds the signed-in state the screens share, and at start sets up image
 * loading and push and restores the server address chosen in ChoiceAmbientActivity.
 */
public class BaseApplication extends Application {

    static {
        // Every list pulls down to refresh and up to load the next page, with the refresh
        // library's classic header and footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * 登录后的token，每个请求都带上
     */
    public static String token;
    /**
     * 登录返回的信息
     */
    public static LogineEntity entity;
    /**
     * 当前用户信息，MinePresenter加载后填入
     */
    public static Information.EntityBean userinfo;
    /**
     * 未读消息数
     */
    public static int msgNumber;
    /**
     * 待接单数
     */
    public static int receiveNumber;
    /**
     * 服务订单有变动，日历页需要刷新
     */
    public static boolean isServiceOrderChange;
    /**
     * 接单后跳到日历页时要显示的服务时间
     */
    public static String toOrderTime;
    /**
     * 接单后是否跳到日历页的那一天
     */
    public static boolean isToOrder;

    private static BaseApplication instance;

    /**
     * The running application, for code that has no Context of its own (e.g. the location
     * helpers).
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        JPushInterface.init(this);
        // The stored address wins; without one the first entry of api_url is used.
        String apiUrl = SharePreferencesUtil.getApiUrl(this);
        if (!TextUtils.isEmpty(apiUrl)) {
            AppConfig.HTTP_URL = apiUrl;
        } else {
            AppConfig.HTTP_URL = getResources().getStringArray(R.array.api_url)[0];
        }
    }
}
