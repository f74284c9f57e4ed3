/*
 * Hosts a start-side drawer that holds the outline and bookmark tabs. In initBar it builds an
 * OutlineViewModel around the binding, passes on the routed refer value, pushes the top layout
 * below the status bar, and posts a call that opens the drawer. A drawer listener stores the slide
 * offset and lets the view model initialize itself once the top layout has a width. When the
 * drawer comes to rest fully closed, the fragment pops itself off the back stack, so closing the
 * drawer also dismisses the screen.
 */
package pu.pdf.doc.viewer.shell.outline;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import pu.pdf.doc.share.analytics.EventTracker;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.binding.OutlineBinding;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.ui.StyledBarFragment;

@Route(path = "/viewer/fragment/OutlineFragment")
public class OutlineFragment extends StyledBarFragment<OutlineBinding> {
    @Autowired(name = "pdf_refer")
    public String refer;
    private OutlineViewModel viewModel;
    /**
     * Latest slide offset reported by the drawer, from 0 when fully closed to 1 when fully open;
     * it starts at 0, so an idle state reported before any slide also pops the fragment.
     */
    private float drawerOffset = 0f;

    /**
     * Pops only when a manager exists and its state has not been saved, because popping after
     * onSaveInstanceState makes FragmentManager throw IllegalStateException.
     */
    private void popBackStack() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Returns true only when the start drawer was open and has just been asked to close; otherwise
     * it returns false and leaves the drawer alone.
     */
    @Override
    public boolean isTitleBarVisible() {
        if (getBinding().drawerLayout.isDrawerOpen(GravityCompat.START)) {
            getBinding().drawerLayout.closeDrawers();
            return true;
        } else return false;
    }

    /**
     * Read background modes 1 and 2 use a fixed line colour resource for the tab strip, and every
     * other mode takes the theme's line colour; the top layout always takes the theme's window
     * background.
     */
    @Override
    public void onThemeChanged() {
        ReaderThemeManager.applyBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color), getBinding().topLayout);
        if (ReaderHostManager.getInstance().getHost().getRenderView().getReadBGMode() == 1 || ReaderHostManager.getInstance().getHost().getRenderView().getReadBGMode() == 2) {
            getBinding().catalogTab.setBackgroundColor(getResources().getColor(R.color.public_share_activity_line_color));
        } else
            ReaderThemeManager.applyBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_line_color), getBinding().catalogTab);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_outline_fragment;
    }

    @Override
    public void initBar(View root) {
        viewModel = new OutlineViewModel(requireActivity().getApplication(), getBinding());
        getBinding().setViewModel(viewModel);
        viewModel.setRefer(refer);
        // Adds the status bar height minus 6 dp to the existing top padding; for example, a 72 px
        // status bar at density 3 (6 dp = 18 px) adds 54 px. A zero height leaves the padding
        // unchanged.
        int statusBarHeight = (int) ViewUtils.getStatusBarHeight(requireActivity());
        if (statusBarHeight > 0) {
            getBinding().topLayout.setPadding(getBinding().topLayout.getPaddingLeft(), getBinding().topLayout.getPaddingTop() + statusBarHeight - ViewUtils.dpToPx(requireActivity(), 6), getBinding().topLayout.getPaddingRight(), getBinding().topLayout.getPaddingBottom());
        }

        getBinding().drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // Leave once the drawer has settled fully closed
                if (newState == DrawerLayout.STATE_IDLE && drawerOffset == 0.f) popBackStack();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Every slide stores the offset used by the close check and calls initialize,
                // which returns early after its first call, once a content width has been
                // recorded.
                drawerOffset = slideOffset;
                if (viewModel != null) viewModel.initialize(getBinding().topLayout.getWidth());
            }
        });

        // Opening is queued on the root view's message queue rather than done inline, so it runs
        // after the root is attached; the opening slide then drives onDrawerSlide and the view
        // model's initialize.
        root.post(new Runnable() {
            @Override
            public void run() {
                openDrawer();
            }
        });
    }

    public void openDrawer() {
        getBinding().drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen open on every resume, including when the user comes back from another
        // screen.
        EventTracker.getInstance().trackScreenOpen(getActivity(), 22359);
    }

}
