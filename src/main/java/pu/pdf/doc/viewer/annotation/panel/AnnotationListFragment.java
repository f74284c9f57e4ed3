/*
 * Hosts the annotation list panel. initBar creates the FilterViewModel, clears any selection in
 * the annotation host and calls setupList, which creates the AnnotationAdapter and starts loading
 * from AnnotationCache. Loaded items arrive through a LoadCallback, either all at once or batch by
 * batch, and are pushed into the adapter, which rebuilds its rows. Any add, modify or delete
 * reported through AnnotationUtil's observer triggers a full reload, and unregisterBarListener
 * undoes the load request and the observer registration.
 */
package pu.pdf.doc.viewer.annotation.panel;

import android.content.res.Configuration;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationHost;
import pu.pdf.doc.viewer.annotation.AnnotationListener;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.cache.AnnotationCache;
import pu.pdf.doc.viewer.annotation.cache.AnnotationItem;
import pu.pdf.doc.viewer.binding.PanelBindingBase;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.reader.PDFRenderView_Surface;
import pu.pdf.doc.viewer.ui.StyledBarFragment;

@Route(path = "/viewer/AnnotationListFragment")
public class AnnotationListFragment extends StyledBarFragment<PanelBindingBase> {

    private List<AnnotationItem> annotations;
    private AnnotationAdapter adapter;
    private FilterViewModel filterViewModel;
    private AnnotationListener.AnnotationObserver annotationObserver;
    private AnnotationCache.LoadCallback annotationsListener;

    /**
     * Clears the current selection in the annotation host, if one is attached, before the list is
     * built.
     */
    private void ensureSession() {
        AnnotationHost host = AnnotationController.getInstance().getHost();
        if (host != null) {
            host.clearSelection();
        }
    }

    private void setupList() {
        // annotations is still null on the first call, and the adapter treats that as an empty
        // list until the cache delivers items.
        adapter = new AnnotationAdapter(getContext(), filterViewModel, annotations);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerList.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Shown only while the list has no rows
                boolean emptyList = adapter.getItemCount() == 0;
                binding.titleText.setVisibility(emptyList ? View.VISIBLE : View.GONE);
            }
        });

        annotationsListener = new AnnotationCache.LoadCallback() {
            @Override
            public void onLoaded(List<AnnotationItem> loaded) {
                annotations = loaded;
                adapter.setAnnotations(annotations);
            }

            @Override
            public void onProgress(int page, List<AnnotationItem> loaded) {
                if (annotations == null) {
                    annotations = new ArrayList<>();
                }
                if (loaded != null && loaded.size() > 0) {
                    annotations.addAll(loaded);
                    adapter.setAnnotations(annotations);
                }
            }
        };
        AnnotationCache.requestAnnotations(annotationsListener);
        annotationObserver = new AnnotationListener.AnnotationObserver() {
            @Override
            public void onAdded(AnnotationItem annotationItem) {
                reloadAnnotations();
            }

            @Override
            public void onModified(AnnotationItem annotationItem) {
                reloadAnnotations();
            }

            @Override
            public void onDeleted(AnnotationItem annotationItem) {
                reloadAnnotations();
            }
        };
        AnnotationUtil.getInstance().registerObserver(annotationObserver);
    }

    /**
     * Cancels any running load, clears the list in place and shows it empty, then requests all
     * annotations again through the same callback.
     */
    private void reloadAnnotations() {
        AnnotationCache.cancelLoadAll();
        if (annotations != null) {
            annotations.clear();
        }
        adapter.setAnnotations(annotations);
        AnnotationCache.requestAnnotations(annotationsListener);
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        getBinding().rootLayout.setBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        ReaderThemeManager.applyTextAndIconColors(Integer.MIN_VALUE,
                ReaderThemeManager.getThemeColor(R.styleable.reader_window_text_color),
                getBinding().subtitleText);

        getBinding().contentFrame.setBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        PDFRenderView_Surface renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null) {
            return;
        }
        // Top and bottom icons are tinted only while the render view reports read background mode
        // 16.
        if (renderView.getReadBGMode() == 16) {
            ReaderThemeManager.applyIconColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_icon_color), getBinding().topImage, getBinding().bottomImage);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_annotation_list_fragment;
    }

    @Override
    protected View getTopBar() {
        return getBinding().rootLayout;
    }

    @Override
    protected void unregisterBarListener() {
        // Loading is cancelled before the listener is set to null, and then annotation changes
        // stop being observed.
        AnnotationCache.cancelLoadAll();
        super.unregisterBarListener();
        annotationsListener = null;
        AnnotationUtil.getInstance().unregisterObserver(annotationObserver);
    }

    @Override
    public void initBar(View topBar) {
        filterViewModel = new FilterViewModel(requireActivity());
        binding.setViewModel(filterViewModel);
        ensureSession();
        setupList();
    }

    @Override
    protected void onShowOffset(boolean animate, final int previousOffset) {
        super.onShowOffset(animate, previousOffset);
        // Showing the bar removes the list's bottom padding, and hiding it pads the bottom by
        // previousOffset.
        binding.recyclerList.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onHideOffset(boolean animate, final int previousOffset) {
        super.onHideOffset(animate, previousOffset);
        binding.recyclerList.setPadding(0, 0, 0, previousOffset);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (filterViewModel != null) {
            // A configuration change dismisses any open filter popup.
            filterViewModel.dismissPopup(newConfig);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen as opened, with event id 22361, on every resume.
        EventTracker.getInstance().trackScreenOpen(getActivity(), 22361);
    }
}
