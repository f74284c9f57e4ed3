/*
 * Decides what happens when the user picks a font and reports the outcome through one Callback.
 * request runs the checks in order and stops at the first that ends the flow: already queued, free
 * font (ready or needs download), not logged in, not bought, no local file (buy one package or
 * choose among several); a paid font that passes every check is ready. filterPending is the batch
 * form: it queues each font that is missing locally and is free or bought.
 */
package pu.pdf.doc.font.download;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.font.entity.FontFile;
import pu.pdf.doc.font.entity.FontPackage;
import pu.pdf.doc.share.CloudPrefs;

public class FontPurchaseChecker {

	private Callback callback;

	private boolean checkPermission(FontFile font) {
		if (!font.isBought()) {
			if (callback != null) {
				callback.onBlocked("fuc_font");
			}
			return false;
		}
		return true;
	}

	private boolean checkPurchased(FontFile font) {
		// 判断本地文件是否存在
		File localFile = FontUtils.getLocalFile(font);
		if (localFile == null) {
			// 选择购买包，如果有多个购买包，让用户选择购买哪个包
			List<FontPackage> list = new ArrayList<>();
			for (FontPackage fontPackage : font.getPackages()) {
				if (fontPackage.isBuy()) {
					list.add(fontPackage);
				}
			}
			// Zero or one buyable package goes to onBuyRequired; two or more go to
			// onMultiplePackages so the user can choose.
			if (list.size() <= 1) {
				if (callback != null) {
					callback.onBuyRequired(font);
				}
			} else {
				if (callback != null) {
					callback.onMultiplePackages(font, list);
				}
			}
			return false;
		}
		return true;
	}

	private boolean checkLocal(FontFile font) {
		// Every free font returns true here, so request ends for free fonts whether or not the
		// file exists; paid fonts continue to the login check.
		if (!font.isFree()) {
			return false;
		}
		File localFile = FontUtils.getLocalFile(font);
		if (localFile != null) {
			if (callback != null) {
				callback.onReady(font);
			}
		} else {
			if (callback != null) {
				callback.onDownloadRequired(font);
			}
		}
		return true;
	}

	private boolean checkLogin() {
		// Login is judged only by the stored sid being non-empty.
		if (TextUtils.isEmpty(CloudPrefs.getInstance().getWpsSid())) {
			if (callback != null) {
				callback.onBlocked("fuc_font");
			}
			return false;
		}
		return true;
	}

	public void request(FontFile font) {
		// A font already downloading or waiting gets no callback at all.
		if (FontDownloadManager.getInstance().isQueued(font)) {
			return;
		}
		if (checkLocal(font)) {
			return;
		}
		if (!checkLogin()) {
			return;
		}
		if (!checkPermission(font)) {
			return;
		}
		if (!checkPurchased(font)) {
			return;
		}
		if (callback != null) {
			callback.onReady(font);
		}
	}

	/**
	 * Returns true when at least one font still needs a purchase; fonts already on disk or queued
	 * are skipped, and the rest are queued when free or bought.
	 */
	public boolean filterPending(List<FontFile> batch) {
		boolean work = false;
		for (FontFile font : batch) {
			if (FontUtils.getLocalFile(font) != null) {
				continue;
			}
			if (FontDownloadManager.getInstance().isQueued(font)) {
				continue;
			}
			if (font.isFree() || (!font.isFree() && font.isBought())) {
				FontDownloadManager.getInstance().enqueue(font);
			} else {
				work = true;
			}
		}
		return work;
	}

	public void setCallback(Callback cb) {
		this.callback = cb;
	}

	public interface Callback {
		void onReady(FontFile font);

		void onBuyRequired(FontFile font);

		void onDownloadRequired(FontFile font);

		void onBlocked(String toastKey);

		void onMultiplePackages(FontFile font, List<FontPackage> packages);
	}
}
