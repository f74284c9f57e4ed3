/*
 * Shows favorite documents in a vertical list. Once the view exists, initList builds the adapter
 * with section 99. Every resume asks FavoriteLoader to refill that section, and markVisible
 * records a fixed page value in shared preferences.
 */
package pu.pdf.doc.document.label.favorite;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.RecyclerBinding;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.share.base.fragment.BindingFragment;
import pu.pdf.doc.share.prefs.DefaultPrefs;

public class FavoriteFragment extends BindingFragment<RecyclerBinding> {
    private BaseDocumentAdapter adapter;

    private void initList() {
        adapter = new BaseDocumentAdapter(getActivity()) {
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setEmptyView(binding.mEmptyStub.getViewStub());
        binding.recyclerView.setAdapter(adapter);

        // Section 99 has to exist before FavoriteLoader calls setItems(99, ...) with the query
        // result.
        adapter.addSections(99);
    }

    public static FavoriteFragment newInstance() {
        return new FavoriteFragment();
    }

    @Override
    protected void markVisible() {
        super.markVisible();
        DefaultPrefs.putPref("page_from_key", 22347);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite_document_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any later loadFavorites call then receives null, and FavoriteLoader's onResult check
        // leaves the list untouched.
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up favorites that changed while this screen was hidden.
        FavoriteLoader.loadFavorites(getActivity(), adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
    }
}
