/*
 * Shows a list of images in a pager, starting at the passed position, with a title of the passed
 * name followed by "current/total". When the delete extra is true, the right icon is shown, and a
 * confirmed delete removes the current image and rebuilds the pager. Removing the last image
 * closes the screen. finish always returns RESULT_OK with the remaining list and a flag saying
 * whether any image was deleted.
 */
package com.telvafen.servicestaff.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.order.adapter.ImagePageAdapter;
import com.telvafen.servicestaff.widgets.MyViewPager;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

public class LargerImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ImagePageAdapter.OnPhotoClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.vp_image)
    MyViewPager vpImage;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Replaced by the intent's list before the layout is set, and sent back as a string list in
     * finish.
     */
    private ArrayList mList = new ArrayList();
    private ImagePageAdapter adapter;
    private int position;
    private boolean isDelete;

    @Override
    public int getLayoutId() {
        return R.layout.activity_larger_image;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Reads through getExtras(), so the launching intent must carry extras that include the
        // image list.
        mList = (ArrayList) getIntent().getExtras().get("extras:image_list");
        position = getIntent().getIntExtra("extras:position", 0);
        isDelete = getIntent().getBooleanExtra("extras:is_delete_image", false);
        imageName = getIntent().getStringExtra("image_name");
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        ivRight.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        ivRight.setImageResource(R.mipmap.bth_shanchu_white_list);

        // Example: position 0 in a list of 3 gives the name followed by "1/3".
        tvTitleName.setText(imageName + String.valueOf(position + 1) + "/" + mList.size());
    }

    @Override
    public void initData() {
        adapter = new ImagePageAdapter(mList, this);
        vpImage.setAdapter(adapter);
        vpImage.setCurrentItem(position);
        vpImage.addOnPageChangeListener(this);
        adapter.setOnPhotoClickListener(this);
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    /**
     * Set once a deletion is confirmed and never reset, so the caller learns that at least one
     * image was removed.
     */
    private boolean isUpdateDelect;
    private String imageName;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Keeps position and the title in step with the page being scrolled; position is reused to
        // choose the page after a deletion.
        this.position = position;
        tvTitleName.setText(imageName + String.valueOf(position + 1) + "/" + mList.size());
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @OnClick({R.id.civ_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_right:
                showDialog();
                break;
        }
    }

    public void showDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage("是否确认删除当前图片?");
        normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isUpdateDelect = true;
                // getCurrentItem returns an int, so this removes by index rather than by object.
                mList.remove(vpImage.getCurrentItem());
                adapter = null;
                // The pager gets a fresh adapter over the shortened list and returns to the last
                // tracked position; ViewPager clamps an index past the end to the last page.
                adapter = new ImagePageAdapter(mList, getApplicationContext());
                vpImage.setAdapter(adapter);
                vpImage.setCurrentItem(position);
                vpImage.addOnPageChangeListener(LargerImageActivity.this);
                adapter.setOnPhotoClickListener(LargerImageActivity.this);
                // Removing the last image leaves nothing to show, so finish returns the empty
                // list.
                if (mList.size() == 0) {
                    finish();
                }
            }
        });
        normalDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        normalDialog.show();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("extras:image_list", mList);
        intent.putExtra("extras:image_isdelect", isUpdateDelect);
        LargerImageActivity.this.setResult(RESULT_OK, intent);

        super.finish();

    }


    @Override
    public void onPhotoClick() {
    }

    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit in the window attributes, then also clears the no-limits
        // layout flag.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private boolean isFullScreen(Activity activity) {
        int flag = activity.getWindow().getAttributes().flags;
        // True only when the fullscreen bit is set in the activity's window flags, tested by
        // masking.
        return (flag & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
}
