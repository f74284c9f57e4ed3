package pu.pdf.doc.share.ui.widgets.intent;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Method;

import cn.norvavio.base.AppContext;

public class FileUriUtils {

	/**
	 * Builds a Uri for sharing the file with the given package. QQ receives the encoded
	 * absolute path, other packages a FileProvider Uri.
	 *
	 * @param fileEntry the file to share
	 * @param packageName the receiving package
	 * @return the Uri, or null if it could not be built
	 */
	@SuppressWarnings("deprecation")
	public static Uri getShareUri(File fileEntry, String packageName) {
		Uri uri = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			uri = Uri.fromFile(fileEntry);
		} else {
			// Any exception leaves uri null, including a failed reflective lookup or a null
			// packageName, so the FileProvider branch is skipped too.
			try {
				// Turns off the check that fails on exposed file:// Uris.
				Method m = StrictMode.class.getDeclaredMethod("disableDeathOnFileUriExposure");
				m.invoke(null);
				if(packageName.equalsIgnoreCase("com.tencent.mobileqq")){
					// This package gets a scheme-less Uri built from the encoded absolute path
					// instead of a content Uri.
					uri=Uri.parse(Uri.encode(fileEntry.getAbsolutePath()));
				}else {
					uri = FileUriUtils.getCompatUri(AppContext.getContext(), fileEntry);
					uri = FileUriUtils.getCompatUri(AppContext.getContext(), fileEntry);
				}
			} catch (Exception e) {
			}
		}
		return uri;
	}

	/**
	 * Looks up the file among the MediaStore images by its path and inserts it when it
	 * exists but is not indexed yet.
	 * 
	 * @param context The context.
	 * @param file The file to look up.
	 * @return The MediaStore content Uri of the image, or null.
	 */
	@SuppressWarnings("unused")
	public static Uri getMediaStoreUri(Context context, File file) {
		String path = file.getAbsolutePath();
		final String selection = MediaStore.Images.ImageColumns.DATA +"=? ";
		
		final String[] projection = {MediaStore.Images.Media._ID};
	    // Matches on the DATA path column; only the first row's _ID is used.
	    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[] {path}, null);
	    try {
	        if(cursor != null && cursor.moveToFirst()){
	            int mediaStoreId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
	            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + mediaStoreId);
	        } else if(file.exists()) {
	        	ContentValues values=new ContentValues();
	            values.put(MediaStore.Images.Media.DATA, path);
	            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
	        } else {
	        	return null;
	        }
	    } finally {
	        if (cursor != null) {
	            cursor.close();
	        }
	    }
	}
	
	public static Uri getCompatUri(Context context, File file) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return Uri.fromFile(file);
		} else {
			return getFileProviderUri(context, file);
		}
	}
	
	public static Uri getFileProviderUri(Context context, File file) {
		// The authority must equal the provider declared in the manifest; getUriForFile throws
		// IllegalArgumentException for files outside its configured paths.
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
	}

	public static void setIntentData(Intent intent, String type, File shareFile,
                                     boolean needWrite) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			Uri uri = Uri.fromFile(shareFile);
			intent.setDataAndType(uri, type);
		} else {
			Uri uri = getCompatUri(AppContext.getContext(), shareFile);
			intent.setDataAndType(uri, type);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (needWrite) {
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
		}
	}
}
