/*
 * Turns an HTTP response into image bytes and delivers them through the handler's message queue.
 * handleResponse buffers the entity and reads it fully. For status 200 it posts message 0 holding
 * the status code and the bytes, and any other status becomes an IOException. dispatchMessage
 * routes message 0 to onImageBytes, message 1 with an error and optional text to onError, and
 * anything else to the base handler.
 */
package cn.galvizo;

import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public class ImageResponseHandler extends BaseResponseHandler {
    private static String[] MIME_TYPES;
    static {
        MIME_TYPES = new String[]{ "image/jpeg", "image/png" };
    }

    @Override
    protected final void dispatchMessage(Message msg) {
        Object[] response;
        
        switch (msg.what) {
            case 0:
                response = (Object[]) msg.obj;
                ((Integer) response[0]).intValue();

                // The byte array is null when the response carried no entity.
                onImageBytes((byte[]) response[1]);
                break;
            case 1:
                // Message 1 is ignored unless its payload is an array of at least two items: the
                // Throwable first, then a value whose text is passed on, or null.
                if ((msg != null) && (msg.obj instanceof Object[])) {
                    response = (Object[]) msg.obj;
                    
                    if ((response != null) && (response.length > 1)) {
                        Throwable error = (Throwable) response[0];
                        String string = (response[1] != null) ? response[1].toString() : null;

                        onError(error, string);
                    }
                }
                break;
            default:
                super.dispatchMessage(msg);
        }
    }

    /**
     * Empty by default; override it to receive the body of a successful response.
     */
    public void onImageBytes(byte[] data) {

    }

    @Override
    final void handleResponse(HttpResponse response) throws IOException {
        StatusLine status = response.getStatusLine();

        byte[] imageBytes = null;
        HttpEntity entity = null;
        HttpEntity temp = response.getEntity();

        if (temp != null) {
            // Buffering lets the whole body be read into memory. It happens before the status
            // check, so the body is consumed on a failed status too.
            entity = new BufferedHttpEntity(temp);
        }

        if (entity != null) {
            imageBytes = EntityUtils.toByteArray(entity);
        }

        boolean succeed = (status.getStatusCode() == HttpStatus.SC_OK);
        if (!succeed) {
            throw new IOException();
        }
        
        sendMessage(obtainMessage(0, new Object[]{ Integer.valueOf(status.getStatusCode()), imageBytes }));
    }
}
