/*
 * Shows a two-page swipeable screen, opened through an ARouter path, with FavoriteFragment as the
 * first page and LabelMainFragment as the second, under a custom tab strip tied to the pager.
 * initData inflates the data-binding layout and stores it in binding. initViews then builds the
 * adapter, styles the tabs and wires the toolbar back button, so it only works once binding has
 * been set. Activity results are passed on to every fragment the support FragmentManager holds.
 */
package pu.pdf.doc.document.label;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.PagerToolbarBinding;
import pu.pdf.doc.document.label.favorite.FavoriteFragment;
import pu.pdf.doc.document.label.tag.LabelMainFragment;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.ui.widgets.bottomnavigation.adapter.PageFragmentAdapter;
import app.pdf.doc.share.util.ViewUtils;

/**
 * 收藏夹、标签管理等页面
 */

@Route(path = "/label/main/activity")
public class ActFavoriteAndLabels extends BaseActivity {

    /**
     * Page order is insertion order in initViews: index 0 is favorites and index 1 is labels.
     * Titles are assigned by position from a string array, so the two must stay aligned.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PagerToolbarBinding binding;

    public static void navigate(Context context) {
        ARouter.getInstance()
                .build("/label/main/activity")
                .navigation(context);
    }

    private void onBackClicked(View view) {
        finish();
    }

    //初始化自定义View
    private void setupTabLayout() {
        // Sizes are converted from dp so the underline keeps the same physical size across screen
        // densities.
        binding.talLayout.setBottomLineWidth(ViewUtils.dpToPx(this, 28));
        binding.talLayout.setBottomLineHeight(ViewUtils.dpToPx(this, 2));
        binding.talLayout.setTextSize(16);
        binding.talLayout.setmTextColorUnSelect(getResources().getColor(R.color.reader_theme_night));
        binding.talLayout.setBottomLineHeightBgResId(R.color.tool_document_tab_color);
        binding.talLayout.setmTextColorSelect(getResources().getColor(R.color.tool_document_tab_color));
        binding.talLayout.setTabFixedWidth(true, ViewUtils.getScreenWidth(this));

    }

    @Override
    protected void initViews() {

        PageFragmentAdapter adapter = new PageFragmentAdapter(getSupportFragmentManager());

        fragments.add(FavoriteFragment.newInstance());
        fragments.add(LabelMainFragment.newInstance());

        adapter.setFragments(fragments);

        //関連付けアダプタ
        binding.pager.setAdapter(adapter);
        // true で左右のスワイプを可能に
        binding.pager.setScanScroll(true);

        // Titles are set before setupWithViewPager links the tab strip to the pager.
        adapter.setTitles(Arrays.asList(getResources().getStringArray(R.array.favorite_label_document_title_array)));

        setupTabLayout();

        // setupWithViewPagerでPagerAdapterとTabLayoutのつなぎこみができる
        binding.talLayout.setupWithViewPager(binding.pager);

        binding.toolbar.setOnLeftButtonClickListener(view -> {
            onBackClicked(view);
        });

    }

    @Override
    protected void initData() {
        // initViews dereferences binding, so it must not run before this assignment.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_favorite_and_labels_layout);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to each attached fragment so a fragment that started another
        // activity can handle the reply; an empty list forwards nothing.
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

}
