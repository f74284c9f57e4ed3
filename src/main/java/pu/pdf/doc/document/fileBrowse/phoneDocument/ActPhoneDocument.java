/*
 * A folder browser over device storage that shows one folder at a time, split into a subfolder
 * section and a file section. Navigation state lives in the PathViewModel's currentNode, a chain
 * of PathNodes. Clicks on breadcrumbs, folder rows and Back all just replace currentNode. A
 * property callback then rebuilds the breadcrumb strip and asks the refresh model to reload. The
 * reload calls loadItems to read and filter the folder, then replaceItems to fill the adapter
 * sections. In choose mode an add button tracks the selected file count and sends the selected
 * paths to the converter screen.
 */
package pu.pdf.doc.document.fileBrowse.phoneDocument;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.norvavio.base.color.FileStore;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.DirectoryBaseBinding;
import pu.pdf.doc.document.common.view.BouncyHorizontalScrollView;
import pu.pdf.doc.document.entites.ConvertUtils;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.fileBrowse.allDocument.DocumentActivity;
import pu.pdf.doc.document.fileBrowse.allDocument.SelectedFilesManager;
import pu.pdf.doc.document.fileBrowse.phoneDocument.PathViewModel.PathNode;
import pu.pdf.doc.document.fileradar.RadarFileItems;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.item2.TextItem;
import pu.pdf.doc.document.favorite.labelfile.FavoriteConverter;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.refresh.RefreshViewModel;
import pu.pdf.doc.document.label.file.LabelFileEntry;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.storage.PathManager;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ViewUtils;

@Route(path = "/document/phone/activity")
public class ActPhoneDocument extends DocumentActivity implements RefreshViewModel.DataSource<FileEntry> {

    @Autowired(name = "pdf_refer")
    public String refer;
    @Autowired(name = "pdf_refer_detail")
    public String referDetail;
    /**
     * Sentinel path: when currentNode holds it, loadItems lists the mounted storage roots instead
     * of reading a folder.
     */
    private final String rootKey = "/ROOT";
    private FileBrowseAdapter adapter;
    private RefreshViewModel fileList;
    private PathViewModel pathModel;
    /**
     * Defaults to external storage in initData or onCreate when no setter supplied it; Back closes
     * the screen once the current path equals it.
     */
    protected String rootDir;
    private boolean chooseMode = false;
    private boolean allowSelect = true;
    private TextView addButton;
    private Observable.OnPropertyChangedCallback nodeCallback;

    /**
     * The model is created lazily and scoped to this activity, so it never returns null and
     * outlives a recreated activity.
     */
    private PathViewModel getPathModel() {
        if (pathModel == null) {
            pathModel = ViewModelProviders.of(this).get(PathViewModel.class);
        }
        return pathModel;
    }

    /**
     * Each breadcrumb view is tagged with its PathNode, so a click jumps straight to that level;
     * the resulting depth change trims the extra breadcrumbs.
     */
    private ClickThrottleListener pathClickListener = new ClickThrottleListener() {
        @Override
        protected void onViewClicked(View v) {
            getPathModel().currentNode.set((PathNode) v.getTag());
        }
    };

    /**
     * Folder items order by title, file entries by path, and mixed pairs by their type()
     * difference, so that two lists with the same contents end up in the same order.
     */
    private Comparator<TypedItem> entryComparator = (o1, o2) -> {
        if (o1 instanceof TextItem && o2 instanceof TextItem) {
            return ((TextItem) o1).title.compareTo(((TextItem) o2).title);
        }
        if (o1 instanceof FileEntry && o2 instanceof FileEntry) {
            return ((FileEntry) o1).getPath()
                    .compareTo(((FileEntry) o2).getPath());
        }
        return o1.type() - o2.type();
    };

