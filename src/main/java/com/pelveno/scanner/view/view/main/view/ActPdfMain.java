/*
 * Main screen hosting a two-page ViewPager, with the home list on page 0 and tools on page 1. A
 * bottom bar of two buttons mirrors the current page. Swipes and button taps both go through
 * checkStateTabMain, which sets the title, the current item, the icons and the text colors. FmHome
 * calls back through the two implemented interfaces to switch to tools and to hide or show the
 * create button. The premium button's visibility follows the purchase state.
 */
package com.pelveno.scanner.view.view.main.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelveno.scanner.view.utils.Fill;
import com.pelveno.scanner.view.utils.Helper;
import com.pelveno.scanner.view.utils.PreferUtils;
import com.pelveno.scanner.view.view.main.adapter.VpgHomeAdapter;

import java.lang.ref.WeakReference;

import pu.pdf.doc.document.fileBrowse.searchDocument.ActSearchDocument;
import pu.pdf.doc.editor.shell.newpage.ActNewPdfPageBottom;

public class ActPdfMain extends FragmentActivity implements View.OnClickListener, FmHome.iFmHomeToMain,
        FmHome.iFmHomeHideView {

    private RelativeLayout btnBottomPdfFile;
    private RelativeLayout btnBottomTools;

    private TextView txtPdfFile;
    private TextView txtTitleApp;
    private TextView txtTools;

    private ImageView imgBottomPdf;
    private ImageView imgBottomTools;
    private ImageView btnMenuPremium;
    private ImageView btnCreateFile;
    private ImageView btnSearch;

    private ViewPager mVpgHome;

    /**
     * Public and static so code elsewhere can reach the latest instance. It is weak so a destroyed
     * activity can still be garbage collected. Every onCreate replaces it.
     */
    public static WeakReference<Activity> mActivityRef;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getIdLayout(this, "activity_pdf_main"));
        mVpgHome = (ViewPager) findViewById(Helper.findViewId(this, "vpg_home"));
        updateActivity(this);

        Fill.getDataPathFile(this);
        Fill.showNativeBanner(this, "main_activity");
        // FmHome is added first and FmTools second, which matches positions 0 and 1 in
        // checkStateTabMain.
        initViewPageHome();

        btnBottomPdfFile = (RelativeLayout) findViewById(Helper.findViewId(this, "btn_bottom_pdf_file"));
        btnBottomTools = (RelativeLayout) findViewById(Helper.findViewId(this, "btn_bottom_tools"));

        imgBottomPdf = (ImageView) findViewById(Helper.findViewId(this, "img_pdf_file"));
        imgBottomTools = (ImageView) findViewById(Helper.findViewId(this, "img_tool"));

        txtPdfFile = (TextView) findViewById(Helper.findViewId(this, "txt_pdf_file"));
        txtTools = (TextView) findViewById(Helper.findViewId(this, "txt_tool"));
        txtTitleApp = (TextView) findViewById(Helper.findViewId(this, "txt_title_app"));
        btnMenuPremium = (ImageView) findViewById(Helper.findViewId(this, "img_premium"));
        btnCreateFile = (ImageView) findViewById(Helper.findViewId(this, "img_btn_create"));
        btnSearch = (ImageView) findViewById(Helper.findViewId(this, "img_search"));


        btnBottomPdfFile.setOnClickListener(this);
        btnBottomTools.setOnClickListener(this);
        btnMenuPremium.setOnClickListener(this);
        btnCreateFile.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        // Only page selection matters here, so the scroll callbacks are left empty.
        mVpgHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                checkStateTabMain(pos);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs at the end because btnMenuPremium must already be looked up; an earlier call would
        // hit a null field.
        hideView();
    }

    public void updateActivity(Activity activity) {
        mActivityRef = new WeakReference<Activity>(activity);
    }

    private void initViewPageHome() {
        VpgHomeAdapter mAdapterViewPager = new VpgHomeAdapter(this, getSupportFragmentManager());
        FmHome fmHome = new FmHome(this, this);
        mAdapterViewPager.addFragment(fmHome);
        mAdapterViewPager.addFragment(new FmTools());
        mVpgHome.setAdapter(mAdapterViewPager);
    }

    /**
     * Position 0 highlights the PDF tab with #F63E32 and greys the tools tab with #AAAAAA;
     * position 1 does the reverse, and any other value is ignored. When reached from
     * onPageSelected, setCurrentItem targets the page already shown, so ViewPager does not
     * dispatch selection again and no loop forms.
     */
    private void checkStateTabMain(int position) {
        switch (position) {
            case 0:
                txtTitleApp.setText("PDF Editor");
                mVpgHome.setCurrentItem(0);
                imgBottomPdf.setBackground(Helper.getDrawbableByName(this, "pdf_img_pdf_file"));
                txtPdfFile.setTextColor(Color.parseColor("#F63E32"));

                imgBottomTools.setBackground(Helper.getDrawbableByName(this, "pdf_img_tool"));
                txtTools.setTextColor(Color.parseColor("#AAAAAA"));
                break;
            case 1:
                txtTitleApp.setText("Tools");
                mVpgHome.setCurrentItem(1);
                imgBottomPdf.setBackground(Helper.getDrawbableByName(this, "pdf_img_pdf_file_normal"));
                txtPdfFile.setTextColor(Color.parseColor("#AAAAAA"));

                imgBottomTools.setBackground(Helper.getDrawbableByName(this, "pdf_img_tool_select"));
                txtTools.setTextColor(Color.parseColor("#F63E32"));
                break;
            default:
                break;
        }
    }

    private void hideView() {
        if (PreferUtils.isPurchaseApp(this)) {
            // INVISIBLE keeps the button's layout space, so the toolbar does not shift after
            // purchase.
            btnMenuPremium.setVisibility(View.INVISIBLE);
        } else {
            btnMenuPremium.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The bottom buttons route through checkStateTabMain, which also moves the pager, so the
        // page and the tab styling stay in step.
        if (v == btnBottomPdfFile) {
            checkStateTabMain(0);
        } else if (v == btnBottomTools) {
            checkStateTabMain(1);
        } else if (v == btnMenuPremium) {
            Fill.intentToPremium(this, "menu_top_main");
        } else if (v == btnCreateFile) {
            startActivity(new Intent(this, ActNewPdfPageBottom.class));
        } else if (v == btnSearch) {
            startActivity(new Intent(this, ActSearchDocument.class));
        }
    }

    /**
     * Called from FmHome to jump to the tools page.
     */
    @Override
    public void clickMoreItem() {
        checkStateTabMain(1);
    }

    /**
     * Replaces the default Back handling entirely. super is not called, so the activity finishes
     * only if Fill.actionBackApp does it.
     */
    @Override
    public void onBackPressed() {
        Fill.actionBackApp(this);
    }

    /**
     * INVISIBLE rather than GONE keeps the toolbar layout from shifting while the home fragment
     * hides the button.
     */
    @Override
    public void homeHideView() {
        btnCreateFile.setVisibility(View.INVISIBLE);
    }

    @Override
    public void homeShowView() {
        btnCreateFile.setVisibility(View.VISIBLE);
    }

}
