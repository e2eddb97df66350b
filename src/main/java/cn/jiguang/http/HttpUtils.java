/*
 * Wraps HttpURLConnection in blocking GET and POST helpers that report failures as status codes
 * instead of throwing. doGet and doPost open a connection through openConnection, which may route
 * through an HTTP proxy on some non-Wi-Fi networks. For HTTPS they attach the context built by
 * initSsl, then apply headers and timeouts and read the body and status into an HttpResponse. The
 * static sslHandshakeFailed flag links calls: a handshake failure in one request changes how
 * initSsl builds the context for every later request. Query-string helpers build or append
 * key-value pairs, and getAsync runs doGet on an AsyncTask.
 */
package cn.jiguang.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jiguang.log.Logger;
import cn.jiguang.utils.SslTrustManager;
import cn.jiguang.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

public class HttpUtils {

	public static final String queryPrefix = "";
	public static final String paramSeparator = "";
	public static final String pairSeparator = "";
	public static final String valueSeparator = "";
	public static final String proxyHost;
	public static final String charset;
	/**
	 * Holds the decoded table read by index throughout the class: log tags and messages, response
	 * body texts, header names, the request method, a permission name, a system service name,
	 * network extra-info values and the date pattern.
	 */
	private static final String[] lookupStrings;
	private static final SimpleDateFormat dateFormat;
	private static TrustManager trustManager;
	private static SSLContext sslContext;
	/**
	 * Set by doGet and doPost on an SSLHandshakeException and never cleared here, so it stays set
	 * for the rest of the process.
	 */
	private static boolean sslHandshakeFailed = false;

	static {
		proxyHost = decode("");
		charset = decode("");
		// The table has 23 entries, so the valid indices are 0 to 22; index 22 feeds dateFormat
		// below.
		String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", ""};
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		// The table must be filled before dateFormat is built, because the date pattern is read
		// from it.
		lookupStrings = decoded;
		// Locale.ENGLISH keeps month and day names parseable whatever the device locale is.
		dateFormat = new SimpleDateFormat(lookupStrings[22], Locale.ENGLISH);
	}

	// Reverses the XOR obfuscation of the stored strings
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			// The key cycles through five values by position, so index 7 gives 7 % 5 = 2 and is
			// XORed with 33.
			switch (index % 5) {
				case 0:
					key = 41;
					break;
				case 1:
					key = 65;
					break;
				case 2:
					key = 33;
					break;
				case 3:
					key = 46;
					break;
				default:
					key = 90;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		// Interning lets equal decoded strings share one instance.
		return new String(chars).intern();
	}

