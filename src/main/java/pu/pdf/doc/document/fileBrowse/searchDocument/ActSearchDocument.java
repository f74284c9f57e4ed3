/*
 * A document search screen. Typing changes viewModel.queryText, and its callback rebuilds a
 * highlighted title and runs viewModel.search, whose results fill section 99 of the adapter.
 * initViews picks the adapter once: SearchDocumentAdapter for the editor brand, otherwise
 * SearchResultAdapter, which can run in choose mode. In choose mode, an observer keeps the add
 * button's count and enabled state in step. The add button then either returns the shared
 * selection or sends the selected paths to the converter screen. initViews relies on the binding
 * and view model created in initData.
 */
package pu.pdf.doc.document.fileBrowse.searchDocument;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelveno.scanner.view.utils.Fill;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.common.db.controller.BrowserManager;
import pu.pdf.doc.document.binding.SearchBaseBinding;
import pu.pdf.doc.document.fileBrowse.allDocument.SelectedFilesManager;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.SoftKeyboardUtil;

@Route(path = "/document/search/activity")
public final class ActSearchDocument extends BaseActivity {
    /**
     * The action name passed to SearchDocumentAdapter. initViews replaces an empty or missing
     * value with reader.
     */
    private String toolDocument;
    /**
     * Filled from the intent by the ARouter injector, then copied onto the adapter's selection so
     * later navigation can pass them on.
     */
    @Autowired(name = "pdf_refer")
    public String refer;

