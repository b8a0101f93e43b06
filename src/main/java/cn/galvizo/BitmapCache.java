/*
 * Static helpers that turn a file path or a byte array into a Bitmap, and that shrink a Bitmap by
 * re-encoding it as JPEG at falling quality and decoding it again. decodeFile returns null for a
 * missing file or any exception, and decodeBytes returns null for null bytes.
 */
package cn.galvizo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public final class BitmapCache {

	/**
	 * 从本地获取图片
	 */
	public static Bitmap decodeFile(String path) {
		try {
			File img = new File(path);
			if (img.exists()) {
				return BitmapFactory.decodeFile(path);
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 从网络获取的图片解码成bitmap
	 */
	public static Bitmap decodeBytes(byte[] imageByte) {
		if (imageByte != null) {
			return BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
		}
		return null;
	}

	/**
	 * 图片进行压缩.
	 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 80;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Quality steps are 80, 70 and so on down to 0. The size check uses integer KB, so 32767
		// bytes counts as 31 KB and ends the loop. If even quality 0 stays at 32 KB or more, that
		// result is kept.
		while (baos.toByteArray().length / 1024 >= 32) { // 循环判断压缩后图片是否不小于32kb,是则继续压缩
			if (options <= 0) {
				break;
			}
			options -= 10;// 每次都减少10
			baos.reset();// 重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(isBm, null, null);
	}
}