    /**
     * Forwards the converter method from the launching intent, plus every path currently held by
     * SelectedFilesManager, to the convert screen.
     */
    private ClickThrottleListener convertClickListener = new ClickThrottleListener() {
        @Override
        protected void onViewClicked(View v) {
            ARouter.getInstance().build("/converter/convert/ConvertActivity"
            ).withString("_converter_method", getIntent().getStringExtra("_converter_method")
            ).withStringArrayList("_convert_select_files", SelectedFilesManager.getInstance()
                    .getPaths()
            ).navigation();
        }
    };

    /**
     * Only range-changed events are handled; selection changes reported that way refresh the count
     * on the add button.
     */
    private RecyclerView.AdapterDataObserver countObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            updateAddButton(adapter.getSelectedCount());
        }
    };

    public ActPhoneDocument() {
    }

    /**
     * One child view sits in the layout per ancestor level, because depth counts parents and the
     * root is shown by firstPathText. Views past the current depth are removed. Missing levels are
     * added from the current node upward, each at index i-1. For example, with 2 views and depth
     * 3, the current node's view goes in at index 2.
     */
    private void rebuildPathViews(BouncyHorizontalScrollView scrollView, LinearLayout layout) {
        PathNode node = getPathModel().currentNode.get();
        int depth = PathNode.depth(node);
        int childCount = layout.getChildCount();
        if (depth < childCount) {
            layout.removeViews(depth, childCount - depth);
        } else {
            if (depth > childCount) {
                node = getPathModel().currentNode.get();
                if (node != null) {
                    for (int i = depth; i > childCount; i--) {
                        layout.addView(createPathView(node), i - 1);
                        node = node.parent;
                        //将当前层级显示在最右边
                        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                scrollView.scrollTo(layout.getWidth(), 0);
                            }
                        });
                    }
                }
            }
        }

        joinPathSegments(layout);
    }

    /**
     * Returns false for a null list, so a section that does not exist yet always gets filled. With
     * sortList set, both lists are sorted in place before comparing. Only pairs of the same kind
     * at each index are compared; a folder item paired with a file entry does not count as a
     * difference.
     */
    private boolean sameEntries(List<TypedItem> list1, List<TypedItem> list2, boolean sortList) {
        if (list1 == null || list2 == null) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        if (sortList) {
            Collections.sort(list1, entryComparator);
            Collections.sort(list2, entryComparator);
        }
        for (int i = 0; i < list1.size(); i++) {
            TypedItem item1 = list1.get(i);
            TypedItem item2 = list2.get(i);
            if (item1 instanceof TextItem && item2 instanceof TextItem) {
                if (!TextUtils.equals(((TextItem) item1).title, ((TextItem) item2).title)) {
                    return false;
                }
            }
            if (item1 instanceof FileEntry && item2 instanceof FileEntry) {
                if (!TextUtils.equals(((FileEntry) item1).getPath(), ((FileEntry) item2).getPath())) {
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * The label is the last segment of the node's path, and the node rides along as the tag that
     * pathClickListener reads back.
     */
    private TextView createPathView(PathNode node) {
        TextView view = new TextView(this);
        view.setText(new File(node.path).getName());
        view.setTag(node);
        view.setMaxLines(1);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.BLACK);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                .getDrawable(
                        R.drawable.path_gallery_arrow), null);
        final int margin = ViewUtils.dpToPx(this, 6);
        view.setPadding(margin, margin, margin, margin);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.home_open_path_gallery_txt_size));
        view.setTextColor(getResources().getColor(R.color.home_open_path_gallery_txt_color));
        view.setBackgroundResource(R.drawable.touch_bg_rectangle);
        view.setIncludeFontPadding(false);
        view.setOnClickListener(pathClickListener);
        return view;
    }

    public static void start(Context context, String convertType) {
        ARouter.getInstance().build("/document/phone/activity"
        ).withString("_converter_method", convertType
        ).navigation(context);
    }

    public static void startForChoose(Context context, String convertType) {
        ARouter.getInstance().build("/document/phone/activity"
        ).withBoolean("all_document_choose_mode", true
        ).withString("_converter_method", convertType
        ).navigation(context);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Opens search with request code 99 and passes on the choose mode, converter method, refer
     * values and the converter's suffix code.
     */
    private void onSearchClicked(View view) {
        EventTracker.getInstance().trackAppFrameSearch(2);
        ARouter.getInstance().build("/document/search/activity"
        ).withBoolean("all_document_choose_mode", chooseMode
        ).withString("_converter_method", getIntent().getStringExtra("_converter_method")
        ).withString("pdf_refer", refer
        ).withString("pdf_refer_detail", referDetail
        ).withInt("_converter_file_suffix", ConvertUtils.toConvertCode(getIntent().getStringExtra(
                        "_converter_method"))
        ).navigation(this, 99);
    }

    /**
     * Does nothing outside choose mode, where addButton stays null. For example, a count of 0
     * shows the plain label with the button disabled, and 3 shows the counted label enabled.
     */
    private void updateAddButton(int count) {
        if (addButton == null) {
            return;
        }
        addButton.setVisibility(View.VISIBLE);
        if (count <= 0) {
            addButton.setText(getResources().getString(R.string.pdf_converter_add));
        } else {
            addButton.setText(getResources().getString(R.string.pdf_converter_add_count,
                    count));
        }
        addButton.setEnabled(count > 0);
    }

    /**
     * Takes effect only if called before initData, which applies the default when this is still
     * null.
     */
    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    /**
     * Read once in initData, so later calls do not change the current adapter's selection.
     */
    public void setAllowSelect(boolean allowSelect) {
        this.allowSelect = allowSelect;
    }

    /**
     * When set before initData, this adapter replaces the default FileBrowseAdapter.
     */
    public void setAdapter(FileBrowseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onSaveState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveState(outState, outPersistentState);
        // The flag tells onCreate, after recreation, not to rebuild the node chain from the
        // intent's path again.
        outState.putBoolean("/ROOT", true);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        if (rootDir == null) {
            rootDir = PathManager.getExternalStorage();
        }

        // The order of these steps matters: the adapter must exist before it is attached, and the
        // sections 1 (folders) and 99 (files) must be declared before replaceItems fills them.
        chooseMode = getIntent().getBooleanExtra("all_document_choose_mode", false);

        DirectoryBaseBinding bindings = DataBindingUtil.setContentView(this, R.layout.activity_phone_document_layout);
        bindings.toolbar.setLeftButtonClickEnabled(true);
        bindings.toolbar.setOnLeftButtonClickListener(T -> onBackClicked(T));
        bindings.toolbar.setOnRightButtonOneClickListener(T -> onSearchClicked(T));
        // The base node has no parent, so it has depth 0 and maps to the fixed first breadcrumb
        // rather than a view in the directory layout.
        PathNode base = new PathNode(null, null, rootDir);
        bindings.firstPathText.setOnClickListener(pathClickListener);
        bindings.firstPathText.setTag(base);
        if (adapter == null) {
            adapter = new FileBrowseAdapter(this, chooseMode);
        }

        adapter.getSelection().setAllowSelect(allowSelect);
        adapter.getSelection().setRefer(refer);
        adapter.getSelection().setReferDetail(referDetail);
        adapter.addSections(1, 99);
        fileList = BaseDocumentAdapter.attach(getApplication(), bindings.homeContainer, adapter);
        fileList.setDataSource(this);
        bindings.setViewModel(getPathModel());
        adapter.setPathModel(getPathModel());

        nodeCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                rebuildPathViews(bindings.directoryScroll, bindings.directoryName);
                refreshList();
            }
        };
        // The callback is registered before the node is set, so this first set triggers the
        // initial breadcrumb build and list load.
        getPathModel().currentNode.addOnPropertyChangedCallback(nodeCallback);
        if (getPathModel().currentNode.get() == null) {
            getPathModel().currentNode.set(base);
        } else {
            // When the model already holds a node, for example one kept across recreation or
            // pushed from the launch path, setting it again would not notify, so notifyChange
            // forces the same rebuild.
            getPathModel().currentNode.notifyChange();
        }

        if (chooseMode) {
            addButton = bindings.imgAddFolder;
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(convertClickListener);
            updateAddButton(adapter.getSelectedCount());
            // The observer is registered only in choose mode, and onDestroy unregisters it under
            // the same condition.
            adapter.registerAdapterDataObserver(countObserver);
        }

    }

    protected String getCurrentPath() {
        PathNode node = getPathModel().currentNode.get();
        if (node != null) {
            return node.path;
        }
        // Returns an empty string rather than null when no node is set yet.
        return "";
    }

    protected List<String> getRootFiles() {
        return PathManager.getInstance().getMountedPaths();
    }

    @Override
    public void onBackPressed() {
        // A trailing slash is stripped before the comparison with rootDir, so "/r/" still counts
        // as the root "/r". Below the root, Back moves to the parent node instead of closing the
        // screen; the node callback then redraws the breadcrumbs and reloads.
        if (getPathModel() != null && getPathModel().currentNode.get() != null) {
            String path = getPathModel().currentNode.get().path;
            if (path != null && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            if (TextUtils.equals(path, rootDir)) {
                super.onBackPressed();
            } else {
                PathNode currentNode = getPathModel().currentNode.get();
                if (currentNode != null) {
                    getPathModel().currentNode.set(currentNode.parent);
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity with the saved flag keeps its model's node as it is; only a fresh
        // launch turns _converter_path into a node chain.
        if (savedInstanceState != null && savedInstanceState.getBoolean("/ROOT", false)) {
        } else {
            String dir = getIntent().getStringExtra("_converter_path");
            if (!TextUtils.isEmpty(dir)) {
                if (rootDir == null) {
                    rootDir = PathManager.getExternalStorage();
                }
                StringBuilder path = new StringBuilder(rootDir);
                // The rootDir prefix is removed and the rest is split into segments, and only
                // segments that resolve to directories are pushed. For example, with root "/r" and
                // "/r/a/b", the leading empty segment is skipped and the nodes "/r/a" then
                // "/r/a/b" are pushed above a root node for "/r".
                String[] segments = dir.replace(rootDir, "").split(File.separator);
                for (String segment : segments) {
                    if (TextUtils.isEmpty(segment)) {
                        continue;
                    }
                    path.append(File.separator).append(segment);
                    File file = new File(path.toString());
                    if (file.isDirectory()) {
                        if (getPathModel().currentNode.get() == null) {
                            getPathModel().currentNode.set(new PathNode(null, null, rootDir));
                        }
                        getPathModel().currentNode.set(PathNode
                                .push(getPathModel().currentNode.get(), path.toString()));
                    }
                }
                // The refresh is posted 200 ms later rather than run inline.
                MainThreadHandler.getInstance().postDelayed(ActPhoneDocument.this::refreshList,
                        200L);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chooseMode) {
            adapter.unregisterAdapterDataObserver(countObserver);
        }
        // The ViewModel outlives this activity, so leaving the callback registered would keep
        // pointing at this activity's bindings.
        if (nodeCallback != null) {
            getPathModel().currentNode.removeOnPropertyChangedCallback(nodeCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so that changes on disk show up, but only once initData has
        // created the refresh model.
        if (fileList != null) {
            refreshList();
        }
        EventTracker.getInstance().trackScreenOpen(this, 22365);
    }

    @Override
    public List<FileEntry> loadItems() {
        if (getPathModel() == null) {
            return new ArrayList<>();
        }
        String currentPath = getPathModel().currentNode.get().path;
        List<FileEntry> fileEntries = new ArrayList<>();
        // listFiles returns null for an unreadable path or one that is not a directory, and then
        // the list stays empty instead of failing. Hidden entries are skipped in both branches.
        if (!TextUtils.isEmpty(currentPath)) {
            if (TextUtils.equals(currentPath, rootKey)) {
                for (String path : getRootFiles()) {
                    if (FileStore.exists(path) && !new File(path).isHidden()) {
                        fileEntries.add(new LabelFileEntry(path));
                    }
                }
            } else {
                File dir = new File(currentPath);
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isHidden()) {
                            continue;
                        }
                        fileEntries.add(new LabelFileEntry(file.getAbsolutePath()));
                    }
                }
            }
        }
        // Keeps only entries that ConvertUtils accepts for the converter method in the intent,
        // then sorts directories first and each group by name.
        List<FileEntry> filterFileEntries = new ArrayList<>();
        for (FileEntry entry : fileEntries) {
            if (ConvertUtils.isSupported(entry.getPath(),
                    getIntent().getStringExtra("_converter_method"))) {
                filterFileEntries.add(entry);
            }
        }
        Collections.sort(filterFileEntries, (o1, o2) -> {
            if (o1.isDirectory() && !o2.isDirectory()) {
                return -1;
            }
            if (!o1.isDirectory() && o2.isDirectory()) {
                return 1;
            }
            return o1.getName().compareTo(o2.getName());
        });
        // In choose mode the entries go through FavoriteConverter before they are returned.
        if (getIntent().getBooleanExtra("all_document_choose_mode", false)) {
            return FavoriteConverter.convertItems(filterFileEntries);
        } else {
            return filterFileEntries;
        }
    }

    /**
     * Folders become items whose title is the full path, the value the adapter pushes when a row
     * is clicked. Files are kept only if they are documents in the converter brand, or of type 99
     * otherwise.
     */
    @Override
    public void replaceItems(List<FileEntry> files, int state) {
        List<TypedItem> newFolderItems = new ArrayList<>();
        List<TypedItem> newFileItems = new ArrayList<>();
        for (FileEntry file : files) {
            if (file.isDirectory()) {
                newFolderItems.add(new TextItem(file.getPath(), file.getName()));
            }
        }
        RadarFileItems.sortFiles(files);
        boolean isConverter = AppBrandUtils.isConverter(this);
        for (FileEntry file : files) {
            if (isConverter) {
                if (!file.isDirectory() && ConvertUtils.isDocument(file.getPath())) {
                    newFileItems.add(file);
                }
            } else {
                if (!file.isDirectory() && file.type() == 99) {
                    newFileItems.add(file);
                }
            }
        }
        if (fileList != null) {
            // A section is replaced only when its contents differ, which avoids a full redraw when
            // a reload finds the same entries. Folders are compared after sorting, files in the
            // order RadarFileItems.sortFiles gave them.
            if (!sameEntries(newFolderItems, fileList.getHost().getSection(1), true)) {
                fileList.getHost().clearSection(1);
                fileList.getHost().setItems(1, newFolderItems);
            }

            List<TypedItem> oldFileItems = fileList.getHost().getSection(99);
            if (!sameEntries(newFileItems, oldFileItems, false)) {
                fileList.getHost().clearSection(99);
                fileList.getHost().setItems(99, newFileItems);
            } else {
                // When the files are unchanged, every row still gets a change notice with a null
                // payload, so its displayed state can be bound again without replacing the list.
                for (int i = 0, size = newFileItems.size(); i < size; i++) {
                    fileList.getHost().changeItem(99, i, null);
                }
            }
        }

        // The count comes from the shared selection manager rather than the adapter.
        updateAddButton(SelectedFilesManager.getInstance().getPaths().size());
    }

    /**
     * Does nothing until the refresh model exists and has its first-load state; otherwise it sets
     * first-loading to start a reload.
     */
    protected void refreshList() {
        if (fileList != null && fileList.firstLoadState != null) {
            fileList.setFirstLoading(true);
        }
    }
}
