package b.comm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownUtil {
	private static final int TIMEOUT = 15000;

	/**
	 * Opens a GET on the URL, with the referer when given; null unless it answers 200.
	 */
	static HttpURLConnection open(String url, String referer) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		if (referer != null) {
			connection.setRequestProperty("Referer", referer);
		}
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			return null;
		}
		return connection;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}

	/**
	 * The body of the URL as UTF-8 text, or null on any failure.
	 */
	public static String getHttpContent(String url) {
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			connection = open(url, null);
			if (connection == null) {
				return null;
			}
			in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			FileCloseUtil.close(in);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Downloads the URL into localPath, making its folders; on failure no file is left and false
	 * is answered.
	 */
	public static boolean downFile(String url, String localPath, String referer) {
		FilePathUtil.makeFatherDir(localPath);
		HttpURLConnection connection = null;
		InputStream in = null;
		FileOutputStream out = null;
		boolean done = false;
		try {
			connection = open(url, referer);
			if (connection != null) {
				in = connection.getInputStream();
				out = new FileOutputStream(localPath);
				copy(in, out);
				done = true;
			}
		} catch (Exception e) {
			Mylog.d("FileDownUtil", "download failed: " + url + " " + e);
		} finally {
			FileCloseUtil.close(in);
			FileCloseUtil.close(out);
			if (connection != null) {
				connection.disconnect();
			}
		}
		if (!done) {
			new File(localPath).delete();
		}
		return done;
	}
}
