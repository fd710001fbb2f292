/*
 * Wraps HttpURLConnection for one-shot requests: getByteArrayFromURL reads the whole response body
 * into memory, and getJSON and getImage decode those bytes into a JSONObject or a Bitmap. The
 * one-argument overloads send GET with no parameters. Network, HTTP status and decoding failures
 * are printed and reported as a null result rather than thrown, so callers only check for null.
 */
package jp.ne.lorvabex.android.tgad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class HttpClient {
	/**
	 * Returns the full response body, or null on any exception; requestParams is read only for
	 * POST, where it must be non-null, which is why the GET overload can pass null.
	 */
	public static byte[] getByteArrayFromURL(String url, String requestMethod, HashMap<String, String> requestParams) {
		HttpURLConnection connection = null;
		InputStream in = null;
		ByteArrayOutputStream resultStream = null;
		byte[] response = null;
		byte[] buffer = new byte[1024];
		int length = 0;
		
		try {
			// Step 1. Initialize HttpURLConnection
			connection = (HttpURLConnection)(new URL(url)).openConnection();
			// Connect and read each time out after 5 seconds, and a timeout surfaces as an
			// IOException and a null result.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			
			// Only the exact string "POST" changes the method and enables output; any other value
			// leaves the connection on its default GET.
			if (requestMethod.equals("POST")) {
				connection.setRequestMethod(requestMethod);
				connection.setDoOutput(true);
			}
			
			// Step 2. Execute connection
			connection.connect();
			
			// POST request
			if (requestMethod.equals("POST")) {
				OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
				BufferedWriter out = new BufferedWriter(writer);
				// Each entry becomes key=value with only the value UTF-8 URL-encoded, so {a: "x
				// y"} gives a=x+y; pairs are joined with & in HashMap iteration order.
				String[] params = new String[requestParams.size()];
				
				int i = 0;
				Iterator<Map.Entry<String, String>> it = requestParams.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();
					params[i++] = entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8");
				}
				
				out.write(StringUtils.join(params, "&"));
				// Closing the writer flushes the body before the response is read.
				out.close();
				writer.close();
			}

			// Step 3. Get InputStream
			in = connection.getInputStream();

			resultStream = new ByteArrayOutputStream();

			while ((length = in.read(buffer)) != -1) {
				resultStream.write(buffer, 0, length);
			}

			response = resultStream.toByteArray();

			// The finally block still runs after this return to disconnect and close the streams,
			// and an exception there replaces the result with null.
			return response;
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (connection != null) {
					connection.disconnect();
				}
				if (in != null) {
					in.close();
				}
				if (resultStream != null) {
					resultStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
	
	public static byte[] getByteArrayFromURL(String url) {
		return getByteArrayFromURL(url, "GET", null);
	}

	public static JSONObject getJSON(String url, String requestMethod, HashMap<String, String> requestParams) {
		byte[] data = getByteArrayFromURL(url, requestMethod, requestParams);
		if (data == null) {
			return null;
		}

		// Bytes are decoded with the platform default charset.
		String jString = new String(data);
		JSONObject jObject = null;
		try {
			jObject = new JSONObject(jString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObject;
	}

	public static JSONObject getJSON(String url) {
		return getJSON(url, "GET", null);
	}

	public static Bitmap getImage(String url, String requestMethod, HashMap<String, String> requestParams) {
		byte[] data = getByteArrayFromURL(url, requestMethod, requestParams);
		if (data == null) {
			return null;
		}

		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Bitmap getImage(String url) {
		return getImage(url, "GET", null);
	}
}
