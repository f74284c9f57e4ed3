/*
 * Feeds a ViewPager2 from a private copy of the caller's fragment list. Page ids are the
 * fragments' hash codes, and containsItem searches the same list for them. This lets
 * FragmentStateAdapter tell which pages survive after replaceFragments swaps the whole list and
 * calls notifyDataSetChanged.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.tabs.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class PageFragmentAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    public PageFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Fragment> list) {
        super(fragmentManager, lifecycle);
        this.fragmentManager = fragmentManager;
        if (list != null) {
            // Because the list is copied, later changes to the caller's list do not reach the
            // pager, and a null list gives zero pages.
            this.fragments.addAll(list);
        }
    }

    @Override
    public Fragment createFragment(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // Each fragment keeps its id for as long as it is a page, so a reused fragment keeps its
        // page and a new fragment gets a new one.
        return this.fragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : this.fragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    public void replaceFragments(List<Fragment> list) {
        // A null list is ignored and the current pages stay.
        if (list != null) {
            this.fragments.clear();
            this.fragments.addAll(list);
            notifyDataSetChanged();
        }
    }
}