    @Autowired(name = "pdf_refer_detail")
    public String referDetail;
    private SearchBaseBinding binding;
    private SearchViewModel viewModel;
    private boolean chooseMode;
    private BaseDocumentAdapter adapter;
    /**
     * Only onItemRangeChanged is overridden, so item inserts and removals do not refresh the add
     * button. Outside choose mode the callback does nothing.
     */
    private RecyclerView.AdapterDataObserver scrollObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (chooseMode) {
                updateAddButton(adapter.getSelectedCount());
            }
        }
    };

    /**
     * A throttled click handler for the add button. Outside the converter brand, it calls
     * SelectedFilesManager.cancelShare and sets RESULT_OK. The converter brand instead navigates
     * to the convert screen with the incoming _converter_method and the selected paths. Both
     * branches finish this screen.
     */
    private ClickThrottleListener clickListener = new ClickThrottleListener() {
        @Override
        protected void onViewClicked(View v) {
            if (!AppBrandUtils.isConverter(v.getContext())) {
                SelectedFilesManager.getInstance().cancelShare(ActSearchDocument.this);
                setResult(Activity.RESULT_OK);
            } else {
                ARouter.getInstance().build("/converter/convert/ConvertActivity")
                        .withString("_converter_method", getIntent().getStringExtra("_converter_method"))
                        .withStringArrayList("_convert_select_files", SelectedFilesManager.getInstance().getPaths())
                        .navigation();
            }
            finish();
        }
    };

    private void setupListeners() {
        binding.toolbar.setOnLeftButtonClickListener((this::onBackClick));
        binding.titleText.setOnClickListener(clickListener);
        viewModel.queryText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // Stores the keyword on the selection even when result is null. A null result leaves
            // the previous items on screen.
            private void onSearchResult(String query, List result) {
                if (adapter != null) {
                    //记录查询词
                    adapter.getSelection().setKeyword(query);
                    if (result != null) {
                        adapter.setItems(99, result);
                    }
                }
            }

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String query = viewModel.queryText.get();
                String title = "";
                if (!TextUtils.isEmpty(query)) {
                    // The query is HTML-escaped before it is wrapped in a font tag coloured with
                    // colorAccent, so a query containing characters such as < shows literally. An
                    // empty query gives an empty title.
                    title = String.format(getString(R.string.public_search_title), "<font color=\"" + getResources().getColor(R.color.colorAccent) + "\">" + TextUtils.htmlEncode(query) + "</font>");
                }

                viewModel.titleText.set(Html.fromHtml(title));
                // Searches even for an empty query. The lambda captures this query, so a result is
                // paired with the keyword that produced it.
                viewModel.search(query, result -> onSearchResult(query, result));
            }
        });
    }

    private BaseDocumentAdapter createAdapter() {
        if (AppBrandUtils.isEditor(this)) {
            return new SearchDocumentAdapter(this, viewModel, toolDocument);
        } else {
            return new SearchResultAdapter(this, chooseMode, viewModel);
        }
    }

    /**
     * position picks the filter passed to setFilterOptions (4 when absent), and from sets
     * viewModel.queryMode (1 when absent). This entry point never sets all_document_choose_mode,
     * so screens opened through it are not in choose mode.
     */
    public static void launch(int position, int from, String toolMethod, String refer, String referDetail) {
        ARouter.getInstance().build("/document/search/activity")
                .withInt("position", position)
                .withInt("from", from)
                .withString("tool_document", toolMethod)
                .withString("pdf_refer", refer)
                .withString("pdf_refer_detail", referDetail)
                .navigation();
    }

    private void onBackClick(View v) {
        Analytics.logResourceEvent("app_frame", "search", pu.pdf.doc.share.R.string.als_search_back);
        finish();
    }

    private void showKeyboard() {
        SoftKeyboardUtil.showKeyboard(binding.toolbar.getEditText());
    }

    /**
     * A count of 0 or less shows the plain add label and disables the button. For example, 3
     * selected shows the counted label with 3 and enables it.
     */
    private void updateAddButton(int count) {
        binding.titleText.setVisibility(View.VISIBLE);
        if (count <= 0) {
            binding.titleText.setText(getResources().getString(R.string.pdf_converter_add));
        } else {
            binding.titleText.setText(getResources().getString(R.string.pdf_converter_add_count, count));
        }
        binding.titleText.setEnabled(count > 0);
    }

    @Override
    protected void initViews() {
        int from = getIntent().getIntExtra("from", 1);
        chooseMode = getIntent().getBooleanExtra("all_document_choose_mode", false);
        toolDocument = getIntent().getStringExtra("tool_document");
        if (TextUtils.isEmpty(toolDocument)) {
            toolDocument = "reader";
        }
        // The adapter must exist before its selection fields, section 99 and the observer are set,
        // and before setupListeners, whose search callback writes into it.
        adapter = createAdapter();
        adapter.getSelection().setRefer(refer);
        adapter.getSelection().setReferDetail(referDetail);
        adapter.addSections(99);
        adapter.registerAdapterDataObserver(scrollObserver);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setEmptyView(binding.emptyContainer.getViewStub());
        // This cast requires whichever adapter was chosen to implement
        // EmptyRecyclerView.OnShowListener.
        binding.recyclerView.setOnShowListener((EmptyRecyclerView.OnShowListener) adapter);
        if (chooseMode) {
            updateAddButton(adapter.getSelectedCount());
        }
        // The keyboard is requested 100 ms later through the toolbar's message queue, rather than
        // directly during setup.
        binding.toolbar.postDelayed(this::showKeyboard, 100);
        setupListeners();
        viewModel.queryMode = from;
        viewModel.setFilterOptions(getIntent().getIntExtra("position", 4), chooseMode);
    }

    @Override
    protected void initData() {
        Fill.showFullAds(this, "act_search_document");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_file_search_layout);
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        binding.setViewModel(viewModel);
        Fill.showBanner(this, "act_search_document");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only SearchDocumentAdapter gets activity results; it hands them to PaymentStatusHelper
        // to finish a pending payment check.
        if (adapter != null && adapter instanceof SearchDocumentAdapter) {
            ((SearchDocumentAdapter) adapter).handleActivityResult(requestCode, resultCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the selection observer so the adapter no longer calls back into this finished
        // activity.
        if (adapter != null && scrollObserver != null) {
            adapter.unregisterAdapterDataObserver(scrollObserver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every time the screen returns to the foreground it refreshes BrowserManager and records
        // a screen-open event with id 22344.
        BrowserManager.getInstance().refresh();
        EventTracker.getInstance().trackScreenOpen(this, 22344);
    }
}
