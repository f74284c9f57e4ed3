/*
 * Shows a Google Drive tab as a list with three adapter sections: a loading row (key 11), the
 * cloud file rows (key 99), and a sign-in or empty row keyed by sortItem.type(). This fragment is
 * the data source of the RefreshViewModel returned by BaseDocumentAdapter.attach. loadItems tries
 * a silent sign-in, asks cloudViewModel to refresh and waits for its callback, and replaceItems
 * then rebuilds the sections from the result. The sign-in button and the login broadcasts go
 * through checkLoginAndLoad and startCloudLoad, which set the cloud type and swap in the loading
 * row. Results from the screen behind request code 100 then patch single file rows, found by path.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.googledrive

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import cn.norvavio.base.AppContext
import cn.norvavio.base.color.obtainViewModel
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.TabManageTracker
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.tabs.AbstractDocFragment
import com.dallanor.pdf.database.LabelFileItemDao
import pu.pdf.doc.cloud.browser.CloudBrowserViewModel
import pu.pdf.doc.cloud.item.CloudFile
import pu.pdf.doc.document.binding.ButtonBarBinding
import pu.pdf.doc.document.binding.FrameBinding
import pu.pdf.doc.document.binding.ProgressBinding2
import pu.pdf.doc.document.binding.RefreshRecyclerBinding
import pu.pdf.doc.document.fileradar.RadarFileItems
import pu.pdf.doc.document.entites.CloudFileNode
import pu.pdf.doc.document.entites.FileEntry
import pu.pdf.doc.document.entites.RefreshEntry
import pu.pdf.doc.document.item.SelectableFavorite
import pu.pdf.doc.document.item.TypedItem
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter
import pu.pdf.doc.document.home.HomeListAdapter
import pu.pdf.doc.document.item2.DividerItem
import pu.pdf.doc.document.item2.SortableItem
import pu.pdf.doc.document.favorite.labelfile.SelectableFileItem
import pu.pdf.doc.document.favorite.labelfile.SelectableFolder
import pu.pdf.doc.document.refresh.RefreshViewModel
import pu.pdf.doc.login.core.LoginError
import pu.pdf.doc.login.view.viewmodel.ThirdPartyLoginViewModel
import pu.pdf.doc.share.cloud.auth.GoogleDriveHelper
import pu.pdf.doc.share.database.PropertyDatabase
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem
import pu.pdf.doc.share.listener.ClickThrottleListener
import app.pdf.doc.share.util.AppUtils
import app.pdf.doc.share.util.BroadcastUtils
import app.pdf.doc.share.util.ToastUtil
import app.pdf.doc.share.util.ViewUtils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Receives the two login broadcasts through BroadcastUtils.ReceiverCallback, and the inner adapter
 * binds its rows.
 */
