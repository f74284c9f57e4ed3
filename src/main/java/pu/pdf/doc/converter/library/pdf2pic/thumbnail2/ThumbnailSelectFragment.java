/*
 * Shows a grid of page thumbnails where the user picks which pages to export as pictures, then
 * hands the selection back to the shared Convert2PicManager render parameters. Setup builds the
 * selection from those parameters, then creates the adapter, then binds the view models, then
 * attaches the RecyclerView. That order matters because bindCallbacks reads the adapter and
 * refreshLayout reads the presenter. The bottom bar's `selected` flag and the adapter's select-all
 * state are kept in step in both directions, and ignoreNextChange breaks the loop between them.
 * When the view is destroyed, the selected pages are saved back, the column count is logged, and
 * listeners and the manager are released.
 */
package pu.pdf.doc.converter.library.pdf2pic.thumbnail2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.databinding.PreviewBaseBinding;
import pu.pdf.doc.converter.library.pdf2pic.viewmodel.SelectPicBottomBarViewModel;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.converter.library.pdf2pic.grid.SimpleCallback;
import pu.pdf.doc.converter.library.pdf2pic.grid.SpanDecorationFactory;
import pu.pdf.doc.converter.library.pdf2pic.options.ConvertOptions;
import pu.pdf.doc.converter.library.pdf2pic.options.PageSelectInfo;
import pu.pdf.doc.converter.library.pdf2pic.pageselect.PageSelectFragment;
import pu.pdf.doc.converter.library.pdf2pic.ui.BaseBindingAdapter;
import pu.pdf.doc.converter.library.pdf2pic.ui.ConvertViewModel;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.base.fragment.BindingFragment;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;

@Route(path = "/convert2pic/ThumbnailSelectFragment")
public class ThumbnailSelectFragment  extends BindingFragment<PreviewBaseBinding> {

  /**
   * Created once in setupRecyclerView, and it produces a new spacing decoration for each span
   * count.
   */
  private SpanDecorationFactory spacingDecoration = null;
  /**
   * The decoration currently attached to the grid. It stays null until the first refreshLayout.
   */
  private RecyclerView.ItemDecoration decoration = null;
  private ThumbnailSelectAdapter adapter = null;
  private Observable.OnPropertyChangedCallback selectionCallback = null;
  // Set when the select-all flag is changed from a single page toggle, so the callback skips re-applying it
  private boolean ignoreNextChange = false;
  /**
   * Starting column count for the adapter. The column toggle callback keeps it in step with the
   * adapter.
   */
  private int columnCount = 2;
  private ConvertViewModel viewModel = null;

  /**
   * Logs an analytics event chosen by the span count at teardown. Span counts other than 2 and 3
   * log nothing.
   */
  private void reportColumnCount() {
    if (adapter.getSpanCount() == 2) {
      Analytics.logResourceEvent("reading", "thumbnail", R.string.als_thumbnail_three_line);
    } else if (adapter.getSpanCount() == 3) {
      Analytics.logResourceEvent("reading", "thumbnail", R.string.als_thumbnail_two_line);
    }
  }

  /**
   * Removing the old decoration before a new one is added keeps the item spacing from stacking
   * each time the layout is refreshed.
   */
  private void removeDecoration() {
    if (decoration == null) {
      return;
    }
    binding.contentRecycler.removeItemDecoration(decoration);
  }

  /**
   * Detaches every callback set in bindCallbacks and setupAdapter so the view models and adapter
   * no longer call into this fragment. It also disposes the presenter and resets the manager.
   */
  private void releaseListeners() {
    removeDecoration();
    binding.getPageModel().setCallback(null);
    binding.getPresenter().setShareCallback(null);
    binding.getPresenter().selected.removeOnPropertyChangedCallback(selectionCallback);
    binding.getPresenter().dispose();
    adapter.setItemClickListener(null);
    Convert2PicManager.getInstance().reset(getContext().getApplicationContext());
  }

