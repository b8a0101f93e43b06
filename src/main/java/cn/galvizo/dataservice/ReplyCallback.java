/*
 * Sends each outcome of an image request back to the client through its reply Messenger. Every
 * message carries the original request bundle: bytes go out with code 1, completion with 2, cancel
 * with 3 and errors with 4. The bytes and error paths first update params and put it back into the
 * bundle so the client sees the change.
 */
package cn.galvizo.dataservice;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.galvizo.ImageResponseHandler;
import cn.galvizo.RequestParams;

final class ReplyCallback extends ImageResponseHandler {
    private final RequestParams params;
    private final Bundle bundle;
    private final Messenger replyTo;

    final YMDS outer;

    ReplyCallback(YMDS ymds, RequestParams params, Bundle bundle, Messenger replyTo) {
        this.outer = ymds;
        this.params = params;
        this.bundle = bundle;
        this.replyTo = replyTo;
    }

    @Override
    public final void onImageBytes(byte[] data) {
        super.onImageBytes(data);
        // The client reads the response bytes from params.rawData after taking "param" out of the
        // bundle.
        params.rawData = data;
        bundle.putParcelable("param", params);
        //发送消息
        Message message = Message.obtain(null, 1);
        message.setData(bundle);
        try {
            replyTo.send(message);
        } catch (RemoteException e) {
        }
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        Message message = Message.obtain(null, 3);
        message.setData(bundle);
        try {
            replyTo.send(message);
        } catch (RemoteException e) {
        }
    }

    @Override
    public final void onComplete() {
        super.onComplete();
        Message message = Message.obtain(null, 2);
        message.setData(bundle);
        try {
            replyTo.send(message);
        } catch (RemoteException e) {
        }
    }

    @Override
    public final void onError(Throwable throwable, String content) {
        super.onError(throwable, content);
        // The error text goes into params.tag; throwable must not be null here.
        params.tag = throwable.getMessage();
        bundle.putParcelable("param", params);
        //发送消息
        Message message = Message.obtain(null, 4);
        message.setData(bundle);
        try {
            replyTo.send(message);
        } catch (RemoteException e) {
        }
    }
}
