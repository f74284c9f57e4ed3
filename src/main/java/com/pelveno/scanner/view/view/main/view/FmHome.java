/*
 * Hosts a ViewPager of PDF file lists under three tab headers (all, recent, favorite) and a row of
 * action buttons. Tab taps and page swipes both go through checkStateTabLayout, which restyles the
 * headers and moves the pager. The action buttons hand off to static Fill calls, and the
 * more-options button goes to the iFmHomeToMain callback. The child FmPdfFile reports list
 * scrolling back here as hideView and showView, which are passed straight on to the
 * iFmHomeHideView callback so the host can hide or show its own views.
 */
package com.pelveno.scanner.view.view.main.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelveno.scanner.view.utils.Fill;
import com.pelveno.scanner.view.utils.Helper;
import com.pelveno.scanner.view.view.main.adapter.VpgPdfFileAdapter;

public class FmHome extends Fragment implements View.OnClickListener, VpgPdfFileAdapter.parentUIUpdate, FmPdfFile.hideViewCreate {
    private TextView txtAllFile;
    private TextView txtFileRecent;
    private TextView txtFavoriteFile;

    private TextView lineAllFile;
    private TextView lineRecent;
    private TextView lineFavorite;


    private ViewPager viewPagerPdfFile;

    private RelativeLayout parentAllFile, parentRecent, parentFavorite;
    private RelativeLayout btnOptionMore;
    private RelativeLayout btnOpenFile, btnAnnotate, btnFillForm;
    private VpgPdfFileAdapter mVpgPdfFileAdapter;
    /**
     * Callbacks to the host. The two-argument constructor sets them, or onCreate takes them from
     * the activity after recreation. Both must be non-null before any click or scroll event
     * arrives.
     */
    private iFmHomeToMain fmHomeToMain;
    private iFmHomeHideView fmHomeHideView;

    /**
     * Implemented by the host. FmHome only relays these calls from its FmPdfFile page and adds no
     * logic of its own.
     */
    public interface iFmHomeHideView{
        void homeHideView();
        void homeShowView();
    }

    /**
     * Used when the host creates the fragment itself and passes both callbacks in directly.
     */
    public FmHome(iFmHomeToMain fmHomeToMain, iFmHomeHideView fmHomeHideView) {
        this.fmHomeToMain = fmHomeToMain;
        this.fmHomeHideView = fmHomeHideView;
    }

    /**
     * Used when the system recreates the fragment; onCreate then takes both callbacks from the
     * host activity.
     */
    public FmHome() {
    }

    /**
     * Only the no-argument constructor leaves fmHomeToMain null, so in that case both callbacks
     * are cast from the host activity. An activity that does not implement both interfaces throws
     * ClassCastException here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fmHomeToMain == null) {
            fmHomeToMain = (iFmHomeToMain) requireActivity();
            fmHomeHideView = (iFmHomeHideView) requireActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is resolved by its resource name through Helper rather than by a generated id
        // constant.
        View view = inflater.inflate(Helper.getIdLayout(requireActivity(), "fm_home"), container, false);
        initView(view);
        actionViewPager();
        return view;
    }

    public interface iFmHomeToMain {
        void clickMoreItem();
    }

    /**
     * Every view is looked up by resource name. This fragment is the single click listener for all
     * seven clickable views, and onClick tells them apart by reference.
     */
    private void initView(View view) {
        txtAllFile = view.findViewById(Helper.findViewId(requireContext(), "txt_all_file"));
        txtFileRecent = view.findViewById(Helper.findViewId(requireContext(), "txt_recent"));
        txtFavoriteFile = view.findViewById(Helper.findViewId(requireContext(), "txt_favorite"));

        lineAllFile = view.findViewById(Helper.findViewId(requireContext(), "line_all_file"));
        lineRecent = view.findViewById(Helper.findViewId(requireContext(), "line_recent"));
        lineFavorite = view.findViewById(Helper.findViewId(requireContext(), "line_favorite"));

        viewPagerPdfFile = view.findViewById(Helper.findViewId(requireContext(), "pdf_view_pager"));


        parentAllFile = view.findViewById(Helper.findViewId(requireContext(), "parent_all_file"));
        parentRecent = view.findViewById(Helper.findViewId(requireContext(), "parent_recent"));
        parentFavorite = view.findViewById(Helper.findViewId(requireContext(), "parent_favorite"));

        btnOpenFile = view.findViewById(Helper.findViewId(requireContext(), "btn_home_open_file"));
        btnAnnotate = view.findViewById(Helper.findViewId(requireContext(), "btn_home_annotate"));
        btnFillForm = view.findViewById(Helper.findViewId(requireContext(), "btn_home_fill_form"));

        btnOptionMore = view.findViewById(Helper.findViewId(requireContext(), "btn_option_more"));

        parentAllFile.setOnClickListener(this);
        parentRecent.setOnClickListener(this);
        parentFavorite.setOnClickListener(this);

        btnOptionMore.setOnClickListener(this);

        btnOpenFile.setOnClickListener(this);
        btnFillForm.setOnClickListener(this);
        btnAnnotate.setOnClickListener(this);

    }

