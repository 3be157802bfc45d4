/*
 * Displays one complaint passed in the intent extra "detail" and offers to move on to handling it.
 * initBase copies the complaint's fields into the text views, splits its comma-separated image
 * URLs into imgList and loads up to three of them into the thumbnails with Glide. The click
 * handler then closes the screen, opens ComplaintHandActivity with the stored id, or opens the
 * image popup at the tapped slot. The popup is created at the end of initBase, so the thumbnail
 * clicks rely on initBase having run.
 */
package com.dratavex.wlaa.ui.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.base.BaseActivity;
import com.dratavex.wlaa.bean.Complaint;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.CommonUtil;
import com.dratavex.wlaa.view.ImageShowPopup;

import java.util.ArrayList;
import java.util.List;

public class ComplaintDetailActivity extends BaseActivity {
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private ImageShowPopup imagePopup;     //大图
    /**
     * Holds every URL from the split, even past three, so the popup can page through all of them
     * while at most three thumbnails show.
     */
    private List<String> imgList = new ArrayList<>();

    /**
     * Stays 0 when no complaint extra is present, and that 0 is then what the handle screen
     * receives.
     */
    private int id;

    @Override
    public void initBase() {
        super.initBase();
        tvTitle.setText("详情");
        Complaint complaint = (Complaint) getIntent().getSerializableExtra("detail");
        if (complaint != null) {
            id = complaint.id;
            tvType.setText(complaint.applyTitle);
            tvName.setText(complaint.applyUserName);
            tvAddress.setText(complaint.address);
            tvContent.setText(complaint.applyQuestion);
            tvCreateTime.setText(CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", complaint.applyTime));
            // The state label is fixed text; no field of the complaint is consulted for it.
            tvState.setText("处理中");
            // The person shown is the logged-in user from preferences, not a field of the
            // complaint.
            tvPerson.setText(UserPreferences.getInstance().getUser().name);
            if(!TextUtils.isEmpty(complaint.applyImageUrl)){
                // Resource 0 clears iv1's background before any image is loaded into it.
                iv1.setBackgroundResource(0);
                String[] urls = complaint.applyImageUrl.split(",");
                if(urls!=null&&urls.length>0){
                    for(String url:urls){
                        imgList.add(url);
                    }
                    // Exactly one of these three branches matches for 1 to 3 URLs; a count above 3
                    // matches none of them.
                    if(urls.length==1){
                        Glide.with(this).load(urls[0]).into(iv1);
                    }
                    if(urls.length==2){
                        Glide.with(this).load(urls[0]).into(iv1);
                        Glide.with(this).load(urls[1]).into(iv2);
                    }
                    if(urls.length==3){
                        Glide.with(this).load(urls[0]).into(iv1);
                        Glide.with(this).load(urls[1]).into(iv2);
                        Glide.with(this).load(urls[2]).into(iv3);
                    }
                }
            }
        }
        imagePopup = new ImageShowPopup(this);
    }

    @OnClick({R.id.fabuBack, R.id.btn_deal,R.id.iv1,R.id.iv2,R.id.iv3})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.fabuBack:
                finish();
                break;
            case R.id.btn_deal:
                // Passes only the id; ComplaintHandActivity reads it with a default of 0.
                Intent intent = new Intent(mActivity, ComplaintHandActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                // finish() removes this screen, so going back from the handle screen skips it.
                finish();
                break;
            case R.id.iv1:
                // The index matches the thumbnail slot, so iv1 opens the popup at the first URL,
                // iv2 at the second.
                showBigImge(imgList,0);
                break;
            case R.id.iv2:
                showBigImge(imgList,1);
                break;
            case R.id.iv3:
                showBigImge(imgList,2);
                break;
        }
    }


    //点击显示大图
    private void showBigImge(List<String> list, int index) {
        // With no images the tap does nothing.
        if (list.size() > 0) {
            imagePopup.setData(list, index);
            imagePopup.show();
        }
    }


    @Override
    public int layoutId() {
        return R.layout.activity_complaint_detail;
    }
}