  /**
   * Copies the page indexes into a new list, so an index list of null becomes an empty selection
   * instead of a null one.
   */
  private PageSelectInfo createPageSelection() {
    List<Integer> selectedPageList = new ArrayList<>();
    List<Integer> pageIndexList = Convert2PicManager.getInstance().getRenderParams().getPageIndexes();
    if (pageIndexList != null) {
      selectedPageList.addAll(pageIndexList);
    }
    boolean isSelectAll = Convert2PicManager.getInstance().getRenderParams().isSelectAll();
    return new PageSelectInfo(selectedPageList, isSelectAll);
  }

  private void setupAdapter(PageSelectInfo selection) {
    adapter = new ThumbnailSelectAdapter(getContext(), R.layout.pdf_thumbnail_select_recycler_item, selection, columnCount, viewModel);
    adapter.setItemClickListener(new BaseBindingAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View v, int vType) {
        // Clicks are ignored while a conversion is loading.
        if (binding.getItemModel().loading.get()) return;
        if (v.getId() == R.id.rl_thumbnail_item) {
          openPreview(vType);
        } else if (v.getId() == R.id.iv_selector) {
          // The click type is used as the adapter position, so only that item is bound again.
          adapter.togglePage(vType);
          binding.contentRecycler.getAdapter().notifyItemChanged(vType);
          boolean selectAll = adapter.isSelectAll();
          // ObservableBoolean only notifies when its value actually changes. The flag is therefore
          // set only when a change, and so a callback, is certain, otherwise it would swallow the
          // next real select-all change. For example, ticking the last unticked page makes
          // isSelectAll true while `selected` is still false. The callback then fires, sees the
          // flag, clears it, and only updates the text.
          if (binding.getPresenter().selected.get() != selectAll) {
            ignoreNextChange = true;
            binding.getPresenter().selected.set(selectAll);
          }
          updateConfirmText();
        }
      }

      @Override
      public void onItemLongClick(View v, int type) {

      }
    });
  }

  private void bindCallbacks() {
    binding.setItemModel(viewModel);
    ThumbnailViewModel pageSelectViewModel = new ThumbnailViewModel(getActivity());
    binding.setPageModel(pageSelectViewModel);
    pageSelectViewModel.setCallback(new SimpleCallback() {
      @Override
      public void onCallback() {
        // The column button switches the adapter between span counts. The grid is then rebuilt
        // with the new count.
        adapter.toggleSpanCount();
        columnCount = adapter.getSpanCount();
        refreshLayout();
      }
    });
    SelectPicBottomBarViewModel selectPicBottomBarViewModel = new SelectPicBottomBarViewModel(
        getActivity(), viewModel);
    // `selected` is seeded before the change callback is added, so this first value is not pushed
    // back into the adapter.
    boolean selectAll = adapter.isSelectAll();
    selectPicBottomBarViewModel.selected.set(selectAll);
    binding.setPresenter(selectPicBottomBarViewModel);
    selectPicBottomBarViewModel.setShareCallback(new SelectPicBottomBarViewModel.ShareCallback() {
      @Override
      public void onShare(ConvertOptions option) {
        // At share time, the option receives the pages that are selected at that moment.
        option.setPageIndexes(adapter.getSelectedPages());
      }
    });
    selectionCallback = new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        if (sender instanceof ObservableBoolean) {
          if (!ignoreNextChange) {
            boolean selected = ((ObservableBoolean) sender).get();
            // A change made from the bottom bar applies select-all or clear-all to every page, so
            // the whole grid is rebound.
            adapter.setSelectAll(selected);
            binding.contentRecycler.getAdapter().notifyDataSetChanged();
          } else {
            ignoreNextChange = false;
          }
          updateConfirmText();
        }
      }
    };
    selectPicBottomBarViewModel.selected.addOnPropertyChangedCallback(selectionCallback);
  }

  @Override
  public boolean isBackEnabled() {
    return false;
  }

  @Override
  public boolean isTitleBarVisible() {
    // While loading, it navigates to the main activity and returns true instead of the default
    // visibility.
    if (viewModel.loading.get()) {
      ARouter.getInstance().build("/converter/main/mainActivity").withTransition(R.anim.push_right_in, R.anim.push_right_out).navigation(requireActivity());
      return true;
    }
    return super.isTitleBarVisible();
  }

  private void initViewModel() {
    PageSelectInfo selection = createPageSelection();
    viewModel = new ConvertViewModel(getActivity().getApplication());
    setupAdapter(selection);
    bindCallbacks();
    Convert2PicManager.getInstance().setNightMode(true);
  }

  private void setupRecyclerView() {
    binding.contentRecycler.setHasFixedSize(false);
    binding.contentRecycler.setNestedScrollingEnabled(false);
    binding.contentRecycler.setAdapter(adapter);
    spacingDecoration = new SpanDecorationFactory(getContext());
    refreshLayout();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.pdf_thumbnail_select_fragment;
  }

  private void openPreview(int position) {
    BaseFragmentActivity activity = null;
    if (getActivity() != null && (getActivity() instanceof BaseFragmentActivity)) {
      activity = (BaseFragmentActivity) getActivity();
    }
    if (activity == null) {
      Logger2.d("ThumbnailSelectFragment", "setArgs: activity is null");
      return;
    }
    // Reuses an existing PageSelectFragment if the activity already has one. Otherwise it creates
    // a fragment through the router. It then passes the tapped position as the page index
    // argument.
    Fragment fragment = activity.findFragment(PageSelectFragment.class);
    if (fragment == null) {
      fragment = (Fragment) activity.createDialogBuilder("/convert2pic/SelectedPagePreviewFragment").navigate();
    }
    fragment.getArguments().putInt("convert_pic_page_select_page_index", position);
    activity.replaceFragmentWithAnim(R.id.pdf_converter_content, fragment);
  }

  /**
   * Rebuilds the GridLayoutManager and spacing decoration for the current span count, and
   * refreshes the title text and the column button icon.
   */
  private void refreshLayout() {
    updateConfirmText();
    updateColumnButton();
    binding.contentRecycler.setLayoutManager(new GridLayoutManager(getContext(), adapter.getSpanCount()));
    removeDecoration();
    decoration = spacingDecoration.getItemDecoration(adapter.getSpanCount());
    binding.contentRecycler.addItemDecoration(decoration);
  }

  private void saveSelection() {
    PageSelectInfo selection = adapter.getSelection();
    List<Integer> list = selection.getSelectedPageIndexList();
    Convert2PicManager.getInstance().getRenderParams().setPageIndexes(list);
  }

  /**
   * The adapter is null until onViewCreated has run. A configuration change before that point is
   * ignored.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (adapter != null) {
      adapter.setOrientation(newConfig.orientation);
      refreshLayout();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Without an activity, this returns early, so the selection is not saved and listeners are not
    // released.
    if (getActivity() == null) {
      Logger2.d("ThumbnailSelectFragment", "setArgs: activity is null");
      return;
    }
    // The selection is saved before releaseListeners resets the manager.
    saveSelection();
    reportColumnCount();
    releaseListeners();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViewModel();
    setupRecyclerView();
  }

  /**
   * Span 2 shows the three-column icon and span 3 shows the two-column icon. Any other count hides
   * the button but keeps its space.
   */
  private void updateColumnButton() {
    if (adapter.getSpanCount() == 2) {
      binding.nextButton.setVisibility(View.VISIBLE);
      binding.nextButton.setImageResource(R.drawable.pdf_thumbnail_three_column);
    } else if (adapter.getSpanCount() == 3) {
      binding.nextButton.setVisibility(View.VISIBLE);
      binding.nextButton.setImageResource(R.drawable.pdf_thumbnail_two_column);
    } else {
      binding.nextButton.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Preview is offered only when at least one page is selected. The title formats the selected
   * count into the share text, or into the convert text when the render parameters say the output
   * must be saved. For example, three selected pages pass 3 to the chosen string.
   */
  private void updateConfirmText() {
    binding.getPresenter().previewVisible.set(!adapter.getSelectedPages().isEmpty());
    int confirmText = R.string.pdf_convert_pic_share;
    if (Convert2PicManager.getInstance().getRenderParams().isNeedSave()) {
      confirmText = R.string.pdf_converter_pic_convert;
    }
    binding.titleText.setText(getResources().getString(confirmText, adapter.getSelectedPages().size()));
  }
}
