/*
 * Callbacks that ModelManager requests use to report a response or a failure.
 */
package com.rensavex.brazilseriea.modelmanager;

public interface ModelManagerListener {
	public void onSuccess(Object response);

	public void onError();
}
