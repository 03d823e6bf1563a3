/*
 * Stores files under an Obsalia folder at the root of external storage: raw streams, text, copies
 * of existing files and JPEG images. Each writer first checks that storage is mounted and that
 * CommonUtil reports the write permission. It then builds the target through SDRootDir, createDIR
 * and createFile before writing. Most writers show the sdcard_error toast when a check fails,
 * while writeStream2SDCard just returns null. I/O errors are printed and swallowed, so the writers
 * that return a File still return it when writing stopped partway.
 */
package com.obsalia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.obberex.obsalia.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * SD卡文件读写工具类
 */
public class SDUtil {

	/**
	 * 获取SD卡根目录
	 */
	public static String SDRootDir() {
		// Creates the Obsalia folder on every call. The returned path ends with a slash, so
		// callers append dirpath directly.
		createDIR(Environment.getExternalStorageDirectory() + "/Obsalia");
		return Environment.getExternalStorageDirectory() + "/Obsalia/";
	}

	/**
	 * 
	 * 判断Sd卡文件是否存在
	 */
	public static boolean checkFileExists(String filepath) {
		File file = new File(filepath);
		return file.exists();
	}

	/**
	 * 功能:
	 * 创建文件夹
	 * 
	 * @param dirpath
	 * @return 返回创建的文件夹
	 */
	public static File createDIR(String dirpath) {
		// Existing folders are left alone and missing parents are created too; the returned File
		// is built from the same path and is not checked afterwards.
		File dir = new File(dirpath);
		if (!dir.exists())
			dir.mkdirs();
		return new File(dirpath);
	}

	/**
	 * 功能:
	 * 创建文件
	 * 
	 * @param filepath
	 * @return
	 * @throws IOException
	 */
	public static File createFile(String filepath) throws IOException {
		// The path is trimmed first; an existing file is returned as it is, and an IOException
		// from createNewFile reaches the caller.
		File file = new File(filepath.trim());
		if (!file.exists()) {
			file.createNewFile();
		}
		return file;
	}

	/**
	 * 
	 * 采用流转文件功能函数
	 *
	 * @param dirpath
	 *            "/2013book/2010/"
	 * @param filename
	 *            文件名
	 * @param input
	 *            数据流
	 * @return
	 */
	public static File writeStream2SDCard(String dirpath, String filename, InputStream input) {
		File mFile = null;
		// Returns null when storage is not mounted or the permission is missing, and shows no
		// toast.
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			return mFile;
		}
		if (!CommonUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", 9)) {
			return mFile;
		}

		OutputStream output = null;
		// dirpath and filename are joined with no separator, so dirpath must begin and end with a
		// slash.
		try {

			// 创建文件夹
			SDUtil.createDIR(SDRootDir() + dirpath);
			// 创建文件
			mFile = SDUtil.createFile(SDRootDir() + dirpath + filename);

			output = new FileOutputStream(mFile);
			byte[] bt = new byte[4096];
			int count;
			// Copies in 4096-byte chunks until read returns -1; the caller's stream is closed here
			// only after a full copy.
			while ((count = input.read(bt)) != -1) {
				output.write(bt, 0, count);
			}

			output.flush();
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mFile;
	}

