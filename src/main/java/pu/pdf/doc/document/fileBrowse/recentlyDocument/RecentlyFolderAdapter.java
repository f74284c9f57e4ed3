/*
 * Binds the recent-documents rows: folder rows open the sub-folder screen, the switch row flips
 * RecentlyViewModel.expanded, and the header and filter rows show their text. Flipping expanded
 * makes ActRecentlyDocument's callback rebuild the folder section, which in turn rebinds these
 * rows. The folder section (1) is also read here to decide where dividers go.
 */
package pu.pdf.doc.document.fileBrowse.recentlyDocument;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.norvavio.base.color.Logger2;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.ImageTextBinding;
import pu.pdf.doc.document.binding.RadarItemBindingBase;
import pu.pdf.doc.document.binding.SimpleTextBinding;
import pu.pdf.doc.document.binding.ThreeTextBinding;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.item2.FilterItem;
import pu.pdf.doc.document.item2.SwitchItem;
import pu.pdf.doc.document.item2.TextItem;
import pu.pdf.doc.document.item2.ValueItem;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.listener.ClickThrottleListener;

public final class RecentlyFolderAdapter extends BaseDocumentAdapter {

    /**
     * Shared with ActRecentlyDocument so the switch here and the observer there act on the same
     * flag.
     */
    private RecentlyViewModel viewModel;

    public RecentlyFolderAdapter(FragmentActivity activity, RecentlyViewModel viewModel) {
        super(activity);
        this.viewModel = viewModel;
    }

    @Override
    protected void bindDirectoryItem(RadarItemBindingBase dataBinding, final TextItem directory,
                                     List<Object> payloads) {
        // Section 1 holds the folder rows, used below to find this row's position.
        List<TypedItem> sectionItems = getSection(1);
        if (null != directory) {
            dataBinding.itemTitle.setText(directory.message);
            dataBinding.radarIcon.setImageResource(R.drawable.pdf_folder_file_icon);
            dataBinding.getRoot()
                    .setOnClickListener(new ClickThrottleListener() {
                        @Override
                        protected void onViewClicked(View v) {
                            // Logs the folder's display name.
                            Analytics.logKeyValueEvent("app_frame", "recentRec", directory.message);
                            // The title goes out as "path" and the message as "title_name";
                            // ActSubRecentlyDocument resolves the folder from "path" and shows
                            // "title_name" in its toolbar.
                            ARouter.getInstance()
                                    .build("/document/recently/sub/activity")
                                    .withString("path", directory.title)
                                    .withString("title_name", directory.message)
                                    .navigation(v.getContext());
                        }
                    });
            if (null != sectionItems) {
                int pos = sectionItems.indexOf(directory);
                // Hides the divider on the last row: with three folders the row at index 2 gives 2
                // >= 2, so GONE. A row not found gives -1, which hides it only in an empty
                // section.
                dataBinding.line.setVisibility(pos >= sectionItems.size() - 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    protected void bindMoreItem(ImageTextBinding dataBinding, SwitchItem moreItem) {
        if (null != moreItem) {
            // An enabled switch (expanded true, three folders listed) shows the icon unrotated
            // with the "more" label; disabled rotates it 180 degrees and shows the other label.
            dataBinding.icon.setRotation(moreItem.getEnabled() ? 0 : 180);
            dataBinding.label.setText(moreItem.getEnabled() ? R.string.public_more
                    : R.string.home_radar_folder_header_more_expand);
            dataBinding.getRoot().setOnClickListener(new ClickThrottleListener() {
                @Override
                protected void onViewClicked(View v) {
                    // Only flips the flag; the activity's observer rebuilds the folder section and
                    // the switch.
                    viewModel.expanded.set(!viewModel.expanded.get());
                }
            });
        }
    }

    @Override
    protected void bindNonPromptItem(SimpleTextBinding dataBinding, ValueItem valueItem) {
        // The base binding runs first, then the label is replaced with the item's value.
        super.bindNonPromptItem(dataBinding, valueItem);
        if (null != valueItem) {
            dataBinding.labelText.setText(valueItem.getValue());
        }
    }

    @Override
    protected void bindPromptItem(ThreeTextBinding dataBinding, FilterItem data, List<Object> payloads) {
        // The base binding runs first, then the title is replaced with the filter item's name.
        super.bindPromptItem(dataBinding, data, payloads);
        if (null != data) {
            Logger2.log("RecentlyAdapter", "conversionPrompt ()>   data.leftString =" + data.name);
            dataBinding.titleText.setText(data.name);
        }
    }


}
