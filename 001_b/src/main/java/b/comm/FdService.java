package b.comm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * One download of a URL into a folder, under the URL's file name, on a thread of its own.
 */
public class FdService {
	private final String url;
	private final String destDir;
	private final int threadCount;
	private final FdProgressListener listener;
	private final String label;
	private final int id;
	private volatile boolean started;

	FdService(String url, String destDir, int threadCount, FdProgressListener listener, String label, int id) {
		this.url = url;
		this.destDir = destDir;
		this.threadCount = threadCount;
		this.listener = listener;
		this.label = label;
		this.id = id;
	}

	/**
	 * The file the download writes.
	 */
	private String getFileName() {
		return destDir + "/" + UrlUtil.getReallyFileName(url);
	}

	/**
	 * Starts the download once; it reports each percent it gains and the end, or the failure.
	 * threadCount bounds the connections; this service uses one.
	 */
	public synchronized void startDownTask() {
		if (started) {
			return;
		}
		started = true;
		AndroidUtil.postReallyNewThread("fd-" + id + "-" + threadCount, new Runnable() {
			@Override
			public void run() {
				download();
			}
		});
	}

	private void download() {
		String fileName = getFileName();
		HttpURLConnection connection = null;
		InputStream in = null;
		FileOutputStream out = null;
		boolean failed = true;
		try {
			connection = FileDownUtil.open(url, null);
			if (connection != null) {
				int totalSize = connection.getContentLength();
				FilePathUtil.makeFatherDir(fileName);
				in = connection.getInputStream();
				out = new FileOutputStream(fileName);
				byte[] buffer = new byte[8192];
				int downSize = 0;
				int reportedPercent = -1;
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					downSize += len;
					int percent = totalSize > 0 ? (int) (100L * downSize / totalSize) : 0;
					if (percent != reportedPercent || downSize == totalSize) {
						reportedPercent = percent;
						listener.postProgress(this, label, id, downSize, totalSize, fileName);
					}
				}
				failed = totalSize > 0 && downSize != totalSize;
			}
		} catch (Exception e) {
			Mylog.d("FdService", "download failed: " + url + " " + e);
		} finally {
			FileCloseUtil.close(in);
			FileCloseUtil.close(out);
			if (connection != null) {
				connection.disconnect();
			}
		}
		if (failed) {
			new File(fileName).delete();
			listener.postError(this, label);
		}
	}
}
