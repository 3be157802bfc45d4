/*
 * Gives a ViewPager the fragment at each index of the list it was built with. The page count is
 * the list size, and a null list gives zero pages.
 */
package com.dratavex.wlaa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

//fragment适配器
public class UnitCountPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mDataList;

    public UnitCountPagerAdapter(FragmentManager fm, List<Fragment> dataList) {
        super(fm);
        // The list is kept by reference, so the caller decides which fragments make up the pages.
        this.mDataList = dataList;
    }

    @Override
    public Fragment getItem(int position) {   //返回对应的Fragment
        return mDataList.get(position);
    }

    @Override
    public int getCount() {//返回总页数
        return mDataList == null ? 0 : mDataList.size();
    }
}
