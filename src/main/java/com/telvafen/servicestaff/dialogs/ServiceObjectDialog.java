package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.ServiceObjectEntity;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.Utils;

/**
 * Details of one service object from a list row: name, sex, age, service and booking counts, the
 * masked phone and ID card numbers and the address, with a collect switch at the bottom. Tapping
 * the switch hands the object's id, the switch's TextView and whether the object is collected now
 * to the listener, which sends the request and sets the switch's new text.
 */
public class ServiceObjectDialog extends Dialog implements View.OnClickListener {

    TextView tvCollect;
    private final ServiceObjectEntity.ObjectEntity entity;
    private OnClickDialogItemListener onClickDialogItemListener;

    public ServiceObjectDialog(Context context, ServiceObjectEntity.ObjectEntity entity) {
        super(context, R.style.CommonDialog);
        this.entity = entity;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_service_object, new FrameLayout(context), false);
        ((TextView) view.findViewById(R.id.tv_dialog_name)).setText(entity.getName());
        ((TextView) view.findViewById(R.id.tv_dialog_sex)).setText(entity.getSex());
        ((TextView) view.findViewById(R.id.tv_dialog_age)).setText(Utils.saveAppendUnit(entity.getAge(), "岁"));
        ((TextView) view.findViewById(R.id.tv_dialog_count)).setText("" + entity.getHistoryServeCount());
        ((TextView) view.findViewById(R.id.tv_dialog_remark)).setText("" + (entity.getBookList() == null ? 0 : entity.getBookList().size()));
        ((TextView) view.findViewById(R.id.tv_dialog_tel)).setText(Utils.getHideMobilePhone(entity.getMobilePhone()));
        ((TextView) view.findViewById(R.id.tv_id_no)).setText(Utils.getHideIdCardNo(entity.getIdCard()));
        ((TextView) view.findViewById(R.id.tv_dialog_addr)).setText(MaStringUtil.stringsAdd(entity.getCurrentProvince(),
                entity.getCurrentCity(), entity.getCurrentCounty(), entity.getCurrentStreet(),
                entity.getCurrentCommunity(), entity.getCurrentVillage(), entity.getCurrentAddress()));
        tvCollect = (TextView) view.findViewById(R.id.tv_collect);
        tvCollect.setText(entity.isCollection() ? R.string.service_object_cancle_collect_tip : R.string.service_object_collect_tip);
        tvCollect.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // The layout's own width is kept (setContentView(View) alone would stretch it).
        setContentView(view, view.getLayoutParams());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_collect:
                // The listener rewrites the switch's text after each request, so the text tells
                // whether the object is collected now.
                boolean isCollect = getContext().getString(R.string.service_object_cancle_collect_tip)
                        .equals(tvCollect.getText().toString());
                if (onClickDialogItemListener != null) {
                    onClickDialogItemListener.onClickCollect("" + entity.getId(), tvCollect, isCollect);
                }
                break;
        }
    }

    public void setOnClickDialogItemListener(OnClickDialogItemListener listener) {
        this.onClickDialogItemListener = listener;
    }

    public interface OnClickDialogItemListener {
        void onClickCollect(String customerId, TextView tvCollect, boolean isCollect);
    }
}
