/*
 * Builds the pages of a first-launch guide in a ViewPager, one per image in imgs. Each page has
 * its background image, a row of page dots, and either a caption or, on the fourth page, a text
 * and a button. The button marks first launch as done in UserPreferences, opens LoginActivity and
 * finishes the hosting GuideActivity. Each page view is created in instantiateItem and removed in
 * destroyItem.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.ui.GuideActivity;
import com.dratavex.wlaa.ui.LoginActivity;
import com.dratavex.wlaa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidePageAdapter extends PagerAdapter {

    //返回要滑动的view的个数
    @Override
    public int getCount() {
        return imgs.length;
    }

    /**
     * @param container   ViewPage
     * @param position 当前页条目的位置
     * @return 条目的布局
     **/
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, since the view is added to container by hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_guide, null);

        ImageView imgBg = (ImageView) view.findViewById(R.id.img_bg);
        TextView tvCommon = (TextView) view.findViewById(R.id.tv_common);
        LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        TextView tvPageFour = (TextView) view.findViewById(R.id.tv_pagefour);
        Button btnGoMain = (Button) view.findViewById(R.id.btn_gomain_);

        imgBg.setImageResource(imgs[position]);

        // Index 3 is the fourth page. Every other index reads a caption from textStrings, so
        // textStrings needs an entry for each page index other than 3.
        if (position == 3) {
            tvCommon.setVisibility(View.GONE);

            tvPageFour.setVisibility(View.VISIBLE);
            btnGoMain.setVisibility(View.VISIBLE);
            btnGoMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //不是第一次启动了
                    UserPreferences.getInstance().saveFirshLaunch(false);
                    // context must be a GuideActivity, or the cast on the next line throws
                    // ClassCastException after LoginActivity has been started.
                    context.startActivity(new Intent(context, LoginActivity.class));
                    ((GuideActivity) context).finish();
                }
            });
        } else {
            tvPageFour.setVisibility(View.GONE);
            btnGoMain.setVisibility(View.GONE);

            tvCommon.setVisibility(View.VISIBLE);
            tvCommon.setText(textStrings[position]);
        }

        mImgList = new ArrayList<>();

        // Adds one dot per page to this page's own container, with the dot at position filled. For
        // example, with 4 images on position 1 the dots are empty, filled, empty, empty, and dots
        // 1 to 3 get a 20 px left margin.
        for (int i = 0; i < imgs.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.px2dp(context, 20.0F), CommonUtil.px2dp(context, 20.0F)));
            imageView.setImageResource(R.drawable.shape_unselected);
            mImgList.add(imageView);

            ImageView addImage = new ImageView(context);
            if (i == position)
                addImage.setImageResource(R.drawable.shape_selected);
            else
                addImage.setImageResource(R.drawable.shape_unselected);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置间距
            if (i > 0) {
                params.leftMargin = 20;
            }
            addImage.setLayoutParams(params);
            llContainer.addView(addImage);
        }

        //添加布局到容器中
        container.addView(view);
        // Returns the view itself as the page key, which isViewFromObject compares by identity.
        return view;
    }

    //销毁item
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //判断view 和 object 是否为同一 条目
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 上下文
     */
    private Context context;
    /**
     * 下方小圆点
     */
    private List<ImageView> mImgList;
    /**
     * 图片
     */
    private int[] imgs;
    /**
     * 文字
     */
    private String[] textStrings;

    //初始化图片和文字
    public GuidePageAdapter(Context context, int[] imgs, String[] textStrings) {
        this.context = context;
        // imgs sets the page count through getCount, and the arrays are kept by reference, not
        // copied.
        this.imgs = imgs;
        this.textStrings = textStrings;
    }
}
