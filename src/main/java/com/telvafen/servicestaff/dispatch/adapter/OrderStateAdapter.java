/*
 * Binds a dispatch order's status records to timeline list rows, and plays the order's evaluation
 * voice clip in a dialog. getView styles each row by its position (the first row is highlighted,
 * the last row has no lower connector) and by its status text. For start-service and
 * complete-service rows it pulls remarks and photos from the order-level entity given to the
 * constructor, and every row also gets that entity's evaluation text and score. Photo lists split
 * during binding are kept in two fields, and the thumbnail click handlers pass them to the
 * full-size image screen. showVoiceDialog drives playback through playRecord and a one-second
 * Timer, and it depends on endTime having been set while a row with the evaluate status was bound.
 */
package com.telvafen.servicestaff.dispatch.adapter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.DispatchOrderDetailsEntity;
import com.telvafen.servicestaff.dialogs.VoiceDialog;
import com.telvafen.servicestaff.dispatch.DispatchOrderDetailsActivity;
import com.telvafen.servicestaff.order.LargerImageActivity;
import com.telvafen.servicestaff.utils.FilesUtil;
import com.telvafen.servicestaff.utils.ImageLoaderUtils;
import com.telvafen.servicestaff.utils.MaDensityUtils;
import com.telvafen.servicestaff.utils.StringUtils;
import com.telvafen.servicestaff.utils.SystemUtils;
import com.telvafen.servicestaff.widgets.ExpandTextView;
import com.telvafen.servicestaff.widgets.WaterDrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderStateAdapter extends BaseAdapter {

    /**
     * Rows in list order. Position 0 gets the highlighted style and the last position loses its
     * lower connector, so the order of this list decides which record looks current.
     */
    List<DispatchOrderDetailsEntity.CallListBean> list;
    protected DispatchOrderDetailsActivity activity;
    private LayoutInflater layoutInflater;
    /**
     * Order-level data shared by every row. Remarks, photos, evaluation, score, voice URL and
     * voice length are read from here, not from the row item.
     */
    private DispatchOrderDetailsEntity dispatchOrderDetailsEntity;
    /**
     * Complete-service photo URLs from the most recent bind of a complete-service row. The list is
     * cleared before it is refilled, so rebinding the same row never piles up duplicates. The
     * click handler sends this list itself, not a copy made at bind time.
     */
    private ArrayList<String> serviceImage = new ArrayList<>();
    /**
     * Same role as serviceImage, but for start-service photos, which the second thumbnail's click
     * handler sends.
     */
    private ArrayList<String> serviceImage2 = new ArrayList<>();

    public OrderStateAdapter(DispatchOrderDetailsActivity activity, List<DispatchOrderDetailsEntity.CallListBean> list, DispatchOrderDetailsEntity dispatchOrderDetailsEntity) {
        this.activity = activity;
        this.list = list;
        this.dispatchOrderDetailsEntity = dispatchOrderDetailsEntity;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder caches the child views found when a row is first inflated, so recycled rows
        // skip the findViewById lookups.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_order_state, null);
            holder.ll_eve = (LinearLayout) convertView.findViewById(R.id.ll_eve);
            holder.tv_order_cancle = (TextView) convertView.findViewById(R.id.tv_order_cancle);
            holder.tv_order_address = (TextView) convertView.findViewById(R.id.tv_order_address);
            holder.tv_order_address2 = (TextView) convertView.findViewById(R.id.tv_order_address2);
            holder.wd_state1 = (WaterDrop) convertView.findViewById(R.id.wd_state1);
            holder.wd_state2 = (WaterDrop) convertView.findViewById(R.id.wd_state2);
            holder.view_down = convertView.findViewById(R.id.view_down);
            holder.view_up = convertView.findViewById(R.id.view_up);
            holder.rb_order_eva = (RatingBar) convertView.findViewById(R.id.rb_order_eva);
            holder.tv_eve_content = (TextView) convertView.findViewById(R.id.tv_eve_content);
            holder.tv_eve_tip = (TextView) convertView.findViewById(R.id.tv_eve_tip);
            holder.tv_operateTime = (TextView) convertView.findViewById(R.id.tv_operateTime);
            holder.tv_service_photo_number = (TextView) convertView.findViewById(R.id.tv_service_photo_number);
            holder.tv_service_content = (ExpandTextView) convertView.findViewById(R.id.tv_service_content);
            holder.ll_finish_service = (LinearLayout) convertView.findViewById(R.id.ll_finish_service);
            holder.ll_finish_service2 = (LinearLayout) convertView.findViewById(R.id.ll_finish_service2);
            holder.ll_service_record2 = (LinearLayout) convertView.findViewById(R.id.ll_service_record2);
            holder.rl_image2 = (RelativeLayout) convertView.findViewById(R.id.rl_image2);
            holder.tv_photo_tip2 = (TextView) convertView.findViewById(R.id.tv_photo_tip2);
            holder.iv_service_photo2 = (ImageView) convertView.findViewById(R.id.iv_service_photo2);
            holder.tv_service_photo_number2 = (TextView) convertView.findViewById(R.id.tv_service_photo_number2);

            holder.tv_orderstate = (TextView) convertView.findViewById(R.id.tv_orderstate);
            holder.ll_service_record = (LinearLayout) convertView.findViewById(R.id.ll_service_record);
            holder.rl_image = (RelativeLayout) convertView.findViewById(R.id.rl_image);
            holder.iv_service_photo = (ImageView) convertView.findViewById(R.id.iv_service_photo);
            holder.tv_recode_tip = (TextView) convertView.findViewById(R.id.tv_recode_tip);
            holder.tv_recode_tip2 = (TextView) convertView.findViewById(R.id.tv_recode_tip2);
            holder.tv_service_content2 = (ExpandTextView) convertView.findViewById(R.id.tv_service_content2);
            holder.tv_photo_tip = (TextView) convertView.findViewById(R.id.tv_photo_tip);
            convertView.setTag(holder);
        } else {
            // A recycled row still holds the visibility and styling of whatever it showed before.
            // That is why most blocks below set both the shown and the hidden state explicitly.
            holder = (ViewHolder) convertView.getTag();
        }

        // Text width for the expandable remark views. For example, on a 1080-wide screen where
        // dp2px returns 225 for 75, the width is 855.
        int whidth = SystemUtils.getScreenWidth(activity) - MaDensityUtils.dp2px(activity, 75);
        final DispatchOrderDetailsEntity.CallListBean item = list.get(position);
        // This assignment only ever sets the flag to true, so once any bound row carries this
        // status text the flag stays true for the adapter's life.
        if ("未评价".equals(item.getCallRecordcomment())) {
            isNoEvaluate = true;
        }
        if (activity.getString(R.string.order_complete_service).equals(item.getCallRecordcomment())) {
            // initWidth and setMaxLines come before setCloseText, so the text view knows its width
            // and line limit when it is given the text that may be collapsed to three lines.
            holder.tv_service_content.initWidth(whidth);//设置tv的宽度
            holder.tv_service_content.setMaxLines(3);
            // The text is set only when the remark is non-empty. A recycled view may still hold
            // older text, but the remark views are hidden below in exactly that empty case.
            if (!StringUtils.isEmpty(dispatchOrderDetailsEntity.getEntity().getFinishServeRemark())) {
                holder.tv_service_content.setCloseText(dispatchOrderDetailsEntity.getEntity().getFinishServeRemark());
            }
            // Appends the row's remark in parentheses when there is one. Status "X" with remark
            // "Y" shows "X(Y)", and an empty remark shows just "X".
            holder.tv_orderstate.setText(item.getCallRecordcomment() + (StringUtils.isEmpty(item.getRemark()) ? "" : ("(" + item.getRemark() + ")")));
            holder.ll_finish_service.setVisibility(View.VISIBLE);
            // The whole record area is hidden only when there are no photos and no remark. If
            // either one exists, the area is shown and the sub-blocks below decide what appears
            // inside it.
            if (dispatchOrderDetailsEntity.getEntity().getFinishServePhotos().isEmpty() && StringUtils.isEmpty(dispatchOrderDetailsEntity.getEntity().getFinishServeRemark())) {
                holder.ll_service_record.setVisibility(View.GONE);
            } else {
                holder.ll_service_record.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(dispatchOrderDetailsEntity.getEntity().getFinishServeRemark())) {
                holder.tv_recode_tip.setVisibility(View.GONE);
                holder.tv_service_content.setVisibility(View.GONE);
            } else {
                holder.tv_recode_tip.setVisibility(View.VISIBLE);
                holder.tv_service_content.setVisibility(View.VISIBLE);
            }
            if (dispatchOrderDetailsEntity.getEntity().getFinishServePhotos().isEmpty()) {
                holder.rl_image.setVisibility(View.GONE);
            } else {
                holder.rl_image.setVisibility(View.VISIBLE);
                serviceImage.clear();
                // A comma-separated string of URLs becomes one entry per URL. "a.jpg,b.jpg" gives
                // two entries, the first is loaded into the thumbnail, and the label reads "2张".
                String[] image = dispatchOrderDetailsEntity.getEntity().getFinishServePhotos().split(",");
                serviceImage.addAll(Arrays.asList(image));
                // Splitting a non-empty string always yields at least one element, so this branch
                // runs whenever the photos block is visible.
                if (image.length > 0) {
                    ImageLoader.getInstance().displayImage(image[0], holder.iv_service_photo, ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.color.color_line_e5e7ed));
                    holder.tv_service_photo_number.setText(String.format("%d张", image.length));
                }
            }
        } else {
            // Rows with any other status show only the raw status text, without a remark suffix,
            // and the finish-service block is hidden.
            holder.tv_orderstate.setText(list.get(position).getCallRecordcomment());
            Log.e("OrderState", list.get(position).getCallRecordcomment());
            holder.ll_finish_service.setVisibility(View.GONE);
        }
        // Drops the first five and the last three characters. For a "yyyy-MM-dd HH:mm:ss" value
        // this leaves "MM-dd HH:mm". Strings shorter than eight characters make substring throw.
        holder.tv_operateTime.setText(item.getInsertTime().substring(5, item.getInsertTime().length() - 3));
        // The evaluation text and score come from the order-level entity, so every row gets the
        // same values whatever its own status.
        if (StringUtils.isEmpty(dispatchOrderDetailsEntity.getSorderEvaluation().getContent())) {
            holder.tv_eve_tip.setVisibility(View.GONE);
            holder.tv_eve_content.setVisibility(View.GONE);
        } else {
            holder.tv_eve_tip.setVisibility(View.VISIBLE);
            holder.tv_eve_content.setVisibility(View.VISIBLE);
            holder.tv_eve_content.setText(dispatchOrderDetailsEntity.getSorderEvaluation().getContent());
        }
        // A score of 0 means the rating bar is hidden. Any other score is applied as the rating.
        if (dispatchOrderDetailsEntity.getSorderEvaluation().getScore() == 0) {
            holder.rb_order_eva.setVisibility(View.GONE);
        } else {
            holder.rb_order_eva.setRating(dispatchOrderDetailsEntity.getSorderEvaluation().getScore());
        }
        // The lower connector is hidden on the last row, so the timeline ends at the last record.
        if (position == list.size() - 1) {
            holder.view_down.setVisibility(View.GONE);
        } else {
            holder.view_down.setVisibility(View.VISIBLE);
        }
        // The first row uses the main color and the wd_state1 marker. Every other row uses grey
        // and the wd_state2 marker.
        if (position == 0) {
            holder.wd_state1.setVisibility(View.VISIBLE);
            holder.wd_state2.setVisibility(View.GONE);
            holder.tv_orderstate.getPaint().setFakeBoldText(true);
            holder.tv_orderstate.setTextColor(activity.getResources().getColor(R.color.MainColor_ffco2c));
            holder.tv_order_address.setTextColor(activity.getResources().getColor(R.color.MainColor_ffco2c));
            holder.tv_order_address.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_dizhi_list), null, null, null);
            holder.tv_order_address2.setTextColor(activity.getResources().getColor(R.color.MainColor_ffco2c));
            holder.tv_order_address2.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_dizhi_list), null, null, null);
            holder.tv_operateTime.setTextColor(activity.getResources().getColor(R.color.MainColor_ffco2c));
            holder.wd_state1.setColor(activity.getResources().getColor(R.color.MainColor_ffco2c));
            holder.view_up.setBackgroundColor(activity.getResources().getColor(R.color.MainColor_ffco2c));
            // On the first row, the upper connector is hidden (left in the layout as INVISIBLE)
            // when the status matches any of these five resource strings, and shown otherwise.
            if (!activity.getString(R.string.order_beback).equals(item.getCallRecordcomment()) &&
                    !activity.getString(R.string.order_evaluate).equals(item.getCallRecordcomment()) &&
                    !activity.getString(R.string.order_cancel).equals(item.getCallRecordcomment()) &&
                    !activity.getString(R.string.order_back_money).equals(item.getCallRecordcomment()) &&
                    !activity.getString(R.string.order_back_money_tip).equals(item.getCallRecordcomment())) {
                holder.view_up.setVisibility(View.VISIBLE);
            } else {
                holder.view_up.setVisibility(View.INVISIBLE);
            }
        } else {
            // Non-first rows undo every style the first-row branch may have left on a recycled
            // view: bold text, colors, icons, marker visibility and connector visibility.
            holder.tv_orderstate.getPaint().setFakeBoldText(false);
            holder.tv_operateTime.setTextColor(activity.getResources().getColor(R.color.color_mine_666666));
            holder.tv_order_address.setTextColor(activity.getResources().getColor(R.color.color_mine_666666));
            holder.tv_order_address.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_dizhi_list_n), null, null, null);
            holder.tv_order_address2.setTextColor(activity.getResources().getColor(R.color.color_mine_666666));
            holder.tv_order_address2.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_dizhi_list_n), null, null, null);
            holder.tv_orderstate.setTextColor(activity.getResources().getColor(R.color.color_content_515559));
            holder.view_up.setBackgroundColor(activity.getResources().getColor(R.color.color_service_999999));
            holder.wd_state2.setColor(activity.getResources().getColor(R.color.color_service_999999));
            holder.wd_state1.setVisibility(View.GONE);
            holder.wd_state2.setVisibility(View.VISIBLE);
            holder.view_up.setVisibility(View.VISIBLE);
        }
        //'取消预约'取消订单原因显示
        if (activity.getString(R.string.order_cancel).equals(item.getCallRecordcomment())) {
            holder.tv_order_cancle.setText(item.getRemark());
            holder.tv_order_cancle.setVisibility(View.VISIBLE);
        } else {
            holder.tv_order_cancle.setVisibility(View.GONE);
        }

        //服务评价语音
        if (activity.getString(R.string.order_evaluate).equals(item.getCallRecordcomment())) {
            // The voice length is stored in endTime, which the dialog later uses as the progress
            // maximum and the tick count. The timer counts one step per 1000 ms up to this value,
            // so it is handled as seconds.
            flag = true;
            endTime = dispatchOrderDetailsEntity.getEntity().getVoiceLength();
            holder.ll_eve.setVisibility(View.VISIBLE);
        } else {
            holder.ll_eve.setVisibility(View.GONE);
        }

        // On the last row the address view is only made INVISIBLE, so it still takes space. The
        // start-service and second-address views keep whatever state they had before.
        if (position == list.size() - 1) {
            holder.tv_order_address.setVisibility(View.INVISIBLE);
        } else {
            // Only start-service rows show the second finish-service block, filled from the
            // entity's start-service remark and photos. It follows the same rules as the
            // complete-service block above.
            if (activity.getString(R.string.service_start_service).equals(item.getCallRecordcomment())) {
                holder.ll_finish_service2.setVisibility(View.VISIBLE);
                if (dispatchOrderDetailsEntity.getEntity().getStartServePhotos().isEmpty() && StringUtils.isEmpty(dispatchOrderDetailsEntity.getEntity().getStartServeRemark())) {
                    holder.ll_service_record2.setVisibility(View.GONE);
                } else {
                    holder.ll_service_record2.setVisibility(View.VISIBLE);
                }
                // Width and line limit are set before the text, as in the complete-service block.
                holder.tv_service_content2.initWidth(whidth);//设置tv的宽度
                holder.tv_service_content2.setMaxLines(3);
                if (!StringUtils.isEmpty(dispatchOrderDetailsEntity.getEntity().getStartServeRemark())) {
                    holder.tv_service_content2.setCloseText(dispatchOrderDetailsEntity.getEntity().getStartServeRemark());
                }

                if (StringUtils.isEmpty(dispatchOrderDetailsEntity.getEntity().getStartServeRemark())) {
                    holder.tv_recode_tip2.setVisibility(View.GONE);
                    holder.tv_service_content2.setVisibility(View.GONE);
                } else {
                    holder.tv_recode_tip2.setVisibility(View.VISIBLE);
                    holder.tv_service_content2.setVisibility(View.VISIBLE);
                }
                if (dispatchOrderDetailsEntity.getEntity().getStartServePhotos().isEmpty()) {
                    holder.rl_image2.setVisibility(View.GONE);
                } else {
                    holder.rl_image2.setVisibility(View.VISIBLE);
                    serviceImage2.clear();
                    if (dispatchOrderDetailsEntity.getEntity().getStartServePhotos() != null) {
                        // Same split as for the finish photos. "a.jpg,b.jpg" fills serviceImage2
                        // with two URLs, loads the first, and shows "2张".
                        String[] image = dispatchOrderDetailsEntity.getEntity().getStartServePhotos().split(",");
                        serviceImage2.addAll(Arrays.asList(image));
                        if (image.length > 0) {
                            ImageLoader.getInstance().displayImage(image[0], holder.iv_service_photo2, ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.color.color_line_e5e7ed));
                            holder.tv_service_photo_number2.setText(String.format("%d张", image.length));
                        }
                    }
                }


                // A start-service row shows its own detail address in the second address view, and
                // hides it when the address is empty.
                if (StringUtils.isEmpty(item.getDetailAddress())) {
                    holder.tv_order_address2.setVisibility(View.GONE);
                } else {
                    holder.tv_order_address2.setText(item.getDetailAddress());
                    holder.tv_order_address2.setVisibility(View.VISIBLE);
                }
            } else {
                // Rows that are neither last nor start-service hide both address views and the
                // start-service block.
                holder.tv_order_address.setVisibility(View.GONE);
                holder.tv_order_address2.setVisibility(View.GONE);
                holder.ll_finish_service2.setVisibility(View.GONE);
            }
            // The first address view shows the detail address only on complete-service rows. This
            // runs after the start-service branch, so it decides that view's final state for every
            // non-last row.
            if (activity.getString(R.string.order_complete_service).equals(item.getCallRecordcomment())) {
                if (StringUtils.isEmpty(item.getDetailAddress())) {
                    holder.tv_order_address.setVisibility(View.GONE);
                } else {
                    holder.tv_order_address.setText(item.getDetailAddress());
                    holder.tv_order_address.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tv_order_address.setVisibility(View.GONE);
            }
        }
        // A new listener is set on every bind. It sends the shared serviceImage list, so it opens
        // the photos split during the latest complete-service bind, starting at index 0 with
        // deletion turned off.
        holder.iv_service_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, LargerImageActivity.class);
                intent.putStringArrayListExtra("extras:image_list", serviceImage);
                intent.putExtra("extras:position", 0);
                intent.putExtra("image_name", "完成服务图片");
                intent.putExtra("extras:is_delete_image", false);
                activity.startActivity(intent);
            }
        });

        // Same as the first thumbnail's handler, but with the start-service photos held in
        // serviceImage2.
        holder.iv_service_photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, LargerImageActivity.class);
                intent.putStringArrayListExtra("extras:image_list", serviceImage2);
                intent.putExtra("extras:position", 0);
                intent.putExtra("image_name", "开始服务图片");
                intent.putExtra("extras:is_delete_image", false);
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    boolean isNoEvaluate;

    /**
     * Holds the child views of one inflated row. It is stored as the row's tag and read back when
     * the row is recycled.
     */
    private final class ViewHolder {
        RelativeLayout rl_image;
        RelativeLayout rl_image2;
        LinearLayout ll_service_record2;
        LinearLayout ll_service_record;

        LinearLayout ll_finish_service;
        LinearLayout ll_finish_service2;
        LinearLayout ll_eve;
        WaterDrop wd_state1;
        WaterDrop wd_state2;
        View view_down;
        View view_up;
        RatingBar rb_order_eva;
        ImageView iv_service_photo;
        ImageView iv_service_photo2;
        TextView tv_eve_content;
        TextView tv_eve_tip;
        TextView tv_operateTime;
        TextView tv_order_address;
        TextView tv_order_address2;
        TextView tv_order_cancle;
        TextView tv_orderstate;
        TextView tv_photo_tip;
        TextView tv_photo_tip2;
        TextView tv_recode_tip;
        TextView tv_recode_tip2;
        ExpandTextView tv_service_content;
        ExpandTextView tv_service_content2;
        TextView tv_service_photo_number;
        TextView tv_service_photo_number2;

        TextView btn_voice;
        TextView btn_voice_time;
    }

    private String fileName = null;
    private String path = "";
    /**
     * The current player, or null when none is active. Every path that ends playback (completion,
     * error, failed setup, stop and close) releases it and sets this field back to null.
     */
    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;
    private boolean isPausePlay = false;//播放暂停的状态值
    private static final int MY_PERMISSIONS_REQUEST_AUDIO = 1;
    private int second = 0;
    private int minute = 0;
    private long limitTime = 0;

    /**
     * 播放录音
     */
    private void playRecord() {
        // Releases any earlier player first, so only one player is held at a time. Pressing play
        // again restarts from the beginning.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Clears the field so the stop and close paths see no player to release a second
                // time.
                mPlayer.release();
                mPlayer = null;
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.release();
                // The field is cleared only if it still points at this player, so a newer player
                // created in the meantime is not dropped.
                if (mPlayer == mp) {
                    mPlayer = null;
                }
                Toast.makeText(activity, "播放失败,可返回重试！", Toast.LENGTH_LONG).show();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener for this failure.
                return true;
            }
        });
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts here, after asynchronous preparation finishes, not at the
                // prepareAsync call.
                mp.start();
            }
        });
        try {
            // The source is the entity's voice value, so the entity must already hold the
            // recording's location when play is pressed.
            mPlayer.setDataSource(dispatchOrderDetailsEntity.getEntity().getVoice());
            // prepareAsync() does not block the calling thread. Playback starts once the data
            // source is ready; a failure lands in the catch or the error listener, which release
            // the player and show a toast.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource can throw before any listener fires, so the player is released here
            // and the same failure toast is shown.
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
            Toast.makeText(activity, "播放失败,可返回重试！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 录音播放对话框
     */
    VoiceDialog mVoiceDialog;


    /**
     * Each call builds a new dialog and replaces mVoiceDialog. The dialog is centred and does not
     * close on outside touches, so it closes only through the close button, which also stops the
     * timer and the player.
     */
    public void showVoiceDialog() {
        mVoiceDialog = new VoiceDialog(activity, true);
        mVoiceDialog.setCanceledOnTouchOutside(false);
        Window window = mVoiceDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        mVoiceDialog.showVoiceDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_playrecord:
                        // State 0 (idle) starts playback and the progress timer. State 1 (playing)
                        // stops both.
                        if (isStart_Stop == 0) {
                            mVoiceDialog.img_playrecord.setBackground(activity.getResources().getDrawable(R.mipmap.bth_tingzhi_list));
                            mVoiceDialog.tv_voice_time.setText("0:00");
                            // The progress maximum is endTime, so each one-second tick moves the
                            // bar by one step.
                            mVoiceDialog.voice_progressbar.setMaxProgress(endTime);
                            playRecord();
                            isStart_Stop = 1;
                            // A nonzero elapsedSeconds means a previous run ended, either by stop
                            // or by reaching the end. Both of those leave it at endTime. The old
                            // timer and task references are dropped so the check below builds a
                            // fresh pair, because a cancelled Timer cannot schedule again.
                            if (elapsedSeconds != 0) {
                                mTimer = null;
                                mTimerTask = null;
                                mVoiceDialog.voice_progressbar.setProgress(0, 0);
                            }
                            if (mTimer == null && mTimerTask == null) {
                                mTimer = new Timer();
                                mTimerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // The TimerTask runs on the timer's own thread, so the
                                        // view updates are posted to the UI thread.
                                        activity.runOnUiThread(new Runnable() {// UI thread
                                            @Override
                                            public void run() {
                                                // Each tick either advances by one second or ends
                                                // the run. With endTime 3, the ticks give 1, 2 and
                                                // 3, and the fourth tick resets the bar, restores
                                                // the play icon, cancels the timer and returns to
                                                // state 0.
                                                if (elapsedSeconds == endTime) {
                                                    mVoiceDialog.voice_progressbar.setProgress(0, 0);
                                                    mVoiceDialog.img_playrecord.setBackground(activity.getResources().getDrawable(R.mipmap.bth_bofang_list));
                                                    mTimer.cancel();
                                                    isStart_Stop = 0;
                                                } else {
                                                    elapsedSeconds++;
                                                    mVoiceDialog.voice_progressbar.setProgress(elapsedSeconds, elapsedSeconds);
                                                    mVoiceDialog.tv_voice_time.setText(FilesUtil.timeParse(elapsedSeconds * 1000));
                                                }
                                            }
                                        });
                                    }
                                };
                                // The zero delay fires the first tick at once, then one every 1000
                                // ms. Each tick only posts work to the UI thread.
                                mTimer.schedule(mTimerTask, 0, 1000);
                            }
                            // The ticks reach the UI thread only after this click handler returns,
                            // so this reset happens before the first tick. The count therefore
                            // starts from 1 and not from the previous run's value.
                            elapsedSeconds = 0;
                        } else if (isStart_Stop == 1) {
                            // Setting elapsedSeconds to endTime makes any tick already posted take
                            // the end branch instead of advancing. It also makes the next play
                            // press rebuild the timer. The label shows the full length.
                            elapsedSeconds = endTime;
                            mVoiceDialog.voice_progressbar.setProgress(0, 0);
                            mVoiceDialog.tv_voice_time.setText(FilesUtil.timeParse(endTime * 1000));
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            if (mPlayer != null) {
                                mPlayer.release();
                                mPlayer = null;
                            }
                            mVoiceDialog.img_playrecord.setBackground(activity.getResources().getDrawable(R.mipmap.bth_bofang_list));
                            isStart_Stop = 0;
                        }
                        break;
                    case R.id.img_close:
                        // Closing stops the timer and the player and returns to state 0, so the
                        // next dialog starts from idle. elapsedSeconds keeps its value.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        if (mPlayer != null) {
                            mPlayer.release();
                            mPlayer = null;
                        }
                        isStart_Stop = 0;
                        mVoiceDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

        });
    }

    /**
     * Drives the dialog's per-second progress. It is cancelled at the natural end, on stop and on
     * close, and replaced on the next play after a finished run.
     */
    Timer mTimer;
    private Timer timer;

    /**
     * Task paired with mTimer. A new one is built whenever mTimer is rebuilt.
     */
    private TimerTask mTimerTask;


    boolean flag;
    String voice_time;

    /**
     * The recording length in seconds, copied from the entity when an evaluate-status row is
     * bound. It stays 0 until then.
     */
    int endTime = 0;
    int aa = 0;
    int startTime = 0;
    private int isStart_Stop = 0;//用来判断播放状态的   0默认的状态  1点击播放的状态
    /**
     * The number of seconds shown as played. It goes from 1 to endTime while playing and is set to
     * endTime on stop, which the play branch uses to tell whether a fresh timer is needed.
     */
    int elapsedSeconds = 0;
    /**
     * Loop control for mThread. progressHandler sets it to true once a posted value reaches
     * endTime.
     */
    public boolean exit = false;
    /**
     * While exit is false, counts startTime from 0 up to endTime, one step per second, and posts
     * each value to progressHandler as the message's what field.
     */
    Thread mThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (exit != true) {
                startTime = 0;
                while (startTime <= endTime) {
                    if (exit != true)
                        progressHandler.sendEmptyMessage(startTime);
                    else
                        startTime = 0;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    startTime++;
                }
            }
        }
    });

    /**
     * Created with the looper of the thread that constructs the adapter. It shows each posted
     * second on the dialog's bar and time label, and it needs mVoiceDialog to be set before any
     * message arrives.
     */
    Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mVoiceDialog.voice_progressbar.setProgress(msg.what, msg.what);

            mVoiceDialog.tv_voice_time.setText(FilesUtil.timeParse(msg.what * 1000));
            // When the posted second equals endTime, the handler resets startTime and sets exit to
            // true, which ends mThread's outer loop. Returning false leaves the message to the
            // Handler's default handling.
            if (msg.what == endTime) {
                startTime = 0;
                System.out.println("播放完========");
                exit = true;
            }
            return false;
        }
    });


}
