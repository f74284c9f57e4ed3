/*
 * Holds the state behind the font panels: text attributes and font size as LiveData, download
 * progress text and flags, and the font lists. It listens to the font list, font download, user
 * profile and font-change singletons, which are registered in the constructor and removed in
 * onCleared, and it turns their callbacks into LiveData updates. Font size steps move through a
 * fixed table of 33 sizes using a binary search with a small tolerance. A pending attribute is
 * switched off in place and posted again so that its observers see the change.
 */
package pu.pdf.doc.editor.font;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import pu.pdf.doc.document.intent.StorageChecker;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.font.download.FontDownloadManager;
import pu.pdf.doc.font.download.FontListManager;
import pu.pdf.doc.font.download.FontPurchaseChecker;
import pu.pdf.doc.font.download.FontUtils;
import pu.pdf.doc.font.entity.FontFile;
import pu.pdf.doc.pay.utils.FontObservable;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.user2.UserProfile;
import pu.pdf.doc.share.user2.UserProfileNotifier;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.selection.TextEditor;

public class FontViewModel extends AndroidViewModel implements FontListManager.FontListListener, FontDownloadManager.DownloadListener, UserProfileNotifier.UserProfileObserver, FontObservable.FontChangeListener {
    public final MutableLiveData<Boolean> downloadPrompt = new MutableLiveData<>();
    public final ObservableBoolean downloadEnabled = new ObservableBoolean();
    public final MutableLiveData<Boolean> isDownloading = new MutableLiveData<>();
    public final ObservableBoolean canIncrease = new ObservableBoolean(true);
    public final ObservableBoolean canDecrease = new ObservableBoolean(true);

    // Text attributes
    public final MutableLiveData<FontAttribute> pendingAttribute = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedColor = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedFontSize = new MutableLiveData<>();
    public final MutableLiveData<String> fontName = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isBold = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isItalic = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isUnderline = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isDelLine = new MutableLiveData<>();

    // Font download
    public final MutableLiveData<FontDownloadManager.DownloadState> downloadStatus = new MutableLiveData<>();
    public final MutableLiveData<String> progressText = new MutableLiveData<>();
    public final MutableLiveData<String> actionText = new MutableLiveData<>();
    public final ObservableInt progressVisibility = new ObservableInt(View.GONE);

    // Font lists
    public final MutableLiveData<List<FontFile>> fontFiles = new MutableLiveData<>();
    /**
     * Fonts offered on the first list load only; later loads post null.
     */
    public final MutableLiveData<List<FontFile>> initialFonts;
    public final MutableLiveData<List<FontFile>> downloadableFonts;
    public final MutableLiveData<List<FontFile>> installedFonts;

    // Font sizes library
    public final MutableLiveData<Boolean> sizesLoaded;
    public final List<Integer> fontSizes = new ArrayList<>();
    public final ObservableBoolean fontLoadFailed = new ObservableBoolean(false);

    /**
     * Stays true until the first onLoaded call, which decides whether initialFonts gets the
     * preferred subset.
     */
    private final ObservableBoolean firstLoad = new ObservableBoolean(true);
    private final FontPurchaseChecker downloader = new FontPurchaseChecker();

    public FontViewModel(Application application) {
        super(application);

        initialFonts = new MutableLiveData<>();
        downloadableFonts = new MutableLiveData<>();
        installedFonts = new MutableLiveData<>();

        sizesLoaded = new MutableLiveData<>();

        // Fills 8, 10, 12 up to 72: entry i is 8 + 2i for i from 0 to 32.
        for (int i = 0; i < 33; ++i)
            fontSizes.add(8 + i * 2);
        sizesLoaded.setValue(true);

        // Each registration here is undone in onCleared.
        FontListManager.getInstance().addListener(this);

        FontDownloadManager.getInstance().addListener(this);

        UserProfileNotifier.getInstance().registerObserver(this);
        MemberUtils.getFontObservable().registerObserver(this);
    }

