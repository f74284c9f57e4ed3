/*
 * Backs a RecyclerView with items kept in keyed sections, read as one flat list in the order the
 * keys were first added. Subclasses register keys with addSections and change content through
 * setItems, appendItems, upsertItem, removeItem and clearSection; each of these posts the matching
 * range notification. Each item's type() code picks the layout in onCreateViewHolder and the
 * protected bind hook in onBindViewHolder, and subclasses override those hooks. attach wires a
 * RecyclerView to an adapter and caches its view model in a static soft reference. Holders created
 * later get a FileItemPresenter holding that model, this adapter and the shared AdapterSelection,
 * and selected paths are read from the SelectedFilesManager singleton.
 */
package pu.pdf.doc.document.filelist.item;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.SimpleTextBinding;
import pu.pdf.doc.document.binding.ThreeTextBinding;
import pu.pdf.doc.document.binding.RefreshRecyclerBinding;
import pu.pdf.doc.document.binding.SingleViewBinding;
import pu.pdf.doc.document.binding.ImageTextBinding;
import pu.pdf.doc.document.binding.GridItemBaseBinding;
import pu.pdf.doc.document.binding.ItemIconBaseBinding;
import pu.pdf.doc.document.binding.RadarItemBaseBinding;
import pu.pdf.doc.document.binding.BaseTextBinding;
import pu.pdf.doc.document.binding.BaseFileRadarBinding;
import pu.pdf.doc.document.binding.ProgressBinding2;
import pu.pdf.doc.document.binding.FrameBinding;
import pu.pdf.doc.document.binding.RadarItemBindingBase;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.fileBrowse.allDocument.SelectedFilesManager;
import pu.pdf.doc.document.item.SelectableFavorite;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.document.item2.BaseItem;
import pu.pdf.doc.document.item2.DividerItem;
import pu.pdf.doc.document.item2.EmptyItem;
import pu.pdf.doc.document.item2.FilterItem;
import pu.pdf.doc.document.item2.OptionItem;
import pu.pdf.doc.document.item2.SortableItem;
import pu.pdf.doc.document.item2.SpacerItem;
import pu.pdf.doc.document.item2.SwitchItem;
import pu.pdf.doc.document.item2.TextItem;
import pu.pdf.doc.document.item2.HeaderItem;
import pu.pdf.doc.document.item2.ValueItem;
import pu.pdf.doc.document.refresh.RefreshViewModel;
import pu.pdf.doc.document.navigation.DocumentNavigator;
import pu.pdf.doc.share.listener.ClickThrottleListener;

