/*
 * Feeds a ViewPager from two lists matched by position, one of fragments and one of titles. Only
 * the fragment list sets the page count, so extra titles are never shown and pages beyond the
 * titles get a null title. Both setters copy the list they are given and then notify the pager.
 */
package pu.pdf.doc.share.ui.widgets.bottomnavigation.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager: a fixed list of fragments, each titled by the title at its position.
 */
public class PageFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public PageFragmentAdapter(FragmentManager fragmentManager) {
        // With this behaviour only the page on screen is resumed; the other pages are held at
        // STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    /** Titles by page position; a page without one has no title. */
    public void setTitles(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    public Fragment getFragment(int position) {
        // getItem throws for an index outside the list, for example -1 or size(). This method
        // returns null for such an index instead.
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}