    private void clearPendingAttribute() {
        FontAttribute attribute = pendingAttribute.getValue();
        // Only an enabled attribute is changed, so a null or already disabled value causes no
        // extra notification; the same object is set again so its observers run.
        if (attribute != null && attribute.isEnabled()) {
            attribute.setEnabled(false);
            pendingAttribute.setValue(attribute);
        }
    }

    private List<FontFile> filterInstalledFonts(List<FontFile> fonts) {
        File sourceFile = DocumentManager.getInstance().getSourceFile();
        // When StorageChecker does not allow the document's source file, the full list is returned
        // unfiltered.
        if (!StorageChecker.isFileAllowed(AppContext.getContext(), sourceFile))
            return fonts;

        try {
            String[] assetFiles = AppContext.getContext().getAssets().list("font");
            // A missing or empty font asset folder leaves the list unfiltered, as does an
            // IOException below.
            if (assetFiles == null || assetFiles.length == 0)
                return fonts;

            List<FontFile> installedFonts = new ArrayList<>();
            for (FontFile fontFile : fonts) {
                // Keeps fonts whose file name appears among the font asset files;
                // Arrays.binarySearch relies on that array being in ascending order.
                if (Arrays.binarySearch(assetFiles, fontFile.getFileName()) >= 0)
                    installedFonts.add(fontFile);

                // Stops once the match count reaches the number of asset files.
                if (installedFonts.size() == assetFiles.length)
                    break;
            }
            return installedFonts;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fonts;
    }

    public boolean hasPendingAttribute() {
        return pendingAttribute.getValue() != null && pendingAttribute.getValue().isEnabled();
    }

    /**
     * When a font file has been downloaded.
     */
    @Override
    public void onDownloaded(FontFile fontFile) {
        downloadStatus.setValue(FontDownloadManager.DownloadState.Download_SUCCESS);
    }

    public void refreshFontList(boolean offlineOnly) {
        fontLoadFailed.set(false);
        FontListManager.getInstance().refresh(offlineOnly);
    }

    public void onDownloadCancelClicked() {
        EventTracker.getInstance().trackEditTextKeyboard(137);
        onDownloadDismissed();
    }

    public void onDecreaseFontSize() {
        EventTracker.getInstance().trackEditTextKeyboard(136);
        // Works from the clamped size, so a null or out-of-range value starts from the nearer end
        // of the table.
        int index = indexOfNearestSize(getClampedFontSize());
        // Decrease stays possible only if the step lands above index 0: from 12 at index 2 the new
        // size is 10 and decrease stays on, while from 10 at index 1 the new size is 8 and it
        // turns off.
        canDecrease.set(index > 1);
        // At index 0 the size stays at 8.
        int size = index <= 0 ? fontSizes.get(0) : fontSizes.get(index - 1);
        // Setting the size also runs the main fragment's size observer when it is active, and that
        // observer recomputes both button flags from the new value.
        selectedFontSize.setValue(size);
        canIncrease.set(true);
        Context context = AppContext.getContext();
        ToastUtil.show(context.getApplicationContext(),String.valueOf(selectedFontSize.getValue()));
    }

    /**
     * When a Font file start downloading.
     */
    @Override
    public void onStart(FontFile fontFile) {
        Context context = AppContext.getContext();
        progressVisibility.set(View.VISIBLE);

        progressText.setValue(context.getString(R.string.pdf_font_package_download_start));
        actionText.setValue(context.getString(R.string.public_cancel));
        downloadStatus.setValue(FontDownloadManager.DownloadState.START);
    }

    /**
     * When downloading progress update.
     */
    @Override
    public void onProgress(FontFile fontFile, float progress, long totalSize) {
        Context context = AppContext.getContext();
        progressVisibility.set(View.VISIBLE);

        // Downloaded bytes are totalSize times progress; for example, 0.25 of 4,000,000 bytes
        // gives 1,000,000, which is formatted next to the formatted total.
        String downloadProgressString = context.getString(R.string.pdf_font_package_download_progress,
                FileStore.formatSize((long)(totalSize * progress)),
                FileStore.formatSize(totalSize));
        progressText.setValue(downloadProgressString);
        actionText.setValue(context.getString(R.string.public_cancel));
        downloadStatus.setValue(FontDownloadManager.DownloadState.PROGRESS);
    }

    /**
     * Called when downloading a font file fails.
     */
    @Override
    public void onError(FontFile fontFile, String message) {
        Context context = AppContext.getContext();
        progressVisibility.set(View.GONE);

        downloadStatus.setValue(FontDownloadManager.DownloadState.ERROR);
        ToastUtil.show(context,context.getString(R.string.public_download_fail));
    }

    /**
     * When a Font file is canceled.
     */
    @Override
    public void onCancel() {
        progressVisibility.set(View.GONE);

        downloadStatus.setValue(FontDownloadManager.DownloadState.CANCEL);
    }

    /**
     * When a Font file unzipped.
     */
    @Override
    public void onUnzipped(FontFile fontFile) {
        Context context = AppContext.getContext();
        String unzipProgressString = context.getString(R.string.public_download_success);
        progressText.setValue(unzipProgressString);
        // After unzipping, the action button reads close instead of cancel.
        actionText.setValue(context.getString(R.string.public_close));
        downloadStatus.setValue(FontDownloadManager.DownloadState.UNZIP_SUCCESS);
    }

    @Override
    public void onLoaded(List<FontFile> fonts) {
        // Null fonts post nothing. Otherwise the values go out with postValue, which may be called
        // from any thread and reaches observers on the main thread.
        if (fonts != null) {
            // Update font file list
            fontFiles.postValue(filterInstalledFonts(fonts));
            // Check if is first font list loading
            if (firstLoad.get()) {
                // Update initial fonts
                this.initialFonts.postValue(FontUtils.filterPreferred(fonts));
            } else {
                // Later loads clear initialFonts, so only the first load offers the preferred
                // subset.
                this.initialFonts.postValue(null);
            }
        }

        // Cleared even when fonts is null, so a first call with null fonts still uses up the
        // first-load case.
        firstLoad.set(false);
    }

    /**
     * Handles a failed list load, separate from the download onError above; refreshFontList resets
     * the flag before the next attempt.
     */
    @Override
    public void onError(String message) {
        fontLoadFailed.set(true);
    }

    @Override
    public void onEvent(String object) {
        // A font change event or a profile change reloads the list with offlineOnly set to true.
        refreshFontList(true);
    }

    @Override
    public void onUserInfoChanged(UserProfile profile) {
        refreshFontList(true);
    }

    public void cancelPendingDownloads() {
        FontDownloadManager.getInstance().cancelAll();
    }

    public void downloadFont(FontFile fontFile) {
        downloader.request(fontFile);
    }

    public boolean checkFonts(List<FontFile> fonts) {
        return downloader.filterPending(fonts);
    }

    public void setFontSelected(String name, boolean selected) {
        // Updates package state inside the current list without posting it again, so observers are
        // not notified.
        if (fontFiles.getValue() != null)
            FontUtils.updatePackageState(fontFiles.getValue(), name, selected);
    }

    public void addDownloadListener(FontPurchaseChecker.Callback listener) {
        downloader.setCallback(listener);
    }

    public void onDownloadConfirmed() {
        EventTracker.getInstance().trackEditTextKeyboard(133);
        isDownloading.setValue(true);
        // Starting a download switches off any pending attribute.
        clearPendingAttribute();
    }

    public void onDownloadDismissed() {
        EventTracker.getInstance().trackEditTextKeyboard(134);
        isDownloading.setValue(false);
    }

    public void onFontSelectionRequested() {
        // A request while an attribute is pending only disables that attribute; otherwise the
        // download prompt is shown.
        if (hasPendingAttribute()) {
            clearPendingAttribute();
        } else {
            downloadPrompt.setValue(true);
        }
    }

    public void onIncreaseFontSize() {
        EventTracker.getInstance().trackEditTextKeyboard(135);
        int index = indexOfNearestSize(getClampedFontSize());
        // Increase stays possible only if the step lands below the last index: from 68 at index 30
        // the new size is 70 and increase stays on, while from 70 at index 31 the new size is 72
        // and it turns off. At the last index the size stays at 72.
        canIncrease.set(index < fontSizes.size() - 2);
        int size = index >= fontSizes.size() - 1 ? fontSizes.get(fontSizes.size() - 1) : fontSizes.get(index + 1);
        selectedFontSize.setValue(size);
        canDecrease.set(true);
        ToastUtil.show(AppContext.getContext().getApplicationContext(),String.valueOf(selectedFontSize.getValue()));

    }

    private float getClampedFontSize() {
        // Clamp size for operation
        Integer fontSize = selectedFontSize.getValue();
        // Null or below 8 becomes 8 and above 72 becomes 72; the result is returned as a float for
        // indexOfNearestSize.
        if (fontSize == null || fontSize < fontSizes.get(0)) {
            fontSize = fontSizes.get(0);
        } else if (fontSize > fontSizes.get(fontSizes.size() - 1)) {
            fontSize = fontSizes.get(fontSizes.size() - 1);
        }
        return fontSize;
    }

    public void categorizeFonts(TextEditor textEditor) {
        if (fontFiles.getValue() == null || fontFiles.getValue().isEmpty())
            return;

        // Narrows the list with FontUtils.filterByPage; fonts that FontDownloadManager reports as
        // queued then go to installedFonts and the rest go to downloadableFonts.
        List<FontFile> pageFonts = FontUtils.filterByPage(textEditor, fontFiles.getValue());
        List<FontFile> installedFonts = new ArrayList<>();
        List<FontFile> downloadableFonts = new ArrayList<>();
        // Categorize fonts
        for (FontFile fontFile : pageFonts) {
            if (FontDownloadManager.getInstance().isQueued(fontFile))
                installedFonts.add(fontFile);
            else
                downloadableFonts.add(fontFile);
        }
        // Update font lists
        if (!installedFonts.isEmpty())
            this.installedFonts.postValue(installedFonts);
        // Like installedFonts above, downloadableFonts is posted only when non-empty, so an empty
        // group keeps its earlier value.
        if (!downloadableFonts.isEmpty())
            this.downloadableFonts.postValue(downloadableFonts);
    }

    /**
     * Binary search over the ascending size table that accepts an entry within 0.5 of textSize.
     * With no such entry it returns low, the index of the first larger size, capped at the last
     * index: 11 ends with low 2 and gives 12, 100 gives index 32, and 5 gives index 0.
     */
    public int indexOfNearestSize(float textSize) {
        int low = 0;
        int high = fontSizes.size() - 1;
        while (low <= high) {
            // The unsigned shift halves the sum without it going negative.
            int medium = (low + high) >>> 1;
            float fontSize = fontSizes.get(medium);
            if (Math.abs(fontSize - textSize) <= 0.5f) {
                return medium;
            } else if (fontSize < textSize) {
                low = medium + 1;
            } else {
                high = medium - 1;
            }
        }
        return low <= fontSizes.size() - 1 ? low : fontSizes.size() - 1;
    }

    @Override
    protected void onCleared() {
        // Passes the current font list along with the listener being removed.
        FontListManager.getInstance().removeListener(this, fontFiles.getValue());
        FontDownloadManager.getInstance().removeListener(this);

        UserProfileNotifier.getInstance().unregisterObserver(this);
        MemberUtils.getFontObservable().unregisterObserver(this);
    }
}
