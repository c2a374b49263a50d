/*
 * Sends HTTP requests and file downloads through one shared asynchronous client and hands the
 * results to native callbacks. The static send and getFile entry points post to the UI thread, and
 * the lazily created singleton issues the request there. Its response handlers turn the headers
 * into text and pass status, body or progress to the processXxxJava helpers. Those helpers post to
 * the GL thread before invoking the native methods. The shared client carries a custom SSL socket
 * factory when one can be built, a cookie store installed by onCreate, and a timeout that each
 * request overwrites.
 */
package com.galritra;

import android.os.Bundle;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class HttpClient {
	protected String TAG = "HttpClient";
	private static HttpClient instance;
	private AsyncHttpClient clientLoopj;
	private PersistentCookieStore cookieStore;
	private String APIVersion;

	protected HttpClient() {
		clientLoopj = new AsyncHttpClient();
		try {
			Log.i(TAG, "HttpClient creating SSL Socket Factory");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);
			RunawaySSLFactory sf = new RunawaySSLFactory(keyStore);
			// If building the key store or the factory throws, the error is only logged and the
			// client keeps the SSL setup it was constructed with.
			clientLoopj.setSSLSocketFactory(sf);
		} catch (Exception e) {
			// No ssl context
			Log.e(TAG, String.format("Exception occurred building HttpClient SSL Socket Factory: %s", e.toString()));
		}
	}

	/**
	 * Created on first use; send and getFile reach it from runnables posted to the UI thread.
	 */
	public static HttpClient getInstance() {
		if (instance == null) {
			instance = new HttpClient();
		}
		return instance;
	}

	public Header[] convertHeaderString(ArrayList<String> headerStrings) {
		Header[] headers = new Header[headerStrings.size()];
		for (int i = 0; i < headerStrings.size(); i++) {
			String headerString = headerStrings.get(i);
			// Split only at the first colon so values may contain colons
			String[] headerValues = headerString.split(":", 2);
			// Each entry must contain a colon, otherwise the split yields one element and indexing
			// [1] throws. The value keeps any space after the colon, so "Accept: text/html" gives
			// name "Accept" and value " text/html".
			Header header = new BasicHeader(headerValues[0], headerValues[1]);
			headers[i] = header;
		}
		return headers;
	}

	/**
	 * Formats each header as "name : value" plus a newline; a null array gives an empty string.
	 */
	public final String convertHeadersToString(Header[] headers) {
		final StringBuilder stringBuilder = new StringBuilder();
		if (headers != null) {
			for (final Header header : headers) {
				stringBuilder.append(String.format(Locale.US, "%s : %s", header.getName(), header.getValue()));
				stringBuilder.append("\n");
			}
		}
		return stringBuilder.toString();
	}

	public native static void processFile(final int nHandler, final boolean success, final int statusCode, final String headers);

	public native static void processFileProgress(final int nHandler, final double downloaded, final double total);

	public native static void processRequest(final int nHandler, final boolean success, final int statusCode, final byte[] rawData, final String headers);

	public static void getFile(final int nHandler, final String url, final String filePath, final ArrayList<String> headers, final int timeOut) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				getInstance().getFileJava(nHandler, url, filePath, headers, timeOut);
			}
		};
		// The request starts later on the UI thread, so this returns before any callback fires.
		PlatformActivity.getActivity().runOnUiThread(runnable);
	}

	/**
	 * The three processXxxJava helpers move results onto the GL thread, so the native callbacks
	 * run there rather than on the thread that delivered the response.
	 */
	public static void processFileJava(final int nHandler, final boolean success, final int statusCode, final String headers) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				processFile(nHandler, success, statusCode, headers);
			}
		};
		PlatformActivity.getActivity().runOnGLThread(runnable);
	}

	public static void processFileProgressJava(final int nHandler, final double downloaded, final double total) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				processFileProgress(nHandler, downloaded, total);
			}
		};
		PlatformActivity.getActivity().runOnGLThread(runnable);
	}

	public static void processRequestJava(final int nHandler, final boolean success, final int statusCode, final byte[] rawData, final String headers) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				processRequest(nHandler, success, statusCode, rawData, headers);
			}
		};
		PlatformActivity.getActivity().runOnGLThread(runnable);
	}

	public static void send(final int nHandler, final String urlType, final String url, final String payload, final ArrayList<String> headers, final int timeOut) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				getInstance().sendJava(urlType, nHandler, url, payload, headers, timeOut);
			}
		};
		PlatformActivity.getActivity().runOnUiThread(runnable);
	}

	public void getFileJava(final int nHandler, final String url, final String filePath, final ArrayList<String> headerStrings, final int timeOut) {
		File file = new File(filePath);
		FileAsyncHttpResponseHandler handler = new FileAsyncHttpResponseHandler(file) {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				Log.i(TAG, "onFailure:" + throwable);
				String responseHeaders = convertHeadersToString(headers);
				processFileJava(nHandler, false, statusCode, responseHeaders);
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				processFileProgressJava(nHandler, bytesWritten, totalSize);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				Log.i(TAG, "onSuccess");
				// A 304 reaches onSuccess but is reported to native code as unsuccessful, with its
				// status code kept.
				boolean success = statusCode != 304;
				String responseHeaders = convertHeadersToString(headers);
				processFileJava(nHandler, success, statusCode, responseHeaders);
			}
		};

		Header[] converted_headers = convertHeaderString(headerStrings);
		RequestParams params = new RequestParams();
		// The timeout is set on the shared client, so it applies to this request and stays in
		// effect for later ones until another call changes it.
		clientLoopj.setTimeout(timeOut);
		clientLoopj.get(Cocos2dxActivity.getContext(), url, converted_headers, params, handler);
	}

	/**
	 * Until this runs, the shared client has no persistent cookie store. It needs
	 * PlatformActivity's activity to exist already.
	 */
	public void onCreate(Bundle savedInstanceState) {
		cookieStore = new PersistentCookieStore(PlatformActivity.getActivity().getApplicationContext());
		clientLoopj.setCookieStore(cookieStore);
	}

	public void sendJava(final String urlType, final int nHandler, final String url, final String payload, final ArrayList<String> headerStrings, final int timeOut) {
		// The single pattern ".*" lets the binary handler accept a response of any content type.
		String[] allowedTypes = new String[] { ".*" };
		BinaryHttpResponseHandler handler = new BinaryHttpResponseHandler(allowedTypes) {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
				Log.i(TAG, "onFailure:" + error);

				String responseHeaders = convertHeadersToString(headers);
				processRequestJava(nHandler, false, statusCode, binaryData, responseHeaders);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
				Log.i(TAG, "onSuccess");
				// The test is inclusive: 200 and 204 count as success, and so does 300, while 404
				// and higher do not.
				boolean success = statusCode <= 300;
				String responseHeaders = convertHeadersToString(headers);
				processRequestJava(nHandler, success, statusCode, binaryData, responseHeaders);
			}
		};

		Header[] converted_headers = convertHeaderString(headerStrings);
		RequestParams params = new RequestParams();
		clientLoopj.setTimeout(timeOut);
		StringEntity stringEntity = null;
		// If the entity cannot be built, stringEntity stays null and is passed as is to POST or
		// PUT.
		try {
			stringEntity = new StringEntity(payload, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Method names match case-insensitively. GET and DELETE ignore the payload and send empty
		// params. Any other method name sends nothing, so native code never gets a callback for
		// that handler.
		if (urlType.equalsIgnoreCase("GET")) {
			clientLoopj.get(Cocos2dxActivity.getContext(), url, converted_headers, params, handler);
		} else if (urlType.equalsIgnoreCase("POST")) {
			clientLoopj.post(Cocos2dxActivity.getContext(), url, converted_headers, stringEntity, null, handler);
		} else if (urlType.equalsIgnoreCase("PUT")) {
			clientLoopj.put(Cocos2dxActivity.getContext(), url, converted_headers, stringEntity, null, handler);
		} else if (urlType.equalsIgnoreCase("DELETE")) {
			clientLoopj.delete(Cocos2dxActivity.getContext(), url, converted_headers, params, handler);
		}
	}

}
