/*
 * Drives a customer list screen through a view contract. Each public call posts a form request
 * with OkHttpUtils, parses the JSON body with Gson, and hands the outcome back to the view as a
 * list refresh, a prompt, a toast or a request to log in again. Two list sources, the collected
 * customers and the full list, each come in a plain form and a filtered form, and each refresh is
 * marked with REQUEST_COLLECT or REQUEST_ALL. The list, collect and cancel calls raise the shared
 * onRequest flag while they run. unBind drops the view so that late callbacks do nothing, and
 * start fetches the unread message count.
 */
package com.telvafen.servicestaff.main.presenter;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.CustomerFilterParams;
import com.telvafen.servicestaff.bean.DictionaryResult;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.bean.ServiceObjectEntity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.http.CollectionCallBack;
import com.telvafen.servicestaff.http.CustomException;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ServiceObjectPresenter implements ServiceObjectContract.Presenter {

    /**
     * Passed to refreshListView with every collected-list page so the view can tell it apart from
     * a full-list page, which carries REQUEST_ALL.
     */
    public static final int REQUEST_COLLECT = 0;
    public static final int REQUEST_ALL = 1;

    private ServiceObjectContract.View view;
    private String mToken;
    /**
     * Returned by getmList. Nothing in this class adds to it, so callers receive this same list
     * instance and fill it themselves.
     */
    private List<ServiceObjectEntity.ObjectEntity> mList = new ArrayList<>();
    private List<ServiceObjectEntity.ObjectEntity> collectList = new ArrayList<>();

    /**
     * Raised when a list, collect or cancel request starts and lowered in both callbacks of that
     * request. One flag serves every request, so when one request finishes it lowers the flag even
     * if another is still running.
     */
    public boolean onRequest;


    /**
     * Registers itself with the view through setPresenter during construction, so the view holds
     * its presenter as soon as this object exists.
     */
    public ServiceObjectPresenter(String mToken, ServiceObjectContract.View view) {
        this.mToken = mToken;
        this.view = view;
        this.view.setPresenter(this);

    }

    @Override
    public List<ServiceObjectEntity.ObjectEntity> getmList() {
        return mList;
    }


    /**
     * Requests one page of collected customers. Numbers are sent as decimal strings, so pageNumber
     * 2 and hideHaveServe 1 become number=2 and haveServe=1. On success with a null list this
     * overload shows a fixed prompt and does not refresh, so the list keeps its earlier rows.
     */
    @Override
    public void postCollectList(int pageNumber, int hideHaveServe, int hideHaveBook, int hideBindCard) {
        onRequest = true;
        OkHttpUtils
                .post()
                .url(new Method().CUSTOMER_COLLECTION_LIST)
                .tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken))
                .addParams("number", pageNumber+"")
                .addParams("haveServe",hideHaveServe+"")
                .addParams("haveBook",hideHaveBook+"")
                .addParams("bindCard",hideBindCard+"")
                .build()
                .execute(new Callback<ServiceObjectEntity>() {

                    @Override
                    public ServiceObjectEntity parseNetworkResponse(Response response, int i) throws Exception {
                        // A response body can be read only once, so the text is kept in a local
                        // and used for both the log line and Gson.
                        String string = response.body().string();
                        Log.d(getClass().getName(), "postCollectList = " + string);
                        return new Gson().fromJson(string, ServiceObjectEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception exception, int i) {
                        // The flag is lowered before the view check, so it also clears after
                        // unBind has dropped the view.
                        onRequest = false;
                        if (view == null) {
                            return;
                        }
                        view.showErrorToast(exception);
                        // The refresh indicator is closed on error as well, otherwise the list
                        // would stay in its loading state.
                        view.closeListViewRefreshView();
                    }

                    @Override
                    public void onResponse(ServiceObjectEntity response, int i) {
                        onRequest = false;
                        if(view == null){
                            return;
                        }
                        view.closeListViewRefreshView();
                        if (response.isSuccess()) {
                            if(response.getList() != null) {
                                view.refreshListView(response,REQUEST_COLLECT);
                            } else {
                                view.displayPrompt("数据获取失败");
                            }
                        } else {
                            // A loginFlag of 0 asks the view to log in again, and the server
                            // message is still shown afterwards in either case.
                            if(response.getLoginFlag() == 0){
                                view.loginAgain();
                            }
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Filtered form of the collected-list request. It sends the three hide flags as decimal
     * strings, plus the disable level, category, fine level and certificate start and end from
     * params, passed through unchanged.
     */
    @Override
    public void postCollectList(int pageNumber, CustomerFilterParams params) {
        onRequest = true;
        OkHttpUtils
                .post()
                .url(new Method().CUSTOMER_COLLECTION_LIST)
                .tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken))
                .addParams("number", pageNumber+"")
                .addParams("haveServe",params.getHideHaveServe()+"")
                .addParams("haveBook",params.getHideHaveBook()+"")
                .addParams("bindCard",params.getHideBindCard()+"")
                .addParams("disableLevel", params.getDisableLevel())
                .addParams("disableCategory", params.getDisableCategory())
                .addParams("disableLevelMince", params.getDisableLevelMince())
                .addParams("certificateStart", params.getStartTime())
                .addParams("certificateEnd", params.getEndTime())
                .build()
                .execute(new Callback<ServiceObjectEntity>() {

                    @Override
                    public ServiceObjectEntity parseNetworkResponse(Response response, int i) throws Exception {
                        String string = response.body().string();
                        Log.d(getClass().getName(), "postCollectList = " + string);
                        return new Gson().fromJson(string, ServiceObjectEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception exception, int i) {
                        onRequest = false;
                        if (view == null) {
                            return;
                        }
                        view.showErrorToast(exception);
                        view.closeListViewRefreshView();
                    }

                    @Override
                    public void onResponse(ServiceObjectEntity response, int i) {
                        onRequest = false;
                        if(view == null){
                            return;
                        }
                        view.closeListViewRefreshView();
                        if (response.isSuccess()) {
                            if(response.getList() != null) {
                                view.refreshListView(response,REQUEST_COLLECT);
                            } else {
                                // A null list is replaced by an empty one, so the view gets an
                                // ordinary refresh and can show an empty page instead of stale
                                // rows.
                                ServiceObjectEntity entity = new ServiceObjectEntity();
                                entity.setList(new ArrayList<ServiceObjectEntity.ObjectEntity>());
                                view.refreshListView(entity,REQUEST_COLLECT);
                            }
                        } else {
                            if(response.getLoginFlag() == 0){
                                view.loginAgain();
                            }
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }


    /**
     * Requests one page of the full customer list with the same parameters as the plain
     * collected-list call. A null list on success is turned into an empty refresh marked
     * REQUEST_ALL.
     */
    @Override
    public void postAllList(int pageNumber, int hideHaveServe, int hideHaveBook, int hideBindCard) {
        onRequest = true;
        OkHttpUtils
                .post()
                .url(new Method().CUSTOMER_LIST)
                .tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken))
                .addParams("number", pageNumber+"")
                .addParams("haveServe",hideHaveServe+"")
                .addParams("haveBook",hideHaveBook+"")
                .addParams("bindCard",hideBindCard+"")
                .build()
                .execute(new Callback<ServiceObjectEntity>() {

                    @Override
                    public ServiceObjectEntity parseNetworkResponse(Response response, int i) throws Exception {
                        String string = response.body().string();
                        Log.d(getClass().getName(), "postAllList = " + string);
                        return new Gson().fromJson(string, ServiceObjectEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception exception, int i) {
                        onRequest = false;
                        if (view == null) {
                            return;
                        }
                        view.showErrorToast(exception);
                        view.closeListViewRefreshView();
                    }
                    @Override
                    public void onResponse(ServiceObjectEntity response, int i) {
                        onRequest = false;
                        if(view == null){
                            return;
                        }
                        view.closeListViewRefreshView();
                        if (response.isSuccess()) {
                            if(response.getList() != null) {
                                view.refreshListView(response,REQUEST_ALL);
                            } else {
                                ServiceObjectEntity entity = new ServiceObjectEntity();
                                entity.setList(new ArrayList<ServiceObjectEntity.ObjectEntity>());
                                view.refreshListView(entity,REQUEST_ALL);
                            }
                        } else {
                            if(response.getLoginFlag() == 0){
                                view.loginAgain();
                            }
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Filtered form of the full-list request, with the same extra parameters as the filtered
     * collected-list call.
     */
    @Override
    public void postAllList(int pageNumber, CustomerFilterParams params) {
        Log.d(getClass().getName(), "getDisableLevelMince = " + params.getDisableLevelMince());
        onRequest = true;
        OkHttpUtils
                .post()
                .url(new Method().CUSTOMER_LIST)
                .tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken))
                .addParams("number", pageNumber+"")
                .addParams("haveServe",params.getHideHaveServe()+"")
                .addParams("haveBook",params.getHideHaveBook()+"")
                .addParams("bindCard",params.getHideBindCard()+"")
                .addParams("disableLevel", params.getDisableLevel())
                .addParams("disableCategory", params.getDisableCategory())
                .addParams("disableLevelMince", params.getDisableLevelMince())
                .addParams("certificateStart", params.getStartTime())
                .addParams("certificateEnd", params.getEndTime())
                .build()
                .execute(new Callback<ServiceObjectEntity>() {

                    @Override
                    public ServiceObjectEntity parseNetworkResponse(Response response, int i) throws Exception {
                        String string = response.body().string();
                        Log.d(getClass().getName(), "postAllList = " + string);
                        return new Gson().fromJson(string, ServiceObjectEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception exception, int i) {
                        onRequest = false;
                        if (view == null) {
                            return;
                        }
                        view.showErrorToast(exception);
                        view.closeListViewRefreshView();
                    }

                    @Override
                    public void onResponse(ServiceObjectEntity response, int i) {
                        onRequest = false;
                        if(view == null){
                            return;
                        }
                        view.closeListViewRefreshView();
                        if (response.isSuccess()) {
                            if(response.getList() != null) {
                                view.refreshListView(response,REQUEST_ALL);
                            } else {
                                // Here a null list on success is reported as a "noData" error
                                // toast and no refresh happens, so the rows already shown stay on
                                // screen.
                                view.showErrorToast(new CustomException("noData"));
                            }
                        } else {
                            if(response.getLoginFlag() == 0){
                                view.loginAgain();
                            }
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks the server to add the customer to the collection. tvCollect is passed through to the
     * view so that only that row's text changes.
     */
    @Override
    public void postCollect(String serviceObjectId, final TextView tvCollect) {
        onRequest = true;
        // Progress is shown before the request, and both callbacks hide it again once the view is
        // still bound.
        view.setProgress(true);
        OkHttpUtils
                .get()
                .url(new Method().CUSTOMER_COLLECTION)
                .tag(this)
                .addParams("token", mToken == null ? "" :mToken)
                .addParams("customerId", serviceObjectId)
                .build()
                .execute(new CollectionCallBack() {
                    @Override
                    public void onError(Call call, Exception exception, int i) {
                        onRequest = false;
                        if(view == null){
                            return;
                        }
                        view.setProgress(false);
                        // Transport errors are reported by their exception message through
                        // collectionSuccess, the same channel used for server messages.
                        view.collectionSuccess(exception.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int i) {
                        onRequest = false;
                        if(view == null){
                            return;
                        }
                        view.setProgress(false);
                        if(response.isSuccess()){
                            view.setCollection(true,tvCollect);
                        } else {
                            if(response.getLoginFlag() == 0){
                                view.loginAgain();
                            }
                        }
                        // The server message is shown whether or not the call succeeded, after any
                        // re-login request.
                        view.collectionSuccess(response.getMessage());
                    }
                });

    }

    /**
     * Mirror of postCollect against the cancel endpoint. On success the view marks tvCollect as
     * not collected.
     */
    @Override
    public void postCancelCollection(String serviceObjectId, final TextView tvCollect) {
        onRequest = true;
        view.setProgress(true);
        OkHttpUtils
                .get()
                .url(new Method().CUSTOMER_CANCEL_COLLECTION)
                .tag(this)
                .addParams("token", mToken == null ? "" :mToken)
                .addParams("customerId", serviceObjectId)
                .build()
                .execute(new CollectionCallBack() {

                    @Override
                    public void onError(Call call, Exception exception, int i) {
                        onRequest = false;
                        if(view == null){
                            return;
                        }
                        view.setProgress(false);
                        view.collectionSuccess(exception.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int i) {
                        onRequest = false;
                        if(view == null){
                            return;
                        }
                        view.setProgress(false);
                        if(response.isSuccess()){
                            view.setCollection(false,tvCollect);
                        } else {
                            if(response.getLoginFlag() == 0){
                                view.loginAgain();
                            }
                        }
                        view.collectionSuccess(response.getMessage());
                    }
                });

    }

    /**
     * Fetches the unread count. It is the only request here without a tag, and it leaves onRequest
     * untouched. A reply that is not a success is ignored without any prompt.
     */
    private void getMessageNumber(){
        OkHttpUtils
                .post()
                .url(new Method().IS_READ_MESSAGE)
                .addParams("token",mToken)
                .build()
                .execute(new Callback<MessageNumber>() {
                    @Override
                    public MessageNumber parseNetworkResponse(Response response, int id) throws Exception {
                        String resultStr = response.body().string();
                        return new Gson().fromJson(resultStr,MessageNumber.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(view == null){
                            return;
                        }
                        view.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(MessageNumber response, int id) {
                        if(view == null){
                            return;
                        }
                        if (response.isSuccess()){
                            // The count of unread orders is stored in a static field of the
                            // application, so other screens read the same value after this
                            // refresh.
                            BaseApplication.msgNumber = response.getOrderNotRead();
                            view.refreshUserMsgNumber(response);
                        }
                    }
                });
    }

    /**
     * Builds a tel: URI from the number and starts an ACTION_CALL intent through the view. On
     * Android that places the call directly and needs the CALL_PHONE permission. The call returns
     * silently once the view is unbound.
     */
    @Override
    public void callPhone(String phone) {
        if(view == null){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        view.startActivity(intent);
    }

    /**
     * Loads the source dictionary for keyWord and regroups the flat list into groups, each one led
     * by an entry of the first level, before handing them to the view. It does not touch
     * onRequest.
     */
    @Override
    public void getComeFromDictionary(String keyWord) {
        OkHttpUtils
                .post()
                .url(new Method().COMEFROM_DICTIONARY)
                .tag(this)
                .addParams("token", mToken == null ? "" : mToken)
                .addParams("keyWord", keyWord)
                .build()
                .execute(new Callback<DictionaryResult>() {
                    @Override
                    public DictionaryResult parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        Log.d("FromDictionary","response=" + result);
                        return new Gson().fromJson(result,DictionaryResult.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(view == null){
                            return;
                        }
                        view.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(DictionaryResult response, int id) {
                        if(view == null){
                            return;
                        }
                        if(response.isSuccess()){
                            List<DictionaryResult.ListBean> list = response.getList();
                            // Starts from a placeholder, so the first key that does not contain it
                            // always opens a new group.
                            String str = "classKey";
                            ArrayList<ArrayList<DictionaryResult.ListBean>> parentList = new ArrayList<>();
                            ArrayList<DictionaryResult.ListBean> childList = new ArrayList<>();
                            // Group entries under each first-level key
                            for (DictionaryResult.ListBean bean : list) {
                                String key = bean.getKey();
                                // Matching is by substring, so an entry joins the current group
                                // whenever its key contains the current group prefix anywhere. For
                                // example, with keys "A一级", "A1", "A2", "B一级" and "B1", the first
                                // key opens group A, and A1 and A2 join it. "B一级" does not contain
                                // "A", so group A is closed and group B is opened.
                                if(key.contains(str)){
                                    childList.add(bean);
                                }else {
                                    // The empty starting group is skipped here, so the first real
                                    // group is not preceded by an empty one.
                                    if (childList.size() > 0) parentList.add(childList);
                                    childList = new ArrayList<>();
                                    childList.add(bean);
                                    // The marker is removed from the leading key, and the rest
                                    // becomes the prefix that later keys must contain.
                                    str = key.replace("一级", "");
                                }
                            }
                            // The last open group is added after the loop. For an empty list this
                            // adds one empty group, so the view receives a single empty entry.
                            parentList.add(childList);

                            view.getComeFromDictionarySuccess(parentList);
                        }else {
                            // This response type signals an expired login with isNeedLogin rather
                            // than loginFlag, and the prompt is shown only when no re-login is
                            // needed.
                            if (response.isNeedLogin()) {
                                view.loginAgain();
                            } else {
                                view.displayPrompt(response.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * Lets the view skip a new list or collection request while the last one it started has not
     * answered.
     */
    @Override
    public boolean isOnRequest() {
        return onRequest;
    }

    /**
     * Only the view reference is dropped. Requests already sent still finish, and every callback
     * then returns at its null check.
     */
    @Override
    public void unBind() {
        this.view = null;
    }

    /**
     * Entry point called by the view once it is ready. It only refreshes the unread message count;
     * lists load when the view asks for them.
     */
    @Override
    public void start() {
        getMessageNumber();
    }

}
