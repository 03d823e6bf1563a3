/*
 * Deletes the contents of the app's cache, files, database, preference and external cache
 * directories, plus caller-given paths, and reports the combined size of the internal cache,
 * external cache and files directories as text. Each directory cleaner routes through
 * deleteFilesByDirectory, so its permission check and file-only deletion apply to all of them.
 * cleanDatabaseByName instead goes through Context.deleteDatabase and has no such check.
 * getApplicationData pairs getFolderSize with getFormatSize and takes its context from
 * StaticContext.CONTEXT rather than a parameter.
 */
package com.obsalia.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清除应用缓存数据
 */

public class DataCleanManager {
	
	/**
	 * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache) * * @param context
	 */

	public static void cleanInternalCache(Context context) {

		deleteFilesByDirectory(context,context.getCacheDir(),true);
	}

	/**
	 * 清除本应用所有数据库(/data/data/com.xxx.xxx/databases) * * @param context
	 */

	public static void cleanDatabases(Context context) {
		// The path is assembled from the package name under /data/data rather than asked from the
		// context; shared_prefs below follows the same pattern.
		deleteFilesByDirectory(context,new File("/data/data/"+ context.getPackageName() + "/databases"),true);

	}

	/**
	 * * 清除本应用SharedPreference(/data/data/com.xxx.xxx/shared_prefs) * * @param
	 * context
	 */
	public static void cleanSharedPreference(Context context) {
		deleteFilesByDirectory(context,new File("/data/data/"+ context.getPackageName() + "/shared_prefs"),true);
	}

	/** * 按名字清除本应用数据库 * * @param context * @param dbName */
	public static void cleanDatabaseByName(Context context, String dbName) {
		context.deleteDatabase(dbName);
	}

	/** * 清除/data/data/com.xxx.xxx/files下的内容 * * @param context */
	public static void cleanFiles(Context context) {
		deleteFilesByDirectory(context,context.getFilesDir(),true);
	}

	/**
	 * * 清除外部cache下的内容(/mnt/sdcard/android/data/com.xxx.xxx/cache) * *
	 * 
	 * @param context
	 */
	public static void cleanExternalCache(Context context) {
		// The external cache is only touched while storage reports MEDIA_MOUNTED; otherwise the
		// call does nothing.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteFilesByDirectory(context,context.getExternalCacheDir(),true);
		}
	}

	/**
	 * * 清除自定义路径下的文件（跳过common和video文件夹），使用需小心，请不要误删 * * @param filePath
	 */

	public static void cleanCustomCache(Context context,String filePath) {
		// Passing false keeps any subfolder named common or video under filePath, at any depth.
		deleteFilesByDirectory(context,new File(filePath),false);
	}

	/**
	 * * 清除本应用的缓存和文件以及自定义路径下的文件 * * @param context * @param filepath
	 */

	public static void cleanApplicationData(Context context, String... filepath) {
		// Without the permission nothing at all runs, not even the internal cleanups. The order is
		// internal cache, external cache, files, then each custom path in the order given; with no
		// paths only the first three run.
		if (ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
			cleanInternalCache(context);
			cleanExternalCache(context);
			cleanFiles(context);
			for (String filePath : filepath){
				cleanCustomCache(context, filePath);
			}
		}
	}

	public static String getApplicationData() {
		Context context = StaticContext.CONTEXT;
		// A null external cache directory adds 0, because getFolderSize catches the exception
		// raised when listing it.
		long totalSize = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()) + getFolderSize(context.getFilesDir());
		return getFormatSize(totalSize);
	}
	
	/**
	 * This empties directories recursively but never deletes a folder itself, only plain files. It
	 * does nothing without write-storage permission, even for internal directories, or when
	 * directory is null, missing or not a folder. With isDeleteAll false, subfolders named exactly
	 * "common" or "video" are skipped at every depth. A file named Obsalia.apk, in any case, is
	 * always kept.
	 */
	private static void deleteFilesByDirectory(Context context,File directory,boolean isDeleteAll) {
		if (ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){//无权限
			return;
		}
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				if (item.isDirectory()){
					AppLog.e("当前文件夹: " + item.getName());
					if (isDeleteAll){
						deleteFilesByDirectory(context,item,isDeleteAll);
					}else {
						if (!item.getName().equals("common") && !item.getName().equals("video")) {
							deleteFilesByDirectory(context,item, isDeleteAll);
							AppLog.e("删除的文件夹: " + item.getName());
						}else {
							AppLog.e("跳过的文件夹: " + item.getName());
						}
					}
				}else {
					if (!item.getName().equalsIgnoreCase("Obsalia.apk")) {
						AppLog.e("删除的文件: " + item.getName());
						item.delete();
					}
				}
			}
		}
	}

	/**
	 * Recursively sums plain file lengths in bytes. Any exception, such as a null file or a path
	 * that is not a directory, is caught and the size summed so far is returned. A missing folder
	 * therefore counts as 0, and a failure inside a subfolder only drops the rest of that
	 * subfolder.
	 */
	public static long getFolderSize(File file) {
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}
	/** * * 格式化单位 * * @param size * @return */
	public static String getFormatSize(double size) {
		// Scales by 1024 per step and rounds half-up to two decimals: 1536 bytes gives 1.5 and
		// "1.50KB", 5242880 gives "5.00MB", and anything under 1024 bytes returns "0K" with no
		// decimals.
		double kiloByte = size / 1024;
		String formatSize = "";
		if (kiloByte < 1) {
			return "0K";

		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			formatSize = result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
			return formatSize;
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			formatSize = result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
			return formatSize;
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			formatSize = result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
		} else {
			BigDecimal result4 = new BigDecimal(teraBytes);
			formatSize = result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
		}
		return formatSize;
	}
}
