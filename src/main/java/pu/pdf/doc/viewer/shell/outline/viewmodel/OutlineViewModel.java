package pu.pdf.doc.viewer.shell.outline.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;

import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;
import pu.pdf.doc.viewer.binding.OutlineBindingBase;
import pu.pdf.doc.viewer.shell.outline.model.OutlineRepository;
import pu.pdf.doc.viewer.shell.outline.bookmark.BookmarkAdapter;
import pu.pdf.doc.viewer.shell.outline.tree.OutlineAdapter;

/**
 * Outline list view model.
 */
public class OutlineViewModel extends AndroidViewModel {
    public ObservableBoolean empty = new ObservableBoolean();

    /**
     * Data Binding Object
     */
    private final OutlineBindingBase binding;

    /**
     * Construct a OutlineViewModel instance
     *
     * @param reposity Outline manager
     * @param binding  Outline list UI binding.
     * @param listener OnClick listener for outline item.
     */
    public OutlineViewModel(OutlineRepository reposity, OutlineBindingBase binding, Application application, View.OnClickListener listener, boolean isTree) {
        super(application);

        this.binding = binding;

        // The empty view is registered before the adapter is attached, so the list already has it
        // when it first sees the adapter's data.
        binding.mainList.setEmptyView(binding.viewStub.getRoot());
        EmptyRecyclerView.EmptyViewAdapter<?, ?> adapter;
        // isTree selects the outline tree; otherwise bookmarks are shown. Both adapters share the
        // EmptyViewAdapter base, so one variable holds either.
        if (isTree) {
            adapter = new OutlineAdapter(binding.mainList.getContext(), reposity, listener);
        } else {
            adapter = new BookmarkAdapter(binding.mainList.getContext(), reposity, listener);
        }
        binding.mainList.setAdapter(adapter);
        binding.mainList.setLayoutManager(new LinearLayoutManager(binding.mainList.getContext()));
        // Both adapters fill their items in their constructors, before they are attached here, so
        // a full refresh binds the rows that are already loaded.
        binding.mainList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Set if list is empty
     *
     * @param empty Is empty
     */
    public void setEmpty(boolean empty) {
        this.empty.set(empty);
    }
}
