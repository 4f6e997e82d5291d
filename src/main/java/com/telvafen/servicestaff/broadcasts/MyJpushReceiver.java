package com.telvafen.servicestaff.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.JpushMessage;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.main.MainActivity;
import com.telvafen.servicestaff.message.MessageListActivity;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;
import com.telvafen.servicestaff.utils.SystemUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJpushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyJpushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "ACTION_REGISTRATION_ID");

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "ACTION_MESSAGE_RECEIVED");

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "ACTION_NOTIFICATION_RECEIVED:" + notifactionId);
                getMessageNumber(context);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                JpushMessage jpushMessage = new Gson().fromJson(bundle.getString("cn.jpush.android.EXTRA"), JpushMessage.class);
                //打开自定义的Activity
                //点击极光推送消息通知时，判断app进程是否存活
                if (SystemUtils.isAppAlive(context, context.getPackageName())) {
                    // 清除未读消息标识
                    SharePreferencesUtil.clearNoticeToMessage(context);
                    if (SystemUtils.isAppOnForeground(context)) {
                        Intent i = new Intent(context, MessageListActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        i.putExtra("extra:string_key", jpushMessage.getType_code());
                        context.startActivity(i);
                    } else {
                        // 设置未读消息标识
                        SharePreferencesUtil.setNoticeToMessage(context,jpushMessage.getType_code());
                        Intent homeIntent = new Intent(context,MainActivity.class);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        Intent messageListIntent = new Intent(context, MessageListActivity.class);
                        messageListIntent.putExtra("extra:string_key", jpushMessage.getType_code());
                        Intent[] intents = new Intent[2];
                        intents[0] = homeIntent;
                        intents[1] = messageListIntent;
                        context.startActivities(intents);
                    }
                } else {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    launchIntent.putExtra("extra:string_key", jpushMessage.getType_code());
                    context.startActivity(launchIntent);
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                // rich push callbacks are ignored
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {

                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    public void getMessageNumber(final Context context) {
        OkHttpUtils.post().url(new Method().IS_READ_MESSAGE).addParams("token", BaseApplication.token).build().execute(new Callback<MessageNumber>() {
            @Override
            public MessageNumber parseNetworkResponse(Response response, int i) throws Exception {
                String result = response.body().string();
                Gson gson = new Gson();
                MessageNumber messageNumber = gson.fromJson(result, MessageNumber.class);
                return messageNumber;
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(MessageNumber messageNumber, int i) {
                if (messageNumber.isSuccess()) {


                    BaseApplication.msgNumber = messageNumber.getOrderNotRead();
                    BaseApplication.receiveNumber = messageNumber.getAcceptCount();
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("com.telvafen.servicestaff:message_notify");//action与接收器相同
                    context.sendBroadcast(intent);
                }
            }
        });
    }
}
