/*
 * Hosts a fragment in a vertical or overlapping layout with a title-bar slot and a content slot,
 * and fills the content slot with a loading, error or content view. fetchData runs on a shared
 * pool, and its result is posted to the main thread, where showContent builds the content view.
 * configure runs in onAttach, so the config exists before onCreateView reads it. With lazy
 * loading, the fetch waits until setUserVisibleHint reports the fragment visible. Once SUCCESS is
 * shown, switchView ignores further switches until onDestroyView resets the state.
 */
package pu.pdf.doc.share.base.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.norvavio.base.color.Logger;
import pu.pdf.doc.share.R;
import pu.pdf.doc.share.util.display.ImmersionDelegate;

public abstract class BaseFragment<D> extends Fragment implements ImmersionDelegate.LazyLoadListener {
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Static, so every instance shares it: at most three fetchData calls run at once, and the rest
     * queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);
    private LayoutInflater layoutInflater;
    private Bundle savedState;

    private ImmersionDelegate lifecycleDispatcher = new ImmersionDelegate(this);
    private FragmentConfig config;

    private Handler mainHandler;
    /**
     * Stays null until the first switch and again after onDestroyView, so the first switch on a
     * fresh view is always applied.
     */
    private ContentState lastState;

    private FrameLayout contentContainer;
    private FrameLayout titleBarContainer;

    /**
     * True between onCreateView and onDestroyView; together with dataLoaded it keeps
     * setUserVisibleHint from starting a load without a view or starting a second load.
     */
    private boolean viewCreated;
    private boolean dataLoaded;
    /**
     * Becomes true once setUserVisibleHint has been called; until then loadIfNeeded loads at once,
     * whatever lazyLoad says.
     */
    private boolean userHintSet;
    private boolean userVisible;

    protected boolean visibleFlag = false;

    /**
     * A null content view is treated as a failure and shows the error view; onContentReady runs
     * only after a real content view has been installed.
     */
    private void showContent(D data) {
        View view = createContentView(layoutInflater, contentContainer, savedState, data);
        if (view == null) switchView(createErrorView(layoutInflater, contentContainer), ContentState.FAILURE);
        else {
            switchView(view, ContentState.SUCCESS);
            onContentReady(view, savedState, data);
        }
    }

    /**
     * Loads at once when the hint was never set or lazyLoad is off; otherwise it loads only if
     * currently visible, else shows the loading view and waits for setUserVisibleHint. dataLoaded
     * is set before loading so a later visibility change does not start it again.
     */
    private void loadIfNeeded() {
        if (userHintSet) {
            if (config.lazyLoad) {
                if (getUserVisibleHint()) {
                    dataLoaded = true;
                    loadData();
                } else switchView(createLoadingView(layoutInflater, contentContainer), ContentState.LOADING);
            } else {
                dataLoaded = true;
                loadData();
            }
        } else {
            dataLoaded = true;
            loadData();
        }
    }

    private void logDebug(String content) {
        Logger.d(TAG, content);
    }

    private void loadData() {
        // With skipLoad the content is built synchronously with null data, with no loading view
        // and no background work.
        if (config.skipLoad) showContent(null);
        else {
            switchView(createLoadingView(layoutInflater, contentContainer), ContentState.LOADING);
            // Captures the container so that a result arriving after onDestroyView (container
            // null) or after a new onCreateView (new container) is dropped in the identity check
            // below.
            final FrameLayout loadContainer = contentContainer;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final ContentState finalState;
                    final D finalData;
                    ContentState state = ContentState.SUCCESS;
                    D d = null;
                    try {
                        // Any Throwable from fetchData, including errors, ends as FAILURE with
                        // null data.
                        d = fetchData();
                    } catch (Throwable t) {
                        t.printStackTrace();
                        state = ContentState.FAILURE;
                    }
                    finalState = state;
                    finalData = d;
                    // Views may only be touched on the main thread, so the result is handed to the
                    // main-looper handler created in onAttach.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadContainer != contentContainer) return;
                            // The background task only yields SUCCESS or FAILURE, so LOADING needs
                            // no case.
                            switch (finalState) {
                                case SUCCESS:
                                    showContent(finalData);
                                    break;
                                case FAILURE:
                                    switchView(createErrorView(layoutInflater, contentContainer), finalState);
                                    break;
                            }
                        }
                    });
                }
            });
        }
    }

    protected void markHidden() {
        visibleFlag = false;
    }

    protected void markVisible() {
        visibleFlag = true;
    }

    protected void onTitleBarReady(View view, Bundle savedState) {
    }

    protected D fetchData() {
        return null;
    }

    protected void onContentReady(View view, Bundle savedState, D data) {
    }

    protected abstract View createContentView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState, D data);

    protected abstract View createLoadingView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    protected abstract View createErrorView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    protected View createTitleBar(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return null;
    }

    protected void initViews(@NonNull LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
    }

    protected void configure(@NonNull FragmentConfig config) {
    }

    protected void configImmersionBar(@NonNull ImmersionBar config) {
    }

    /**
     * Does nothing for a null view or a detached or finishing host. It also skips a repeat of the
     * current state and anything after SUCCESS. For example, with lastState SUCCESS a later
     * FAILURE is only logged, so the content stays on screen.
     */
    protected final void switchView(View view, ContentState state) {
        if (view != null && isActive()) {
            if (lastState == state || lastState == ContentState.SUCCESS) {
                logDebug(TAG + " [showContentView] mLastFragmentState is :" + state + ",not need update ui");
            } else {
                contentContainer.removeAllViews();
                contentContainer.addView(view);
                lastState = state;
            }
        }
    }

    @CallSuper
    @Override
    public final void loadLazyData() {
        // Resets this fragment's ImmersionBar settings, lets configImmersionBar adjust them, then
        // applies them with init.
        ImmersionBar config = ImmersionBar.with(this).reset();
        configImmersionBar(config);
        config.init();
    }

    public FrameLayout getContentContainer() {
        return contentContainer;
    }

    public final boolean isActive() {
        return getActivity() != null && !getActivity().isFinishing() && !isDetached();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lifecycleDispatcher.onFragmentCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        logDebug(getClass().getSimpleName() + " [onAttach] ");
        super.onAttach(context);
        // A fresh config on every attach, built before configure so the subclass's changes land on
        // it, and the handler must exist before any load posts to it.
        config = FragmentConfig.create();
        mainHandler = new Handler(Looper.getMainLooper());
        configure(config);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifecycleDispatcher.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets ARouter fill this fragment's injected fields before any view is built.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        layoutInflater = inflater;
        savedState = savedInstanceState;
        ViewGroup rootView = null;
        // Both layouts must contain content_container and title_bar_container, since both are
        // looked up by id; the mode starts as VERTICAL.
        switch (config.layoutMode) {
            case OVERLAP:
                rootView = (ViewGroup) inflater.inflate(R.layout.base_fragment_overlap, container, false);
                break;
            case VERTICAL:
                rootView = (ViewGroup) inflater.inflate(R.layout.base_fragment_vertical, container, false);
                break;
        }
        contentContainer = (FrameLayout) rootView.findViewById(R.id.content_container);
        titleBarContainer = (FrameLayout) rootView.findViewById(R.id.title_bar_container);
        View titleBar = createTitleBar(inflater, rootView);
        if (titleBar != null) {
            titleBarContainer.addView(titleBar);
            onTitleBarReady(titleBar, savedInstanceState);
        }
        // Loading starts before initViews. With skipLoad, the content view and onContentReady
        // therefore already ran when initViews is called.
        loadIfNeeded();
        initViews(inflater, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleDispatcher.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets a recreated view show its first state and load again, and makes
        // pending results fail the container check.
        lastState = null;
        viewCreated = false;
        dataLoaded = false;
        titleBarContainer = null;
        contentContainer = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lifecycleDispatcher.onHiddenChanged(hidden);
    }

    @Override
    public final boolean isReadyToLoad() {
        // Answers with supportImmersion, which stays true unless configure called
        // disableImmersion.
        logDebug(getClass().getSimpleName() + " [isSupportImmersionBar] ");
        return config.supportImmersion;
    }

    public final boolean isUserHintSet() {
        return userHintSet;
    }

    public final boolean isUserVisible() {
        return userVisible;
    }

    @CallSuper
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lifecycleDispatcher.onVisibilityChanged(isVisibleToUser);
        if (!userHintSet) userHintSet = true;
        userVisible = isVisibleToUser;
        if (isVisibleToUser) markVisible();
        else markHidden();
        if (viewCreated && isVisibleToUser && !dataLoaded) loadIfNeeded();
    }

    protected enum ContentState {
        LOADING,
        SUCCESS,
        FAILURE,
    }

    private enum LayoutMode {
        VERTICAL,
        OVERLAP
    }

    /**
     * Defaults are immersion on, lazy load on, skip load off and the vertical layout; each setter
     * returns this so calls can be chained inside configure.
     */
    public final static class FragmentConfig {
        boolean supportImmersion;
        boolean lazyLoad;
        boolean skipLoad;
        LayoutMode layoutMode;

        private FragmentConfig() {
            supportImmersion = true;
            lazyLoad = true;
            skipLoad = false;
            layoutMode = LayoutMode.VERTICAL;
        }

        private static FragmentConfig create() {
            return new FragmentConfig();
        }

        public FragmentConfig disableLazyLoad() {
            lazyLoad = false;
            return this;
        }

        public FragmentConfig disableImmersion() {
            supportImmersion = false;
            return this;
        }

        public FragmentConfig enableSkipLoad() {
            skipLoad = true;
            return this;
        }
    }
}
