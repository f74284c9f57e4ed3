/*
 * Helpers that tie FontFile entries to files in the font directory and to package ids.
 * getLocalFile decides whether a font is installed: the file must lie inside the font directory
 * and have the expected size, and the call also sets the font's download state and deletes a
 * mismatched file. groupByPackage and updatePackageState map between package ids and fonts for
 * purchase lookups, and the two filters pick fonts that match a list of names and are not yet on
 * disk.
 */
package pu.pdf.doc.font.download;

import cn.norvavio.base.color.FileStore;

import app.pdf.doc.share.util.ObjectUtil;

import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pu.pdf.doc.font.entity.FontFile;
import pu.pdf.doc.font.entity.FontPackage;
import pu.pdf.doc.share.storage.PathManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.selection.TextEditor;

public class FontUtils {


   /**
    * Each id scans the whole list, so a font matching several ids is added once per id, in id
    * order.
    */
   public static List<FontFile> filterPreferred(List<FontFile> list) {
     List<FontFile> preferred = new ArrayList<>();
     for (String name : getPreferredFontIds()) {
       for (FontFile font : list) {
         if (font.matchesName(name) && getLocalFile(font) == null) {
           preferred.add(font);
         }
       }
     }
     return preferred;
   }

   /**
    * Same scan as filterPreferred, with names taken from the page at the editor's cursor.
    */
   public static List<FontFile> filterByPage(TextEditor editor, List<FontFile> list) {
     List<FontFile> fuzzy = new ArrayList<>();
     for (String name : getPageFontIds(editor)) {
       for (FontFile font : list) {
         if (font.matchesName(name) && getLocalFile(font) == null) {
           fuzzy.add(font);
         }
       }
     }
     return fuzzy;
   }

	/**
	 * Because it writes state and may delete, even lookups such as filterPending change the font;
	 * a name resolving outside the directory returns null without deleting anything.
	 */
	public static File getLocalFile(FontFile fontFile) {
		String dir = PathManager.getInstance().getConfig().getFontDir();
		File localFile = new File(dir, fontFile.getFileName());
		if (!isInsideDirectory(dir, localFile)) {
			fontFile.setDownloadState(0);
			return null;
		}
		// Example: expected size 1024 and 512 bytes on disk, so the partial file is deleted, the
		// state is reset and null is returned.
		if (localFile.exists() && localFile.length() == fontFile.getFileSize()) {
			// 文件存在且大小与预期一致
			fontFile.setDownloadState(FontDownloadManager.DownloadState.UNZIP_SUCCESS.ordinal());
			return localFile;
		} else { // 文件缺失或大小不符，删除残留文件
			fontFile.setDownloadState(0);
			FileStore.deleteFile(localFile);
			return null;
		}
	}

	/**
	 * The same canonical-path containment test as in FontDownloadManager.
	 */
	private static boolean isInsideDirectory(String dir, File file) {
		try {
			String base = new File(dir, ".").getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Used for its side effects on each font's state and on stale files; the returned files are
	 * discarded.
	 */
	public static void refreshLocalFiles(List<FontFile> fontFiles) {
		for (FontFile fontFile : fontFiles) {
			getLocalFile(fontFile);
		}
	}
	
	// 目前始终返回空列表
	private static List<String> getPreferredFontIds() {
		List<String> ids = new ArrayList<>();
		if (DocumentManager.getInstance() == null || DocumentManager.getInstance().getDocument() == null || DocumentManager.getInstance().getDocument().isClosed()) {
			return ids;
		}
		return ids;
	}

	// 目前始终返回空列表
	private static List<String> getPageFontIds(TextEditor editor) {
		List<String> ids = new ArrayList<>();
		PageService service = PageService.getInstance();
		// editor must be non-null; it is read before any other check.
		PDFPage page = service.getPage(editor.getCursorOffset());
		if (page == null || !page.isValid()) {
			return ids;
		}

		if (DocumentManager.getInstance() == null || DocumentManager.getInstance().getDocument() == null || DocumentManager.getInstance().getDocument().isClosed()) {
			return ids;
		}
		return ids;
	}

	public static Map<String, List<FontFile>> groupByPackage(List<FontFile> files) {
		Map<String, List<FontFile>> map = new HashMap<>();
		for (int i = 0; i < files.size(); i++) {
			FontFile font = files.get(i);
			if (font.isFree()) {// 免费字体无需支付，直接显示
				continue;
			}
			// Paid fonts without packages end up in no group, so loadPayStates never queries them.
			if (font.getPackages() == null) {
				continue;
			}
			for (int j = 0; j < font.getPackages().size(); j++) {// 独享字体才需要查询
				FontPackage fontPackage = font.getPackages().get(j);
				List<FontFile> subList = map.get(fontPackage.getId());
				if (subList == null) {
					subList = new ArrayList<>();
					map.put(fontPackage.getId(), subList);
				}
				subList.add(font);
			}
		}
		return map;
	}
	
	/**
	 * Sets the flag on every font listing the package, so false overwrites an earlier true; null
	 * entries and fonts without packages are skipped.
	 */
	public static void updatePackageState(List<FontFile> files, String packageId, boolean boughtStat) {
		for (FontFile file : files) {
			if (file == null || file.getPackages() == null || file.getPackages().isEmpty()) {
				continue;
			}
			for (FontPackage fp : file.getPackages()) {
				if (ObjectUtil.objectsEqual(fp.getId(), packageId)) {
					file.setBought(boughtStat);
				}
			}
		}
	}
}
