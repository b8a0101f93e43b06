/*
 * Singleton that batches RequestDataStore.Record entries and sends them as one gzip-compressed
 * JSON payload through DataServiceClient. upload() serializes the pending list with short keys,
 * empties it, picks the accelerate URL from the server-provided domain config with UrlConfig as
 * the fallback, and sends with request type 3; the task runnable triggers it.
 */
package cn.galvizo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CInfoRoot;
import com.galvizo.data.json.InfoHolder;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.ResultHandler;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UploadManager {

	private static Handler handler = new Handler();

	public static UploadManager instance;

	private Context context;

	private DataServiceClient service;

    private Vector<RequestDataStore.Record> records = new Vector<RequestDataStore.Record>();

	protected Runnable task = new Runnable() {

		public final void run() {
			upload();
		}
	};

	private UploadManager(Context context) {
		this.context = context;
	}

	/**
	 * The context from the first call is kept for the life of the instance.
	 */
	public static UploadManager getInstance(Context context) {
		if (instance == null) {
			instance = new UploadManager(context);
		}
		return instance;
	}

    private boolean upload() {
        JSONArray errors = new JSONArray();
        Vector<RequestDataStore.Record> local = this.records;
        // Nothing is built or sent for an empty list, and false is returned.
        if (local == null || local.size() == 0) {
            return false;
        }
        for (RequestDataStore.Record record : local) {
            JSONObject data = new JSONObject();
            try {
                data.put("a", record.time);
                data.put("b", record.title);
                data.put("c", record.content);
                // Same key mapping as RequestDataStore: d level, e end, f start.
                data.put("d", record.level);
                data.put("e", record.end);
                data.put("f", record.start);
                errors.put(data);
            } catch (JSONException e) {
                ;
            }
        }
        // The list is emptied before the request is built, so records are not put back if building
        // or sending fails.
        this.records.clear();
        try {
            CInfoRoot mInfoRoot = InfoHolder.getInfoRoot();
            String accelerateUrl = null;
            // UrlConfig is consulted only when the domain config exists but its URL is null or
            // empty; if the info root or the domain config is missing, accelerateUrl stays null.
            if (mInfoRoot != null) {
                CInfoRoot.DomainConfig mDomainConfig = mInfoRoot.getDomainConfig();
                if (mDomainConfig != null) {
                    accelerateUrl = mDomainConfig.accelerateUrl;
                    if (accelerateUrl == null || accelerateUrl.equals("")) {
                        accelerateUrl = UrlConfig.getAccelerateUrl();
                    }
                }
            }
            YMJsonParam fcParam = new YMJsonParam(accelerateUrl);
            fcParam.tagValue = 1;
            YMHttpRequestParams params = new YMHttpRequestParams();
            String compress = GzipUtil.compress(errors.toString());
            // The compressed payload is the only parameter, under an empty name.
            params.put("", compress);
            params.build();
            fcParam.params = params;

            service = DataServiceClient.getInstance();
            // When no client is available nothing is sent, yet true is still returned.
            if (service != null) {
                // Both callbacks only defer to ResultHandler's defaults.
                service.sendJsonParamWithType(fcParam, 3, new ResultHandler() {
                    @Override
                    public void onSuccess(Bundle data) {
                        super.onSuccess(data);
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }
                });
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
