/*
 * Fills each message row from a MessageList.ListBean. Type 2 gets one title text with blue colors
 * and badge, and every other type gets another title with a different color pair, with read items
 * using the dimmer color. Read messages show their content only as a grey hint and hide the unread
 * badge. The end footer appears only on the row the activity flagged as the last item.
 */
package com.telvafen.servicestaff.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.ViewHolder;
import com.telvafen.servicestaff.base.CommonAdapter;
import com.telvafen.servicestaff.bean.MessageList;

import java.util.List;

public class MessageListAdapter  extends CommonAdapter<MessageList.ListBean> {
    private Context mContext ;
    public MessageListAdapter(Context context, List<MessageList.ListBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.mContext = context ;
    }

    @Override
    public void convert(ViewHolder helper, MessageList.ListBean item, final int position) {
        helper.setText(R.id.tv_message_time,item.getSendTime());
        TextView tvContent = (TextView) helper.getView(R.id.tv_message_content);
        TextView tvTitle = (TextView) helper.getView(R.id.tv_message_title);
        TextView tvIsRead = (TextView) helper.getView(R.id.tv_is_read);
        View view = helper.getView(R.id.img_next);
        // The arrow is hidden for the same returned status that the activity refuses to open.
        view.setVisibility(("beituihui").equals(item.getStaffServeOrder().getStatus()) ? View.GONE:View.VISIBLE);
        if(item.getType() == 2){
            tvTitle.setText("【平台派单】");
            tvTitle.setTextColor(mContext.getResources().getColor(item.isRead()?R.color.service_4783e6_50:R.color.color_service_4783e6));
            tvIsRead.setBackground(mContext.getResources().getDrawable(R.drawable.shape_serve_category_stoke_blue));
        }else{
            tvTitle.setText("【自建订单】");
            tvTitle.setTextColor(mContext.getResources().getColor(item.isRead()?R.color.service_F9BA53_50:R.color.MainColor_ffco2c));
            tvIsRead.setBackground(mContext.getResources().getDrawable(R.drawable.shape_serve_category_stoke));
        }
        if(item.isRead()){
            // A TextView shows its hint only while its text is empty, so the text is cleared
            // before the content is set as hint.
            tvContent.setText("");
            tvContent.setHint(item.getContent());
            // INVISIBLE rather than GONE keeps the badge's space, so read and unread rows keep the
            // same layout.
            tvIsRead.setVisibility(View.INVISIBLE);
        }else{
            tvContent.setText(item.getContent());
            tvIsRead.setVisibility(View.VISIBLE);
        }
        // Visibility is set both ways on every bind, because a row view can be reused for a
        // different item.
        helper.getView(R.id.tv_no_more).setVisibility(item.isLastItem()?View.VISIBLE:View.GONE);
    }
}
