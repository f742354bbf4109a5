package com.rensavex.brazilseriea.network;

/**
 * @class AsyncHttpResponseProcess
 * 
 * Processes received HTTP response.
 */
public class AsyncHttpResponseProcess implements AsyncHttpResponseListener{

	@Override
	public void before() {
	}

	@Override
	public void after(int responseCode, String jsonResponse) {

		switch (responseCode) {
		// Only code 0 reaches processHttpResponse. Every other code goes to processIfResponseFail.
		case AsyncHttpGet.RESPONSE_SUCCESS:
			this.processHttpResponse(jsonResponse);
			break;
		default:
			this.processIfResponseFail();
			break;
		}
	}
	
	/**
	 * Processes received JSON response.
	 * @param jsonResponse JSON response to be processed.
	 */
	public void processHttpResponse(String jsonResponse){
		
		// A null body is dropped. Exceptions thrown by subclass processing are printed, not
		// rethrown.
		if (jsonResponse != null) {
			try {
				this.processIfResponseSuccess(jsonResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
	}

	/**
	 * Defines process to be implemented in case of success in receiving 
	 * JSON response.
	 * @param jsonResponse JSON response.
	 */
	public void processIfResponseSuccess(String jsonResponse){
	}
	/**
	 * Defines process to be implemented in case of fail in receiving 
	 * JSON response.
	 */
	public void processIfResponseFail(){
	}
}