	public static void writeString2SDCard(String path, String filename, String cnt, boolean isAdd) {
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			AppToast.showToast(StaticContext.CONTEXT.getString(R.string.sdcard_error));
			return;
		}
		if (!CommonUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", 9)) {
			AppToast.showToast(StaticContext.CONTEXT.getString(R.string.sdcard_error));
			return;
		}
		PrintWriter pw = null;
		try {
			// 创建文件夹
			SDUtil.createDIR(SDRootDir() + path);
			// 创建文件
			File mFile = SDUtil.createFile(SDRootDir() + path + "/" + filename);
			// isAdd true appends to an existing file and false overwrites it; the text is encoded
			// as UTF-8.
			pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(mFile, isAdd), "UTF-8"));
			pw.write(cnt);
			pw.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}

	/**
	 * 
	 * 将文件复制到SD卡
	 * 
	 * @param dirpath
	 *            没有斜杆的文件夹路径
	 * @param filename
	 *            文件夹下的文件
	 * @param file
	 *            源文件
	 */
	public static File writeFile2SDCard(String dirpath, String filename, File file) {
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			AppToast.showToast(StaticContext.CONTEXT.getString(R.string.sdcard_error));
			return file;
		}
		if (!CommonUtil.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 9)) {
			AppToast.showToast(StaticContext.CONTEXT.getString(R.string.sdcard_error));
			return file;
		}
		try {
			// 创建文件夹
			SDUtil.createDIR(SDRootDir() + dirpath);
			// The copy is named filename plus a dot and the suffix CommonUtil gives for the
			// source, so "a" becomes "a.png" when that suffix is "png". The method returns the
			// source File, not the copy.
			File mFile = SDUtil.createFile(SDRootDir() + dirpath + "/" + filename + "." + CommonUtil.getFileSuffix(file));

			try (FileInputStream input = new FileInputStream(file);
				 FileOutputStream output = new FileOutputStream(mFile)) {
				byte[] bt = new byte[4096];
				int count;
				while ((count = input.read(bt)) != -1) {
					output.write(bt, 0, count);
				}
				output.flush();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 
	 * 将图片压缩后写入SD卡
	 * 
	 * @param dirpath
	 *            没有斜杆的文件夹路径
	 * @param filename
	 *            文件夹下的文件
	 * @param img
	 *            图片
	 * 
	 */

	public static File writeBitmap2SDCard(String dirpath, String filename, Bitmap img) {
		File mFile = null;
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			AppToast.showToast(StaticContext.CONTEXT.getString(R.string.sdcard_error));
			return mFile;
		}
		if (!CommonUtil.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 9)) {
			AppToast.showToast(StaticContext.CONTEXT.getString(R.string.sdcard_error));
			return mFile;
		}
		try {
			// 创建文件夹
			SDUtil.createDIR(SDRootDir() + dirpath);
			mFile = SDUtil.createFile(SDRootDir() + dirpath + "/" + filename);
			try (FileOutputStream fileOutputStream = new FileOutputStream(mFile)) {
				ByteArrayOutputStream byos = new ByteArrayOutputStream();
				int options = 100;
				img.compress(Bitmap.CompressFormat.JPEG, 40, byos);
				// Size is tested in whole kilobytes by integer division, so output of up to 513023
				// bytes (500 KB plus 1023) is written as it is after the first compress.
				while (byos.toByteArray().length / 1024 > 500) {
					byos.reset();// 重置baos即清空baos
					img.compress(Bitmap.CompressFormat.JPEG, options, byos);// 这里压缩options%，把压缩后的数据存放到baos中
					options -= 10;// 每次都减少10
				}
				byos.writeTo(fileOutputStream);
				byos.flush();
				fileOutputStream.flush();
				byos.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return mFile;
	}

	/**
	 * @param dirpath
	 *            没有斜杆的文件夹路径
	 * @param filename
	 *            文件夹下的文件
	 * @param imagePath
	 *            源图片的路径
	 */

	public static File writeBitmap2SDCard(String dirpath, String filename, final String imagePath) {
		File mFile = null;
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			AppToast.showToast(StaticContext.CONTEXT.getString(R.string.sdcard_error));
			return mFile;
		}
		if (!CommonUtil.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 9)) {
			AppToast.showToast(StaticContext.CONTEXT.getString(R.string.sdcard_error));
			return mFile;
		}
		try {
			// 创建文件夹
			SDUtil.createDIR(SDRootDir() + dirpath);
			mFile = SDUtil.createFile(SDRootDir() + dirpath + "/" + filename);
			try (FileOutputStream fileOutputStream = new FileOutputStream(mFile)) {
				ByteArrayOutputStream byos = new ByteArrayOutputStream();
				Bitmap img;
				BitmapFactory.Options newOpts = new BitmapFactory.Options();
				// A bounds-only pass fills outWidth and outHeight without allocating pixels, so
				// the sample size can be chosen before the real decode.
				newOpts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath, newOpts);
				// 按像素总数计算采样率
				if (newOpts.outHeight * newOpts.outWidth > 512000) {
					// Truncated square root of the pixel count over 512000: for 4000x3000,
					// 12000000/512000 is 23 and its root is about 4.8, so 4, which decodes about
					// 1000x750.
					newOpts.inSampleSize = (int) Math.sqrt((newOpts.outHeight * newOpts.outWidth / 512000));
				} else {
					newOpts.inSampleSize = 1;
				}
				newOpts.inJustDecodeBounds = false;
				img = BitmapFactory.decodeFile(imagePath, newOpts);
				// 处理需要返转的图片
				Bitmap temp = CommonUtil.rotaingImageView(imagePath, img);
				// The rotated bitmap is written at JPEG quality 40 in one pass, with no size loop,
				// and is recycled after writing.
				temp.compress(Bitmap.CompressFormat.JPEG, 40, byos);
				byos.writeTo(fileOutputStream);
				byos.flush();
				fileOutputStream.flush();
				byos.close();
				temp.recycle();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mFile;
	}

	public static boolean renameFileName(String filePath, String newFilePath) {
		boolean flag = false;
		File oldfile = new File(filePath);
		File newfile = new File(newFilePath);
		// Renames only when the source exists and the target does not; otherwise, or when renameTo
		// fails, false is returned.
		if (oldfile.exists() && !newfile.exists()) {
			flag = oldfile.renameTo(newfile);
		}
		return flag;

	}
}
