/*
 * Screen for choosing which server environment and API version the app talks to. Three radio
 * buttons map to entries of the api_url array. Picking one reloads the grid with that
 * environment's version names and paths, and the grid adapter lets one version be checked. On
 * start, the radio matching the current AppConfig.HTTP_URL is checked, which also preselects its
 * matching version. Confirming joins the chosen URL and version path into HTTP_URL, saves it and
 * closes the screen.
 */
package com.telvafen.servicestaff.login;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.common.AppConfig;
import com.telvafen.servicestaff.login.adapter.ChoiceVersionAdapter;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ChoiceAmbientActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.gv_version)
    GridView gvVersion;
    @BindView(R.id.rg_api)
    RadioGroup rgApi;


    /**
     * Grid rows shared with the adapter. Each map holds apiVersionName, apiVersionPath, and
     * apiVersionCheck as the string true or false. The list is cleared and refilled in place, so
     * the adapter keeps the same list object.
     */
    ArrayList<HashMap<String, String>> list = new ArrayList<>();
    private ChoiceVersionAdapter versionAdapter;
    private String[] apiUrl;
    private String choiceUrl;
    private String choiceVersion;

    /**
     * Matches api_url by index: 0 is test, 1 is sandbox and 2 is formal, the same indexes that
     * onCheckedChanged uses.
     */
    int apiRes[] = new int[]{R.id.rb_apiTest, R.id.rb_apiSandbox, R.id.rb_apiFormal};

    @Override
    public int getLayoutId() {

        return R.layout.activity_choice_ambient;
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    public void initView() {
        setTitleName("选择服务器环境");
        setTvRightName(R.string.sure);
        setTvRightColor(getResources().getColor(R.color.white));
    }


    @Override
    public void initData() {
        versionAdapter = new ChoiceVersionAdapter(this, list, R.layout.item_pop_services_type);
        gvVersion.setAdapter(versionAdapter);

        versionAdapter.setOnCheckedChangeListener(new ChoiceVersionAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChekcd, int position) {
                // 判断radio The state is checked
                for (HashMap<String, String> map : list) {
                    // Only one version may be checked: every row is cleared first, then the tapped
                    // row takes isChekcd. Unchecking leaves no row selected and sets choiceVersion
                    // to null.
                    map.put("apiVersionCheck", "false");
                }
                list.get(position).put("apiVersionCheck", isChekcd + "");
                choiceVersion = isChekcd ? list.get(position).get("apiVersionPath") : null;
                versionAdapter.notifyDataSetChanged();
            }
        });

        // The listener must be set before the loop below, so that the programmatic check fills the
        // grid and choiceVersion. For example, if HTTP_URL contains apiUrl[1], rb_apiSandbox is
        // checked and the sandbox versions load.
        rgApi.setOnCheckedChangeListener(this);

        apiUrl = getResources().getStringArray(R.array.api_url);
        for (int i = 0; i < apiUrl.length; i++) {
            if (AppConfig.HTTP_URL.contains(apiUrl[i])) {
                rgApi.check(apiRes[i]);
            }
        }
    }

    /**
     * Builds rows from two resource arrays read side by side, so the path array must be at least
     * as long as the name array. A row whose path occurs in HTTP_URL is marked checked and becomes
     * choiceVersion; if several match, the last one wins.
     */
    private ArrayList<HashMap<String, String>> getVersionList(int arrVersion, int arrPath) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        String[] apiVersionPath = getResources().getStringArray(arrPath);
        String[] apiVersionName = getResources().getStringArray(arrVersion);
        for (int i = 0; i < apiVersionName.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("apiVersionName", apiVersionName[i]);
            map.put("apiVersionPath", apiVersionPath[i]);
            if (AppConfig.HTTP_URL.contains(apiVersionPath[i])) {
                map.put("apiVersionCheck", "true");
                choiceVersion = apiVersionPath[i];
            } else {
                map.put("apiVersionCheck", "false");
            }

            list.add(map);
        }

        return list;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Cleared first so that a version from the previous environment is never joined to the new
        // URL; getVersionList may set it again.
        choiceVersion = null;
        switch (id) {
            case R.id.rb_apiFormal:
                choiceUrl = apiUrl[2];
                list.clear();
                list.addAll(getVersionList(R.array.api_version_formal, R.array.api_version_path_formal));
                versionAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_apiSandbox:
                choiceUrl = apiUrl[1];
                list.clear();
                list.addAll(getVersionList(R.array.api_version_sandbox, R.array.api_version_path_sandbox));
                versionAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_apiTest:
                choiceUrl = apiUrl[0];
                list.clear();
                list.addAll(getVersionList(R.array.api_version_test, R.array.api_version_path_test));
                versionAdapter.notifyDataSetChanged();
                break;
            default:
                break;

        }
    }


    @OnClick(R.id.tv_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Both parts are required; if either is missing, a toast asks for a version. For
                // example, choosing test gives apiUrl[0] followed by the chosen test path.
                if (choiceUrl != null && choiceVersion != null) {
                    AppConfig.HTTP_URL = choiceUrl + choiceVersion;
                    SharePreferencesUtil.setApiUrl(this, AppConfig.HTTP_URL);
                    finish();
                } else {
                    showToast("请选择版本");
                }
                break;
        }
    }
}
