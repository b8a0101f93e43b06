/*
 * Data store named "requestdata" that, when external storage is mounted, points its database
 * directory at the SD card. It holds Record entries that upload() turns into a gzip-compressed
 * JSON request parameter. The task runnable is the entry point for upload, and each Record
 * captures its own timestamp when constructed.
 */
package cn.galvizo;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.galvizo.data.UrlConfig;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestDataStore extends DataStore {

    private static Handler handler = new Handler();

    private Vector<Record> cache = new Vector<Record>();

    private Vector<Record> records = new Vector<Record>();


    /**
     * Runs upload() and discards its boolean result.
     */
    protected Runnable task = new Runnable() {

		public final void run() {
			upload();
		}
	};

    public RequestDataStore(Context context) {
        super(context, "requestdata", (byte) 0);
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            // With a null context the package segment is empty, giving a path ending in
            // "/eStock//databases".
            String rootPath = context == null ? "" :context.getPackageName();
            sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/eStock/"+rootPath+"/databases";
        }

    }


    /**
     * Serializes every entry of records, compresses the JSON text and wraps it in request params
     * for the accelerate URL; returns true once the params are built and false if any step throws.
     */
    private boolean upload() {
        JSONArray errors = new JSONArray();
        for (Record record : records) {
            // Records are serialized with short single-letter keys
            JSONObject data = new JSONObject();
            try {
                // Key mapping: a time, b title, c content, d level, e end, f start; UploadManager
                // writes the same mapping.
                data.put("a", record.time);
                data.put("b", record.title);
                data.put("c", record.content);
                data.put("d", record.level);
                data.put("e", record.end);
                data.put("f", record.start);
                errors.put(data);
            } catch (JSONException e) {
                // A record that fails to serialize is skipped and the rest are still included.
                ;
            }
        }
        try {
            YMJsonParam fcParam = new YMJsonParam(UrlConfig.getAccelerateUrl());
            fcParam.tagValue = 1;
            YMHttpRequestParams params = new YMHttpRequestParams();
            String compress = GzipUtil.compress(errors.toString());
            // The whole compressed payload goes under an empty parameter name.
            params.put("", compress);
            params.build();
            fcParam.params = params;


            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * One logged request entry; level is an int and start and end are raw long values, all copied
     * into the upload JSON.
     */
    public final static class Record {
        static final SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS");
        public static boolean enabled = true;
        public int count = 0;
        public String title = "";
        public String time = "";
        public String content = "";
        public String remark = "";
        public int level = 0;
        public long start = 0;
        public long end = 0;
        private long createdAt = 0;
        public Record() {
            createdAt = System.currentTimeMillis();
            Date date = new Date(createdAt);
            // Millisecond precision; "HH" is the 24-hour clock field.
            this.time = dateFormat.format(date);
        }
    }


}