class GoogleDriveFragment : AbstractDocFragment<RefreshRecyclerBinding>(),
    RefreshViewModel.DataSource<TypedItem>, BroadcastUtils.ReceiverCallback {

    /**
     * Stays null until onViewCreated runs with an activity, and every section edit below returns
     * early while it is null.
     */
    private var adapter: HomeListAdapter? = null
    private var cloudViewModel: CloudBrowserViewModel? = null
    private var loginViewModel: ThirdPartyLoginViewModel? = null
    /**
     * Holds the animator most recently started by bindGoogleDriveItem, so that replaceItems and
     * onDestroy can stop the progress bar.
     */
    private var progressAnimator: Animator? = null
    /**
     * One shared row stands for both the sign-in prompt and an empty result, and its type() is
     * also used as its section key in the adapter.
     */
    private val sortItem = SortableItem().apply {
        setCount(R.layout.item_google_drive_empty_layout)
        setSortOrder(3)
    }
    /**
     * Stays null if there was no context in onCreate, and the same value is passed to unregister
     * in onDestroy.
     */
    private var loginReceiver: BroadcastReceiver? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun getTitleRes(): Int {
        return R.string.home_tab_google_drive
    }

    override fun getTabType(): Int {
        return 3
    }

    /**
     * Both view models are obtained here, before onViewCreated and the load path use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.cloudViewModel = obtainViewModel(
            this,
            CloudBrowserViewModel::class.java
        )
        this.loginViewModel = obtainViewModel(
            this,
            ThirdPartyLoginViewModel::class.java
        )
        context?.let {
            // Passing this as the callback routes both actions to onReceived.
            loginReceiver = BroadcastUtils.registerActions(
                it,
                arrayOf(
                    "broadcast_action_google_login",
                    "broadcast_action_google_login_out"
                ),
                this
            )
        }
        // A null error is ignored, an error with code 1 is dropped without a toast, and any other
        // code shows its resource message.
        loginViewModel?.failure?.observe(this, Observer<LoginError?> { loginError ->
            if (loginError == null) {
                return@Observer
            }
            if (loginError.code != 1) {
                ToastUtil.show(
                    AppContext.context,
                    loginError.getResourceMessage()
                )
            }
        })
    }

    /**
     * Cancelling the animator stops its update listener from writing to a binding whose fragment
     * is gone, and the receiver is then unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelProgressAnimator()
        cloudViewModel?.onDestroy()
        BroadcastUtils.unregister(context, loginReceiver)
    }

    override fun onStop() {
        super.onStop()
        // Any login that is still pending is cancelled whenever the fragment stops.
        loginViewModel?.cancelPendingLogin()
    }

    /**
     * Without an activity this returns before the adapter is built, so adapter stays null and the
     * section edits below do nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity == null) {
            return
        }
        val fragmentActivity = requireActivity()
        // Registers the empty or sign-in section, the file section (99) and the loading section
        // (11).
        adapter = GoogleDriveListAdapter(fragmentActivity).apply {
            selection.setSource("main_googledrive_tab")
            addSections(sortItem.type())
            addSections(99)
            addSections(11)
        }
        // When attach returns a RefreshViewModel, that view model calls loadItems and replaceItems
        // on this fragment.
        binding?.recyclerView?.adapter = adapter
        (BaseDocumentAdapter.attach(
            requireActivity().application,
            binding,
            adapter
        ) as? RefreshViewModel)?.setDataSource(this)
        // If a silent sign-in already works, the cloud type is set up front so that the first
        // loadItems reads from cloudViewModel.
        if (GoogleDriveHelper.getInstance().trySignInSilently()) {
            cloudViewModel?.setCloudType(1)
        }
        // Sets the same first-load state as the logout branch of onReceived and showLoadingState.
        binding?.refreshPresenter?.firstLoadState?.set(RefreshEntry(true, 0))
    }

    /**
     * After a login broadcast, loading starts only if a silent sign-in now works. After a logout
     * broadcast, only the first-load state is reset.
     */
    override fun onReceived(context: Context, intent: Intent?) {
        if (intent == null) {
            return
        }
        val action = intent.action
        if ("broadcast_action_google_login" == action) {
            if (GoogleDriveHelper.getInstance().trySignInSilently()) {
                startCloudLoad()
            }
        } else if ("broadcast_action_google_login_out" == action) {
            binding?.refreshPresenter?.firstLoadState?.set(RefreshEntry(true, 0))
        }
    }

    /**
     * Being an inner class lets the adapter reach progressAnimator, bindNativeAd and
     * checkLoginAndLoad on the fragment.
     */
    private inner class GoogleDriveListAdapter(activity: FragmentActivity) :
        HomeListAdapter(activity) {

        /**
         * Binds the DividerItem that showLoadingState puts in section 11. It stretches that row to
         * the bottom of the screen and starts the fake progress animation.
         */
        override fun bindGoogleDriveItem(
            binding: ProgressBinding2?,
            item: DividerItem?,
            list: List<Any?>?
        ) {
            if (item == null || binding == null) {
                return
            }
            binding.container.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // The listener removes itself first, so the resize runs only on the first
                    // pre-draw after binding.
                    binding.container.viewTreeObserver.removeOnPreDrawListener(this)
                    try {
                        val layoutParams = binding.container.layoutParams
                        val context = binding.container.context
                        if (layoutParams != null && context != null) {
                            val activity =
                                findActivity(context)
                            val loadLayout =
                                binding.container
                            val windowLocation =
                                AppUtils.getWindowLocation(
                                    loadLayout,
                                    activity
                                )
                            // The row's height becomes the real screen height minus the row's top
                            // edge in the window. For example, a screen 2400 px tall with the row
                            // starting at 600 px gives a height of 1800 px.
                            layoutParams.height =
                                ViewUtils.getRealScreenHeight(
                                    context
                                ) - windowLocation[1]
                            binding.container.layoutParams = layoutParams
                        }
                    } catch (e: Exception) {
                    }
                    // Any exception during the resize is swallowed, and returning true lets the
                    // frame draw either way.
                    return true
                }
            })
            // Counts from 0 to 100 over 30 seconds, slowing as it goes, so the bar moves quickly
            // at first and then creeps.
            val animator =
                ValueAnimator.ofInt(0, 100)
            animator.setDuration(30000)
            animator.setInterpolator(DecelerateInterpolator())
            animator.addUpdateListener { animation: ValueAnimator -> updateProgress(binding, animation) }
            // Storing the animator lets cancelProgressAnimator stop it once items arrive.
            progressAnimator = animator
            animator.start()
        }

        /**
         * A value that is not an Int counts as 0. Values above 95 are skipped, so the bar stays at
         * most at 95 and never looks finished while loading.
         */
        private fun updateProgress(binding: ProgressBinding2, valueAnimator: ValueAnimator?) {
            val progress = (valueAnimator?.animatedValue as? Int) ?: 0
            if (progress <= 95) {
                binding.progressBar.setProgress(progress)
            }
        }


        /**
         * Binds sortItem's row. The binding is cast to ButtonBarBinding, so this row must be
         * inflated with that binding type.
         */
        override fun bindFileGroupItem(
            binding: ViewDataBinding?,
            sortableItem: SortableItem?,
            list: List<Any>?
        ) {
            if (sortableItem == null || binding == null) {
                return
            }
            val emptyBinding = binding as ButtonBarBinding
            emptyBinding.bar.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    emptyBinding.bar.viewTreeObserver.removeOnPreDrawListener(this)
                    try {
                        val layoutParams = emptyBinding.bar.layoutParams
                        val context = emptyBinding.bar.context
                        if (layoutParams != null && context != null) {
                            val activity =
                                findActivity(context)
                            val barLayout = emptyBinding.bar
                            val windowLocation =
                                AppUtils.getWindowLocation(barLayout, activity)
                            // The same screen-height stretch as the loading row, with the divider
                            // hidden as well.
                            layoutParams.height =
                                ViewUtils.getRealScreenHeight(context) - windowLocation[1]
                            emptyBinding.bar.layoutParams = layoutParams
                            emptyBinding.divider.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                    }
                    // Posting runs the content update after the current layout pass. It picks the
                    // signed-in or signed-out look from a fresh silent sign-in check.
                    emptyBinding.bar.post {
                        emptyBinding.icon.setImageResource(R.drawable.bg_googledrive)
                        emptyBinding.label.setText(R.string.google_drive_signin_tip)
                        // When signed in, this row means the load returned no files. It then shows
                        // only the icon, made grey by setting the saturation to 0.
                        if (GoogleDriveHelper.getInstance().trySignInSilently()) {
                            emptyBinding.label.visibility = View.GONE
                            emptyBinding.button.visibility = View.GONE
                            val colorMatrix = ColorMatrix()
                            colorMatrix.setSaturation(0.0f)
                            val colorMatrixColorFilter = ColorMatrixColorFilter(colorMatrix)
                            emptyBinding.icon.setColorFilter(colorMatrixColorFilter)
                        } else {
                            // When signed out, the button is shown and the grey filter is cleared,
                            // because a row bound earlier in the signed-in state may have set it.
                            emptyBinding.button.visibility = View.VISIBLE
                            emptyBinding.icon.colorFilter = null
                            emptyBinding.button.setOnClickListener(object : ClickThrottleListener() {
                                override fun onViewClicked(v: View) {
                                    TabManageTracker.logClick("tab_googledrive_login_btn")
                                    checkLoginAndLoad()
                                }
                            })
                        }
                    }
                    return true
                }
            })
        }

        /**
         * Ads are bound by the fragment's inherited bindNativeAd.
         */
        override fun bindAdItem(binding: FrameBinding, item: TypedItem?, pos: Int) {
            this@GoogleDriveFragment.bindNativeAd(binding, item, pos)
        }
    }

    /**
     * Removes the empty and file rows and shows a single DividerItem in section 11, so
     * bindGoogleDriveItem starts the progress animation. Pull-to-refresh stays disabled until
     * replaceItems turns it back on.
     */
    private fun showLoadingState() {
        val adapter = adapter ?: return
        adapter.clearSection(sortItem.type())
        adapter.clearSection(99)
        adapter.setItems(
            11,
            listOf(
                DividerItem()
            ).toList<DividerItem>()
        )
        binding?.refreshLayout?.setEnabled(false)
        binding?.refreshPresenter?.firstLoadState?.set(RefreshEntry(true, 0))
    }

    /**
     * The field is cleared after cancelling, so a second call does nothing.
     */
    private fun cancelProgressAnimator() {
        if (progressAnimator != null) {
            progressAnimator!!.cancel()
            progressAnimator = null
        }
    }

    /**
     * A failed silent sign-in returns an empty list, which replaceItems turns into the sign-in
     * row.
     */
    override fun loadItems(): List<TypedItem> {
        return if (GoogleDriveHelper.getInstance().trySignInSilently()) {
            collectCloudFiles()
        } else {
            ArrayList()
        }
    }

    /**
     * Installs a callback on cloudViewModel, starts a refresh and waits for the callback to clear
     * the loading flag. The flag is an AtomicBoolean, so the write in the callback is seen by the
     * waiting loop.
     */
    private fun collectCloudFiles(): List<TypedItem> {
        val list: MutableList<TypedItem> = ArrayList()
        val loading = AtomicBoolean(true)
        cloudViewModel?.setCallback(object : CloudBrowserViewModel.Callback {
            // An error leaves the list empty, so the caller gets the same result as having no
            // files.
            override fun onError() {
                loading.set(false)
            }

            override fun onRootReset() {}
            override fun uploadFile(view: View?) {}

            override fun onFilesLoaded(files: List<CloudFile>?) {
                // A null or empty file list also ends the wait with an empty result.
                if (files == null || files.isEmpty()) {
                    loading.set(false)
                    return
                }
                // Label rows that have a cloud file id are queried once for each load and then
                // matched against every file in memory.
                val labelItems: List<LabelFileItem?>? =
                    PropertyDatabase.getInstance().getSecondaryLabelFileItemDao()
                        ?.queryBuilder()
                        ?.where(LabelFileItemDao.Properties.CloudFileId.isNotNull())
                        ?.list()
                // Each file is wrapped in a CloudFileNode. Its favorite flag comes from the first
                // label whose full path equals the node's path, or false if there is no match or
                // the query returned null.
                val fileItems = files.mapTo(ArrayList(files.size)) { cloudFile ->
                    val cloudFileNode = CloudFileNode(cloudFile)
                    cloudFileNode.setFavorite(
                        labelItems?.firstOrNull { labelFileItem -> labelFileItem?.getFullPath() == cloudFileNode.getPath() }?.getFavorite() ?: false
                    )
                    cloudFileNode
                }
                list.addAll(fileItems)
                loading.set(false)
            }
        })
        cloudViewModel?.refresh()
        // Blocks until the callback reports the loaded files or an error.
        while (loading.get()) {
        }
        return list
    }

    /**
     * The base class gets the list first. Then refresh is re-enabled and all three sections are
     * cleared, so the loading row disappears and its animator is stopped.
     */
    override fun replaceItems(list: List<TypedItem>, displayFlags: Int) {
        super.onListLoaded(list, displayFlags)
        binding?.refreshLayout?.setEnabled(true)
        val adapter = adapter ?: return
        adapter.clearSection(sortItem.type())
        adapter.clearSection(99)
        adapter.clearSection(11)
        cancelProgressAnimator()
        // An empty result shows sortItem alone. Otherwise the items fill section 99.
        if (list.isEmpty()) {
            adapter.setItems(
                sortItem.type(),
                listOf(sortItem)
            )
        } else {
            adapter.clearSection(99)
            adapter.setItems(99, list)
        }
    }

    /**
     * Does nothing without an activity. A user who is not signed in gets the Google Drive login
     * flow, and a signed-in user gets the cloud load straight away.
     */
    private fun checkLoginAndLoad() {
        val activity = activity ?: return
        if (!GoogleDriveHelper.getInstance().trySignInSilently()) {
            loginViewModel?.startGoogleDriveLogin(activity)
        } else {
            startCloudLoad()
        }
    }

    /**
     * Sets the cloud type before swapping in the loading row, so the next loadItems reads from the
     * cloud.
     */
    private fun startCloudLoad() {
        cloudViewModel?.setCloudType(1)
        showLoadingState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The login result is forwarded only when the login view model claims the request code.
        // The request-code-100 check below runs independently of it.
        if (loginViewModel != null && loginViewModel!!.canHandleResult(requestCode)) {
            loginViewModel!!.onActivityResult(requestCode, resultCode, intent)
        }
        // The action extra picks the update: 0 sets the favorite flag, 1 renames, and 2 or 3
        // removes.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && intent != null) {
            val srcPath = intent.getStringExtra("more_result_src_path")
            when (intent.getIntExtra("more_result_action", -1)) {
                0 -> {
                    if (srcPath != null) {
                        updateFavoriteStatus(
                            srcPath,
                            intent.getBooleanExtra("more_starred_status", false)
                        )
                    }
                }
                1 -> {
                    val destPath = intent.getStringExtra("more_result_dest_path")
                    if (srcPath != null && destPath != null) {
                        renameItemByPath(srcPath, destPath)
                    }
                }
                2, 3 -> {
                    // A row is removed only when no file exists at srcPath any more, so it stays
                    // if the file is still present.
                    if (srcPath != null && !File(srcPath).exists()) {
                        removeItemByPath(srcPath)
                    }
                }
            }
        }
    }

    /**
     * Finds the first FileEntry in section 99 whose path equals path. The loop stops after the
     * last index, and an empty section leaves index at -1, so nothing is updated.
     */
    private fun updateFavoriteStatus(path: String, favorite: Boolean) {
        val section = adapter?.getSection(99) ?: return
        var index = -1
        var current = 0
        val last = section.size - 1
        if (last >= 0) {
            while (true) {
                val next = current + 1
                val item = section[current]
                if (item is FileEntry && item.getPath() == path) {
                    index = current
                    break
                } else if (next > last) {
                    break
                } else {
                    current = next
                }
            }
        }
        if (index >= 0) {
            val found = section[index]
            // Only SelectableFavorite rows take the flag, but the matched row is redrawn in any
            // case.
            if (found is SelectableFavorite) {
                found.setFavorite(favorite)
            }
            adapter?.changeItem(99, index, null)
        }
    }

    /**
     * Uses the same path scan as updateFavoriteStatus, then builds a replacement row from destPath
     * that matches the old row's type. Rows of any other type are left unchanged.
     */
    private fun renameItemByPath(srcPath: String, destPath: String) {
        val section = adapter?.getSection(99) ?: return
        var index = -1
        var current = 0
        val last = section.size - 1
        if (last >= 0) {
            while (true) {
                val next = current + 1
                val item = section[current]
                if ((item as? FileEntry)?.getPath() == srcPath) {
                    index = current
                    break
                } else if (next > last) {
                    break
                } else {
                    current = next
                }
            }
        }
        if (index >= 0) {
            val oldItem: TypedItem = section.get(index)
            var newItem: TypedItem? = null
            if (oldItem is SelectableFileItem) {
                // Local files and folders are rebuilt from the destination path.
                newItem = SelectableFileItem(RadarFileItems.fromPath(destPath))
            } else if (oldItem is SelectableFolder) {
                newItem = SelectableFolder(RadarFileItems.fromPath(destPath))
            } else if (oldItem is CloudFileNode) {
                // For a cloud node, the bean keeps everything but its file name, which becomes the
                // last segment of destPath (for example, "/a/b/report.pdf" gives "report.pdf"),
                // and the same bean is then wrapped in a new node.
                oldItem.getCloudItemBean().setFileName(File(destPath).getName())
                newItem = CloudFileNode(oldItem.getCloudItemBean())
            }
            // The old favorite flag carries over. The cast assumes that whenever the old row is a
            // SelectableFavorite, the new one is too.
            if (oldItem is SelectableFavorite && newItem != null) {
                (newItem as SelectableFavorite).setFavorite(oldItem.isFavorite())
            }
            if (newItem != null) {
                // The row is replaced in the section list before the adapter is told that the
                // position changed.
                section[index] = newItem
                adapter?.changeItem(99, index, null)
            }
        }
    }

    /**
     * Uses the same path scan and removes the first match from section 99 through the adapter.
     */
    private fun removeItemByPath(path: String) {
        val section = adapter?.getSection(99) ?: return
        var index = -1
        var current = 0
        val last = section.size - 1
        if (last >= 0) {
            while (true) {
                val next = current + 1
                if ((section[current] as? FileEntry)?.getPath() == path) {
                    index = current
                    break
                } else if (next > last) {
                    break
                } else {
                    current = next
                }
            }
        }
        if (index >= 0) {
            adapter?.removeItem(99, index)
        }
    }
}
