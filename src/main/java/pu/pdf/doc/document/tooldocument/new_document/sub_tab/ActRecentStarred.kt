/*
 * Shows either the recently read documents or the starred ones in one list, chosen by a boolean
 * intent extra that defaults to recent. A refresh component attached in initViews uses this
 * activity as its data source: loadItems builds the entries and replaceItems puts them into
 * section 99 of the list adapter, or shows a single empty-state item when there are none.
 * loadRecords reads the reading history or the favorite label records, then prunes files that no
 * longer exist or cannot be read. In the starred view, an adapter observer removes an entry once
 * its label record stops being a favorite.
 */
package pu.pdf.doc.document.tooldocument.new_document.sub_tab

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelveno.scanner.view.utils.Fill
import com.dallanor.pdf.database.LabelFileItemDao
import pu.pdf.doc.document.R
import pu.pdf.doc.document.binding.HomeToolbarBaseBinding
import pu.pdf.doc.document.binding.RefreshRecyclerBinding
import pu.pdf.doc.document.common.db.controller.RecentReadingManager
import pu.pdf.doc.document.entites.FileEntry
import pu.pdf.doc.document.item.TypedItem
import pu.pdf.doc.document.item2.SortableItem
import pu.pdf.doc.document.favorite.labelfile.FavoriteConverter
import pu.pdf.doc.document.home.HomeListAdapter
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter
import pu.pdf.doc.document.refresh.RefreshViewModel
import pu.pdf.doc.document.search.cache.entry.LocalFileNode
import pu.pdf.doc.document.fileradar.RadarFileItems
import pu.pdf.doc.share.database.DatabaseQueryTask
import pu.pdf.doc.share.database.PropertyDatabase
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem
import pu.pdf.doc.share.router.ServiceRouter
import pu.pdf.doc.share.ui.activity.BaseActivity
import app.pdf.doc.share.util.ResourceUtils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

@Route(path = "/document/RSActivity")
class ActRecentStarred : BaseActivity(), RefreshViewModel.DataSource<FileEntry> {

    /**
     * Filled from the intent by ARouter injection under the key in the annotation; launch passes
     * the same three keys.
     */
    @Autowired(name = "tool_document")
    @JvmField
    var type: String? = null

    @Autowired(name = "pdf_refer")
    @JvmField
    var refer: String? = null

    @Autowired(name = "pdf_refer_detail")
    @JvmField
    var referDetail: String? = null

    private var binding: HomeToolbarBaseBinding? = null

