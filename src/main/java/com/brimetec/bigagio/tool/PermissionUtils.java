/*
 * Checks, before writing to external storage, that the card is mounted and that the app or its
 * caller holds WRITE_EXTERNAL_STORAGE.
 */
package com.brimetec.bigagio.tool;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public class PermissionUtils {

	/** SD 卡已挂载，而且应用有写 SD 卡的权限 */
	public static boolean canUseExternalStorage(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						== PackageManager.PERMISSION_GRANTED;
	}
}
