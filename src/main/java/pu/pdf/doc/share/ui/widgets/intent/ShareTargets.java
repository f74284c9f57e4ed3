/*
 * Turns the activities resolved for a share intent into ShareTarget entries, and builds the cloud
 * entries shown ahead of them. queryTargets drops the app's own package and any non-messaging
 * package containing "pu.pdf.doc.fillsign", and moves messaging apps to the front. It then passes
 * the list to buildTargets, which adds labels and icons, drops the running process's package and
 * moves mail clients in front of everything. addCloudTargets prepends cloud entries chosen from
 * CloudPrefs and the app brand.
 */
package pu.pdf.doc.share.ui.widgets.intent;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.R;
import pu.pdf.doc.share.ui.widgets.target.ShareTarget;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.ViewUtils;

public class ShareTargets {

	/**
	 * Returns null when either argument is null or when loading the icon throws, so callers must
	 * handle a missing icon.
	 */
	public static Drawable loadIconSafely(PackageManager pkgManager, ResolveInfo ri) {
		Drawable icon = null;
		if (ri == null || pkgManager == null) {
			return icon;
		}
		try {
			icon = ri.loadIcon(pkgManager);
		} catch (Exception e) {
			icon = null;
		}
		return icon;
	}

	/**
	 * Fills and returns the given targets list itself. With isFromAD the ResolveInfo is kept and
	 * ShareTarget.getIcon loads the icon later; otherwise the icon is loaded here.
	 */
	public static List<ShareTarget> buildTargets (List<ShareTarget> targets, List<ResolveInfo> list, PackageManager pkgManager, boolean isFromAD) {
		for (Iterator<ResolveInfo> i = list.iterator(); i.hasNext();) {
			final ResolveInfo ri = i.next();
			String packageName = ri.activityInfo.packageName;
			ShareTarget target = new ShareTarget();
			target.setLabel(ri.loadLabel(pkgManager).toString());
			if (isFromAD) {
				target.setResolveInfo(ri);
			} else {
				target.setIcon(loadIconSafely(pkgManager, ri));
			}
			if (!TextUtils.isEmpty(packageName) && packageName.equals(AppBrandUtils.getProcessPackageName(AppContext.getContext()))) {
				continue;
			}
			target.setPackageName(packageName);
			target.setActivityName(ri.activityInfo.name);
			// Mail clients are listed first.
			if (packageName.toLowerCase().contains("mail") || packageName.toLowerCase().contains
					("gm") || packageName.toLowerCase().contains("outlook")) {
				// Each match goes to index 0, so mail clients end up in reverse input order; the
				// test matches substrings, so "com.google.android.gm" matches through "gm".
				targets.add(0, target);
			} else {
				targets.add(target);
			}
		}
		return targets;
	}

	/**
	 * Every entry is inserted at index 0, so the result runs opposite to the checks: the
	 * PDF-reader cloud entry, then OneDrive, Dropbox and Google Drive, each present only when its
	 * condition holds. These entries get no package or activity name.
	 */
	private static List<ShareTarget> defaultCloudTargets () {
		List<ShareTarget> targets = new ArrayList<>();
		CloudPrefs prefs = CloudPrefs.getInstance();
		if (prefs.hasGoogleAccount() || AppBrandUtils.isEditor(AppContext.getContext())) {
			ShareTarget google = new ShareTarget();
			google.setIcon(AppContext.getContext().getResources()
					.getDrawable(R.drawable.google));
			google.setLabel(AppContext.getContext().getResources()
					.getString(R.string.public_documents_google_drive_title));
			targets.add(0, google);
		}
		if (prefs.hasDropBoxToken()) {
			ShareTarget dropbox = new ShareTarget();
			dropbox.setIcon(AppContext.getContext().getResources()
					.getDrawable(R.drawable.dropbox));
			dropbox.setLabel(AppContext.getContext().getResources()
					.getString(R.string.public_documents_drop_box_title));
			targets.add(0, dropbox);
		}
		if (prefs.isOneDriveEnabled()) {
			ShareTarget oneDrive = new ShareTarget();
			oneDrive.setIcon(AppContext.getContext().getResources()
					.getDrawable(R.drawable.one_drive));
			oneDrive.setLabel(AppContext.getContext().getResources()
					.getString(R.string.public_documents_one_drive_title));
			targets.add(0, oneDrive);
		}
		if (AppBrandUtils.isPdfReader(AppContext.getContext())) {
			ShareTarget wpsCloud = new ShareTarget();
			wpsCloud.setIcon(AppContext.getContext().getResources()
					.getDrawable(R.drawable.wps_cloud_uplod_logo));
			wpsCloud.setLabel(AppContext.getContext().getResources()
					.getString(R.string.public_wps_cloud_title));
			targets.add(0, wpsCloud);
		}
		return targets;
	}

	public static List<ShareTarget> getTargets(List<ResolveInfo> list, PackageManager pkgManager) {
		return queryTargets(list, pkgManager, false);

	}

	public static List<ShareTarget> queryTargets(List<ResolveInfo> list,PackageManager pkgManager, boolean isFromAD) {
		List<ShareTarget> targets = new ArrayList<ShareTarget>();
		List<ResolveInfo> apps = new ArrayList<ResolveInfo>(); 
		// Own-package entries are dropped here, before any label or icon is loaded.
		String mainAppPkgName = ViewUtils.getAppPackageName(AppContext.getContext());
		for (Iterator<ResolveInfo> i = list.iterator(); i.hasNext();) {
			final ResolveInfo ri = i.next();
			String packageName = ri.activityInfo.packageName;
			if (!TextUtils.isEmpty(mainAppPkgName) && packageName.equals(mainAppPkgName)) {
				continue;
			}
			// Messaging apps are listed first.
			if (packageName.toLowerCase().contains("whatsapp")
					|| packageName.toLowerCase().contains("line")
					|| packageName.toLowerCase().contains("facebook")
					|| packageName.toLowerCase().contains("wechat")
					|| packageName.toLowerCase().contains("telegram")
					|| packageName.toLowerCase().contains("messenger")) {
				// Front insertion puts messaging apps in reverse order among themselves; because
				// the test matches substrings, any package containing "line", such as one
				// containing "online", also counts.
				apps.add(0, ri);
			} else {
				// This check is reached only for packages that are not messaging apps.
				if (packageName.contains("pu.pdf.doc.fillsign")) {
					continue;
				}
				apps.add(ri);
			}
		}
		return buildTargets(targets, apps, pkgManager, isFromAD);
	}

	/**
	 * Changes and returns the same list, with the cloud entries placed ahead of what it already
	 * held.
	 */
	public static List<ShareTarget> addCloudTargets (List<ShareTarget> list) {
		list.addAll(0, defaultCloudTargets());
		return list;
	}
}
