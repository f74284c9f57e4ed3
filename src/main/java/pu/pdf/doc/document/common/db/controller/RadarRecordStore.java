/*
 * Persists the most recent file-radar record as a string in the "fileradar_record" preferences.
 * For new files it also broadcasts so the radar picks the file up, and a switch in the same
 * preferences gates that broadcast.
 */
package pu.pdf.doc.document.common.db.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.document.common.db.persistence.PreferencesProxy;
import pu.pdf.doc.document.entites.RadarRecord;

public class RadarRecordStore {

	private static final String NAME_FILE = "fileradar_record";

	private static final String SAVE_RECORD_SWITCH = "fileradar_recent_record_switch";

	private static boolean enabled = true;

	public static boolean isEnabled() {
		return enabled;
	}

	/*
	 * the switch is on by default
	 */
	public static boolean isRecordSwitchOn(final Context ctx) {
		// A null context reads as switched off, which suppresses the broadcast in saveRecord.
		if (ctx == null) {
			return false;
		}

		final SharedPreferences sp = PreferencesProxy.open(ctx, NAME_FILE);
		return sp.getBoolean(SAVE_RECORD_SWITCH, true);
	}

// when newFile is set and the record switch is on, the file radar is notified
public static void saveRecord(final Context ctx, final RadarRecord record, boolean newFile) {
		final SharedPreferences sp = PreferencesProxy.open(ctx, NAME_FILE);
		final SharedPreferences.Editor editor = sp.edit();

		// A null record clears the stored value to an empty string instead of removing the key.
		final String content = record == null ? "" : RadarRecord.getFileRadarRecordStr(record);
		// commit writes synchronously, so the record is stored before the broadcast below fires.
		editor.putString("fileradar_recent_record", content).commit();

		if (newFile && isRecordSwitchOn(ctx)) {
			Intent intent = new Intent("cn_norvavio_moffice_fileradar_receive_file");
			AppContext.getContext().sendBroadcast(intent);
		}
}
}
