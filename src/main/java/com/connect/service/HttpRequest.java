/*
 * Sends an HttpParameter's form-encoded body with the given method and reads the whole answer as
 * UTF-8 text. Any exception along the way is printed and turned into a null result, and the
 * connection is disconnected whatever happens.
 */
package com.connect.service;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {

	public static final String POST = "POST";

	/**
	 * Sends the parameters as a form to the url and returns the answer's body, or null when the
	 * request fails.
	 */
	public static String Request(String url, HttpParameter params, String method) {
		HttpURLConnection connection = null;
		try {
			// A null parameter value makes encoding throw here, before any connection opens, so
			// the call returns null.
			byte[] body = params.encode().getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			// A status of 400 or above makes getInputStream throw, so error answers also give
			// null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				answer.write(buffer, 0, n);
			in.close();
			return answer.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
