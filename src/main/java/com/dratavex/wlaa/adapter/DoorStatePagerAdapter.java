/*
 * Feeds a FragmentPagerAdapter from a list of DoorStateMagicIndicatorInfo, one page per entry,
 * each page being the fragment already stored in that entry. A null list yields no pages.
 */
package com.dratavex.wlaa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dratavex.wlaa.bean.DoorStateMagicIndicatorInfo;

import java.util.List;

public class DoorStatePagerAdapter extends FragmentPagerAdapter {
    private List<DoorStateMagicIndicatorInfo> mDataList;

    public DoorStatePagerAdapter(FragmentManager fm, List<DoorStateMagicIndicatorInfo> dataList) {
        super(fm);
        mDataList = dataList;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment is reused from the entry, not created here.
        return mDataList.get(position).fragment;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