	/**
	 * Returns epoch milliseconds, or -1 when parsing throws for any reason, including a null
	 * input.
	 */
	public static long parseTime(String time) {
		try {
			return dateFormat.parse(time).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Returns null only for a null request; every other outcome yields a response whose status
	 * code is either the server's or one of the local codes 2998 and 3001 to 3007.
	 */
	public static HttpResponse doGet(Context context, HttpRequest request) {
		if (request == null) {
			return null;
		}
		HttpResponse response = new HttpResponse(request.getUrl());
		HttpURLConnection conn = null;
		try {

			conn = openConnection(context, request.getUrl());

			if (conn instanceof HttpsURLConnection) {
				// The SSL context is rebuilt for every HTTPS connection, so a change to
				// sslHandshakeFailed takes effect on the next request.
				initSsl();
				if (sslContext != null) {
					((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
				}
				if (trustManager != null) {
					((HttpsURLConnection) conn).setHostnameVerifier((HostnameVerifier) trustManager);
				}
			}

			configureConnection(request, conn);
			// Reading the input stream sends the request; when the body is skipped,
			// getResponseCode in readResponseInfo sends it instead.
			if (request.shouldReadBody()) {
				byte[] out = readAll(conn.getInputStream());
				if (out != null) {
					response.setBody(new String(out, charset));
				}
			}

			// The real status code is stored only when no exception was thrown earlier in the try
			// block.
			readResponseInfo(conn, response);
		} catch (MalformedURLException e) {
			Logger.error(lookupStrings[6], lookupStrings[11] + e.getMessage());
			response.setStatusCode(3004);
			response.setBody(lookupStrings[7]);

		} catch (IOException e) {
			// The generic I/O code 2998 is set first and then replaced when the exception is one
			// of the three recognised subclasses.
			response.setStatusCode(2998);
			response.setBody(lookupStrings[3]);
			if (e instanceof SocketTimeoutException) {
				response.setStatusCode(3001);
				response.setBody(lookupStrings[5]);
			} else if (e instanceof UnknownHostException) {
				response.setStatusCode(3003);
				response.setBody(lookupStrings[4]);
			} else if (e instanceof SSLHandshakeException) {
				response.setStatusCode(3005);
				response.setBody(lookupStrings[10]);
				// Makes the next initSsl use the platform's trust managers.
				sslHandshakeFailed = true;
			}
			Logger.error(lookupStrings[6], lookupStrings[8] + e.getMessage());
		} catch (Exception e) {
			Logger.error(lookupStrings[6], lookupStrings[0] + e.getMessage());
			response.setStatusCode(3006);
			response.setBody(lookupStrings[2] + e.getMessage());
		} catch (StackOverflowError err) {
			Logger.error(lookupStrings[6], lookupStrings[9]);
			response.setStatusCode(3007);
			response.setBody(lookupStrings[9]);
		} finally {
			if (conn != null) {
				// Runs on success and on every caught failure alike.
				conn.disconnect();
			}
		}

		return response;
	}

	public static HttpResponse doGet(Context context, String url) {
		return doGet(context, new HttpRequest(url));
	}

	/**
	 * Returns the body of a parameterless POST, or null when no response object is produced.
	 */
	public static String postBody(Context context, String url) {
		HttpResponse res = doPost(context, new HttpRequest(url));
		if (res == null) {
			return null;
		}
		return res.getBody();
	}

	public static String postBody(Context context, String url, Map<String, String> params) {
		HttpResponse res = doPost(context, new HttpRequest(url, params));
		if (res == null) {
			return null;
		}
		return res.getBody();
	}

	/**
	 * Chooses paramSeparator when the URL already contains queryPrefix and queryPrefix otherwise,
	 * then appends key and value without encoding them.
	 */
	public static String appendParam(String url, String key, String value) {
		if (StringUtils.isEmpty(url)) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);

		sb.append(url.contains(queryPrefix) ? paramSeparator : queryPrefix);

		sb.append(key);
		sb.append(valueSeparator);
		sb.append(value);
		return sb.toString();
	}

	/**
	 * Always joins with paramSeparator, whatever the URL already contains; a URL that StringUtils
	 * treats as empty becomes "" and the query is still appended.
	 */
	public static String appendQuery(String url, Map<String, String> param) {
		StringBuilder sb = new StringBuilder(StringUtils.isEmpty(url) ? "" : url);
		String query = buildQuery(param);
		if (!StringUtils.isEmpty(query)) {
			sb.append(paramSeparator);
			sb.append(query);
		}
		return sb.toString();
	}

	/**
	 * Returns null for a null or empty map; with entries a=1 and b=2 the result is a,
	 * valueSeparator, 1, paramSeparator, b, valueSeparator, 2, in the map's iteration order, with
	 * no trailing separator.
	 */
	public static String buildQuery(Map<String, String> param) {
		if (param == null || param.size() == 0) {
			return null;
		}
		StringBuilder queryBuilder = new StringBuilder();
		Map.Entry<String, String> entry;
		Iterator<Map.Entry<String, String>> iterator = param.entrySet().iterator();

		while (iterator.hasNext()) {
			entry = iterator.next();
			queryBuilder.append(entry.getKey());
			queryBuilder.append(valueSeparator);
			queryBuilder.append(entry.getValue());
			if (iterator.hasNext()) {
				queryBuilder.append(paramSeparator);
			}
		}
		return queryBuilder.toString();
	}

	// After a failed handshake the platform's default trust managers are used instead of the custom one
	public static void initSsl() {
		try {

			// Once a handshake has failed, null trust managers make the context fall back to the
			// platform defaults.
			if (sslHandshakeFailed) {
				sslContext = SSLContext.getInstance(lookupStrings[12]);
				sslContext.init(null, null, new SecureRandom());
			} else {
				trustManager = new SslTrustManager();
				sslContext = SSLContext.getInstance(lookupStrings[12]);
				sslContext.init(null, new TrustManager[]{trustManager}, null);
			}
		} catch (NoSuchAlgorithmException e) {
			// On failure the exception is only printed, and sslContext is not replaced if
			// getInstance itself threw.
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns at once; doGet runs on the task's background thread with this request.
	 */
	public static void getAsync(Context context, HttpRequest request,
			HttpCallback httpCallBack) {
		new RequestTask(context, httpCallBack).execute(new HttpRequest[]{request});
	}

	public static void getAsync(Context context, String url,
			HttpCallback httpCallBack) {
		new UrlTask(httpCallBack, context).execute(new String[]{url});
	}

	/**
	 * Must run before the connection is made, since headers and timeouts cannot be changed
	 * afterwards; a negative timeout leaves the connection's default in place.
	 */
	private static void configureConnection(HttpRequest request,
			HttpURLConnection conn) {
		if (request == null || conn == null) {
			return;
		}
		setHeaders(request.getHeaders(), conn);
		if (request.getConnectTimeout() >= 0) {
			conn.setConnectTimeout(request.getConnectTimeout());
		}
		if (request.getReadTimeout() >= 0) {
			conn.setReadTimeout(request.getReadTimeout());
		}
	}

	private static void readResponseInfo(HttpURLConnection conn,
			HttpResponse response) throws IOException {
		if (conn == null) {
			return;
		}
		// getResponseCode can throw an IOException, which the caller turns into a local status
		// code.
		response.setStatusCode(conn.getResponseCode());
		// Each header value is stored under a different key than the one it is read by: index 14
		// is stored as 15 and index 13 as 16.
		response.putHeader(lookupStrings[15],
				conn.getHeaderField(lookupStrings[14]));
		response.putHeader(lookupStrings[16],
				conn.getHeaderField(lookupStrings[13]));
	}

	public static void setHeaders(Map<String, String> headers,
			HttpURLConnection conn) {
		// Entries with an empty key are skipped, and setRequestProperty replaces any earlier value
		// for the same key.
		if (headers == null || headers.size() == 0) {
			return;
		}
		if (conn == null) {
			return;
		}
		Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			if (!StringUtils.isEmpty(entry.getKey())) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * Reads in 1024-byte chunks until end of stream, then closes the stream; if a read throws, the
	 * stream is not closed here.
	 */
	public static byte[] readAll(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = 0;
		while ((length = input.read(buffer)) != -1) {
			output.write(buffer, 0, length);
		}
		input.close();
		return output.toByteArray();
	}

	public static String getBody(Context context, HttpRequest request) {
		HttpResponse res = doGet(context, request);
		if (res == null) {
			return null;
		}
		return res.getBody();
	}

	/**
	 * Performs a GET and returns only its body, or null when no response object exists.
	 */
	public static String getBody(Context context, String url) {
		HttpResponse res = doGet(context, new HttpRequest(url));
		if (res == null) {
			return null;
		}
		return res.getBody();
	}

	/**
	 * Same as appendQuery but with URL-encoded values.
	 */
	public static String appendEncodedQuery(String url, Map<String, String> param) {
		StringBuilder sb = new StringBuilder(StringUtils.isEmpty(url) ? "" : url);
		String query = buildEncodedQuery(param);
		if (!StringUtils.isEmpty(query)) {
			sb.append(paramSeparator);
			sb.append(query);
		}
		return sb.toString();

	}

	/**
	 * Unlike buildQuery, returns "" for a null or empty map; only values are encoded, using
	 * charset.
	 */
	public static String buildEncodedQuery(Map<String, String> param) {
		StringBuilder sb = new StringBuilder("");
		if (param == null || param.size() <= 0) {
			return sb.toString();
		}
		Iterator<Map.Entry<String, String>> it = param.entrySet().iterator();
		try {
			while (it.hasNext()) {
				Map.Entry<String, String> param_entry = it.next();
				sb.append(param_entry.getKey());
				sb.append(valueSeparator);
				sb.append(URLEncoder.encode(param_entry.getValue(), charset));
				if (it.hasNext()) {
					sb.append(paramSeparator);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Follows the same flow and error codes as doGet, adding the request method and body write
	 * between configuration and reading.
	 */
	public static HttpResponse doPost(Context context, HttpRequest request) {
		if (request == null) {
			return null;
		}
		HttpResponse response = new HttpResponse(request.getUrl());
		HttpURLConnection conn = null;
		String errMsg;
		try {
			conn = openConnection(context, request.getUrl());
			if (conn instanceof HttpsURLConnection) {
				initSsl();
				if (sslContext != null) {
					((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
				}
				if (trustManager != null) {
					((HttpsURLConnection) conn).setHostnameVerifier((HostnameVerifier) trustManager);
				}
			}
			configureConnection(request, conn);
			// The method and output flag must be set before getOutputStream, which opens the
			// connection.
			conn.setRequestMethod(lookupStrings[1]);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			byte[] body = request.getBody();
			if (body != null) {
				// The body is written before the input stream is read, since reading finishes the
				// request.
				conn.getOutputStream().write(body);
			}

			if (request.shouldReadBody()) {
				byte[] out = readAll(conn.getInputStream());
				if (out != null) {
					response.setBody(new String(out, charset));
				}
			}
			readResponseInfo(conn, response);
		} catch (MalformedURLException e) {
			Logger.error(lookupStrings[6], lookupStrings[11] + e.getMessage());
			response.setStatusCode(3004);
			response.setBody(lookupStrings[7]);
		} catch (IOException e) {
			response.setStatusCode(2998);
			response.setBody(lookupStrings[3]);
			if (e instanceof SocketTimeoutException) {
				response.setStatusCode(3001);
				response.setBody(lookupStrings[5]);
			} else if (e instanceof UnknownHostException) {
				response.setStatusCode(3003);
				response.setBody(lookupStrings[4]);
			} else if (e instanceof SSLHandshakeException) {
				response.setStatusCode(3005);
				response.setBody(lookupStrings[10]);
				sslHandshakeFailed = true;
			}
			errMsg = lookupStrings[8] + e.getMessage();
			Logger.error(lookupStrings[6], errMsg);
		} catch (Exception e) {
			errMsg = lookupStrings[0] + e.getMessage();
			Logger.error(lookupStrings[6], errMsg);
			response.setStatusCode(3006);
			response.setBody(lookupStrings[2] + e.getMessage());
		} catch (StackOverflowError err) {
			Logger.error(lookupStrings[6], lookupStrings[9]);
			response.setStatusCode(3007);
			response.setBody(lookupStrings[9]);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return response;
	}

	public static HttpResponse doPost(Context context, String url) {
		return doPost(context, new HttpRequest(url));
	}

	// On a non-Wi-Fi network whose extra info matches one of the listed values, connects through an HTTP proxy
	public static HttpURLConnection openConnection(Context context, String url)
			throws IOException {
		// A malformed URL throws here and is reported by the caller as status 3004.
		URL mUrl = new URL(url);
		URLConnection conn;
		if (context != null) {
			// Network state is queried only when the package holds the permission named by index
			// 18.
			if (context.getPackageManager().checkPermission(
					lookupStrings[18],
					context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {

				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(lookupStrings[20]);
				NetworkInfo ni = cm.getActiveNetworkInfo();
				if (ni != null) {

					// The proxy is used only off Wi-Fi and only when the network's extra info
					// equals one of three table entries; the proxy is proxyHost on port 80.
					if (ni.getType() != ConnectivityManager.TYPE_WIFI) {
						String netType = ni.getExtraInfo();
						if (netType != null) {
							if (netType.equals(lookupStrings[19])
									|| netType.equals(lookupStrings[17])
									|| netType.equals(lookupStrings[21])) {
								SocketAddress sa = new InetSocketAddress(
										proxyHost, 80);
								Proxy p = new Proxy(Proxy.Type.HTTP, sa);
								conn = mUrl.openConnection(p);
								return (HttpURLConnection) conn;
							}
						}
					}
				}
			}
		}

		// Direct connection for every other case; the cast fails for URL schemes that do not yield
		// an HttpURLConnection.
		conn = mUrl.openConnection();
		return (HttpURLConnection) conn;
	}
}
