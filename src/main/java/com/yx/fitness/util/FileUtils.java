/*
 * Creates directories by path and returns the external storage root, or a fixed non-path string
 * when storage is not mounted.
 */
package com.yx.fitness.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	// 创建文件
	public static File cereteFile(File file, String pathName) {
		// The file argument is replaced, so only pathName counts.
		file = new File(pathName);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public static String getSdCardPath() {
		if (ExistSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			return "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
		}

	}

	// 判断SD卡是否存在
	private static boolean ExistSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	
}
