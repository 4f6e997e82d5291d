/*
 * Takes a search term from the text field and opens SearchResultActivity with it. Either the
 * keyboard's search action or a tap on the search button starts the search. Each path checks the
 * text first and shows a toast instead of navigating when it counts as empty. The keyboard path
 * also hides the soft keyboard before checking.
 */
package com.telvafen.servicestaff.icard;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.widgets.ButtonSelector;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

public class PensionCardSearchActivity extends BaseActivity implements TextView.OnEditorActionListener {


    @BindView(R.id.etw_search_content)
    EditTextWithDel etwSearchContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_icard;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        setTitleName("养老卡搜索");
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    public void initData() {
        // Routes keyboard actions from the field to onEditorAction below, so a search can start
        // without tapping the button.
        etwSearchContent.setOnEditorActionListener(this);

        ButtonSelector.setStrokeSelector(this, etwSearchContent, 120,
                R.color.white, R.color.transparent, R.color.transparent,
                R.color.color_menu_dddddd, 1);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's search action, or IME_NULL as sent for an Enter key; event is
        // only read in the IME_NULL case, and only its key-down counts, so one Enter press
        // launches one search rather than two.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                (actionId == EditorInfo.IME_NULL &&
                        event.getAction() == KeyEvent.ACTION_DOWN)) {
            //处理事件
            InputMethodManager imm = (InputMethodManager) etwSearchContent.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // Plain isEmpty means text of only spaces goes on to the results screen here, while
            // the button path judges emptiness with MaStringUtil.jsonIsEmpty instead.
            if (etwSearchContent.getText().toString().isEmpty()) {
                showToast(R.string.customer_search_content_empty);
            } else {
                ActivityUtils.overlay(this, SearchResultActivity.class,
                        etwSearchContent.getText().toString());
            }
            // Returning true consumes the action so no default editor handling follows; any other
            // action returns false and keeps its default behaviour.
            return true;
        }
        return false;
    }

    @OnClick({R.id.tv_search})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search) {
            if (MaStringUtil.jsonIsEmpty(etwSearchContent.getText().toString())) {
                showToast("搜索内容不为空");
            } else {
                // The term reaches SearchResultActivity, which reads it back from its intent
                // before its layout is set.
                ActivityUtils.overlay(this, SearchResultActivity.class,
                        etwSearchContent.getText().toString());
            }
        }
    }


}
