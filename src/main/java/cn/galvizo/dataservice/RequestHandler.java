/*
 * A client-side Handler that maps reply codes to callbacks: 1 to onSuccess with the bundle, 2 to
 * onStart, 3 to onFinish, 4 to onError with the bundle; other codes are ignored. It runs on the
 * looper of the thread that created it.
 */
package cn.galvizo.dataservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public abstract class RequestHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1: {
                Bundle data = msg.getData();
                onSuccess(data);
                break;
            }
            case 2: {
                onStart();
                break;
            }
            case 3: {
                onFinish();
                break;
            }
            case 4: {
                Bundle data = msg.getData();
                onError(data);
                break;
            }
            default:
                break;
        }
    }

    public abstract void onStart();

    public abstract void onSuccess(Bundle data);

    public abstract void onFinish();

    public abstract void onError(Bundle data);
}
