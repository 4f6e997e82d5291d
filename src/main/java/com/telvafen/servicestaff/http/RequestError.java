/*
 * Shows short toasts describing a failed request and then logs the exception's message under the
 * app's package name. The constructor does all the work: displayPrompt chooses messages by
 * exception type and, for IOExceptions, by exact message text.
 */
package com.telvafen.servicestaff.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class RequestError 
{
    /**
     * context must not be null, because both the toast and the log tag read from it.
     */
    public RequestError(Context context,Exception e)
    {
        displayPrompt(context, e);
        Log.e(context.getPackageName(),context.getPackageCodePath() + "_" + e.getMessage());
    }
    
    private void displayPrompt(Context context, Exception e)
    {
        // A CustomException's own message is shown, and no other check runs for it.
        if(e instanceof CustomException){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if(e instanceof IOException){
            // Prefixing with "" turns a null message into the text "null", so the hashCode call
            // below cannot throw.
            String msg = "" + e.getMessage();
            int c = -1;
            // The hash only selects a candidate case; equals then confirms the exact text. If no
            // text matches, c stays -1 and this block shows nothing.
            switch (msg.hashCode()){
                case 146202208:
                    if (msg.equals("request failed , reponse's code is : 500")) {
                        c = 1;
                    }
                    break;
                case 146201251:
                    if (msg.equals("request failed , reponse's code is : 404")) {
                        c = 2;
                    }
                    break;
                case -58529607:
                    if (msg.equals("Canceled")) {
                        c = 0;
                    }
                    break;
                default:
                    break;
            }
            switch (c){
                case 0:
                    // 请求被取消，不提示
                    break;
                case 1:
                    Toast.makeText(context, "内部服务器错误", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(context, "无法找到服务器文件", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
        
        // These checks are not else-if, so an exception can match more than one. For example, a
        // SocketTimeoutException is also an IOException: it first passes through the message
        // switch, which usually shows nothing, and then gets the timeout toast.
        if(e instanceof SocketException) {
            if("Connection reset".equals(e.getMessage())) {
                Toast.makeText(context, "连接复位", Toast.LENGTH_SHORT).show();
            }
        }
        
        if(e instanceof SocketTimeoutException) {
            Toast.makeText(context, "请求超时", Toast.LENGTH_SHORT).show();
        }
        
        if(e instanceof JsonSyntaxException) {
            Toast.makeText(context, "数据格式不对，解析出错", Toast.LENGTH_SHORT).show();
        }
        
        if(e instanceof MalformedJsonException){
            Toast.makeText(context, "数据格式不对，解析出错", Toast.LENGTH_SHORT).show();
        }
        
        if(e instanceof ConnectException) {
            Toast.makeText(context, "网络好像走丢了,请稍后重试", Toast.LENGTH_SHORT).show();
        }
        
        if(e instanceof UnknownHostException){
            Toast.makeText(context, "网络好像走丢了,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
