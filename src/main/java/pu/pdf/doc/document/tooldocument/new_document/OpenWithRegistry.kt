/*
 * Tracks the apps a user can pick a document from. These are four fixed cloud-storage entries held
 * per instance, plus any other activity that answers ACTION_GET_CONTENT for the given mime types.
 * resolveEntity and listOpenApps fill in the launch intent, icon and label from the package
 * manager. They change the shared entry objects in place, so what one call sets carries into the
 * next. launchEntity starts the picker through ActFileSelectorJump, and buildResultBundle turns
 * the picker's result into a Bundle, reading the copy flag and cache path back from the request
 * intent.
 */
package pu.pdf.doc.document.tooldocument.new_document

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import cn.norvavio.base.AppContext
import java.io.File
import java.util.Locale
import pu.pdf.doc.document.R
import pu.pdf.doc.document.tooldocument.ActFileSelectorJump

class OpenWithRegistry {
    companion object {
        private val googleDrivePackage = "com.google.android.apps.docs"
        private val dropboxPackage = "com.dropbox.android"
        private val oneDrivePackage = "com.microsoft.skydrive"
        private val boxPackage = "com.box.android"

        private val pdfMimeTypes = arrayOf("application/pdf")
        /**
         * Packages dropped from handler lists whenever a caller passes no exclusion array of its
         * own.
         */
        private val excludedPackages = arrayOf(
            "com.android.documentsui",
            "com.google.android.documentsui",
            "com.intsig.camscanner",
            "com.android.browser"
        )

        /**
         * An empty name counts as not installed; getPackageInfo throws for an unknown package, and
         * that also maps to false.
         */
        private fun isPackageInstalled(context: Context, pkg: String): Boolean {
            if (pkg.isEmpty()) return false
            return try {
                context.packageManager.getPackageInfo(pkg, 0)
                true
            } catch (e: Exception) {
                false
            }
        }

        private fun createPackageIntent(pkg: String, mimeTypes: Array<String> = pdfMimeTypes): Intent? {
            val pm = AppContext.context.packageManager
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setPackage(pkg)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.setType("*/*")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)

            val resolveInfos = try {
                pm.queryIntentActivities(intent, 0)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            val resolved = resolveInfos?.firstOrNull { it.activityInfo.packageName == pkg }
            if (resolved != null) {
                intent.setClassName(pkg, resolved.activityInfo.name)
                return intent
            }
            return null
        }

        /**
         * Maps each package to one explicit GET_CONTENT intent. Keys are package names, so when a
         * package has several matching activities or matches several mime types, the last one
         * queried replaces the earlier ones. For example, with types A then B, the package's
         * intent carries type B.
         */
        private fun collectHandlerIntents(
            context: Context,
            mimeTypes: Array<String>,
            excluded: Array<String>?
        ): HashMap<String?, Intent> {
            val exclude = excluded ?: excludedPackages
            val intentMap = HashMap<String?, Intent>()
            val pm = context.packageManager

            mimeTypes.forEach { mimeType ->
                val baseIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    setType(mimeType)
                }

                val resolveInfos = pm.queryIntentActivities(baseIntent, 0)
                resolveInfos.forEach { info ->
                    val pkg = info.activityInfo.packageName
                    if (!exclude.contains(pkg)) {
                        val perAppIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                            setClassName(pkg, info.activityInfo.name)
                            addCategory(Intent.CATEGORY_OPENABLE)
                            setType(mimeType)
                        }
                        intentMap[pkg] = perAppIntent
                    }
                }
            }

