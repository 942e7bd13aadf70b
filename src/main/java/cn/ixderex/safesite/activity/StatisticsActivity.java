/*
 * Shows a statistics screen with two tabs, project statistics and event statistics, each backed by
 * its own fragment in a pager. onCreate sets the layout, binds the views, then links the tab strip
 * to the pager and gives the pager an adapter that builds the two fragments.
 */
package cn.ixderex.safesite.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.fragment.EventStatisticsFragment;
import cn.ixderex.safesite.fragment.ProjectStatisticsFragment;

import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.view.FixViewPager;

// 数据统计
public class StatisticsActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    FixViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initToolBar("数据分析");

        viewPager.setPagingEnabled(false);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new FragmentAdapter(getFragmentManager()));
    }

    /**
     * Uses the v13 adapter, which works with platform Fragments from getFragmentManager rather
     * than support-library ones.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 map to the same pages here and in getPageTitle; any other position
            // yields null, which getCount keeps the pager from asking for.
            if (position == 0) return new ProjectStatisticsFragment();
            if (position == 1) return new EventStatisticsFragment();
            return null;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) return "项目";
            if (position == 1) return "事件";
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            // Must stay in step with the branches in getItem and getPageTitle.
            return 2;
        }
    }
}