public abstract class BaseDocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final FragmentActivity activity;
    /**
     * Static, so it is shared by all adapter instances and the latest attach call wins; if attach
     * never ran or the reference was cleared, new presenters receive null.
     */
    private static SoftReference<RefreshViewModel> cachedPresenter;
    protected final AdapterSelection selection = new AdapterSelection();
    /**
     * LinkedHashMap insertion order fixes where each section sits; putting an existing key again
     * keeps its place and only swaps its list.
     */
    private LinkedHashMap<Integer, List<TypedItem>> sections = new LinkedHashMap<>();
    private boolean grouped = false;

    /**
     * 构造
     *
     * @param activity 活动
     */
    public BaseDocumentAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 构造
     *
     * @param activity 活动
     */
    public BaseDocumentAdapter(FragmentActivity activity, boolean flag) {
        this.activity = activity;
    }

    /**
     * 附加到 RefreshRecyclerBinding 并返回已附加的 RefreshViewModel
     *
     * @param application 应用
     * @param binding     刷新记录器绑定
     * @param adapter     适配器
     * @param <T>         适配器
     * @return 查看模型
     */
    public static <T extends BaseDocumentAdapter> RefreshViewModel attach(Application application, RefreshRecyclerBinding binding, T adapter) {
        // Each call builds a new view model tied to this adapter, sets a vertical linear layout,
        // and caches the model for presenters created afterwards.
        RefreshViewModel refreshViewModel = new RefreshViewModel<>(application, adapter);
        Context context = binding.getRoot().getContext();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        // With no item animator, range notifications redraw rows without the default change
        // animations.
        binding.recyclerView.setItemAnimator(null);
        binding.refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.search_background));
        binding.setRefreshPresenter(refreshViewModel);
        cachedPresenter = new SoftReference<>(refreshViewModel);
        return refreshViewModel;
    }

    /**
     * 获取项目
     *
     * @param position 位置
     * @return 目标项目
     */
    private TypedItem getItem(int position) {
        // Walks the sections in order, subtracting each size. Example: sizes 2 and 3 with position
        // 3 skip the first section (i becomes 2) and return the second section's item at index 1.
        // Past the end it returns null.
        int i = 0;
        Set<Integer> keySet = sections.keySet();
        for (Integer key : keySet) {
            List<TypedItem> items = sections.get(key);
            if (items == null)
                continue;
            int size = items.size();
            if (position - i < size) {
                return items.get(position - i);
            }
            i += size;
        }
        return null;
    }

    /**
     * 获取节范围
     *
     * @param index 部分索引
     * @return 范围数组
     */
    private final int[] getSectionRange(int index) {
        // Returns the half-open span {start, end} of the section in flat positions. Example: sizes
        // 2 then 3 give {2, 5} for the second key. Returns null when the key is absent.
        int i = 0;
        Set<Integer> keySet = sections.keySet();
        for (Integer key : keySet) {
            List<TypedItem> items = sections.get(key);
            if (key == index) return new int[]{i, i + items.size()};
            i += items != null ? items.size() : 0;;
        }
        return null;
    }

    /**
     * 添加部分
     *
     * @param keys 键
     */
    public final void addSections(int... keys) {
        // Re-adding an existing key empties that section in place without any notification.
        for (int key : keys) this.sections.put(key, new ArrayList<>());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Payloads are null on this path, so every hook must accept null payloads.
        onBindViewHolder(holder, position, null);
    }

    public final void setGrouped(boolean isGrouped) {
        this.grouped = isGrouped;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        ViewDataBinding binding = null;
        // Each type code must match its item class, for example type 2 must be an OptionItem,
        // because the item is cast directly; only type 1 checks the class before binding.
        switch (holder.getItemViewType()) {
            case 1:
                if (getItem(position) instanceof TextItem) {
                    binding = DataBindingUtil.getBinding(holder.itemView);
                    bindDirectoryItem((RadarItemBindingBase) binding, (TextItem) getItem(position), payloads);
                }
                break;
            case 2:
                binding = DataBindingUtil.getBinding(holder.itemView);
                bindRadarItem((RadarItemBaseBinding) binding, (OptionItem) getItem(position), payloads);
                break;
            case 3:
                binding = DataBindingUtil.getBinding(holder.itemView);
                bindPromptItem((ThreeTextBinding) binding, (FilterItem) getItem(position), payloads);
                break;
            case 4:
                binding = DataBindingUtil.getBinding(holder.itemView);
                bindNonPromptItem((SimpleTextBinding) binding, (ValueItem) getItem(position));
                break;
            case 5:
                binding = DataBindingUtil.getBinding(holder.itemView);
                bindMoreItem((ImageTextBinding) binding, (SwitchItem) getItem(position));
                break;
            case 7:
                binding = DataBindingUtil.getBinding(holder.itemView);
                bindSeparatorItem((SingleViewBinding) binding, (EmptyItem) getItem(position));
                break;
            case 8:
                binding = DataBindingUtil.getBinding(holder.itemView);
                bindAdItem((FrameBinding) binding, getItem(position), position);
                break;
            case 9:
                binding = DataBindingUtil.getBinding(holder.itemView);
                bindFileGroupItem(binding, (SortableItem) getItem(position), payloads);
                break;
            case 10:
                binding = DataBindingUtil.getBinding(holder.itemView);
                bindTimeItem((BaseTextBinding) binding, (BaseItem) getItem(position), payloads);
                break;
            case 11:
                binding = DataBindingUtil.getBinding(holder.itemView);
                bindGoogleDriveItem((ProgressBinding2) binding, (DividerItem) getItem(position), payloads);
                break;
            case 12:
                binding = DataBindingUtil.getBinding(holder.itemView);
                bindAndroid11Item((ItemIconBaseBinding) binding, (SpacerItem) getItem(position));
                break;
            case 98:
            case 99:
                binding = DataBindingUtil.getBinding(holder.itemView);
                // Types 98 and 99 share the file layout and are rendered by the holder's
                // presenter; the holder is always an ItemViewHolder because onCreateViewHolder
                // builds one for these types.
                bindPdfFileItem((ItemViewHolder) holder, (GridItemBaseBinding) binding, (FileEntry) getItem(position), payloads);
                break;
            default:
                // A subclass returns true from handleCustomType for types it bound itself;
                // otherwise the generic unknown-item hook runs.
                if (!handleCustomType(holder, position)) {
                    binding = DataBindingUtil.getBinding(holder.itemView);
                    bindUnknownItem((BaseFileRadarBinding) binding, getItem(position), payloads);
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layoutId;
        switch (viewType) {
            case 1:
                layoutId = R.layout.pdf_document_type_directory;
                break;
            case 2:
                layoutId = R.layout.pdf_document_type_radar;
                break;
            case 3:
                layoutId = R.layout.pdf_document_type_gray_prompt;
                break;
            case 4:
                layoutId = R.layout.pdf_document_type_gray_non_prompt;
                break;
            case 5:
                layoutId = R.layout.pdf_document_type_more;
                break;
            case 7:
                layoutId = R.layout.pdf_document_type_gray_separator;
                break;
            case 8:
                layoutId = R.layout.pdf_document_ad_item;
                break;
            case 10:
                layoutId = R.layout.item_document_time_layout;
                break;
            case 11:
                layoutId = R.layout.item_google_drive_load_layout;
                break;
            case 12:
                layoutId = R.layout.item_android_11_layout;
                break;
            case 98:
            case 99:
                layoutId = R.layout.pdf_document_type_pdf_file;
                break;
            case 9:
                // Uses the view type 9 as a section key: the layout comes from the first item of
                // section 9, or the empty layout when that section is missing or empty.
                List<TypedItem> items = sections.get(viewType);
                SortableItem item = null;
                if (items != null && items.size() > 0) item = (SortableItem) items.get(0);
                layoutId = item != null ? item.getLayoutId() : R.layout.item_empty_layout;
                break;
            default:
                // Subclasses may build their own holder for extra types; returning null falls back
                // to the unknown layout.
                RecyclerView.ViewHolder holder = createExtraHolder(parent, viewType);
                if (holder != null) return holder;
                layoutId = R.layout.pdf_document_type_unknown;
                break;
        }
        binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        RefreshViewModel refreshViewModel = cachedPresenter != null ? cachedPresenter.get() : null;
        // Every data-bound holder gets its own presenter, but all of them share this adapter's
        // selection object and the cached view model.
        FileItemPresenter itemPresenter = new FileItemPresenter(this, selection, refreshViewModel);
        return new ItemViewHolder(binding.getRoot(), itemPresenter);
    }

    /**
     * Replaces a section's contents by copying into the adapter's own list, so the caller's list
     * is not kept. items must be non-null. The range is read before the change so its start is the
     * old one.
     */
    public final void setItems(int key, List<TypedItem> items) {
        List<TypedItem> list = sections.get(key);
        int startSize = items.size();
        int[] range = getSectionRange(key);
        if (list == null) {
            // A key not yet registered is appended after all existing sections.
            sections.put(key, new ArrayList<>(items));
            range = getSectionRange(key);
            if (range != null) notifyItemRangeInserted(range[0], startSize);
        } else {
            int oldSize = list.size();
            list.clear();
            // Example: a section at {3, 5} refilled with 2 items notifies a change at 3 for 2
            // items, while 4 items notify removal of 2 at 3 and then insertion of 4 at 3.
            if (oldSize == startSize) {
                list.addAll(items);
                if (range != null) notifyItemRangeChanged(range[0], startSize);
            } else {
                if (range != null) notifyItemRangeRemoved(range[0], oldSize);
                list.addAll(items);
                range = getSectionRange(key);
                if (range != null) notifyItemRangeInserted(range[0], startSize);
            }
        }
    }

    public final void openFile(String path, boolean addAllInCurrentDirectory) {
        // Adds the path to the shared SelectedFilesManager, passing the flag through.
        SelectedFilesManager.getInstance().addPath(activity, path, addAllInCurrentDirectory);
    }

    protected void bindAndroid11Item(ItemIconBaseBinding binding, SpacerItem item) {
        if (binding != null && item != null) {
            binding.browseText.setOnClickListener(new ClickThrottleListener() {
                @Override
                protected void onViewClicked(View view) {
                    // Navigates from whichever activity is in front rather than the adapter's own.
                    // It does nothing when there is none, and it passes the selection's base path
                    // with the source "reader".
                    Activity current = AppContext.getCurrentActivity();
                    if (current == null) return;
                    DocumentNavigator.open(current, "main_card", BaseDocumentAdapter.this.selection.getBasePath(), "reader");
                }
            });
        }
    }

    /**
     * 绑定 PDF 文件项目
     *
     * @param holder   项目视图持有者
     * @param binding  项目项项目基本绑定
     * @param entry    文件条目
     * @param payloads 有效载荷
     */
    protected void bindPdfFileItem(ItemViewHolder holder, GridItemBaseBinding binding, FileEntry entry, List<Object> payloads) {
        if (entry == null) return;
        // The selected paths are fetched only after selection mode is confirmed, so the list is
        // non-null here. This step only ever sets the flag to true and never clears it.
        if (getSelection().isSelectionMode() && entry instanceof SelectableFavorite && getSelectedPaths().contains(entry.getPath())) {
            ((SelectableFavorite) entry).setSelected(true);
        }
        holder.binder.setItem(entry, binding);
        holder.binder.bindView();
    }

    protected void bindFileGroupItem(ViewDataBinding binding, SortableItem item, List<Object> payloads) {}

    /**
     * With a comparator, the first item it calls the same is replaced in place and a change is
     * posted with the payload at range start plus index. If none matches, the item is appended and
     * posted at the old range end. Example: range {3, 5} reports an insert at 5. Without a
     * comparator, an item already present by equals is skipped. An unknown key does nothing.
     */
    public final void upsertItem(int key, TypedItem item, ItemComparator<TypedItem> comparator, Object payload) {
        List<TypedItem> list = sections.get(key);
        if (list == null) return;
        int[] range = getSectionRange(key);
        if (comparator != null) {
            int size = list.size();
            int pos = -1;
            for (int i = 0; i < size; i++) {
                if (comparator.isSame(list.get(i), item)) {
                    pos = i;
                    break;
                }
            }
            if (pos >= 0) {
                list.set(pos, item);
                if (range != null) notifyItemChanged(range[0] + pos, payload);
                return;
            } else {
                list.add(item);
                if (range != null) notifyItemInserted(range[1]);
                return;
            }
        }
        if (!list.contains(item)) {
            list.add(item);
            if (range != null) notifyItemInserted(range[1]);
        }
    }

    public final void appendItems(int sectionKey, List<TypedItem> items) {
        List<TypedItem> list = sections.get(sectionKey);
        int startSize = items.size();
        // Read before appending so range[1] is the old end, where the new items begin.
        int[] range = getSectionRange(sectionKey);
        if (list == null) {
            sections.put(sectionKey, new ArrayList<>(items));
            range = getSectionRange(sectionKey);
            if (range != null) notifyItemRangeInserted(range[0], startSize);
        } else {
            list.addAll(items);
            // newRange is the span after the append. Example: {3, 5} plus two items gives {3, 7},
            // reported as 2 items at position 5.
            int[] newRange = getSectionRange(sectionKey);
            if (newRange != null) notifyItemRangeInserted(range[1], newRange[1] - range[1]);
        }
    }

    public final void clearSection(int sectionKey) {
         List<TypedItem> list = sections.get(sectionKey);
        // The range is taken before clearing so the removal count is the old size. The key stays
        // registered, keeping the section's place; an unknown key posts nothing.
        int[] range = getSectionRange(sectionKey);
        if (list != null) list.clear();
        if (range != null) notifyItemRangeRemoved(range[0], range[1] - range[0]);
    }

    public final boolean isFavoritePath(String path) {
        // Membership is checked against the SelectedFilesManager paths.
        return SelectedFilesManager.getInstance().containsPath(path);
    }

    protected void bindTimeItem(BaseTextBinding binding, BaseItem item, List<Object> payloads) {
        // Type 10 items must be HeaderItem instances, and the binding is used without a null
        // check.
        binding.textView.setText(((HeaderItem) item).getText());
    }

    /**
     * Pairs with createExtraHolder: return true after binding a custom type so the default binding
     * is skipped.
     */
    protected boolean handleCustomType(RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    public RecyclerView.ViewHolder createExtraHolder(ViewGroup parent, int type) {
        return null;
    }

    protected void bindDirectoryItem(RadarItemBindingBase binding, TextItem item, List<Object> payloads) {}

    protected void bindRadarItem(RadarItemBaseBinding binding, OptionItem item, List<Object> payloads) {}

    protected void bindPromptItem(ThreeTextBinding binding, FilterItem item, List<Object> payloads) {}

    protected void bindNonPromptItem(SimpleTextBinding binding, ValueItem item) {}

    protected void bindMoreItem(ImageTextBinding binding, SwitchItem item) {}

    protected void bindSeparatorItem(SingleViewBinding binding, EmptyItem item) {}

    protected void bindAdItem(FrameBinding binding, TypedItem item, int position) {}

    protected void bindUnknownItem(BaseFileRadarBinding binding, TypedItem item, List<Object> payloads) {}

    protected void bindGoogleDriveItem(ProgressBinding2 binding, DividerItem item, List<Object> payloads) {}

    /**
     * 打开目录
     *
     * @param path 路径
     */
    public final void openDirectory(String path) {
        // Removes the path from the shared SelectedFilesManager.
        SelectedFilesManager.getInstance().removePath(activity, path);
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        Set<Integer> keySet = sections.keySet();
        for (Integer key : keySet) {
            // The sum of all section sizes, matching the flattening used by getItem.
            count += sections.get(key).size();
        }
        return count;
    }

    /**
     * 获取选择
     *
     * @return 返回选择
     */
    public final AdapterSelection getSelection() {
        return selection;
    }

    /**
     * 获取所选路径
     *
     * @return 所选路径
     */
    public final ArrayList<String> getSelectedPaths() {
        // Returns null outside selection mode, so callers must test the mode first, as
        // getSelectedCount does.
        if (!getSelection().isSelectionMode()) return null;
        return SelectedFilesManager.getInstance().getPaths();
    }

    @Override
    public final int getItemViewType(int position) {
        TypedItem item = getItem(position);
        // Positions past the last item yield Integer.MIN_VALUE, which falls into the default
        // branches.
        return item != null ? item.type() : Integer.MIN_VALUE;
    }

    /**
     * 获取指定位置的项目
     *
     * @param position 位置
     * @return 项目
     */
    public final TypedItem getItemAt(int position) {
        // Counts items one by one across sections, skipping empty ones. Example: sizes 2 and 3
        // with position 2 return the first item of the second section. Out-of-range positions,
        // negatives included, return null.
        if (sections.isEmpty()) return null;
        int start = -1;
        Set<Integer> keySet = sections.keySet();
        for (Integer key : keySet) {
            List<TypedItem> items = sections.get(key);
            if (items == null || items.isEmpty()) continue;
            for (TypedItem item : items) {
                if (++start == position) return item;
            }
        }
        return null;
    }

    /**
     * 获取部分
     *
     * @param index 部分索引
     * @return 表
     */
    public final List<TypedItem> getSection(int index) {
        // Returns the adapter's own list; changes made through it post no notifications.
        return sections.get(index);
    }

    /**
     * 获取选定计数
     *
     * @return 选中的
     */
    public final int getSelectedCount() {
        if (!selection.isSelectionMode()) return 0;
        // Outside selection mode this is 0; otherwise it is the size of the manager's path list.
        return getSelectedPaths().size();
    }

    /**
     * 检查一个部分是否为空
     *
     * @param index 部分索引
     * @return 是空的
     */
    public final boolean isSectionEmpty(int index) {
        // Unknown keys count as empty.
        if (sections.containsKey(index)) {
            List<TypedItem> items = sections.get(index);
            if (items != null) return items.isEmpty();
        }
        return true;
    }

    public final boolean isGrouped() {
        return grouped;
    }

    /**
     * 更改项目
     *
     * @param key     部分索引
     * @param index   指数
     * @param payload 有效载荷
     */
    public final void changeItem(int key, int index, Object payload) {
        // Only posts a change at section start plus index; the caller must already have updated
        // the item.
        int[] range = getSectionRange(key);
        if (range != null) {
            notifyItemChanged(range[0] + index, payload);
        }
    }

    /**
     * 删除项目
     *
     * @param key   部分索引
     * @param index 指数
     */
    public final void removeItem(int key, int index) {
        List<TypedItem> items = sections.get(key);
        // Indexes at or past the section size are ignored. Removal happens first, and the section
        // start is unchanged by it, so range[0] + index is still the removed row.
        if (items == null || index >= items.size()) return;
        items.remove(index);
        int[] range = getSectionRange(key);
        if (range != null) notifyItemRemoved(range[0] + index);
    }

    /**
     * Decides which existing item an upsertItem call replaces.
     */
    public interface ItemComparator<T> {
        boolean isSame(T t1, T t2);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set in onCreateViewHolder and used by bindPdfFileItem to fill and render file rows.
         */
        public FileItemPresenter binder;

        public ItemViewHolder(View itemView, FileItemPresenter binder) {
            super(itemView);
            this.binder = binder;
        }
    }
}
