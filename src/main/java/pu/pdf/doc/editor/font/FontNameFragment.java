/*
 * Font-name bar of the text editor. It lists fonts from FontViewModel in a FontListAdapter, marks
 * the current font and moves it to the top. A tapped font goes to the view model's downloadFont.
 * The view model is shared with the parent fragment or the activity, and initBar creates the
 * adapter before observeViewModel, so the observers can use it. Purchase-checker callbacks open
 * package or free dialogs, queue downloads or open the purchase screen, and a purchase result
 * marks the bought package selected. The size, colour and font analytics events fire once each
 * until onModelChanged resets them.
 */
package pu.pdf.doc.editor.font;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.binding.FontListBinding;
import pu.pdf.doc.font.dialog.FontFreeDialog;
import pu.pdf.doc.font.dialog.FontPackageDialog;
import pu.pdf.doc.font.download.FontDownloadManager;
import pu.pdf.doc.font.download.FontListManager;
import pu.pdf.doc.font.download.FontPurchaseChecker;
import pu.pdf.doc.font.download.FontUtils;
import pu.pdf.doc.font.entity.FontFile;
import pu.pdf.doc.font.entity.FontPackage;
import pu.pdf.doc.pay.view.common.font.ActFontPurchase;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;
import app.pdf.doc.share.util.NetworkUtil;
import pu.pdf.doc.viewer.input.keys.EditorModelListener;
import pu.pdf.doc.viewer.selection.TextEditor;
import pu.pdf.doc.viewer.ui.StyledBarFragment;