    private var listController: HomeListAdapter? = null
    /**
     * Empty-state item shown when a load returns nothing; replaceItems sets its icon and texts for
     * the current view.
     */
    private val adapter: SortableItem
    /**
     * Acts on item changes only in the starred view: it looks up the label record for the changed
     * entry's path in the background and, if that record exists and is no longer a favorite,
     * removes the entry from section 99.
     */
    private val dataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            if (!readRecentFlag()) {
                val dbInstance = PropertyDatabase.getInstance()
                if (dbInstance == null) {
                    return
                }
                val item = listController?.getItemAt(positionStart)
                if (item is FileEntry) {
                    PropertyDatabase.getInstance()?.attachListener(object :
                        DatabaseQueryTask<Int>() {

                        override fun onResult(manager: PropertyDatabase, value: Int) {
                            super.onResult(manager, value)
                            // A result of -1 means there is no record, the file is still a
                            // favorite, or the entry is not in section 99, so nothing is removed.
                            if (value >= 0) {
                                listController?.removeItem(99, value)
                            }
                        }

                        override fun queryInBackground(manager: PropertyDatabase): Int {
                            val dao = manager.labelFileItemDao
                            var fileItem = dao?.queryBuilder()?.where(
                                LabelFileItemDao.Properties.FullPath.eq(item.path)
                            )?.unique()?.let {
                                return@let it as LabelFileItem?
                            }
                            if (fileItem == null) {
                                return -1
                            }
                            if (fileItem.favorite) {
                                return -1
                            } else {
                                // The index is taken in section 99, the same section that
                                // removeItem uses in onResult.
                                return listController?.getSection(99)
                                    ?.indexOf(item) ?: -1
                            }
                        }

                    })
                }
            }
        }

    }

    init {
        // The config service is required here; the !! throws during construction if the router
        // returns none.
        adapter = SortableItem()
        val configService =
            ServiceRouter.getInstance().getEditConfigService()!!
        val sortOrder = configService.maxEditCount
        adapter.setCount(R.layout.item_empty_layout)
        adapter.setSortOrder(sortOrder)
    }

    private fun readRecentFlag(): Boolean {
        // A missing extra counts as true, so the screen shows recent files unless it is launched
        // with false.
        return intent.getBooleanExtra(recentKey, true);
    }

    /**
     * Returns the entries for the chosen view after dropping unreachable files and passing the
     * rest through FavoriteConverter.
     */
    private fun loadRecords(isRecent: Boolean): List<FileEntry> {
        val files = arrayListOf<FileEntry>()
        if (isRecent) {
            val data = RecentReadingManager.getReadingHistoryData()
            // Newest first: entries dated 9 and 5 come out as 9, then 5.
            data.sortWith { bean1, bean2 ->
                bean2.modifyDate.compareTo(bean1.modifyDate)
            }
            for (bean in data) {
                // Null or blank paths are skipped rather than turned into entries.
                if (bean.mPath != null && !bean.mPath.trim().isEmpty()) {
                    val localData = RadarFileItems.fromPath(bean.mPath)
                    val file = LocalFileNode(localData)
                    file.setLastReadDate(bean.modifyDate)
                    files.add(file)
                }
            }
        } else {
            // Cleared at the end of onResult, also when the query returns null or an empty list,
            // so the wait loop below ends once the callback has run.
            val queryPending = AtomicBoolean(true)
            PropertyDatabase.getInstance()?.attachListener(object :
                DatabaseQueryTask<List<LabelFileItem>>() {

                override fun onResult(manager: PropertyDatabase, value: List<LabelFileItem>?) {
                    if (!value.isNullOrEmpty()) {
                        for (item in value) {
                            val localData = RadarFileItems.fromPath(item.fullPath)
                            val file = LocalFileNode(localData)
                            files.add(file)
                        }
                    }
                    queryPending.set(false)
                }

                override fun queryInBackground(manager: PropertyDatabase): List<LabelFileItem>? {
                    val dao = manager.labelFileItemDao
                    val query = dao?.queryBuilder()
                    // Only favorite records, ordered with the newest FavoriteTime first.
                    val where = query?.where(LabelFileItemDao.Properties.Favorite.eq(true))
                    val orderDesc = where?.orderDesc(LabelFileItemDao.Properties.FavoriteTime)
                    return orderDesc?.list()
                }

            })
            // Wait until the favorites query has delivered its result.
            while (queryPending.get()) {

            }
        }
        // A file that is missing or unreadable is purged from the reading history and its label
        // record is deleted in the background; the iterator's remove lets the list shrink while it
        // is being walked.
        val iterator = files.iterator()
        while (iterator.hasNext()) {
            val file = File(iterator.next().getPath())
            if (!file.exists() || !file.canRead()) {
                RecentReadingManager.removeReadingFromHistory(file)
                PropertyDatabase.getInstance()?.attachListener(object :
                    DatabaseQueryTask<Any>(false) {
                    override fun queryInBackground(manager: PropertyDatabase): Any? {
                        val item = manager.labelFileItemDao?.queryBuilder()?.where(
                            LabelFileItemDao.Properties.FullPath.eq(file.absolutePath)
                        )?.unique()?.let {
                            return@let it as LabelFileItem
                        }
                        if (item != null) {
                            manager.labelFileItemDao?.delete(item)
                        }
                        return null
                    }
                })
                iterator.remove()
            }
        }
        return FavoriteConverter.applyFavorites(
            FavoriteConverter.convertItems(
                files
            )
        )
    }

    override fun initViews() {
        // The observer is registered before the data source is attached, so changes made by any
        // later load reach it.
        listController = HomeListAdapter(this)
        listController?.registerAdapterDataObserver(dataObserver)
        listController?.addSections(9)
        listController?.addSections(99)
        // Selection settings come from the intent: the recent flag and the three injected strings.
        listController?.getSelection()?.setShowAll(readRecentFlag())
        listController?.getSelection()?.setSource(type)
        listController?.getSelection()?.setHomePath(refer)
        listController?.getSelection()?.setBasePath(referDetail)
        binding?.homeContent?.root?.let { view ->
            val refreshBinding = DataBindingUtil.getBinding<RefreshRecyclerBinding>(view)
            // Attaching with this activity as data source makes each refresh call loadItems here.
            val refresh = BaseDocumentAdapter.attach(
                application, refreshBinding, listController
            )
            refresh.setDataSource(this)
            refresh.setFirstLoading(true)
        }
        val state = readRecentFlag()
        binding?.toolbar?.setTitle(
            resources.getString(
                if (state) R.string.main_tab_recent else R.string.main_tab_starred
            )
        )
        binding?.toolbar?.setOnLeftButtonClickListener { view: View -> finish() }
    }

    override fun initData() {
        // initViews reads binding, so this must run first; otherwise its safe calls skip the list
        // setup and the title.
        binding =
            DataBindingUtil.setContentView<HomeToolbarBaseBinding>(this, R.layout.activity_recent_starred_layout)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, so files read or unstarred elsewhere show up
        // current.
        binding?.homeContent?.getRefreshPresenter()?.setFirstLoading(true)
    }

    override fun loadItems(): List<FileEntry> {
        return loadRecords(readRecentFlag())
    }

    override fun replaceItems(items: List<FileEntry>?, replace: Int) {
        // Section 99 is cleared first so a reload never appends to the previous list.
        listController?.clearSection(99)
        if (items != null && items.isNotEmpty()) {

            // Real items replace the empty-state item.
            listController?.clearSection(adapter.type())
            listController?.setItems(99, items)
        } else {
            if (readRecentFlag()) {
                adapter.setIconRes(R.drawable.tab_recent_empty)
                adapter.setText(ResourceUtils.getString(R.string.main_tab_recent_title))
                adapter.setLabel(ResourceUtils.getString(R.string.main_tab_recent_msg))
            } else {
                adapter.setIconRes(R.drawable.tab_strarred_empty)
                adapter.setText(ResourceUtils.getString(R.string.main_tab_starred_title))
                adapter.setLabel(ResourceUtils.getString(R.string.main_tab_starred_msg))
            }

            // The empty-state item is added only when its section is empty, so repeated empty
            // loads do not stack copies.
            if (listController?.isSectionEmpty(adapter.type()) == true) {
                listController?.setItems(
                    adapter.type(), listOf<TypedItem>(adapter)
                )
            }
        }
        listController?.notifyDataSetChanged()
    }

    companion object {
        private val recentKey = "_is_recent"

        fun launch(
            type: String, context: Context, isRecent: Boolean, homePath: String?, basePath: String?
        ) {

            ARouter.getInstance()
                .build("/document/RSActivity")
                .withString("tool_document", type)
                .withString("pdf_refer", homePath)
                .withString("pdf_refer_detail", basePath)
                .withBoolean(recentKey, isRecent)
                .navigation(context)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both calls pass this activity and the fixed key act_recent.
        Fill.showBanner(this, "act_recent")
        Fill.showFullAds(this, "act_recent")
    }

}
