package cn.galvizo;

/**
 * Told when a background job (e.g. AppUpdater.DownloadTask) fails; callers override onError.
 */
public class ErrorHandler {

	public void onError() {
	}
}