            return intentMap
        }

        fun getBoxPackage(): String {
            return boxPackage
        }

        fun getDropboxPackage(): String {
            return dropboxPackage
        }

        fun getGoogleDrivePackage(): String {
            return googleDrivePackage
        }

        fun getOneDrivePackage(): String {
            return oneDrivePackage
        }

        fun loadAppIcon(context: Context, pkg: String): Drawable? {
            return try {
                context.packageManager.getApplicationIcon(pkg)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Returns an empty string when the package is unknown or its info cannot be read.
         */
        fun loadAppLabel(context: Context, pkg: String): String {
            return try {
                val pm = context.packageManager
                val appInfo = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA)
                pm.getApplicationLabel(appInfo).toString()
            } catch (e: Exception) {
                ""
            }
        }

        // Returns 0 when launched, 1 when the app is not installed, 2 when the package is missing, 3 when there is no intent
        fun launchEntity(
            activity: Activity,
            entity: ThirdPartyAppEntity,
            mimeTypes: Array<String>?,
            extras: Bundle?,
            requestCode: Int
        ): Int {
            // Type 0 builds a generic picker intent with no package, so it skips every check and
            // always reaches the launch. Other types are checked in the order package name,
            // installed, intent. An uninstalled cloud app whose intent is still null therefore
            // reports 1, not 3.
            val launchIntent: Intent

            if (entity.type == 0) {
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    setType("*/*")
                    putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                    launchIntent = this
                }
            } else {
                val pkg = entity.packageName
                if (pkg.isNullOrEmpty()) {
                    return 2
                }
                if (!isPackageInstalled(activity, pkg)) {
                    return 1
                }
                launchIntent = entity.intent ?: return 3
            }

            // The extras go into the entity's own stored intent object, so they stay on it for any
            // later launch of that entity.
            if (extras != null && launchIntent != null) {
                launchIntent.putExtras(extras)
            }

            if (launchIntent != null) {
                ActFileSelectorJump.start(activity, launchIntent, requestCode)
                return 0
            } else {
                return 3
            }
        }

        fun buildResultBundle(
            context: Context,
            resultCode: Int,
            requestIntent: Intent?,
            resultIntent: Intent?
        ): Bundle {
            val bundle = Bundle()
            var selectedUri: Uri? = resultIntent?.data

            // -1 is Activity.RESULT_OK. A cancelled pick, a null result intent or one without a
            // data Uri all give an empty bundle.
            if (resultCode != -1 || resultIntent == null || selectedUri == null) {
                return bundle
            }

            bundle.putParcelable("rbkd_dkekf", selectedUri)
            var docPath = DocumentPathResolver.getPath(context, selectedUri)
            bundle.putString("rbksp_dlef", docPath)

            // Only the first row of the query is used; with no row the bundle holds just the Uri
            // and the resolved path, which may be null.
            val rows: Map<String, String>? = DocumentPathResolver
                .queryRowMaps(context, selectedUri)
                ?.getOrNull(0)
            if (rows.isNullOrEmpty()) {
                return bundle
            }

            // The name falls back to the title column. The size column is parsed as a Long, and a
            // missing or non-numeric value gives 0.
            var displayName = rows["_display_name"]
            if (displayName.isNullOrEmpty()) {
                displayName = rows["title"]
            }
            bundle.putString("rbkpn_efes", displayName)
            bundle.putString("rbkm_dkef", rows["mime_type"])
            bundle.putLong(
                "rbkfs_dkef",
                rows["_size"]?.toLongOrNull() ?: 0L
            )

            var copyToCache = false
            var cachePath: String? = null
            // Without a request intent, copyToCache stays false and no cache path is known, so a
            // copy can only be attempted when the flag is set.
            if (requestIntent != null) {
                cachePath = requestIntent.getStringExtra("ibkcp_adf")
                copyToCache = requestIntent.getBooleanExtra("ibkac_dkef", false)
            }

            // Copy the picked document into the cache directory when asked to or when it has no local path
            if (copyToCache || docPath.isNullOrEmpty()) {
                // A copy needs both a name and a cache path; otherwise no target path is stored.
                // File(displayName).name keeps only the last path segment. Example: name "report"
                // with type application/pdf becomes <cache>/report.pdf, while "Report.PDF" stays
                // as it is because the check lowercases the path.
                if (!displayName.isNullOrEmpty() && !cachePath.isNullOrEmpty()) {
                    var cachedFile = File(cachePath, File(displayName).name)
                    var cachedPath = cachedFile.absolutePath
                    if ("application/pdf".equals(
                            rows["mime_type"],
                            ignoreCase = true
                        ) && !cachedPath.lowercase(Locale.ROOT).endsWith(".pdf")
                    ) {
                        cachedPath = "$cachedPath.pdf"
                    }
                    DocumentPathResolver.copyUriToFile(context, selectedUri, cachedPath)
                    bundle.putString("rbktp_dfdf", cachedPath)
                    bundle.putBoolean("rbkfic_dkef", true)
                }
            }

            return bundle
        }
    }

    /**
     * The four cloud entries keyed by package name. resolveEntity and listOpenApps return and
     * change these same objects for the life of the instance.
     */
    private val cloudEntries: HashMap<String, ThirdPartyAppEntity>

    init {
        cloudEntries = hashMapOf(
            googleDrivePackage to ThirdPartyAppEntity(
                type = 1,
                packageName = googleDrivePackage,
                labelString = AppContext.context
                    .getString(R.string.public_documents_google_drive_title),
                iconDrawable = AppContext.context.getDrawable(R.drawable.google_drive_icon)
            ),
            oneDrivePackage to ThirdPartyAppEntity(
                type = 1,
                packageName = oneDrivePackage,
                labelString = AppContext.context
                    .getString(R.string.public_documents_one_drive_title),
                iconDrawable = AppContext.context.getDrawable(R.drawable.one_drive_icon)
            ),
            dropboxPackage to ThirdPartyAppEntity(
                type = 1,
                packageName = dropboxPackage,
                labelString = AppContext.context
                    .getString(R.string.public_documents_drop_box_title),
                iconDrawable = AppContext.context.getDrawable(R.drawable.dropbox_icon)
            ),
            boxPackage to ThirdPartyAppEntity(
                type = 1,
                packageName = boxPackage,
                labelString = AppContext.context
                    .getString(R.string.public_documents_box_title),
                iconDrawable = AppContext.context.getDrawable(R.drawable.box_icon)
            )
        )
    }

    /**
     * Returns the cloud entry for pkg (null for any other package) and whether an intent was built
     * during this call. Once an entry holds an intent, later calls leave it alone and report false
     * without reloading the icon or label. An entry whose app is missing keeps its bundled label
     * and icon, a null intent, and is retried on the next call.
     */
    fun resolveEntity(context: Context, pkg: String): Pair<ThirdPartyAppEntity?, Boolean> {
        var hasInstalled = false
        var entity = cloudEntries[pkg]

        if (entity != null && entity.intent == null) {
            entity.intent = createPackageIntent(pkg)
            hasInstalled = entity.intent != null
        }

        if (hasInstalled) {
            entity?.iconDrawable = loadAppIcon(context, pkg)
            entity?.labelString = loadAppLabel(context, pkg)
        }

        return entity to hasInstalled
    }

    fun listOpenApps(
        context: Context,
        mimeTypes: Array<String> = pdfMimeTypes,
        excluded: Array<String>? = null
    ): List<ThirdPartyAppEntity> {
        val exclude = excluded ?: excludedPackages
        val handlers = collectHandlerIntents(context, mimeTypes, exclude)
        val merged = ArrayList<ThirdPartyAppEntity>(handlers.size)

        // Cloud entries take over their handler's intent; the handler is then left out of the list
        for ((_, entity) in cloudEntries) {
            val pkg = entity.packageName
            if (pkg == null || !handlers.containsKey(pkg)) continue

            entity.intent = handlers[pkg]
            entity.iconDrawable = loadAppIcon(context, pkg)
            entity.labelString = loadAppLabel(context, pkg)
            handlers.remove(pkg)
        }

        // Only handlers not claimed by a cloud entry become new type 1 entities, so the returned
        // list never holds the cloud entries. Those entries keep the intent set above, and a later
        // resolveEntity then skips building one.
        val extra = handlers.entries.map { (pkg, intent) ->
            ThirdPartyAppEntity(type = 1, packageName = pkg, intent = intent)
        }

        merged.addAll(extra)

        // An unknown package leaves a null icon and an empty label here.
        merged.forEach { entity ->
            val pkg = entity.packageName
            if (pkg != null) {
                entity.iconDrawable = loadAppIcon(context, pkg)
                entity.labelString = loadAppLabel(context, pkg)
            }
        }

        return merged.filterNot { it.packageName in exclude }
    }
}
