/*
 * Handles an HTTP response as raw bytes instead of text. handleResponse reads the whole entity
 * into a byte array on the worker thread and posts it. dispatchMessage then unpacks the array and
 * calls onBinarySuccess. Failure, start and finish events travel the same message path as in the
 * base class.
 */
package cn.galvizo;

import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public class BinaryResponseHandler extends ResponseHandler {
	private static String[] contentTypes = new String[] {"image/jpeg", "image/png"};
	/**
	 * HttpEngineTask reads this to pick the host when it rewrites a POST after a failure. 1 and 0
	 * pick a host; -1 leaves the URI alone.
	 */
	public int hostType = -1;
	

	public BinaryResponseHandler(String[] contentTypes) {
		this();
		this.contentTypes = contentTypes;
	}
	
	public BinaryResponseHandler(String[] contentTypes, int type) {
		this();
		this.contentTypes = contentTypes;
		this.hostType = type;
	}

	public BinaryResponseHandler() {
		
	}

	/**
	 * Called with the body bytes of a 200 response. The array is null when the response had no
	 * entity, and the method does nothing unless overridden.
	 */
	public void onBinarySuccess(byte[] binaryData) {}

	@Override
	protected final void dispatchMessage(Message msg) {
		Object[] response;
		switch (msg.what) {
			case SUCCESS_MESSAGE:
				response = (Object[]) msg.obj;
				int retCode = ((Integer) (response[0])).intValue();
				byte[] responseBody = (byte[]) response[1];
				onBinarySuccess(responseBody);
				break;
			case FAILURE_MESSAGE:
				// A failure message carries the error and its text as an array, and the text is
				// turned into a string only when it is present.
				if(msg != null && msg.obj instanceof Object[]){
					response = (Object[]) msg.obj;
					if(response != null && response.length > 1){
						Throwable error = (Throwable) response[0];
						String errorMessage = null;
						if (response[1] != null) {
							errorMessage = response[1].toString();
						}
						onFailure(error, errorMessage);
					}
				}
				break;
			default:
				super.dispatchMessage(msg);
		}
	}

	@Override
	final void handleResponse(HttpResponse response) throws IOException {
		StatusLine status = response.getStatusLine();
		HttpEntity entity = response.getEntity();
		HttpEntity temp = null;
		byte[] responseBody = null;
		if (entity != null) {
			temp = new BufferedHttpEntity(entity);
			responseBody = EntityUtils.toByteArray(temp);
		}
		// Only status 200 counts as success here, so a 304 or any other 2xx throws. HttpEngineTask
		// catches that IOException and it reaches onFailure.
		if (status.getStatusCode() == 200) {
			postMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] {
					Integer.valueOf(status.getStatusCode()), responseBody}));
		}
		else{
			throw new IOException();
		}
	}
}
