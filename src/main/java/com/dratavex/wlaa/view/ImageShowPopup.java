/*
 * Shows a swipeable set of images in a popup and loads each page's string with Glide. Any tap on a
 * page closes the popup. initUiAndListener sets up the banner's loader and click handler, and
 * setData then supplies the strings and the starting page.
 */
package com.dratavex.wlaa.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.base.BasePopup;
import com.stx.xhb.xbanner.XBanner;

import java.util.List;

public class ImageShowPopup extends BasePopup {
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    /**
     * Kept so the loader can look up the string for a page position, since the banner is given the
     * same list.
     */
    private List<String> dataList;

    public ImageShowPopup(Activity activity) {
        super(activity);
    }

    /**
     * Needs mXBanner to be bound before it is called. position selects the starting page through
     * the banner's ViewPager.
     */
    public void setData(List<String> dataList, int position) {
        mXBanner.setData(dataList, null);
        this.dataList = dataList;
        mXBanner.getViewPager().setCurrentItem(position);
    }

    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(mActivity).load(dataList.get(position)).into(((ImageView) view));
            }
        });
        // A tap on any page closes the popup.
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                dismiss();
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.popu_show_image;
    }
}
