/*
 * Counts open events per key in the font_count shared preferences and switches a key off once a
 * limit is reached, with -1 as the off marker. getOpenTipKey builds the key by hashing the font
 * name with a suffix per OpenMode, and isAvailable treats any stored value other than -1 as on.
 */
package pu.pdf.doc.font.download;

import android.content.Context;
import android.content.SharedPreferences;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.HashUtils;

public class FontOpenCounter {

	public enum OpenMode {
		OpenDocument, OpenText
	}

	/**
	 * 记录一次打开次数
	 *
	 * @param key
	 *            计数键
	 * @param limit
	 *            次数上限，达到后标记为 -1
	 */
	public void recordOpen(String key, int limit) {
		SharedPreferences spf = AppContext.getContext().getSharedPreferences("font_count", Context.MODE_PRIVATE);
		int count = spf.getInt(key, 0);
		SharedPreferences.Editor editor = spf.edit();
		// Example: stored 2, limit 3, count becomes 3 and reaches the limit, so -1 is written. A
		// key at -1 becomes 0 and counts again; with a limit of 1 or less the first call writes
		// -1.
		if (++count >= limit) {
			count = -1;
		}
		editor.putInt(key, count);
		editor.apply();
	}

	public String getOpenTipKey(OpenMode mode, String fontName) {
		switch (mode) {
		case OpenText:
			return HashUtils.hash(fontName + "open_text");
		// Every mode other than OpenText uses the document suffix.
		default:
			return HashUtils.hash(fontName + "open_document");
		}
	}

	public boolean isAvailable(String key) {
		return AppContext.getContext().getSharedPreferences("font_count", Context.MODE_PRIVATE).getInt(key, 0) != -1;
	}

	/**
	 * 禁用指定功能
	 */
	public void disable(String key) {
		SharedPreferences spf = AppContext.getContext().getSharedPreferences("font_count", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putInt(key, -1);
		editor.apply();
	}
}
