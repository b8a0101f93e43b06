/*
 * A bound service that runs HTTP requests for clients. onBind creates the HttpRequestManager,
 * registers a connectivity receiver and returns a Messenger binder over the handler. Code 1 reads
 * url and params from the bundle, wraps the reply Messenger in a ReplyCallback, and chooses the
 * request by params.mode; code 2 cancels all requests. The receiver pauses the client when the
 * network drops and resumes it when it comes back.
 */
package cn.galvizo.dataservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import cn.galvizo.HttpRequestManager;
import cn.galvizo.RequestParams;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class YMDS extends Service{

    /**
     * Created in onBind, so the handler and receiver depend on a client having bound first.
     */
    private HttpRequestManager networkClient;

    NetworkChangeReceiver receiver = new NetworkChangeReceiver();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: // request
                    Bundle data = msg.getData();
                    Messenger messenger = msg.replyTo;
                    RequestParams params = (RequestParams) data.getParcelable("param");
                    String url = data.getString("url");
                    // The callback gets the same bundle, so every reply carries the url and params
                    // back to the client.
                    ReplyCallback callback = new ReplyCallback(YMDS.this, params, data, messenger);

                    // Modes other than 0, 1, 3 and 4 match no case; nothing is sent and the client
                    // gets no reply.
                    int mode = params.mode;
                    // Stays null when params has no headers; only modes 0 and 4 use it.
                    Header[] headerArray = null;
                    if (params.hasHeaders()) {
                        headerArray = params.getHeaderArray();
                    }
                    switch (mode) {
                        case 0: { // post with the request headers
                            HttpEntity httpEntity = params.getHttpEntity();
                            networkClient.post(url, httpEntity, headerArray, callback);
                            break;
                        }
                        case 1: { // post without headers
                            HttpEntity httpEntity = params.getHttpEntity();
                            networkClient.post(url, httpEntity, callback);
                            break;
                        }
                        case 3: { // post the raw body with its content type
                            HttpEntity httpEntity = params.getRawEntity();
                            // The raw entity's content type is the only header sent; headers in
                            // params are not used in this mode.
                            Header[] headers = new Header[]{ httpEntity.getContentType() };
                            networkClient.post(url, httpEntity, headers, callback);
                            break;
                        }
                        case 4: { // get, with the query string appended to the url
                            String queryString = params.getQueryString();
                            if (queryString != null) {
                                if (url.indexOf("?") == -1) {
                                    url = url + "?" + queryString;
                                } else {
                                    url = url + "&" + queryString;
                                }
                            }
                            networkClient.get(url, headerArray, callback);
                            break;
                        }
                    }
                    break;

                case 2: // cancel all requests
                    networkClient.cancelAll();
                    break;
            }
        }
    };

    private final class NetworkChangeReceiver extends BroadcastReceiver {

        private boolean connected;
        private boolean pending;
        private final String[] carrierNames = {"中国移动", "中国联通", "中国电信"};

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = null;
            try
            {
                info = manager.getActiveNetworkInfo();
            }
            catch (SecurityException e)
            {
                // Without permission to read network state, the client is neither paused nor
                // resumed.
                return;
            }

            // No active network or a network that is not connected pauses the client.
            if (info == null || !info.isConnected())
            {
                connected = false;
                networkClient.pause();
                if (pending)
                {
                    pending = false;
                }
            }
            else
            {
                if (info.isConnected())
                {
                    connected = true;
                    networkClient.resume();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onBind.
        unregisterReceiver(receiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        networkClient = new HttpRequestManager();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
        return new Messenger(handler).getBinder();
    }
}
