/*
 * Runs the two-tab panel inside the outline drawer. Each tab lazily inflates its own view stub
 * with a list view model, and both use one shared OutlineRepository. The expanded flag picks the
 * tab and is saved to reader settings as the outline border: 0 when expanded, 1 otherwise.
 * initialize must run first, because it records the content width that moveIndicator needs and
 * registers the callback that reselects the tab whenever expanded changes.
 */
package pu.pdf.doc.viewer.shell.outline;

import android.app.Application;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.AndroidViewModel;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.FileEditEvents;
import app.pdf.doc.share.util.SystemUtil;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.binding.OutlineBinding;
import pu.pdf.doc.viewer.binding.OutlineBindingBase;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.geometry.ReadEditMode;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.shell.outline.model.OutlineRepository;

public class OutlineViewModel extends AndroidViewModel {

    /**
     * True selects tab 0 and false selects tab 1; its starting value is true only when the saved
     * outline border is 0.
     */
    public final ObservableBoolean expanded;
    /**
     * Stays at -1 until initialize stores the measured width, and moveIndicator throws while it is
     * still negative.
     */
    private int contentWidth = -1;
    /**
     * -1 means no tab has been shown yet, so the first selectTab always goes through.
     */
    private int selectedTab = -1;
    /**
     * When false, the next indicator move jumps with zero duration; every later move animates over
     * 300 ms.
     */
    private boolean indicatorAnimated = false;
    private final OutlineBinding binding;
    private String pdfRefer;
    private OutlineRepository outlineRepository;
    /**
     * Given to both list view models; any click routed through it closes the drawer, and the
     * fragment then pops itself once the drawer is idle at offset 0.
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openDrawerFromTab();
        }
    };

    private pu.pdf.doc.viewer.shell.outline.viewmodel.OutlineViewModel outlineAdapter;
    private pu.pdf.doc.viewer.shell.outline.viewmodel.OutlineViewModel bookmarkAdapter;
    /**
     * Field initializers run after the super(application) call, so getApplication() already
     * returns the application here.
     */
    private final int lineWidth = getApplication().getResources().getDimensionPixelOffset(R.dimen.pdf_views_ob_tab_line_width);

    public OutlineViewModel(Application application, OutlineBinding binding) {
        super(application);
        this.binding = binding;
        this.expanded = new ObservableBoolean(ViewerStateManager.getInstance().getReaderSettings().getOutlineBorder() == 0);
        // Both tab icons get the theme's selectable ripple background. The panel width is then set
        // to the shorter screen side minus 40 dp; for example, 1080 px at density 3 gives 1080 −
        // 120 = 960 px.
        this.binding.sideImage.setBackground(createSelectableBackground());
        this.binding.topImage.setBackground(createSelectableBackground());
        ((DrawerLayout.LayoutParams) binding.topLayout.getLayoutParams()).width = Math.min(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) - ViewUtils.dpToPx(binding.topLayout.getContext(), 40);
    }

    /**
     * Each tab is half the content width, and the indicator line is centred in the selected tab.
     * With contentWidth 1000 and lineWidth 40, tab 0 gives 250 − 20 = 230 and tab 1 gives 250 +
     * 500 − 20 = 730.
     */
    private void moveIndicator() {
        if (contentWidth < 0) {
            throw new RuntimeException("Call method resetViewsDefault() before others");
        }
        int computedTabWidth = contentWidth >> 1;
        int halfTabWidth = computedTabWidth >> 1;
        int indicatorX;
        if (selectedTab == 0) {
            indicatorX = halfTabWidth - (lineWidth >> 1);
        } else {
            indicatorX = halfTabWidth + computedTabWidth - (lineWidth >> 1);
        }
        binding.bookmarkTab.animate()
                .translationX(indicatorX)
                .setDuration(indicatorAnimated ? 300 : 0)
                .start();
        indicatorAnimated = true;
    }

