/*
 * Performs one GET request for the listener. onPreExecute runs on the main thread; it calls
 * before() and, if asked, shows an indeterminate loading dialog. doInBackground builds the query
 * string and reads the whole body as UTF-8, returning null on any failure. onPostExecute closes
 * the dialog and turns that result into the code passed to after().
 */
package com.rensavex.brazilseriea.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.rensavex.brazilseriea.configs.UIConfigs;
import com.rensavex.brazilseriea.utilities.SmartLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * @class AsyncHttpGet
 * 
 * Sends one HTTP GET with the parameters in the query, off the main thread, and hands the body to
 * the listener: after(0, body) on success, after(RESPONSE_FAIL, null) otherwise.
 */
public class AsyncHttpGet extends AsyncTask<String, Void, String> {
	private static final String TAG = "AsyncHttpGet";
	public static final int RESPONSE_SUCCESS = 0;
	public static final int RESPONSE_FAIL = 1;

	private Context mContext;
	private AsyncHttpResponseListener mListener;
	private List<NameValuePair> mParams;
	private boolean mIsProgress;
	private ProgressDialog mProgressDialog;

	public AsyncHttpGet(Context context, AsyncHttpResponseListener listener, List<NameValuePair> params, boolean isProgress) {
		mContext = context;
		mListener = listener;
		mParams = params;
		mIsProgress = isProgress;
	}

	@Override
	protected void onPreExecute() {
		mListener.before();
		if (mIsProgress) {
			mProgressDialog = ProgressDialog.show(mContext, "", UIConfigs.STRING_LOADING, true);
		}
	}

	@Override
	protected String doInBackground(String... urls) {
		// The base url must be the first argument to execute. mParams must not be null but may be
		// empty, which leaves the url unchanged. Example: the params id=5 and q="a b" give url +
		// "?id=5&q=a+b".
		StringBuilder url = new StringBuilder(urls[0]);
		for (int i = 0; i < mParams.size(); i++) {
			NameValuePair param = mParams.get(i);
			// A null value is sent as an empty one, e.g. "name=".
			String value = param.getValue() == null ? "" : param.getValue();
			try {
				url.append(i == 0 ? "?" : "&").append(URLEncoder.encode(param.getName(), "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
			} catch (IOException e) {
				return null;
			}
		}
		SmartLog.logWS(TAG, "GET " + url);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Any status other than 200, including other 2xx codes, counts as a failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			SmartLog.logWS(TAG, "GET failed: " + e);
			return null;
		} finally {
			// This runs on every path, including the early returns.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String response) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Success is decided only by a non-null body, so an empty body is reported as success with
		// "".
		mListener.after(response != null ? RESPONSE_SUCCESS : RESPONSE_FAIL, response);
	}
}
