/*
 * Watches connectivity changes and keeps the public online flag in step with them. The constructor
 * registers a ConnectionChangeReceiver for CONNECTIVITY_ACTION, and stopMonitoring unregisters it
 * from the same context. On each broadcast the receiver first resets DebugConfig, calls
 * HttpRequestManager.emptyHook and saves "true" under show_wificheck_dlg in AppPrefs. It then
 * checks Wi-Fi and then mobile state. The first connected network sets online to true and tells
 * HttpClientHelper.applyProxy which type was found. When neither network is connected, DebugConfig
 * is released.
 */
package cn.galvizo.level2.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.galvizo.FileCache;
import cn.galvizo.HttpClientHelper;

import com.galvizo.data.AppPrefs;
import com.galvizo.data.CacheRequest;
import com.galvizo.data.DebugConfig;

public final class NetworkStateMonitor {

	/**
	 * Created only when the constructor gets a non-null context, so it also tells whether a
	 * registration was made.
	 */
	private ConnectionChangeReceiver receiver;
	private Context context = null;
	
	/**
	 * Written by the receiver on every broadcast. It stays false until the first broadcast, and it
	 * is false after any broadcast whose lookup found no connection or threw.
	 */
	public boolean online;
	
	public NetworkStateMonitor(Context context) { 		
		this.context = context;
		FileCache.getInstance().init(this.context);
		if ( this.context != null ) {
			IntentFilter i = new IntentFilter();
			i.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			if (receiver == null) {
				receiver = new ConnectionChangeReceiver();
			}
			context.registerReceiver(receiver, i);
		}
	}
	
	/**
	 * The receiver is non-null only if the constructor had a context, so unregisterReceiver never
	 * runs against a null context.
	 */
	public final void stopMonitoring() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}
	
	final class ConnectionChangeReceiver extends BroadcastReceiver {
		final String tag = "ConnectionChangeReceiver";
		
		public ConnectionChangeReceiver() {
			super();
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			DebugConfig.reset();
			HttpRequestManager.emptyHook();
			
			CacheRequest cr = new CacheRequest() {
				@Override public void onLoaded(String value) {}
				@Override public String getCacheFileName() { return "show_wificheck_dlg";	}
				@Override public String getCacheData() { return "true"; }
			};
			AppPrefs.getInstance().saveCache(cr);
			
			// Cleared before the lookup, so any exception swallowed by the catch below leaves the
			// monitor offline and still reaches the release step.
			online = false;
	
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);	
			try {
				// Wi-Fi is checked first; mobile is checked only when Wi-Fi is not connected.
				// applyNetworkType gets true for Wi-Fi. getNetworkInfo returns null for a missing
				// radio; a missing Wi-Fi radio counts as not connected.
				NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo.State wifiState = wifiNetworkInfo != null ? wifiNetworkInfo.getState() : null;
				if (NetworkInfo.State.CONNECTED == wifiState){		
					DebugConfig.reset();
					online = true;
					try {
						HttpClientHelper.applyProxy(HttpRequestManager.getHttpClient(), true);
					} catch ( Exception e ) {}
				} else {
					
					NetworkInfo dataNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					// When the mobile NetworkInfo is null, this throws and the outer catch leaves
					// online false.
					NetworkInfo.State mobileState = dataNetworkInfo.getState();
					if (NetworkInfo.State.CONNECTED == mobileState){ 
						DebugConfig.reset();
						online = true;
						try {
						// A failure to apply the proxy is ignored, so online stays true even if
						// the client was not updated.
						HttpClientHelper.applyProxy(HttpRequestManager.getHttpClient(), false);
						} catch ( Exception e ) {}
					} else {						
						online = false;
					}				
				}
			} catch ( Exception e ) {}
			
			// The connected paths call reset instead, so release runs only after a broadcast that
			// ends offline.
			if ( !online ) {
				DebugConfig.release();
			}
		}
	}

	
}