    /**
     * Does its work when userInteraction is true or the tab actually changes; a programmatic
     * reselect of the tab already shown does nothing.
     */
    private void selectTab(boolean userInteraction, int id) {
        if (userInteraction || selectedTab != id) {
            // Created on the first selection from the document current at that moment, then shared
            // by both list models for the life of this view model.
            if (outlineRepository == null) {
                outlineRepository = new OutlineRepository(DocumentManager.getInstance().getDocument());
            }
            if (id == 0) {
                FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "catalist-catalog", DocumentManager.getInstance().getFileHash(), pdfRefer, ReadEditMode.currentMode());
                // The stub is inflated and its list model created only on the first visit to the
                // tab; later visits reuse both.
                if (!binding.bookmarkStub.isInflated()) {
                    binding.bookmarkStub.getViewStub().inflate();
                    OutlineBindingBase itemBinding = (OutlineBindingBase) binding.bookmarkStub.getBinding();
                    outlineAdapter = new pu.pdf.doc.viewer.shell.outline.viewmodel.OutlineViewModel(outlineRepository, itemBinding, getApplication(), tabClickListener, true);
                    itemBinding.setViewModel(outlineAdapter);
                    // Scrolls only when the adapter has more items than the remembered index; for
                    // example, index 5 needs at least 6 items.
                    if (itemBinding.mainList.getAdapter().getItemCount() > OutlineState.getInstance().getCurrentIndex()) {
                        itemBinding.mainList.smoothScrollToPosition(OutlineState.getInstance().getCurrentIndex());
                    }
                }
                // The selected tab's model gets setEmpty(true) and the other tab's model false; a
                // model not yet created is skipped.
                if (outlineAdapter != null) outlineAdapter.setEmpty(true);
                if (bookmarkAdapter != null) bookmarkAdapter.setEmpty(false);
            } else if (id == 1) {
                FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "catalist-bookmark", DocumentManager.getInstance().getFileHash(), pdfRefer, ReadEditMode.currentMode());
                if (!binding.catalogStub.isInflated()) {
                    binding.catalogStub.getViewStub().inflate();
                    OutlineBindingBase itemBinding = (OutlineBindingBase) binding.catalogStub.getBinding();
                    bookmarkAdapter = new pu.pdf.doc.viewer.shell.outline.viewmodel.OutlineViewModel(outlineRepository, itemBinding, getApplication(), tabClickListener, false);
                    itemBinding.setViewModel(bookmarkAdapter);
                }
                if (outlineAdapter != null) outlineAdapter.setEmpty(false);
                if (bookmarkAdapter != null) bookmarkAdapter.setEmpty(true);
            } else {
                // Any id other than 0 or 1 throws here, before selectedTab or any colour changes.
                throw new IllegalArgumentException(
                        "Can't support, Only PDFFloatingDialog.Builder.OUTLINE or PDFFloatingDialog.Builder.BOOKMARK");
            }
            selectedTab = id;
            int def = getApplication().getResources().getColor(R.color.public_theme_blue_select);
            // The selected tab's icon (topImage for tab 0, sideImage for tab 1) takes the blue
            // select colour, and the other icon takes the theme icon colour.
            ReaderThemeManager.applyIconColor(selectedTab == 0 ? def : ReaderThemeManager.getThemeColor(R.styleable.reader_window_icon_color), binding.topImage);
            ReaderThemeManager.applyIconColor(selectedTab == 0 ? ReaderThemeManager.getThemeColor(R.styleable.reader_window_icon_color) : def, binding.sideImage);
            // Safe to call here only because selectTab is reached from initialize or its callback,
            // both after contentWidth has been set.
            moveIndicator();

            if (selectedTab == 0) {
                Analytics.logResourceEvent("reading", "list", R.string.als_reader_outline_list);
            } else if (selectedTab == 1) {
                Analytics.logResourceEvent("reading", "list", R.string.als_reader_bookmark_list);
            }
        }
    }

    private void openDrawerFromTab() {
        binding.drawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Before initialize nothing listens to the flag; afterwards, the change fires the callback,
     * which saves border 0 and selects tab 0.
     */
    public void expand(View v) {
        if (expanded.get()) {
            return;
        }
        expanded.set(true);
    }

    /**
     * Lets a container pass a click on to its first child; a view that is not a group, or an empty
     * group, gets nothing.
     */
    public void clickFirstChild(View v) {
        if (v instanceof ViewGroup) {
            if (((ViewGroup) v).getChildCount() > 0) {
                ((ViewGroup) v).getChildAt(0).performClick();
            }
        }
    }

    /**
     * Once initialize has run, the change saves border 1 and selects tab 1 through the callback.
     */
    public void collapse(View v) {
        if (!expanded.get()) return;
        expanded.set(false);
    }

    /**
     * Runs only once, because a non-negative contentWidth means it has already run; this keeps the
     * property callback from being registered twice.
     */
    public void initialize(int mainTabWidth) {
        if (contentWidth >= 0) {
            return;
        }
        contentWidth = mainTabWidth;
        indicatorAnimated = false;
        expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // True maps to tab and border 0, false to 1; passing userInteraction false lets
                // selectTab skip a tab that is already shown.
                int target = ((ObservableBoolean) sender).get() ? 0 : 1;
                ViewerStateManager.getInstance().getReaderSettings().setOutlineBorder(target);
                selectTab(false, target);
            }
        });
        // Init tab
        selectTab(true, expanded.get() ? 0 : 1);
    }

    public void setRefer(String refer){
        pdfRefer = refer;
    }

    /**
     * Lollipop and later use the borderless ripple attribute. The attribute is resolved to the
     * resource it points at, then read back from that resource as a Drawable at index 0 of the
     * one-element attribute array.
     */
    public Drawable createSelectableBackground() {
        int attr;
        if (SystemUtil.isAndroidLollipopOrLater()) {
            attr = android.R.attr.selectableItemBackgroundBorderless;
        } else {
            attr = android.R.attr.selectableItemBackground;
        }
        // Resolve the attribute against the current theme to get its resource ID
        TypedValue outValue = new TypedValue();
        binding.getRoot().getContext().getTheme().resolveAttribute(attr, outValue, true);
        int[] attribute = new int[] { attr };
        TypedArray array = binding.getRoot().getContext().getTheme().obtainStyledAttributes(outValue.resourceId, attribute);
        int indexOfAttr = 0;
        return array.getDrawable(indexOfAttr);
    }

}
