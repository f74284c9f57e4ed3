/*
 * Shows the document's pages one at a time in a snapping horizontal list where the user marks
 * which pages to convert or share. onViewCreated builds the adapter from the saved render
 * parameters, binds the view models and then configures the list. onDestroyView writes the
 * selection back to the render parameters before it releases listeners and resets the manager. Two
 * callbacks keep the per-page toggle and the bottom bar's select-all flag in agreement, and they
 * share suppressCallback so that a flag change made by the fragment is not applied back to the
 * adapter.
 */
package pu.pdf.doc.converter.library.pdf2pic.pageselect;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.base.color.Logger2;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.databinding.PreviewBinding;
import pu.pdf.doc.converter.library.pdf2pic.ui.ConvertViewModel;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.converter.library.pdf2pic.options.ConvertOptions;
import pu.pdf.doc.converter.library.pdf2pic.options.PageSelectInfo;
import pu.pdf.doc.converter.library.pdf2pic.viewmodel.SelectPicBottomBarViewModel;
import pu.pdf.doc.share.base.fragment.BindingFragment;

@Route(path = "/convert2pic/SelectedPagePreviewFragment")
public class PageSelectFragment extends BindingFragment<PreviewBinding> {
    private static final String TAG = "PageSelectFragment";

    private PageSelectAdapter pageAdapter;
    private int currentPageIndex = 0;
    private ConvertViewModel pageViewModel = null;
    // Set while the select-all flag is synced from the adapter, so its change callback is skipped once.
    private boolean suppressCallback = false;
    private RecyclerView.OnScrollListener scrollListener = null;
    private Observable.OnPropertyChangedCallback viewModelCallback = null;
    private Observable.OnPropertyChangedCallback selectionCallback = null;

    /**
     * Detaches the fragment's callbacks and scroll listener from the bound view models and the
     * list, then resets the manager with the application context.
     */
    private void releaseResources() {
        pageAdapter.release();
        binding.getPreviewActions().selected.removeOnPropertyChangedCallback(selectionCallback);
        binding.getPreviewActions().setShareCallback(null);
        binding.getPreviewActions().dispose();
        binding.contentList.removeOnScrollListener(scrollListener);
        Convert2PicManager.getInstance().reset(getContext().getApplicationContext());
    }


    /**
     * While a conversion is loading, navigates to the main activity route with a slide transition
     * and reports true without asking the base class.
     */
    @Override
    public boolean isTitleBarVisible() {
        if (pageViewModel.loading.get()) {
            ARouter.getInstance().build("/converter/main/mainActivity")
            .withTransition(R.anim.push_right_in, R.anim.push_right_out)
            .navigation(requireActivity());
            return true;
        }

        return super.isTitleBarVisible();
    }

    /**
     * Reads the starting page from the arguments, using 0 when it is absent. It then copies the
     * previously saved page indexes into a new list, so the selector does not receive the render
     * parameters' own list. A null saved list gives an empty selection.
     */
    private PageSelectInfo createPageSelectInfo() {
        if (getArguments() != null) {
            currentPageIndex = getArguments().getInt("convert_pic_page_select_page_index", 0);
        }

        List<Integer> initPages = new ArrayList<>();
        List<Integer> selectedPages = Convert2PicManager.getInstance().getRenderParams().getPageIndexes();

        if (selectedPages != null) {
            initPages.addAll(selectedPages);
        }

        boolean selectAll = Convert2PicManager.getInstance().getRenderParams().isSelectAll();
        return new PageSelectInfo(initPages, selectAll);
    }