public class FontNameFragment extends StyledBarFragment<FontListBinding> implements
        FontListAdapter.FontSelectListener,
        FontPurchaseChecker.Callback,
        EditorModelListener {

    private FontListAdapter fontAdapter;
    private FontViewModel viewModel;
    /**
     * Holds one flag each for size (0), colour (1) and font (2), set after that event is sent for
     * the current model.
     */
    private final boolean[] shownEvents = new boolean[3];

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_font_name_layout;
    }

    @Override
    protected void markVisible() {
        super.markVisible();
        EditorAccess.findTextEditor();
    }

    @Override
    public void initBar(View view) {
        Fragment parnet = getParentFragment();
        if (parnet != null) {
            viewModel = ViewModelProviders.of(parnet).get(FontViewModel.class);
        } else {
            viewModel = ViewModelProviders.of(requireActivity()).get(FontViewModel.class);
        }

        fontAdapter = new FontListAdapter();
        fontAdapter.setListener(this);
        getBinding().rvFontName.setAdapter(fontAdapter);
        getBinding().setHandler(this);

        // The refresh is asked for before observing. LiveData hands the latest value to a new
        // observer, so an early result is still delivered.
        viewModel.refreshFontList(false);
        observeViewModel();
    }

    @Override
    protected void onShowOffset(boolean enter, int size) {
        // Pads the list bottom by size while the offset applies, and sets it back to zero
        // otherwise.
        getBinding().rvFontName.setPadding(0, 0, 0, enter ? size : 0);
    }

    @Override
    protected void onHideOffset(boolean enter, int size) {
        getBinding().rvFontName.setPadding(0, 0, 0, enter ? size : 0);
    }

    private void observeViewModel() {
        viewModel.addDownloadListener(this);
        EditorAccess.findTextEditor();
        viewModel.fontFiles.observe(this, new Observer<List<FontFile>>() {
            @Override
            public void onChanged(List<FontFile> files) {
                if (files != null) {
                    // setFonts does not notify, so updateSelection with notify false ends in
                    // notifyDataSetChanged to redraw the replaced list.
                    fontAdapter.switchMode();
                    fontAdapter.setFonts(files);
                    // update selection
                    updateSelection(getCurrentFontName(), false);
                }
            }
        });

        viewModel.selectedFontSize.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer size) {
                if (size != null) {
                    // Index 0 is the smallest size. For example, with 5 sizes, index 0
                    // can only increase and index 4 can only decrease.
                    int index = viewModel.indexOfNearestSize(size);
                    viewModel.canIncrease.set(index < viewModel.fontSizes.size() - 1);
                    viewModel.canDecrease.set(index > 0);
                }
            }
        });

        viewModel.fontName.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String name) {
                // A font-name change takes the notify path, which calls refreshAll over the
                // current rows.
                updateSelection(name, true);
            }
        });

        viewModel.downloadStatus.observe(this, new Observer<FontDownloadManager.DownloadState>() {
            @Override
            public void onChanged(FontDownloadManager.DownloadState status) {
                if (status == null || fontAdapter == null
                        || fontAdapter.getFonts() == null)
                    return;
                // Only UNZIP_SUCCESS refreshes the fonts' local-file state before the redraw.
                // START, ERROR and CANCEL only redraw, and any other state returns with no redraw.
                switch (status) {
                    case UNZIP_SUCCESS:
                        FontUtils.refreshLocalFiles(fontAdapter.getFonts());
                        break;
                    case START:
                    case ERROR:
                    case CANCEL:
                        break;
                    default:
                        return;
                }
                fontAdapter.notifyDataSetChanged();
            }
        });
    }

    private TextEditor getCurrentDocument() {
        EditorAccess.findTextEditor();
        return null;
    }

    private String getCurrentFontName() {
        TextEditor document = getCurrentDocument();
        return document != null ? document.getSelectedText() : "";
    }

    private void updateSelection(String name, boolean notify) {
        FontListAdapter adapter = fontAdapter;
        if (adapter == null || adapter.getFonts() == null) return;

        // clear current selection
        for (FontFile file : adapter.getFonts()) {
            file.setSelected(false);
        }

        if (!TextUtils.isEmpty(name)) {
            // The font is looked up in FontListManager, not in the adapter. moveToTop only moves
            // it when an equal entry is in the adapter's list.
            FontFile font = FontListManager.getInstance().findFont(name);
            if (font != null) {
                font.setSelected(true);
                adapter.moveToTop(font);
            }
        }
        if (notify) {
            adapter.refreshAll();
        } else adapter.notifyDataSetChanged();
    }

    @Override
    public void onMultiplePackages(FontFile font, List<FontPackage> list) {
        FontPackageDialog dialog = new FontPackageDialog(requireContext(), font, list);
        dialog.show();
    }

    @Override
    public void onDownloadRequired(FontFile font) {
        // Without a network the font is not queued.
        if (!NetworkUtil.isNetworkAvailable(requireActivity(), true)) return;
        FontDownloadManager.getInstance().enqueue(font);
    }

    @Override
    public void onResultReady(int requestCode, int resultCode, Intent data) {
        super.onResultReady(requestCode, resultCode, data);
        // Only an OK result for this request code that carries a package id marks that package
        // selected and redraws the list.
        if (requestCode == 10006
                && resultCode == Activity.RESULT_OK
                && data.hasExtra(ActFontPurchase.EXTRA_PACKAGE_ID)
                && viewModel != null) {
            String packgeId = data.getStringExtra(ActFontPurchase.EXTRA_PACKAGE_ID);
            viewModel.setFontSelected(packgeId, true);
            fontAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBuyRequired(FontFile font) {
        FontFreeDialog dialog = new FontFreeDialog(requireContext(), font);
        dialog.show();
    }

    @Override
    public void onReady(FontFile font) {
        if (viewModel != null) {
            // Setting fontName fires the fontName observer, which marks the ready font and moves
            // it to the top.
            viewModel.fontName.setValue(font.getFullName());
        }
    }

    @Override
    public void onModelChanged(final TextEditor document) {
        // A new document lets each analytics event be sent once more.
        shownEvents[0] = shownEvents[1] = shownEvents[2] = false;
    }

    @Override
    public void onFontSelected(FontFile font) {
        if (viewModel != null) {
            viewModel.downloadFont(font);
        }
        if (!shownEvents[2]) {
            shownEvents[2] = true;
            EventTracker.getInstance().trackEditTextSetting(124);
        }

        // A VIP click event is sent on every selection of a font that has no local file, not only
        // once.
        if (FontUtils.getLocalFile(font) == null) {
            EventTracker.getInstance().trackVipFontClick(font.getFileName());
        }
    }

    public void onColorClicked(View item) {
        CheckMarkView markView = (CheckMarkView) item;
        if (viewModel != null) {
            // Writes the same selectedColor that FontColorFragment observes, so both bars stay in
            // step.
            viewModel.selectedColor.setValue(markView.getMainColor());
        }
        if (!shownEvents[1]) {
            shownEvents[1] = true;
            EventTracker.getInstance().trackEditTextSetting(123);
        }
    }

    public void onFontSizeClicked(View item) {
        if (viewModel != null) {
            // The attribute type is passed as the FONT_SIZE ordinal, together with true.
            viewModel.pendingAttribute.setValue(
                    new FontAttribute(
                            FontAttribute.FontAttributeType.FONT_SIZE.ordinal(),
                            true));
        }
        if (!shownEvents[0]) {
            shownEvents[0] = true;
            EventTracker.getInstance().trackEditTextSetting(122);
        }
    }

    @Override
    public void onBlocked(String f) {
        // Opens the purchase screen for the blocked font named by f.
        ActFontPurchase.start(this, f);
    }
}
