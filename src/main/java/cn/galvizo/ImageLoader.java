/*
 * Loads images by key (a URL) into ImageViews through three layers: an in-memory LRU of bitmaps,
 * disk files named by a hash of the key, and a network download through DataServiceClient. display
 * checks memory on the caller's thread and reads disk on a five-thread pool. Back on the UI thread
 * it either shows the bitmap, or starts a download and parks a weak reference to the view in
 * callbacksMap. When ImageResponseHandler receives bytes, it queues a disk write, fills the memory
 * cache and sets the bitmap on every view parked under that URL.
 */
package cn.galvizo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.ResultHandler;

import com.galvizo.pack.param.json.YMHttpParam;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 图片加载类
 */
public final class ImageLoader {

	private static final ThreadPoolExecutor executor;
	/**
	 * Maps a download key to the views waiting for it, guarded by synchronizing on the map itself.
	 * Weak references let a discarded view be collected while its download is pending.
	 */
	private static final Map<String, ArrayList<WeakReference<ImageView>>> callbacksMap;

	private static final int maxMemoryKb;
	private static LruCache<String, Bitmap> memoryCache;
	
	static{
		maxMemoryKb = (int)(Runtime.getRuntime().maxMemory() / 1024);
		
		// Capacity and sizeOf are both in KB, so the cache holds an eighth of the heap limit. For
		// example, a 64 MB limit gives 65536 KB and an 8192 KB cache, and a 100x100 ARGB_8888
		// bitmap (400 row bytes x 100 rows) counts as 39 KB.
		memoryCache = new LruCache<String, Bitmap>(maxMemoryKb / 8){
			
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value == null ? 0 : (value.getRowBytes() * value.getHeight()) / 1024;
			}
			
			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
			}
		};
		
		callbacksMap = new HashMap<String, ArrayList<WeakReference<ImageView>>>();
		executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
	}

	@Deprecated
	public ImageLoader(){
	}
	
	@Deprecated
	public static void init(){
		
	}

	/** 显示图片 */
	public static void display(final ImageView imageView, final String key){
		displayWithPlaceholder(imageView, key, -1);
	}
	
	/** 显示图片，在加载图片时显示占位符 */
	public static void displayWithPlaceholder(final ImageView imageView, final String key, int placeholder){
		// An empty or null key does nothing and leaves whatever the view already shows.
		if(TextUtils.isEmpty(key)){
			return;
		}
		final Bitmap cachedBitmap = memoryCache.get(key);
		if(cachedBitmap != null && !cachedBitmap.isRecycled()){
			imageView.setImageBitmap(cachedBitmap);
			return;
		}
		// -1 means no placeholder, so the view keeps its previous image until the load ends.
		if(placeholder != -1){
			imageView.setImageResource(placeholder);
		}
		executor.submit(new Runnable() {
			
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(key);
				CStock.getInstance().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(bitmap != null){
							memoryCache.put(key, bitmap);
							imageView.setImageBitmap(bitmap);
						}else{
							// Another request may have filled the memory cache in the meantime,
							// and then no second download is started.
							if(memoryCache.get(key) == null){
								download(key);
							}
							// The view is first removed from every other key's list, so a reused
							// view, as in a scrolling list, only receives the image it asked for
							// last.
							synchronized (callbacksMap) {
								for(String k : callbacksMap.keySet()){
									ArrayList<WeakReference<ImageView>> wr = callbacksMap.get(k);
									for(Iterator<WeakReference<ImageView>> iter = wr.iterator(); iter.hasNext();){
										if(iter.next().get() == imageView){
											iter.remove();
										}
									}
								}
								ArrayList<WeakReference<ImageView>> viewRefs = callbacksMap.get(key);
								if(viewRefs == null){
									viewRefs = new ArrayList<WeakReference<ImageView>>();
								}
								viewRefs.add(new WeakReference<ImageView>(imageView));
								callbacksMap.put(key, viewRefs);
							}
						}
					}
				});
			}
		});
	}
	
	/** Frees the memory cache and forgets the views waiting for downloads; the disk cache stays. */
	public static void release(){
		memoryCache.evictAll();
		synchronized (callbacksMap) {
			callbacksMap.clear();
		}
	}

	/** 获取缓存到本地的图片 */
	public static Bitmap getBitmap(String key){
		// Appends Md5Key.toCacheKey of the key to the cache directory, so the same key always maps
		// to the same file name.
		String imagePath = getCacheDirectory() + Md5Key.toCacheKey(key);
		return decodeIfExists(imagePath);
	}
	
	/** 图片是否已缓存 */
	public static boolean isCached(String key){
		boolean isCached = false;
		if(!TextUtils.isEmpty(key)){
			String imagePath = getCacheDirectory() + Md5Key.toCacheKey(key);
			isCached = new File(imagePath).exists();
		}
		return isCached;
	}
	
	/**
	 * 如果路径上没有文件，返回null
	 */
	private static Bitmap decodeIfExists(String imagePath){
		try{
			File img = new File(imagePath);
			if (img.exists()){
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
				if(bitmap == null){
					// An unreadable file is removed so the image can be downloaded again.
					img.delete();
				}
				return bitmap;
			}
		}catch(Exception e){ /* ignore */}
		return null;
	}
	
	/** 获取图片缓存目录 */
	protected static String getCacheDirectory(){
		// Uses the external storage root when it is mounted, else the app's cache dir, then
		// appends /eStock/<package>/image_cache/ and creates it. If the root stays empty, "" is
		// returned and file names become relative paths.
		String rootDir = "";
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			try{
				rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
			}catch (Exception ignored){ /* ignored */}
		}else{
			rootDir = CStock.getInstance().getCacheDir().getAbsolutePath();
		}
		if(TextUtils.isEmpty(rootDir) || CStock.getInstance() == null){
			return rootDir;
		}else{
			String dir = "/eStock/" + CStock.getInstance().getPackageName() + "/image_cache/";
			rootDir = rootDir + dir;
			(new File(rootDir)).mkdirs();
		}
		return rootDir;
	}
	
	/** 下载图片 */
	public static void download(String url){
		// Skips the request when the file is already on disk, and sends nothing when there is no
		// DataServiceClient instance.
		if(!isCached(url)){
			DataServiceClient client = DataServiceClient.getInstance();
			YMHttpParam param = new YMHttpParam(url);
			if(client != null){
				client.sendHttpParam(param, new ImageResponseHandler(param));
			}
		}
	}
	
	/** 异步保存图到磁盘，key为图片网络路径 */
	public static void saveToDiskAsync(final String key, final Bitmap bitmap){
		executor.submit(new Runnable() {
			
			@Override
			public void run() {
				String cacheKey = Md5Key.toCacheKey(key);
				final String path = getCacheDirectory() + cacheKey;
				writeBitmap(path, bitmap);
			}
		});
	}
	
	/** 写图片到本地 */
	public static void writeBitmap(String path, Bitmap bitmap){
		if(bitmap == null){
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			if(bitmap != null){
				// The bitmap is stored as PNG whatever format was downloaded; PNG is lossless, so
				// the quality value has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}catch (FileNotFoundException e) { /* ignored */}
		finally {
			if(out != null){
				try {
					out.close();
				} catch (IOException e) { /* ignored */}
			}
		}
	}
	
	static final class ImageResponseHandler extends ResultHandler{

		YMHttpParam params;
		
		ImageResponseHandler(YMHttpParam params){
			this.params = params;
		}
		
		@Override
		public void onSuccess(Bundle rs) {
			super.onSuccess(rs);
			if(CStock.getInstance() == null){
				return;
			}
			// Only a Bundle entry "image" whose bytes decode to a bitmap is used. Anything else
			// leaves the waiting views as they are.
			byte[] imgBytes = rs.getByteArray("image");
			final String url = params.getUrl();
			if(imgBytes != null && !TextUtils.isEmpty(url)){
				Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
				if(bitmap == null){
					return;
				}
				// The disk write runs on the pool, while the memory cache and the views are
				// updated at once on this thread.
				saveToDiskAsync(url, bitmap);
				memoryCache.put(url, bitmap);
				synchronized (callbacksMap) {
					List<WeakReference<ImageView>> viewRefs = callbacksMap.get(url);
					if(viewRefs != null){
						for(Iterator<WeakReference<ImageView>> iter = viewRefs.iterator(); iter.hasNext();){
							WeakReference<ImageView> wr = iter.next();
							ImageView view = wr.get();
							if(view != null){
								view.setImageBitmap(bitmap);
							}
							// Each reference is removed after use, so a view is notified once per
							// download.
							iter.remove();
						}
					}
				}
			}
		}
		
		@Override
		public void onError(String error) {
			super.onError(error);
		}
		
	}
	
	public static final class Md5Key{

		/** 使MD5算法产生的唯一K作为缓存的key */
		public static String toCacheKey(String key) {
			byte[] b = md5(key.getBytes());
			// abs() folds the sign of the 128-bit digest read as a signed number. Base 36 keeps
			// the file name to at most 25 characters.
			return new BigInteger(b).abs().toString(Character.MAX_RADIX);
		}

		private static byte[] md5(byte[] bytes) {
			byte[] out = null;
			MessageDigest lDigest = null;
			try{
				lDigest = MessageDigest.getInstance("MD5");
				lDigest.update(bytes);
				out = lDigest.digest();
			}catch (NoSuchAlgorithmException e) {  /* ignored */ }
			return out;
		}
		
	}

}
