/*
 * Shows one annotation at a time in a bottom sheet and moves through a page's annotations and on
 * to neighbouring pages. The state is a three-page window of annotation lists, a position in the
 * current list, and the page number and count. The switch methods rotate this window, while
 * AnnotationCache callbacks fill the outer lists in the background and can raise the
 * hasPrevious/hasNext flags bound to the layout. A registered observer follows deletes, additions
 * and edits. show turns the sync setting off and dismissal restores it, cancels pending loads and
 * unregisters the observer.
 */
package pu.pdf.doc.viewer.annotation.info;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.norvavio.base.color.Logger2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.share.analytics.Analytics;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationListener;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.cache.AnnotationCache;
import pu.pdf.doc.viewer.annotation.cache.AnnotationItem;
import pu.pdf.doc.viewer.annotation.panel.AnnotationAdapter;
import pu.pdf.doc.viewer.annotation.panel.FilterViewModel;
import pu.pdf.doc.viewer.annotation.panel.AnnotationListFragment;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.binding.ListBaseBinding;
import pu.pdf.doc.viewer.settings.ReaderSettings;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;

public class AnnotationInfoDialog {

    private static final String TAG = "a";
    /**
     * Bound through the presenter to the previous and next controls; both start true until
     * loadCurrentPage sets them from the real position.
     */
    public ObservableBoolean hasPrevious = new ObservableBoolean(true);
    public ObservableBoolean hasNext = new ObservableBoolean(true);
    //BottomSheetDialog
    private BottomSheetDialog dialog;
    private BottomSheetBehavior behavior;

    private Context context;
    private AnnotationItem currentAnnotation; //当前批注
    private ListBaseBinding binding;


    private int collapsedHeight; // closed peek height 关闭状态高度
    private int expandedHeight; // open peek height 打开状态高度

    private AnnotationListener.AnnotationObserver observer;
    //切换
    private int position; //当前批注列表的postion
    private int pageNum; //页数
    private int pageCount; //总页数
    /**
     * currentList, previousList and nextList form a window over three pages; switchToNextPage and
     * switchToPreviousPage rotate it, and the load callbacks fill the outer two.
     */
    private List<AnnotationItem> currentList; //当前列表
    private List<AnnotationItem> previousList; //前一页批注
    private AnnotationCache.LoadCallback previousCallback;
    private List<AnnotationItem> nextList; //下一页批注
    private AnnotationCache.LoadCallback nextCallback;
    private AnnotationAdapter adapter;
    private boolean syncEnabled; // sync option saved on show, restored on dismiss
    /**
     * 构造器
     *
     * @param context
     */
    public AnnotationInfoDialog(Context context, AnnotationItem annotationBean) {
        this.context = context;
        this.currentAnnotation = annotationBean;
        int screenHeight = ViewUtils.getScreenHeight(context);
        // With a 1920-pixel screen this gives a 640-pixel peek height and a 960-pixel sheet
        // height; integer division drops any remainder.
        this.collapsedHeight = screenHeight / 3;
        this.expandedHeight = screenHeight / 2;
        this.pageNum = annotationBean.getPageNumber();
        // initView reads the heights and pageNum, so they must be set before it runs.
        initView();
    }

    // restore sync option and release the page loading
    private void onDialogDismissed() {
        // Undoes show's change to the sync setting, stops pending neighbour loads and drops their
        // callbacks, and unregisters the observer so a dismissed dialog stops reacting to
        // annotation changes.
        ReaderSettings.getInstance().setSyncEnabled(syncEnabled);
        previousCallback = null;
        nextCallback = null;
        AnnotationCache.cancelPrevPagesTask();
        AnnotationCache.cancelNextPagesTask();
        AnnotationUtil.getInstance().unregisterObserver(observer);
    }

    public void deleteAnnotation() {
        if (currentAnnotation == null) {
            Logger2.d(TAG, "AnnotationItem  mCurrentAnnotation is null");
            return;
        }
        // Returns silently when the document may not be modified; the dialog itself changes only
        // through the registered observer.
        if (!DocumentManager.getInstance().getPasswordGuard().canModify()) {
            return;
        }
        Analytics.logResourceEvent("reading", "AnnotatorList", R.string.als_annotation_list_delete_dialog);
        AnnotationUtil.deleteAnnotation(currentAnnotation);
    }

