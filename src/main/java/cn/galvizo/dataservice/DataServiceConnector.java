/*
 * Binds to the YMDS service and forwards HTTP requests to it as Messenger messages. connect
 * creates one shared instance that binds at once; when the service connects, the Messenger is
 * stored and the callback's onConnected runs. get and post put the params and url in a bundle,
 * attach a reply Messenger on the caller's RequestHandler, and send it with code 1. Requests made
 * before the connection, or after the service disconnects, are dropped because the Messenger is
 * null. disconnect unbinds and clears the shared instance.
 */
package cn.galvizo.dataservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.galvizo.RequestParams;

public final class DataServiceConnector {

    /**
     * Holds what bindService returned; true means the binding was accepted, not that the service
     * is connected yet.
     */
    private boolean bound;

    public static DataServiceConnector instance;

    private Messenger messenger;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            messenger = new Messenger(service);
            callback.onConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            messenger = null;
        }
    };

    public static interface ResultCallback {
        public void onConnected();
    }

    private Context context;
    private final ResultCallback callback;

    private DataServiceConnector(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
        bindService();
    }

    private void bindService() {
        Intent intent = new Intent(context, YMDS.class);
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The callback is kept only from the call that creates the instance; later calls with an
     * existing instance keep the first callback and just rebind if needed.
     */
    public static void connect(Context context, ResultCallback callback) {
        if (instance == null) {
            instance = new DataServiceConnector(context, callback);
        }
        if (instance != null) {
            if (!instance.bound) {
                instance.bindService();
            }
        }
    }

    public static void disconnect() {
        if (instance != null) {
            if (instance.bound) {//如果在绑定状态则解除绑定
                instance.context.unbindService(instance.connection);
                instance.bound = false;
            }
            instance = null;
        }
    }

    public void get(String url, RequestParams params, RequestHandler handler) {
        // Mode 3 selects the branch in YMDS that posts params.getRawEntity with its content type
        // as the only header.
        params.mode = 3;
        Messenger messenger = new Messenger(handler);
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", params);
        bundle.putString("url", url);
        sendMessage(bundle, messenger);
    }

    public void post(String url, RequestParams params, RequestHandler handler) {
        // Mode 1 selects the branch in YMDS that posts params.getHttpEntity without headers.
        params.mode = 1;
        Messenger messenger = new Messenger(handler);
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", params);
        bundle.putString("url", url);
        sendMessage(bundle, messenger);
    }

    /**
     * Code 1 is the request code the service handler reads; RemoteException is ignored, so a
     * failed send gives the caller no callback.
     */
    private void sendMessage(Bundle bundle, Messenger messenger) {
        Message message = Message.obtain(null, 1);
        message.setData(bundle);
        message.replyTo = messenger;

        try {
            if (this.messenger != null && message != null) {
                this.messenger.send(message);
            }
        } catch (RemoteException e) {
        }
    }
}
