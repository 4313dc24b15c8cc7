/*
 * Serves files from the app's internal files directory through content URIs, so a camera app can
 * write a photo there. Only openFile and getType do work; query and insert return null, and delete
 * and update return 0.
 */
package com.brimetec.bigagio.tool;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.brimetec.bigagio.common.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 没有 SD 卡时，相机把照片写到应用自己的 files 目录：URI 的最后一段是文件名，
 * 没有时用 AppConstants.TEMP_PHOTO_FILE_NAME。
 */
public class InternalStorageContentProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.brimetec.bigagio.internalstorage/");

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		String name = uri.getLastPathSegment();
		// The bare CONTENT_URI has no last segment, so it and any URI with an empty one map to the
		// fixed temp photo file name.
		if (TextUtils.isEmpty(name)) {
			name = AppConstants.TEMP_PHOTO_FILE_NAME;
		}
		File file = new File(getContext().getFilesDir(), name);
		// Any mode containing w, such as "w" or "rw", opens read-write, creates the file if it is
		// missing and truncates it; every other mode opens read-only.
		int fileMode = mode.contains("w")
				? ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE
				: ParcelFileDescriptor.MODE_READ_ONLY;
		return ParcelFileDescriptor.open(file, fileMode);
	}

	@Override
	public String getType(Uri uri) {
		// Every URI reports image/jpeg, whatever file it names.
		return "image/jpeg";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
