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

import pu.pdf.doc.share.stat.StatisticsHelper;
import app.pdf.doc.share.util.DisplayUtil;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationManager;
import pu.pdf.doc.viewer.annotation.AnnotationObservable;
import pu.pdf.doc.viewer.annotation.data.AnnotationBean;
import pu.pdf.doc.viewer.annotation.data.AnnotationLoader;
import pu.pdf.doc.viewer.annotation.list.AnnotationItemHandler;
import pu.pdf.doc.viewer.annotation.list.AnnotationListAdapter;
import pu.pdf.doc.viewer.annotation.panel.AnnotationListFragment;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.databinding.PdfAnnotationInfoDialogBinding;
import pu.pdf.doc.viewer.settings.ReaderSettings;
import pu.pdf.doc.viewer.ui.ThemeHelper;

/**
 * Shows one annotation at a time in a bottom sheet. Previous and next move through the annotations
 * of the current page, then into the lists loaded for the neighbouring pages.
 */
public class AnnotationInfoDialog {

    private static final String TAG = "a";
    /**
     * Both flags start true but are overwritten by loadCurrentPage during construction. Later they
     * change through updateNavigationState and the page-load callbacks.
     */
    public ObservableBoolean hasPrevious = new ObservableBoolean(true);
    public ObservableBoolean hasNext = new ObservableBoolean(true);
    //BottomSheetDialog
    private BottomSheetDialog dialog;
    private BottomSheetBehavior behavior;

    private Context context;
    private AnnotationBean currentAnnotation; //当前批注
    private PdfAnnotationInfoDialogBinding binding;


    /**
     * From the constructor: a 1800 px screen gives 600 here and 900 for expandedHeight.
     */
    private int collapsedHeight; // closed peek height 关闭状态高度
    private int expandedHeight; // open peek height 打开状态高度

    private AnnotationObservable.Observer observer;
    //切换
    private int position; //当前批注列表的postion
    private int pageNum; //页数
    private int pageCount; //总页数
    private List<AnnotationBean> currentList; //当前列表
    private List<AnnotationBean> previousList; //前一页批注
    private AnnotationLoader.Callback previousCallback;
    private List<AnnotationBean> nextList; //下一页批注
    private AnnotationLoader.Callback nextCallback;
    private AnnotationListAdapter adapter;
    /**
     * Holds the value read in show() so that onDialogDismissed can restore it.
     */
    private boolean syncEnabled; // sync option saved on show, restored on dismiss
    /**
     * 构造器
     *
     * @param context
     */
    public AnnotationInfoDialog(Context context, AnnotationBean annotationBean) {
        this.context = context;
        this.currentAnnotation = annotationBean;
        int screenHeight = DisplayUtil.getScreenHeight(context);
        this.collapsedHeight = screenHeight / 3;
        this.expandedHeight = screenHeight / 2;
        this.pageNum = annotationBean.getPageNum();
        initView();
    }

    // restore sync option and release the page loading
    private void onDialogDismissed() {
        // Puts back the sync setting that show() turned off.
        ReaderSettings.getInstance().setSyncEnabled(syncEnabled);
        // Drops the page-load callbacks and clears the loader's neighbour pages so that loads for
        // this dialog are released.
        previousCallback = null;
        nextCallback = null;
        AnnotationLoader.clearPrevious();
        AnnotationLoader.clearNext();
        // After dismissal, delete, add and update events no longer rebind this dialog.
        AnnotationManager.getObservable().unregisterObserver(observer);
    }

    /**
     * Does nothing for a null or read-only annotation. Moving to another annotation afterwards is
     * done by the observer's onAnnotationDeleted.
     */
    public void deleteAnnotation() {
        if (currentAnnotation == null) {
            Logger2.d(TAG, "AnnotationBean  mCurrentAnnotation is null");
            return;
        }
        if (AnnotationManager.isReadOnly(currentAnnotation.getType())) {
            return;
        }
        StatisticsHelper.logEvent("reading", "AnnotatorList", R.string.als_annotation_list_delete_dialog);
        AnnotationManager.delete(currentAnnotation);
    }

