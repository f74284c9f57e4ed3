/*
 * Lets the user pick one package for a font and then starts downloading the font from that
 * package. The list shows the packages passed to the constructor through PackageAdapter. Tapping a
 * row stores it as the selection and redraws every row, so only the selected one shows the
 * selected icon. On OK the selection is looked up in the font's own packages list through
 * FontPackage.equals, which compares ids. The index found is stored on the FontFile before the
 * font is enqueued in FontDownloadManager.
 */
package pu.pdf.doc.font.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.norvavio.base.color.FileStore;

import pu.pdf.doc.font.R;
import pu.pdf.doc.font.databinding.AbstractFontPackageDialogBinding;
import pu.pdf.doc.font.databinding.AbstractFontPackageItemBinding;
import pu.pdf.doc.font.download.FontDownloadManager;
import pu.pdf.doc.font.entity.FontFile;
import pu.pdf.doc.font.entity.FontPackage;
import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.dialog.BindingDialog;
import app.pdf.doc.share.util.NetworkUtil;
import app.pdf.doc.share.util.ViewUtils;

public class FontPackageDialog extends BindingDialog<AbstractFontPackageDialogBinding> implements BindingAdapter.OnItemClickListener<FontPackage>, View.OnClickListener {

    /**
     * Created in initViews, so it is null until the dialog has built its views.
     */
    private PackageAdapter     adapter;
    private final List<FontPackage> packages;
    private final FontFile fontFile;
    /**
     * Stays null until a row is tapped. If OK is pressed with nothing selected, indexOf(null)
     * finds nothing unless the list holds a null, and the method returns without enqueuing.
     */
    private FontPackage        selectedPackage;

    public FontPackageDialog(Context context, FontFile fontFile, List<FontPackage> packages) {
        super(context, R.style.PDFCommonDialogStyle_NoTitle);
        this.packages = packages;
        this.fontFile = fontFile;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_font_package_dialog;
    }

    @Override
    protected void initViews() {
        binding.packageList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.packageList.addItemDecoration(new SpacingDecoration());
        binding.okText.setOnClickListener(this);
        binding.cancelText.setOnClickListener(this);
        adapter = new PackageAdapter(getContext());
        adapter.setOnItemClickListener(this);
        adapter.getItems().addAll(packages);
        binding.packageList.setAdapter(adapter);
    }

    @Override
    public void onItemLongClick(FontPackage item, View view, int position) {

    }

    @Override
    public void onItemClick(FontPackage item, View view, int position) {
        // Reads the item from the adapter by position, which gives the same object that is passed
        // in as item.
        selectedPackage = adapter.getItems().get(position);
        // A full refresh is needed so that the row that was selected before is redrawn without its
        // selected state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == binding.okText) {
            if (!NetworkUtil.checkNetworkAvailable(getContext(), true)) {
                return;
            }
            // The index is taken from the font's own list rather than the dialog's list, because
            // packageIndex points into fontFile.getPackages() when getDownloadUrl and
            // getCurrentPackage resolve it.
            List<FontPackage> list = fontFile.getPackages();
            if (list == null) {
                return;
            }
            // indexOf relies on FontPackage.equals, so a package with the same id counts as a
            // match even if it is a different object than the one shown in the list.
            int index = list.indexOf(selectedPackage);
            if (index < 0 || index > list.size()) {
                return;
            }
            // Setting the index before enqueuing makes getDownloadUrl return the chosen package's
            // URL for this font when the font is not free.
            fontFile.setPackageIndex(index);
            FontDownloadManager.getInstance().enqueue(fontFile);
        }
    }

    private class PackageAdapter extends BindingAdapter<FontPackage, AbstractFontPackageItemBinding> {

        PackageAdapter(Context context) {
            super(context, R.layout.pdf_font_package_item);
        }

        @Override
        public void bindItem(AbstractFontPackageItemBinding binding, FontPackage item, int position) {
            binding.nameText.setText(item.getName());
            binding.descText.setText(FileStore.formatFileSize(item.getLength()));
            // The selection is matched by equals, that is by package id, so the icon also lights
            // on a different row object that has the same id.
            if (selectedPackage != null && selectedPackage.equals(item)) {
                binding.selectedIcon.setSelected(true);
            } else {
                binding.selectedIcon.setSelected(false);
            }
        }
    }

    /**
     * Adds a fixed gap below every row, including the last one.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Replaces whatever the super call put into outRect with a bottom offset only: 12 dp
            // converted to pixels for the view's display.
            outRect.set(0, 0, 0, ViewUtils.dpToPx(view.getContext(), 12));
        }
    }
}