    private void actionViewPager() {

        viewPagerPdfFile.setOffscreenPageLimit(3);
        // When the user swipes, the selected page index is passed to checkStateTabLayout so the
        // headers follow the pager.
        viewPagerPdfFile.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                checkStateTabLayout(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter field outlives the fragment's view. When onCreateView runs again, the
        // existing adapter and its page are attached to the new ViewPager instead of building new
        // ones.
        if (mVpgPdfFileAdapter == null) {
            mVpgPdfFileAdapter = new VpgPdfFileAdapter(getContext(), getChildFragmentManager(), this);
            // The page receives this fragment as its scroll callback, so its hide and show events
            // reach hideView and showView below.
            final FmPdfFile fmFilePDF = new FmPdfFile();
            fmFilePDF.setiHideView(this);
            mVpgPdfFileAdapter.addFragment(fmFilePDF);
            viewPagerPdfFile.setAdapter(mVpgPdfFileAdapter);
            viewPagerPdfFile.setOffscreenPageLimit(3);
        } else {
            viewPagerPdfFile.setAdapter(mVpgPdfFileAdapter);
            mVpgPdfFileAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Each case gives the selected header #444444 text, a #F63E32 underline and 16sp, and gives
     * the other two #CDCDCD text, a #FFFFFF underline and 14sp. For example, tapping parentRecent
     * runs case 1 and then setCurrentItem(1). If the page changes, onPageSelected calls back here
     * with 1, and that second pass asks for the page already shown. Positions outside 0 to 2
     * change nothing.
     */
    private void checkStateTabLayout(int position) {
        switch (position) {
            case 0:
                txtAllFile.setTextColor(Color.parseColor("#444444"));
                lineAllFile.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F63E32")));

                txtFileRecent.setTextColor(Color.parseColor("#CDCDCD"));
                lineRecent.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));

                txtFavoriteFile.setTextColor(Color.parseColor("#CDCDCD"));
                lineFavorite.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));

                /*size*/
                txtAllFile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                txtFileRecent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtFavoriteFile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                viewPagerPdfFile.setCurrentItem(0);
                break;
            case 1:
                txtAllFile.setTextColor(Color.parseColor("#CDCDCD"));
                lineAllFile.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));

                txtFileRecent.setTextColor(Color.parseColor("#444444"));
                lineRecent.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F63E32")));

                txtFavoriteFile.setTextColor(Color.parseColor("#CDCDCD"));
                lineFavorite.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));

                /*size*/
                txtAllFile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtFileRecent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                txtFavoriteFile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                viewPagerPdfFile.setCurrentItem(1);

                break;
            case 2:
                txtAllFile.setTextColor(Color.parseColor("#CDCDCD"));
                lineAllFile.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));

                txtFileRecent.setTextColor(Color.parseColor("#CDCDCD"));
                lineRecent.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));

                txtFavoriteFile.setTextColor(Color.parseColor("#444444"));
                lineFavorite.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F63E32")));

                /*size*/
                txtAllFile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtFileRecent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtFavoriteFile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                viewPagerPdfFile.setCurrentItem(2);
                break;
        }

    }

    /**
     * Views are matched by reference, and a click from any other view does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == parentAllFile) {
            checkStateTabLayout(0);
        } else if (view == parentRecent) {
            checkStateTabLayout(1);
        } else if (view == parentFavorite) {
            checkStateTabLayout(2);
        } else if (view == btnOptionMore) {
            // Relies on fmHomeToMain having been set by the constructor or by onCreate.
            this.fmHomeToMain.clickMoreItem();
        }else if(view==btnOpenFile){
            Fill.clickFtOpenFileHome();
        }else if(view==btnAnnotate){
            Fill.clickFtAnnotate();
        }else if(view==btnFillForm){
            Fill.clickFtFillForm();
        }
    }

    @Override
    public void updateUI() {

    }

    /**
     * Called by the FmPdfFile page on every vertical scroll step and forwarded unchanged to the
     * host.
     */
    @Override
    public void hideView() {
        this.fmHomeHideView.homeHideView();
    }

    @Override
    public void showView() {
        this.fmHomeHideView.homeShowView();
    }
}