    private void initObserver() {
        observer = new AnnotationObservable.Observer() {
            //删除批注的回调
            @Override
            public void onAnnotationDeleted(AnnotationBean annotationBean) {
                AnnotationBean annotation = annotationBean;
                // Moves to the following annotation unless the deleted one was last. Otherwise
                // another one is looked up, and the dialog closes when none is left.
                if (annotation != null && !annotation.isLast()) {
                    annotation = annotation.getNext();
                } else {
                    annotation = findAvailableAnnotation();
                }
                if (annotation != null) {
                    showAnnotation(annotation);
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAnnotationAdded(AnnotationBean annotationBean) {
                currentAnnotation = annotationBean;
                bindAnnotation(annotationBean);
            }

            @Override
            public void onAnnotationUpdated(AnnotationBean annotationBean) {
                currentAnnotation = annotationBean;
                bindAnnotation(annotationBean);
            }

            // Reloads the current page and clamps position into [0, size - 1]; for example,
            // position 5 with 3 left becomes 2. An empty page falls back to the next page, then to
            // the previous page.
            private AnnotationBean findAvailableAnnotation() {
                currentList = AnnotationLoader.loadAnnotations(pageNum);
                if (currentList != null && currentList.size() > 0) {
                    final int size = currentList.size();
                    if (position > size - 1) position = size - 1;
                    if (position < 0) position = 0;
                    return currentList.get(position);
                } else if (nextList != null && nextList.size() > 0) {
                    // switchToNextPage moves currentList into previousList. Setting it to
                    // previousList first keeps the previous page instead of the emptied current
                    // one.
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
        AnnotationManager.getObservable().registerObserver(observer);
    }

    /**
     * pageNum follows the shown annotation. The navigation flags are recomputed only after binding
     * and locating it.
     */
    private void showAnnotation(AnnotationBean annotation) {
        this.currentAnnotation = annotation;
        this.pageNum = annotation.getPageNum();
        bindAnnotation(annotation);
        AnnotationManager.locate(this.context, annotation, AnnotationController.getInstance().getAnnotationView());
        updateNavigationState();
    }

    /**
     * Shifts the three-list window forward and starts at the first item. nextList must be
     * non-empty, since pageNum is read from its first item. Pages count from 1, so no further page
     * is loaded from the last page.
     */
    private void switchToNextPage() {
        AnnotationLoader.clearPrevious(); //切换前的前一页要清除
        previousList = currentList;
        currentList = nextList;
        nextList = null;
        position = 0;
        pageNum = currentList.get(0).getPageNum();
        if (pageNum < pageCount) {
            loadNextPage();
        }
    }

    /**
     * Mirror of switchToNextPage that starts at the last item. Nothing earlier than page 1 is
     * loaded.
     */
    private void switchToPreviousPage() {
        AnnotationLoader.clearNext(); //切换前的后一页要清除
        nextList = currentList;
        currentList = previousList;
        previousList = null;
        position = currentList.size() - 1;
        pageNum = currentList.get(0).getPageNum();
        if (pageNum > 1) {
            loadPreviousPage();
        }
    }

    /**
     * hasNext is true while position is inside the list and not at its end. For example, with size
     * 3 and position 2, it depends on nextList being non-empty.
     */
    private void updateNavigationState() {
        hasPrevious.set(position > 0 || (previousList != null && previousList.size() > 0));
        hasNext.set(!(position >= 0 && position < currentList.size() - 1) ? (nextList != null && nextList.size() > 0) : true);
    }

    /**
     * indexOf returns -1 when the annotation is missing from the reloaded page, which leaves both
     * flags false. The asynchronous neighbour loads can only turn them back on.
     */
    private void loadCurrentPage() {
        currentList = AnnotationLoader.loadAnnotations(pageNum);
        position = currentList.indexOf(currentAnnotation);
        hasPrevious.set(position > 0);
        hasNext.set(position >= 0 && position < currentList.size() - 1);
        loadPreviousPage();
        loadNextPage();
    }

    /**
     * The adapter always holds a one-item list. It is created once, with an expanded item handler,
     * which requires context to be a FragmentActivity.
     */
    private void bindAnnotation(AnnotationBean annotation) {
        List<AnnotationBean> list = new ArrayList<>();
        list.add(annotation);
        if (adapter == null) {
            AnnotationItemHandler itemHandler = new AnnotationItemHandler((FragmentActivity) context);
            itemHandler.expanded = true;
            adapter = new AnnotationListAdapter(context, itemHandler, list);
            binding.annotationList.setAdapter(adapter);
        } else {
            adapter.setData(list);
        }
    }

    /**
     * The callback only ever sets hasPrevious to true, never back to false.
     */
    private void loadPreviousPage() {
        previousCallback = new AnnotationLoader.Callback() {
            @Override
            public void onLoaded(List<AnnotationBean> list) {
                previousList = list;
                if (previousList != null && previousList.size() > 0) {
                    hasPrevious.set(true);
                }
            }
        };
        AnnotationLoader.loadPrevious(pageNum, previousCallback);
    }

    /**
     * Same as loadPreviousPage, but for the following page and hasNext.
     */
    private void loadNextPage() {
        nextCallback = new AnnotationLoader.Callback() {
            @Override
            public void onLoaded(List<AnnotationBean> list) {
                nextList = list;
                if (nextList != null && nextList.size() > 0) {
                    hasNext.set(true);
                }
            }
        };
        AnnotationLoader.loadNext(pageNum, nextCallback);
    }

    /**
     * The observer is registered before the first bind. pageCount is read before loadCurrentPage
     * so that later page switches can check bounds.
     */
    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pdf_annotation_info_dialog, null, false);
        binding.setDialog(this);
        binding.annotationList.setLayoutManager(new LinearLayoutManager(context));
        initObserver();

        bindAnnotation(currentAnnotation);

        View view = binding.getRoot();
        dialog = new BottomSheetDialog(context, R.style.SettingDialogStyle);
        if (expandedHeight != 0) {
            CoordinatorLayout.LayoutParams lbp = new CoordinatorLayout.LayoutParams(-1, expandedHeight);
            dialog.setContentView(view, lbp);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogDismissed();
            }
        });
        // The behavior comes from the parent that setContentView wrapped the view in, so this must
        // follow setContentView.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        if (collapsedHeight != 0) {
            behavior.setPeekHeight(collapsedHeight);
        }
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Moves the action and switch layouts with the sheet. With 600 collapsed and 900
                // expanded, the offset is -150 at slideOffset 0, 0 at 1, and -450 at -1.
                float offset;
                if (slideOffset < 0) {
                    offset = slideOffset * collapsedHeight / 2 - (expandedHeight - collapsedHeight) / 2;
                } else {
                    offset = (slideOffset * (expandedHeight - collapsedHeight)) / 2 - (expandedHeight - collapsedHeight) / 2;
                }
                binding.actionLayout.setTranslationY(offset);
                binding.switchLayout.setTranslationY(offset);
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 5: hidden, 4: collapsed
                if (newState == 5) {
                    // A swipe to the hidden state closes the dialog.
                    dialog.dismiss();
                    behavior.setState(4);
                }
            }
        });
        // Matches onSlide at slideOffset 0. The subtraction and halving are integer: -(900 - 600)
        // / 2 = -150.
        float offset = -(expandedHeight - collapsedHeight) / 2;
        binding.actionLayout.setTranslationY(offset);
        binding.switchLayout.setTranslationY(offset);
        pageCount = DocumentManager.getInstance().getDocument().getPageCount();
        loadCurrentPage();
        applyTheme();
    }

    private void applyTheme() {
        binding.rootLayout.setBackgroundResource(ThemeHelper.getDialogBackground());
        ThemeHelper.setBackgroundColor(ThemeHelper.getColor(R.styleable.reader_window_line_color), binding.dividerLine);
        ThemeHelper.setBackgroundColor(ThemeHelper.getColor(R.styleable.reader_window_background_color), binding.contentLayout);
    }


    /**
     * Stepping below 0 switches to the previous page, which sets position to its last item.
     */
    public void showPrevious() {
        if (hasPrevious.get()) {
            if (--position < 0) {
                switchToPreviousPage();
            }
            showAnnotation(currentList.get(position));
        }
    }

    /**
     * Stepping past the end switches to the next page, which sets position to 0.
     */
    public void showNext() {
        if (hasNext.get()) {
            if (++position >= currentList.size()) {
                switchToNextPage();
            }
            showAnnotation(currentList.get(position));
        }
    }

    /**
     * Reuses an existing list fragment before building one by route. The dismiss at the end runs
     * onDialogDismissed.
     */
    public void openAnnotationList() {
        StatisticsHelper.logEvent("reading", "AnnotatorList", R.string.als_annotation_list_return);
        BasePDFReader reader = AnnotationController.getInstance().getReader();
        Fragment fragment = reader.findFragment(AnnotationListFragment.class);
        if (fragment == null) {
            fragment = (Fragment) reader.buildRoute("/viewer/AnnotationListFragment").navigate();
        }
        reader.replaceFragment(reader.getReadSession().getContainer().getId(), fragment);
        dialog.dismiss();
    }

    /**
     * Sync stays off while the dialog is shown and is restored on dismiss.
     */
    public void show() {
        dialog.show();
        syncEnabled = ReaderSettings.getInstance().isSyncEnabled();
        ReaderSettings.getInstance().setSyncEnabled(false);
    }
}
