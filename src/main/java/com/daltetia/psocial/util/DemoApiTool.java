// The signed GET of the place search (sign = upper-case hex SHA-1 of appKey + the parameters' names
// and values in name order + secret).
package com.daltetia.psocial.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class DemoApiTool {

	/** The answer body, "" when the request fails. */
	public static String requestApi(String apiUrl, String appKey, String secret, Map<String, String> paramMap) {
		try {
			// Orders the parameters by name, so the signature is the same whatever order the
			// caller's map had.
			Map<String, String> sorted = new TreeMap<String, String>(paramMap);
			// The signing string is built from raw values; e.g. key "k", parameters {b=2, a=1} and
			// secret "s" give "ka1b2s".
			StringBuilder sign = new StringBuilder(appKey);
			// The query is URL-encoded and starts with appkey; sign is appended last.
			StringBuilder query = new StringBuilder("appkey=").append(URLEncoder.encode(appKey, "UTF-8"));
			for (Map.Entry<String, String> e : sorted.entrySet()) {
				sign.append(e.getKey()).append(e.getValue());
				query.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			sign.append(secret);
			query.append("&sign=").append(sha1(sign.toString()));
			HttpURLConnection conn = (HttpURLConnection) new URL(apiUrl + "?" + query).openConnection();
			// Connecting and reading each get ten seconds; a timeout is an IOException, so the
			// result is "".
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				in.close();
				// The body is decoded as UTF-8 whatever charset the answer declares.
				return new String(out.toByteArray(), "UTF-8");
			} finally {
				// disconnect runs even when reading fails, before the outer catch returns "".
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	private static String sha1(String s) throws IOException {
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// b & 0xff turns the signed byte into 0..255, so -1 prints as "FF"; the 20 digest
				// bytes give 40 characters.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			// Wrapped so that the caller's single IOException catch also covers this case and
			// returns "".
			throw new IOException(e);
		}
	}
}
