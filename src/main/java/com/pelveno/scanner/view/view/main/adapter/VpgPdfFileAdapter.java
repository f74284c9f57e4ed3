/*
 * Feeds a ViewPager with fragments in the order they were passed to addFragment, so page n is the
 * nth fragment added and the page count is the list size. The constructor also takes a
 * parentUIUpdate callback, but paging relies only on the fragment list.
 */
package com.pelveno.scanner.view.view.main.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class VpgPdfFileAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private ArrayList<Fragment> mListFm;
    private parentUIUpdate uiUpdate ;

    public VpgPdfFileAdapter(Context mContext, @NonNull FragmentManager fm, parentUIUpdate iUpdate) {
        super(fm);
        this.mContext = mContext;
        this.mListFm = new ArrayList<>();
    }

    /**
     * The list is only ever appended to, so there is no way to remove or reorder pages.
     */
    public void addFragment(Fragment fm) {
        this.mListFm.add(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mListFm.get(position);
    }

    @Override
    public int getCount() {
        return mListFm.size();
    }

    /**
     * A single-method callback that the owning screen passes to the constructor as iUpdate.
     */
    public interface parentUIUpdate {
        void updateUI();
    }
}
