/*
 * Extends the home list adapter for the all-documents screen, changing how directory rows and the
 * "more" row are bound. Each directory row gets an icon picked by matching its text against
 * localized labels, and a divider that is hidden on the last row of section 1. The "more" row's
 * arrow and label follow the item's enabled state. Clicking that row flips the expanded flag of
 * the shared RecentlyViewModel.
 */
package pu.pdf.doc.document.fileBrowse.allDocument;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.ImageTextBinding;
import pu.pdf.doc.document.binding.RadarItemBindingBase;
import pu.pdf.doc.document.fileBrowse.recentlyDocument.RecentlyViewModel;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.home.HomeListAdapter;
import pu.pdf.doc.document.item2.SwitchItem;
import pu.pdf.doc.document.item2.TextItem;
import pu.pdf.doc.share.listener.ClickThrottleListener;

public class AllDocumentAdapter extends HomeListAdapter {

    /**
     * Read when the "more" row is clicked, not when it is bound, so a model swapped in later
     * through setRecentDocument takes effect without rebinding; may be null, in which case clicks
     * do nothing.
     */
    private RecentlyViewModel recentDocument;

    public AllDocumentAdapter(FragmentActivity activity, RecentlyViewModel recentlyViewModel) {
        super(activity);
        this.recentDocument = recentlyViewModel;
    }

    public void setRecentDocument(RecentlyViewModel recentDocument) {
        this.recentDocument = recentDocument;
    }

    @Override
    protected void bindDirectoryItem(RadarItemBindingBase viewDataBinding, TextItem item, List<Object> payloads) {
        super.bindDirectoryItem(viewDataBinding, item, payloads);

        if (item != null) {

            // The match is on the displayed text against the current locale's strings. The PDF
            // label and the file-look title both get the phone folder icon, the SD card label gets
            // the external icon, and any other text falls back to the generic folder icon.
            if (TextUtils.equals(item.message, activity.getResources().getString(R.string.home_pdf_label))) {
                viewDataBinding.radarIcon.setImageResource(R.drawable.pdf_folder_phone_icon);
            } else if (TextUtils.equals(item.message, activity.getResources().getString(R.string.home_file_look_title))) {
                viewDataBinding.radarIcon.setImageResource(R.drawable.pdf_folder_phone_icon);
            } else if (TextUtils.equals(item.message, activity.getResources().getString(R.string.home_sdcard))) {
                viewDataBinding.radarIcon.setImageResource(R.drawable.pdf_folder_external_icon);
            } else {
                viewDataBinding.radarIcon.setImageResource(R.drawable.pdf_folder_file_icon);
            }

            // 显示/隐藏分割线
            List<TypedItem> typedItems = getSection(1);
            if (typedItems != null) {
                // Example: with 3 items, index 2 gives 2 >= 2 and the line is hidden. An item not
                // in the list gives -1, which keeps the line visible unless the list is empty.
                int indexOf = typedItems.indexOf(item);
                if (indexOf >= typedItems.size() - 1) {
                    viewDataBinding.line.setVisibility(View.GONE);
                } else {
                    viewDataBinding.line.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void bindMoreItem(ImageTextBinding viewDataBinding, SwitchItem item) {
        if (item != null) {
            // Enabled shows the arrow at 0 degrees with the "more" text; disabled turns it 180
            // degrees and uses the expand text.
            viewDataBinding.icon.setRotation(item.getEnabled() ? 0 : 180);
            viewDataBinding.label.setText(item.getEnabled() ? R.string.public_more : R.string.home_radar_folder_header_more_expand);

            viewDataBinding.getRoot().setOnClickListener(new ClickThrottleListener() {
                @Override
                protected void onViewClicked(View view) {
                    // Toggles the flag rather than setting it, so each click alternates between
                    // expanded and collapsed.
                    if (recentDocument != null) {
                        recentDocument.expanded.set(!recentDocument.expanded.get());
                    }
                }
            });
        }
    }
}
