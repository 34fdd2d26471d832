package storm.daily.english.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages fragments added one by one with addFragment. getItem returns the added instance itself,
 * so callers can read the state of the fragment on a page.
 */
public class ViewPagerGameAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> arrFragments = new ArrayList<>();
    private List<String> arrTitles = new ArrayList<>();

    public ViewPagerGameAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        arrFragments.add(fragment);
        arrTitles.add(title);
    }

    public List<Fragment> getArrFragments() {
        return arrFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return arrFragments.get(position);
    }

    @Override
    public int getCount() {
        return arrFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return arrTitles.get(position);
    }
}
