/*
 * Lists the labels returned by queryTags with their file counts and opens a label's results on
 * tap. On each resume it prunes records for missing files, queries the tags again and replaces the
 * adapter's contents in place. The adapter is built in onViewCreated, which runs before onResume.
 */
package pu.pdf.doc.document.label.tag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.AbstractListBinding;
import pu.pdf.doc.document.binding.IconLabelBinding;
import pu.pdf.doc.document.label.LabelDatabaseMgr;
import pu.pdf.doc.document.label.labelResult.ActLabelResult;
import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.base.fragment.BindingFragment;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;
import pu.pdf.doc.share.database.items.labelItems.LabelTagItem;

public final class LabelMainFragment extends BindingFragment<AbstractListBinding> {
    private TagAdapter tagAdapter;

    public static void navigateToLabelMain(Context context) {
        // Routes to /label/main/activity with push-right enter and exit animations.
        ARouter.getInstance().build("/label/main/activity")
                .withTransition(pu.pdf.doc.share.R.anim.push_right_in, pu.pdf.doc.share.R.anim.push_right_out)
                .navigation(context);
    }

    private void updateTags(List<LabelTagItem> tags) {
        // Clearing and refilling the adapter's own list keeps the same list object, and
        // notifyDataSetChanged then redraws every row.
        tagAdapter.getItems().clear();
        tagAdapter.getItems().addAll(tags);
        tagAdapter.notifyDataSetChanged();
    }

    public static LabelMainFragment newInstance() {
        return new LabelMainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        LabelDatabaseMgr.removeMissingFiles(getContext());
        LabelDatabaseMgr.queryTags(getContext(), null, this::updateTags);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setAdapter(tagAdapter = new TagAdapter(getActivity()));
        binding.list.setEmptyView(binding.stub.getViewStub());
    }

    class TagAdapter extends BindingAdapter<LabelTagItem, IconLabelBinding> implements BindingAdapter.OnItemClickListener<LabelTagItem> {
        TagAdapter(Context context) {
            super(context, R.layout.activity_label_main_item);
            // The adapter listens to its own rows, routing taps to onItemClick and long presses to
            // onItemLongClick.
            setOnItemClickListener(this);
        }

        @Override
        public void bindItem(IconLabelBinding viewBinding, LabelTagItem item, int position) {
            // For a label named Work with three files, the row reads Work, a tab, then (3); a
            // label with no files shows only its name.
            StringBuilder tagName = new StringBuilder(item.getTagName());
            List<LabelFileItem> files = item.getFiles();
            if (!files.isEmpty()) {
                tagName.append("\t(").append(files.size()).append(")");
            }
            viewBinding.label.setText(tagName.toString());
        }

        @Override
        public void onItemClick(LabelTagItem item, View view, int position) {
            // The tag name is the only key handed to the result screen.
            ActLabelResult.start(view.getContext(), item.getTagName());
        }

        @Override
        public void onItemLongClick(LabelTagItem item, View view, int position) {

        }
    }
}
