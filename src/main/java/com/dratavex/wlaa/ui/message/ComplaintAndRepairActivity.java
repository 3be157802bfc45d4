/*
 * Shows two tabbed pages, complaints and repairs, each a ListFragment told which kind it lists
 * through its isComplaint flag. initBase links the TabLayout to the ViewPager, installs the
 * adapter and picks the opening page from the intent extra "isComplaint", which defaults to true
 * and so to the complaint page. The adapter stores each fragment in an activity field, so a page
 * is built once and the same instance is returned on later getItem calls.
 */
package com.dratavex.wlaa.ui.message;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.base.BaseActivity;

public class ComplaintAndRepairActivity extends BaseActivity {

    @BindView(R.id.tl_complaint)
    TabLayout tlTitle;
    @BindView(R.id.viewpager_complaint)
    ViewPager viewPager;

    /**
     * Created lazily by the adapter on first request and null until then; the repair field below
     * works the same way.
     */
    private ListFragment complaintFragment;
    private ListFragment repairFragment;

    @Override
    public int layoutId() {
        return R.layout.activity_complaint_vs_repair;
    }

    @Override
    public void initBase() {
        super.initBase();

        // With the tabs linked before the adapter is set, the TabLayout takes its tab titles from
        // getPageTitle once the adapter arrives.
        tlTitle.setupWithViewPager(viewPager);
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The first color is for unselected tabs, the second for the selected one.
        tlTitle.setTabTextColors(Color.parseColor("#D5E2FE"), getResources().getColor(R.color.white));
        // An extra of true, or no extra at all, opens page 0 (complaints); false opens page 1
        // (repairs).
        viewPager.setCurrentItem(getIntent().getBooleanExtra("isComplaint",true) ?0:1);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 falls to the repair page; getCount limits positions to 0
            // and 1.
            if (position == 0) {
                if (complaintFragment == null) {
                    complaintFragment = new ListFragment();
                    // The flag is set before the fragment is returned, so it is in place before
                    // the pager attaches it.
                    complaintFragment.isComplaint = true;
                }
                return complaintFragment;
            } else {
                if (repairFragment == null) {
                    repairFragment = new ListFragment();
                    repairFragment.isComplaint = false;
                }
                return repairFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "投诉";
                case 1:
                    return "报修";
            }
            // Reached only for positions outside 0 and 1.
            return "";
        }
    }

}
