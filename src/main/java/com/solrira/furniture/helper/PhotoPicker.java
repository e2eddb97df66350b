/*
 * Drives the camera, gallery and crop activities for an Activity and turns their results into
 * local file paths. openCamera and cropImage choose output files under the external pictures
 * folder and remember them in photoPath and cropPath. The host must forward its onActivityResult
 * here; that method matches the request code, checks that the remembered or returned file exists
 * and reports its path through PhotoCallback. The timeStamp set by openCamera or openGallery also
 * names the crop file, so cropImage should follow one of them. Static helpers build paths, and the
 * bitmap helpers shrink, scale and save images.
 */
package com.solrira.furniture.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.solrira.furniture.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoPicker {

	/**
	 * The host must pass these request codes back unchanged; onActivityResult ignores any other
	 * code.
	 */
	public static final int REQUEST_CAMERA = 11111;
	public static final int REQUEST_GALLERY = 11112;
	public static final int REQUEST_CROP = 11113;

	public static final String PICTURE_DIR = Environment.getExternalStorageDirectory() +
			File.separator+ "pictures";
	public static final String FILE_PREFIX = "solrira";

	/**
	 * Shared between calls: set by each open method and by saveBitmap, and read by cropImage to
	 * name its output.
	 */
	public String timeStamp = "";
	private String photoPath;
	private String cropPath;
	private Activity activity;

	public interface PhotoCallback {
		void onCameraPhoto(String data);

		void onGalleryPhoto(String data);

		void onCropPhoto(String data);
	}


	public PhotoPicker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 从相册中选择图片
	 */
	public void openGallery() {
		// The stamp is taken for the gallery too, so a later cropImage gets a fresh crop file
		// name.
		timeStamp = new SimpleDateFormat("yyyy_MMdd_HHmmss").format(new Date());
		if (isSdCardMounted()) {
			Intent intent;
			// Below API 19 any app offering images can answer GET_CONTENT; from 19 on, the media
			// store picker is asked directly.
			if (Build.VERSION.SDK_INT < 19) {
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
			} else {
				intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}

			activity.startActivityForResult(intent, REQUEST_GALLERY);
		} else {
			ToastUtil.showMessage(activity.getResources().getString(R.string.sdcard_no_exist));
		}
	}

	/**
	 * 用相机拍照
	 */
	public void openCamera() {
		timeStamp = new SimpleDateFormat("yyyy_MMdd_HHmmss").format(new Date());
		if (isSdCardMounted()) {
			// The path is PICTURE_DIR/solrira<timeStamp>.jpeg, with no separator between the prefix
			// and the stamp.
			photoPath = getPhotoPath(FILE_PREFIX + timeStamp);
			File file = new File(photoPath);
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (Build.VERSION.SDK_INT >= 24) {
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Uri imageUri = FileProvider.getUriForFile(activity, "com.solrira.furniture.fileprovider", file);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			} else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			}
			// With no camera app the call throws ActivityNotFoundException, which becomes a toast,
			// while photoPath keeps the path that was never written.
			try {
				activity.startActivityForResult(intent, REQUEST_CAMERA);
			} catch (ActivityNotFoundException ex) {
				ToastUtil.showMessage(activity.getResources().getString(R.string.camera_not_prepared));
			}
		} else {
			ToastUtil.showMessage(activity.getResources().getString(R.string.sdcard_no_exist));
		}
	}

	/**
	 * 裁剪图片
	 *
	 * @param path   图片本地路径
	 * @param aspectX X方向的比例
	 * @param aspectY Y方向的比例
	 * @param outputX 输出图片的宽度
	 * @param outputY 输出图片的高度
	 */
	public void cropImage(String path, int aspectX, int aspectY, int outputX, int outputY) {
		File file = new File(path);
		if (!file.getParentFile().exists())
			file.getParentFile().mkdirs();
		// The crop output reuses the current timeStamp, e.g. solrira_crop_<timeStamp>.jpeg next to
		// the camera photo's solrira<timeStamp>.jpeg.
		cropPath = getPhotoPath(FILE_PREFIX + "_crop_" + timeStamp);

		Intent intent = new Intent("com.android.camera.action.CROP");
		Uri uri = null;
		Uri outputUri = null;
		// Only the input goes through FileProvider; the output stays a file URI in both branches.
		if (Build.VERSION.SDK_INT >= 24) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			uri = FileProvider.getUriForFile(activity, "com.solrira.furniture.fileprovider", file);
			outputUri = Uri.fromFile(new File(cropPath));
		} else {
			uri = Uri.fromFile(file);
			outputUri = Uri.fromFile(new File(cropPath));
		}
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		// A zero argument leaves that extra out, so the crop app uses its own default; e.g.
		// cropImage(p, 1, 1, 0, 0) fixes a square ratio but no output size.
		if (aspectX != 0)
			intent.putExtra("aspectX", aspectX);
		if (aspectY != 0)
			intent.putExtra("aspectY", aspectY);
		if (outputX != 0)
			intent.putExtra("outputX", outputX);
		if (outputY != 0)
			intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * resultCode is not read; success is judged by whether the expected file exists, so a
	 * cancelled capture that left no file reports nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, PhotoCallback callback) {
		switch (requestCode) {
		case REQUEST_CAMERA:
			try {
				if (!TextUtils.isEmpty(photoPath)) {
					File file = new File(photoPath);
					if (file.isFile() && callback != null)
						callback.onCameraPhoto(photoPath);

					// The scan broadcast goes out whenever a path was set, so the gallery picks up
					// the new photo.
					activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case REQUEST_GALLERY:
			try {
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						// Gallery results are content URIs; UriUtil turns them into a file path,
						// and only a path to an existing file reaches the callback.
						String path = UriUtil.getInstance().getPath(activity, uri);
						File file = new File(path);
						if (file.isFile() && callback != null)
							callback.onGalleryPhoto(path);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case REQUEST_CROP:
			try {
				if (!TextUtils.isEmpty(cropPath)) {
					File file = new File(cropPath);
					if (file.isFile() && callback != null)
						callback.onCropPhoto(cropPath);

					activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 在图片目录下得到以该名称命名的jpeg文件路径
	 *
	 * @param assetsURL 非空
	 */
	public static String getPhotoPath(String assetsURL) {
		// Creates the pictures folder as a side effect and appends .jpeg, so "abc" gives
		// <PICTURE_DIR>/abc.jpeg.
		File path;
		path = new File(PICTURE_DIR);
		if (!path.exists()) {
			path.mkdirs();
		}
		String fileName = !TextUtils.isEmpty(assetsURL) ? assetsURL + ".jpeg" : null;
		path = new File(path, fileName);

		return path.getAbsolutePath();
	}

	/**
	 * 检测SD卡是否存在
	 *
	 * @return true表示存在
	 */
	public boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Measures the size by encoding as JPEG at quality 100. Above 512 KB it scales both sides by
	 * 1/sqrt(size/512), so the area, and roughly the encoded size, drops to about 512 KB; e.g.
	 * 2048 KB gives a factor of 4, and both sides are halved. At or below 512 KB the original
	 * bitmap is returned unchanged.
	 */
	public Bitmap compressBitmap(Bitmap bitmap) {
		// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// 源文件大小
		int bupSize = baos.toByteArray().length;
		double bfToKb = bupSize / 1024;
		System.out.println("---字节kb---" + bfToKb);

		// 最大大小(单位kb)
		double maxSize = 512;
		if (bfToKb > maxSize) {
			// 图片大小都在maxSize值附近
			double beishu = bfToKb / maxSize;
			System.out.println("------图片进性压缩的倍数--->" + beishu);
			// sqrt 平方根
			return scaleBitmap(bitmap, bitmap.getWidth() / Math.sqrt(beishu), bitmap.getHeight() / Math.sqrt(beishu));
		} else {
			return bitmap;
		}

	}

	/**
	 * 使用缩放图片的方式，进行大小缩放
	 *
	 * @param bitmap
	 *            原图位图
	 * @return 缩放后的位图
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, double targetWidth, double targetHeight) {

		// 按原图大小绘制
		float width = bitmap.getWidth();
		// targetWidth and targetHeight are sizes in pixels, not factors. The matrix scale is
		// target divided by current, e.g. 1000 px to 500 px gives 0.5.
		float height = bitmap.getHeight();

		// 使用Matrix对图片进行处理
		Matrix matrix = new Matrix();
		// 缩放 将原图的width/beishu 转换成int类型 位图的宽/beishu heigth/beishu
		matrix.postScale((float) targetWidth / width, (float) targetHeight / height);

		// createBitmap with the matrix and filtering produces the resized copy; the source bitmap
		// is not recycled here.
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
		return scaledBitmap;
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG to <PICTURE_DIR>/<yyyyMMdd_HHmmss>.jpeg with no
	 * prefix, and returns that path without reporting whether the write succeeded. It also
	 * replaces timeStamp, and it always recycles the bitmap, so the caller must not draw it
	 * afterwards.
	 */
	public String saveBitmap(Bitmap mBitmap) {
		// 时间名称
		timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String filePath = getPhotoPath(timeStamp);
		File f = new File(filePath);
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
			if (mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
				fOut.flush();
				fOut.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 释放掉mBitmap所占内存
			mBitmap.recycle();
			if (fOut != null) {
				try {
					fOut.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return filePath;
	}
}
