/*
 * Callback for an update run: the failing target and its exception, or a success result.
 */
package com.brivirel.help.htmlsync;

public interface AsyncResultHandler {

	public void onError(HtmlSyncManager.UpdateTarget target, Exception exception);
	
	public void onSuccess(Object result);
	
}
