/*
 * Base for document list fragments whose rows live in section 99 of a HomeListAdapter and which
 * act as that list's refresh data source. Results of request 100 update single rows by path
 * instead of reloading the list: an entry is replaced, removed or has its favorite flag changed.
 * On resume, the visible rows have their favorite state recomputed, except right after an activity
 * result. The resultPending flag tracks that case across onActivityResult, onResume and onPause.
 * Payment results are routed through PaymentStatusHelper to the PaymentCallback methods, and an
 * allowed result opens the pay page.
 */
package pu.pdf.doc.document.tooldocument.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.util.List;

import pu.pdf.doc.document.binding.RefreshRecyclerBinding;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.item.SelectableFavorite;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.favorite.labelfile.FavoriteConverter;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.home.HomeListAdapter;
import pu.pdf.doc.document.refresh.RefreshViewModel;
import pu.pdf.doc.pay.utils.Billing;
import pu.pdf.doc.pay.view.editor.status.PaymentCallback;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.base.fragment.BindingFragment;

public abstract class ToolDocumentBaseFragment extends BindingFragment<RefreshRecyclerBinding> implements PaymentCallback, RefreshViewModel.DataSource<FileEntry> {

    /**
     * Holds every list section, but the methods here only read and change section 99.
     */
    protected HomeListAdapter listController;
    /**
     * Set in onActivityResult(); onResume() then skips its visible-item refresh once.
     */
    private boolean resultPending = false;

    /**
     * Redraws the row at position in section 99 once an async favorite lookup has completed.
     */
    private void refreshItem(int position, FileEntry fileEntry) {
        listController.changeItem(99, position,null);
    }

    /**
     * Removes the first section-99 FileEntry whose path equals path. A missing section or no match
     * leaves the list unchanged.
     */
    protected void removeItemByPath(String path) {
        List<TypedItem> section = listController.getSection(99);
        if (section == null) return;
        int pos = -1;
        for (int i = 0; i < section.size(); i++) {
            if (section.get(i) instanceof FileEntry && ((FileEntry) section.get(i)).getPath().equals(path)) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            listController.removeItem(99, pos);
        }
    }

    /**
     * Reads the tool_document argument, the same key CloudDocumentFragment reads to pick its
     * opener.
     */
    public final String getToolDocument() {
        return getArguments().getString("tool_document");
    }

    /**
     * Replace a list item in-place when a file was renamed (old path → new path).
     * Only fires one item updater instead of reloading the entire list.
     */
    protected void replaceItemByPath(String oldPath, String newPath) {
        List<TypedItem> section = listController.getSection(99);
        if (section == null) return;
        // The replacement is whatever the subclass's findEntityByPath returns for the new path.
        FileEntry newEntry = findEntityByPath(newPath);
        int pos = -1;
        for (int i = 0; i < section.size(); i++) {
            if (section.get(i) instanceof FileEntry && ((FileEntry) section.get(i)).getPath().equals(oldPath)) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            // Preserve the favorite flag from the old entry when replacing
            TypedItem oldItem = section.get(pos);
            if (oldItem instanceof SelectableFavorite && newEntry instanceof SelectableFavorite) {
                ((SelectableFavorite) newEntry).setFavorite(((SelectableFavorite) oldItem).isFavorite());
            }
            section.set(pos, newEntry);
            listController.changeItem(99, pos, null);
        }
    }

    /**
     * Update only the favorite icon of the item whose path matches {@code path}.
     * No reload — just one item updater.
     */
    protected void updateFavoriteByPath(String path, boolean isFavorite) {
        List<TypedItem> section = listController.getSection(99);
        if (section == null) return;
        int pos = -1;
        for (int i = 0; i < section.size(); i++) {
            if (section.get(i) instanceof FileEntry && ((FileEntry) section.get(i)).getPath().equals(path)) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            // Only entries that implement SelectableFavorite get the flag, but the row is redrawn
            // either way.
            if (section.get(pos) instanceof SelectableFavorite) {
                ((SelectableFavorite) section.get(pos)).setFavorite(isFavorite);
            }
            listController.changeItem(99, pos, null);
        }
    }

    /**
     * 复写此方法以支持根据 {@code path} 查找对应的 FileEntry。
     * 默认返回 {@code null}。
     */
    protected FileEntry findEntityByPath(String path) {
        return null;
    }

    @Override
    public void onAllowed() {
        // Called by PaymentStatusHelper when the payment check passes; opens the billing page with
        // the "edit_submit" argument.
        Billing.instance.openPayPage(requireActivity(), "edit_submit");
    }

    @Override
    public void onCanceled() {}

    @Override
    public void onBlocked() {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tell onResume() to skip its visible-item refresh once.
        resultPending = true;
        // Payment handling runs for every request code, with this fragment as the callback that
        // receives the outcome.
        PaymentStatusHelper.getInstance().handleActivityResult(requestCode, resultCode, this);

        // Only a successful request 100 that carries data updates the list. The action extra picks
        // the update and defaults to -1, which matches no branch.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String srcPath = data.getStringExtra("more_result_src_path");
                int action = data.getIntExtra("more_result_action", -1);

                if (action == 1) {
                    // Replace the single renamed item in-place — no reload.
                    String destPath = data.getStringExtra("more_result_dest_path");
                    if (null != srcPath && null != destPath) {
                        replaceItemByPath(srcPath, destPath);
                    }
                } else if (action == 2
                        || action == 3) {
                    // Drop the item only if its file is gone.
                    if (null != srcPath && !new File(srcPath).exists()) {
                        removeItemByPath(srcPath);
                    }
                } else if (action == 0) {
                    // Update only the favorite icon.
                    if (null != srcPath) {
                        updateFavoriteByPath(srcPath,
                                data.getBooleanExtra("more_starred_status", false));
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here means a result suppresses only the first onResume after it.
        resultPending = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unless a result was just handled, re-check the favorite state of the visible items.
        if (!resultPending) {
            // Assumes the RecyclerView uses a LinearLayoutManager and that section 99 exists.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getBinding().recyclerView.getLayoutManager();
            List<TypedItem> typedItems = listController.getSection(99);
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // Skips the refresh when nothing is visible (-1) or the first visible index lies past
            // the section. The end index is clamped: with first 2, last 8 and 6 items, indices 2
            // to 5 are visited.
            if (firstVisibleItemPosition > -1 && firstVisibleItemPosition < typedItems.size()) {
                int lastIndex = Math.min(typedItems.size() - 1, lastVisibleItemPosition);
                for (int i = firstVisibleItemPosition; i <= lastIndex; i++) {
                    TypedItem typedItem = typedItems.get(i);
                    if (typedItem instanceof FileEntry) {
                        int pos = i;
                        // pos is a fixed copy of i for the lambda, so the row is redrawn again at
                        // the right index when the async favorite result arrives.
                        FavoriteConverter.applyFavoriteAsync((FileEntry) typedItem,
                                favorite -> refreshItem(pos, favorite));
                    }
                    // Every visible row, FileEntry or not, is also redrawn right away.
                    listController.changeItem(99, i, null);
                }
            }
        }
        // Reset after the check so the next resume refreshes normally.
        resultPending = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates the list controller before attach hands it to the binding. This fragment then
        // becomes the refresh presenter's data source, with the first-loading flag set.
        listController = new HomeListAdapter(getActivity());
        BaseDocumentAdapter.attach(getActivity().getApplication(), binding, listController);
        binding.getRefreshPresenter().setDataSource(this);
        getBinding().getRefreshPresenter().setFirstLoading(true);
    }
}
