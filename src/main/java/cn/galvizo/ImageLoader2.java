/*
 * Loads a bitmap for a URL from three places in turn: a static map of soft references, a cache
 * path read through AppPrefs, and finally the network through an AsyncTask. A network result is
 * saved to both caches. Entries are keyed by the decimal string of the URL's hashCode, and the
 * result goes to the caller through a weakly held callback.
 */
package cn.galvizo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.galvizo.data.AppPrefs;
import com.galvizo.data.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 异步装载图片方法
 */
public final class ImageLoader2 {
	/** 缓存 **/
	private static HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private LoadTask loadTask;
	private Context context;
	/**
	 * Held weakly so a pending load does not keep the caller alive; once the callback is
	 * collected, results are dropped silently. It is replaced on every load, so a task started by
	 * an earlier load reports to the latest callback.
	 */
	private WeakReference<BitmapCallback> callbackRef = null;
	
	private BitmapCallback getCallback(){
		if(callbackRef != null){
			return callbackRef.get();
		}
		return null;
	}

	// 装载网络图片地址
	public final void load(Context context, String url, BitmapCallback callback) {
		callbackRef = new WeakReference<ImageLoader2.BitmapCallback>(callback);
		this.context = context;
		Bitmap bitmap = null;
		// url must not be null. A key can be present while its SoftReference has been cleared, so
		// a null bitmap here falls through to the cache path.
		if (cache.containsKey(String.valueOf(url.hashCode()))) {
			bitmap = cache.get(String.valueOf(url.hashCode())).get();
			if (bitmap == null) {
				bitmap = AppPrefs.getInstance().loadBitmap(
						AppUtil.getCacheFilePath(context,
								String.valueOf(url.hashCode())));
				if (bitmap != null) {
					if(getCallback() != null){
						getCallback().onBitmapLoaded(bitmap);
					}
					cache.put(String.valueOf(url.hashCode()),
							new SoftReference<Bitmap>(bitmap));

				} else {
					loadTask = new LoadTask(url);
					// AsyncTask.execute must be called on the main thread, so load must be too
					// whenever it reaches this network step.
					loadTask.execute(url);

				}
			} else {
				if(getCallback() != null){
					getCallback().onBitmapLoaded(bitmap);
				}
			}

		} else {
			bitmap = AppPrefs.getInstance().loadBitmap(
					AppUtil.getCacheFilePath(context,
							String.valueOf(url.hashCode())));
			if (bitmap != null) {
				if(getCallback() != null){
					getCallback().onBitmapLoaded(bitmap);
				}
				cache.put(String.valueOf(url.hashCode()),
						new SoftReference<Bitmap>(bitmap));

			} else {
				loadTask = new LoadTask(url);
				loadTask.execute(url);

			}

		}

	}

	private final class LoadTask extends AsyncTask<String, Integer, Bitmap> {
		String url = null;
		int index = 0;

		private LoadTask(String url) {
			this.url = url;
			this.index = 0;

		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		// doInBackground返回的结果是onPostExecute方法的参数
		@Override
		protected final Bitmap doInBackground(String... params) {

			// 根据网络地址加载文件，并解析为Bitmap实例
			Bitmap bitmap = fetchBitmap(params[0]);

			return bitmap;
		}

		// onPostExecute方法用于在执行完后台任务后更新UI，显示结果
		@Override
		protected final void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// bitmap is null when the download or decode failed, and the callback receives that
			// null as well.
			if(getCallback() != null){
				getCallback().onBitmapLoaded(bitmap);
			}

			// The same hash key names both the cache path and the memory entry, so the next load
			// finds the result in either cache.
			String file = String.valueOf(url.hashCode());
			AppPrefs.getInstance().saveBitmap(
					AppUtil.getCacheFilePath(context, file), bitmap);
			cache.put(file, new SoftReference<Bitmap>(bitmap));
		}

		@Override
		protected final void onCancelled() {
			super.onCancelled();
		}

	}

	/**
	 * Reads the whole body into memory in 8 KB chunks before decoding. An IOException or data that
	 * does not decode gives null, and since each call makes its own client, its connections are
	 * shut down in every case.
	 */
	private static Bitmap fetchBitmap(String url) {
		Bitmap result = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpClientHelper.applyProxy(httpClient, false);

		HttpGet request = new HttpGet(url);
		try {
			HttpResponse response = httpClient.execute(request);
			// 获取响应实体的输入流，依靠InputStream加载Bitmap
			InputStream inputStream = response.getEntity().getContent();

			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			byte[] bb = new byte[8192];
			int len = 0;
			while ((len = inputStream.read(bb)) != -1) {
				bao.write(bb, 0, len);
			}
			byte[] bs = bao.toByteArray();
			result = BitmapFactory.decodeByteArray(bs, 0, bs.length);
			inputStream.close();
			bao.close();

		}catch (IOException e) {
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	public interface BitmapCallback{
		void onBitmapLoaded(Bitmap bitmap);
	}
}