    private void initObserver() {
        observer = new AnnotationListener.AnnotationObserver() {
            //删除批注的回调
            @Override
            public void onDeleted(AnnotationItem annotationBean) {
                // The reloaded page no longer holds the deleted item, so the following one now
                // sits at the same position. Otherwise another one is looked up, and the dialog
                // closes when none is left.
                AnnotationItem annotation = findAvailableAnnotation();
                if (annotation != null) {
                    showAnnotation(annotation);
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAdded(AnnotationItem annotationBean) {
                // Additions and edits replace the shown item without touching position or the page
                // lists.
                currentAnnotation = annotationBean;
                bindAnnotation(annotationBean);
            }

            @Override
            public void onModified(AnnotationItem annotationBean) {
                currentAnnotation = annotationBean;
                bindAnnotation(annotationBean);
            }

            private AnnotationItem findAvailableAnnotation() {
                // Rereads the current page and clamps position into range; for example, a
                // three-item page with position 3 shows index 2.
                currentList = AnnotationCache.getPageAnnotations(pageNum);
                if (currentList != null && currentList.size() > 0) {
                    final int size = currentList.size();
                    if (position > size - 1) position = size - 1;
                    if (position < 0) position = 0;
                    return currentList.get(position);
                } else if (nextList != null && nextList.size() > 0) {
                    currentList = previousList;
                    switchToNextPage();
                    return currentList.get(position);
                } else if (previousList != null && previousList.size() > 0) {
                    switchToPreviousPage();
                    return currentList.get(position);
                } else {
                    return null;
                }
            }
        };
        AnnotationUtil.getInstance().registerObserver(observer);
    }

    private void showAnnotation(AnnotationItem annotation) {
        this.currentAnnotation = annotation;
        this.pageNum = annotation.getPageNumber();
        bindAnnotation(annotation);
        AnnotationUtil.scrollToBean(this.context, annotation, AnnotationController.getInstance().getHost());
        updateNavigationState();
    }

    private void switchToNextPage() {
        // Moves the window forward and starts at the first item. It reads item 0, so nextList must
        // be non-empty. The page after is fetched only while pageNum is below pageCount, and
        // nextList stays null until that callback arrives.
        AnnotationCache.cancelPrevPagesTask(); //切换前的前一页要清除
        previousList = currentList;
        currentList = nextList;
        nextList = null;
        position = 0;
        pageNum = currentList.get(0).getPageNumber();
        if (pageNum < pageCount) {
            loadNextPage();
        }
    }

    private void switchToPreviousPage() {
        // Mirrors switchToNextPage: it starts at the last item of the previous page and fetches
        // the page before only when pageNum is above 1.
        AnnotationCache.cancelNextPagesTask(); //切换前的后一页要清除
        nextList = currentList;
        currentList = previousList;
        previousList = null;
        position = currentList.size() - 1;
        pageNum = currentList.get(0).getPageNumber();
        if (pageNum > 1) {
            loadPreviousPage();
        }
    }

    private void updateNavigationState() {
        hasPrevious.set(position > 0 || (previousList != null && previousList.size() > 0));
        // hasNext is true inside the current list; at the last index, or at -1, it depends on a
        // non-empty next page. For example, size 4 and position 3 use nextList.
        hasNext.set(!(position >= 0 && position < currentList.size() - 1) ? (nextList != null && nextList.size() > 0) : true);
    }

    private void loadCurrentPage() {
        currentList = AnnotationCache.getPageAnnotations(pageNum);
        // indexOf gives -1 when the item is missing, which makes both flags false until a
        // neighbour load raises one.
        position = currentList.indexOf(currentAnnotation);
        hasPrevious.set(position > 0);
        hasNext.set(position >= 0 && position < currentList.size() - 1);
        // Both neighbour loads start from this page number, and their callbacks can only turn the
        // flags on.
        loadPreviousPage();
        loadNextPage();
    }

    private void bindAnnotation(AnnotationItem annotation) {
        List<AnnotationItem> list = new ArrayList<>();
        list.add(annotation);
        if (adapter == null) {
            // The adapter is built once and always shows a single-item list; context must be a
            // FragmentActivity for this cast, and the handler is marked read-only before the
            // adapter receives it.
            FilterViewModel itemHandler = new FilterViewModel((FragmentActivity) context);
            itemHandler.readOnly = true;
            adapter = new AnnotationAdapter(context, itemHandler, list);
            binding.recyclerList.setAdapter(adapter);
        } else {
            adapter.setAnnotations(list);
        }
    }

    private void loadPreviousPage() {
        // The callback is kept in a field so dismissal can null it while cancelling the cache
        // task.
        previousCallback = new AnnotationCache.LoadCallback() {
            @Override
            public void onLoaded(List<AnnotationItem> list) {
                // The list is stored even when empty or null, but hasPrevious is only ever raised
                // here, never lowered.
                previousList = list;
                if (previousList != null && previousList.size() > 0) {
                    hasPrevious.set(true);
                }
            }
        };
        AnnotationCache.loadPreviousAnnotations(pageNum, previousCallback);
    }

    private void loadNextPage() {
        nextCallback = new AnnotationCache.LoadCallback() {
            @Override
            public void onLoaded(List<AnnotationItem> list) {
                nextList = list;
                if (nextList != null && nextList.size() > 0) {
                    hasNext.set(true);
                }
            }
        };
        AnnotationCache.loadNextAnnotations(pageNum, nextCallback);
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pdf_annotation_info_dialog, null, false);
        binding.setPresenter(this);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(context));
        // The observer is registered before the dialog is built; onDialogDismissed unregisters it.
        initObserver();

        bindAnnotation(currentAnnotation);

        View view = binding.getRoot();
        dialog = new BottomSheetDialog(context, R.style.SettingDialogStyle);
        if (expandedHeight != 0) {
            // -1 is MATCH_PARENT, so the sheet spans the full width and is expandedHeight tall.
            CoordinatorLayout.LayoutParams lbp = new CoordinatorLayout.LayoutParams(-1, expandedHeight);
            dialog.setContentView(view, lbp);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogDismissed();
            }
        });
        // The behavior comes from the parent that setContentView gives the inflated view.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        if (collapsedHeight != 0) {
            behavior.setPeekHeight(collapsedHeight);
        }
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The title row with the sheet's buttons stays at the sheet's top, so nothing moves.
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 5: hidden, 4: collapsed
                if (newState == 5) {
                    dialog.dismiss();
                    // After the dismissal, the behavior is set back to collapsed.
                    behavior.setState(4);
                }
            }
        });
        // pageCount must be known before any forward switch compares pageNum with it.
        pageCount = DocumentManager.getInstance().getDocument().getPageCount();
        loadCurrentPage();
        applyTheme();
    }

    private void applyTheme() {
        binding.getRoot().setBackgroundResource(ReaderThemeManager.getShareDialogBackground());
        ReaderThemeManager.applyBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_line_color), binding.viewDivider);
        ReaderThemeManager.applyBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color), binding.layoutFrame);
    }


    public void showPrevious() {
        if (hasPrevious.get()) {
            // Decrements first; going below 0 switches pages and sets position to the last index,
            // so a three-item previous page gives 2.
            if (--position < 0) {
                switchToPreviousPage();
            }
            showAnnotation(currentList.get(position));
        }
    }

    public void showNext() {
        if (hasNext.get()) {
            // Incrementing past the end switches forward: position 2 of 3 becomes 3, which
            // triggers the switch and resets position to 0.
            if (++position >= currentList.size()) {
                switchToNextPage();
            }
            showAnnotation(currentList.get(position));
        }
    }

    public void openAnnotationList() {
        Analytics.logResourceEvent("reading", "AnnotatorList", R.string.als_annotation_list_return);
        BasePDFReader reader = AnnotationController.getInstance().getReader();
        // Reuses an existing list fragment or creates one by route, puts it in the read session's
        // container, then closes this dialog.
        Fragment fragment = reader.findFragment(AnnotationListFragment.class);
        if (fragment == null) {
            fragment = (Fragment) reader.createDialogBuilder("/viewer/AnnotationListFragment").navigate();
        }
        reader.replaceFragment(reader.getReadSession().getContainer().getId(), fragment);
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
        // The reader moves to the annotation shown, as it does for each one next or previous shows.
        AnnotationUtil.scrollToBean(this.context, currentAnnotation, AnnotationController.getInstance().getHost());
        // Stores the sync setting before turning it off; onDialogDismissed writes the stored value
        // back.
        syncEnabled = ReaderSettings.getInstance().isSyncEnabled();
        ReaderSettings.getInstance().setSyncEnabled(false);
    }
}