    /**
     * Must run after the adapter exists, because the bottom bar's select-all flag is seeded from
     * pageAdapter.isSelectAll().
     */
    private void bindViewModels() {
        pageViewModel = new ConvertViewModel(getActivity().getApplication());

        binding.setSelectModel(pageViewModel);

        ThumbnailViewModel thumbnailViewModel = new ThumbnailViewModel(this);
        binding.setPageActions(thumbnailViewModel);

        SelectPicBottomBarViewModel bottomBarViewModel = new SelectPicBottomBarViewModel(getActivity(), pageViewModel);
        boolean selectedAll = pageAdapter.isSelectAll();
        bottomBarViewModel.selected.set(selectedAll);
        binding.setPreviewActions(bottomBarViewModel);

        // When sharing, the options receive the adapter's currently selected pages.
        bottomBarViewModel.setShareCallback(new SelectPicBottomBarViewModel.ShareCallback() {
            @Override
            public void onShare(ConvertOptions options) {
                options.setPageIndexes(pageAdapter.getSelectedPages());
            }
        });


        // Runs when the thumbnail view model's expanded flag flips: it toggles the page in view,
        // then aligns the select-all flag with the adapter. For example, if isSelectAll turns true
        // while the flag is false, suppressCallback is set first. selectionCallback then only
        // clears it and refreshes, instead of calling setSelectAll(true) on the adapter.
        viewModelCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (sender instanceof ObservableBoolean) {
                    pageAdapter.togglePage(currentPageIndex);

                    boolean forceToSelectAll = pageAdapter.isSelectAll();

                    if (binding.getPreviewActions().selected.get() != forceToSelectAll) {
                        suppressCallback = true;
                        binding.getPreviewActions().selected.set(forceToSelectAll);
                    }

                    refreshUi();
                }
            }
        };
        thumbnailViewModel.expanded.addOnPropertyChangedCallback(viewModelCallback);

        // A change of the select-all flag made by the user selects or clears all pages in the
        // adapter. A change made by viewModelCallback only resets suppressCallback. In both cases
        // the UI is refreshed.
        selectionCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (sender instanceof ObservableBoolean) {
                    if (!suppressCallback) {
                        boolean selected = ((ObservableBoolean) sender).get();
                        pageAdapter.setSelectAll(selected);
                    } else {
                        suppressCallback = false;
                    }
                    refreshUi();
                }
            }
        };
        bottomBarViewModel.selected.addOnPropertyChangedCallback(selectionCallback);
    }

    /**
     * The adapter has to be created before bindViewModels, which reads it and wires callbacks to
     * it.
     */
    private void setupAdapter() {
        PageSelectInfo pageSelectInfo = createPageSelectInfo();

        pageAdapter = new PageSelectAdapter(getContext(), R.layout.pdf_convert_page_select_recycler_item,
                pageSelectInfo);

        bindViewModels();
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // 0 selects horizontal orientation.
        manager.setOrientation(0);
        binding.contentList.setLayoutManager(manager);
        binding.contentList.setHasFixedSize(false);
        binding.contentList.setNestedScrollingEnabled(false);
        binding.contentList.setAdapter(pageAdapter);


        // Opens on the page passed in the arguments.
        binding.contentList.getLayoutManager().scrollToPosition(currentPageIndex);

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(binding.contentList);

        // Keeps currentPageIndex in step with the page on screen. It uses the direction of the
        // last horizontal movement and whether any movement has happened since the list last
        // became idle.
        scrollListener = new RecyclerView.OnScrollListener() {
            boolean scrolled = false;
            boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int currentFirstVisible;

                Logger2.debug(TAG, "onScrollStateChanged: newState = " + newState);

                // State 2 is settling: after a rightward movement the last visible position is
                // taken, otherwise the first. For example, flinging right from index 2 while items
                // 2 and 3 are visible sets the index to 3, and the label reads 4.
                if (newState == 2) {
                    int lastPos = manager.findLastVisibleItemPosition();
                    int firstPos = manager.findFirstVisibleItemPosition();

                    int oldValue = currentPageIndex;

                    currentPageIndex = scrollingDown == true ? lastPos : firstPos;

                    if (oldValue == currentPageIndex) {
                        return;
                    }

                    refreshUi();
                }

                // State 0 is idle. The snapped view's position is taken only when the list
                // actually moved since the previous idle state; otherwise nothing changes.
                if (newState == 0) {
                    if (scrolled == true) {
                        scrolled = false;

                        View view = snapHelper.findSnapView(recyclerView.getLayoutManager());
                        currentFirstVisible = recyclerView.getChildAdapterPosition(view);
                    } else {
                        return;
                    }

                    int oldValue = currentPageIndex;
                    currentPageIndex = currentFirstVisible;

                    if (oldValue == currentPageIndex) {
                        return;
                    }
                    refreshUi();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only dx decides the direction, which matches the horizontal layout. Any nonzero
                // dx or dy counts as movement.
                if (dx > 0) {
                    scrollingDown = true;
                } else {
                    if (scrollingDown == true) {
                        scrollingDown = false;
                    }
                }

                if (dx == 0 && dy == 0) {
                    // no-op
                } else {
                    scrolled = true;
                }
            }
        };
        binding.contentList.addOnScrollListener(scrollListener);

        // Draws the label, checkbox and bottom text once before any scrolling happens.
        refreshUi();

    }

    /**
     * Stores only the selected page indexes; the select-all flag is not written back. A null
     * selection info leaves the render parameters untouched.
     */
    private void saveSelectedPages() {
        PageSelectInfo pageSelectInfo = pageAdapter.getSelectionInfo();

        if (pageSelectInfo == null) {
            Logger2.error(TAG, "setArgs PageSelectInfo is null");
            return;
        }

        Convert2PicManager.getInstance().getRenderParams().setPageIndexes(pageSelectInfo.getSelectedPageIndexList());
    }

    /**
     * The preview action is shown only while at least one page is selected. The label is
     * one-based, so index 0 reads as page 1. The bottom text uses the convert string when the
     * render parameters need saving and the share string otherwise, each formatted with the
     * selected count.
     */
    private void refreshUi() {
        binding.getPreviewActions().previewVisible.set(!pageAdapter.getSelectedPages().isEmpty());
        binding.bottomLabel.setText(getResources().getString(R.string.pdf_convert_pic_page_index, currentPageIndex + 1));
        boolean currentSelected = pageAdapter.getSelectedPages().contains(currentPageIndex);

        int iconId = currentSelected == true ? R.drawable.public_checkbox_select : R.drawable.public_checkbox_unselect;
        binding.shareIcon.setImageResource(iconId);

        int strId = R.string.pdf_convert_pic_share;
        if (Convert2PicManager.getInstance().getRenderParams().isNeedSave()) {
            strId = R.string.pdf_converter_pic_convert;
        }

        binding.bottomText.setText(getResources().getString(strId, pageAdapter.getSelectedPages().size()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_convert_page_select_fragment;
    }


    /**
     * Saving comes before releaseResources, whose last step resets the manager that holds the
     * render parameters.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        saveSelectedPages();

        releaseResources();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupAdapter();

        setupRecyclerView();
    }


    @Override
    public boolean isBackEnabled() {
        return false;
    }
}
