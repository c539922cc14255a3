package com.connect.service;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** The named values of a request, in the order they were set. */
public class HttpParameter {

	private Map<String, String> params = new LinkedHashMap<String, String>();

	public void setParam(String name, String value) {
		params.put(name, value);
	}

	/** The values as an application/x-www-form-urlencoded body. */
	String encode() throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (body.length() > 0)
				body.append('&');
			body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		return body.toString();
	}
}
