package b.comm;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCloseUtil {
	public static void closeFileInputStream(FileInputStream fis) {
		close(fis);
	}

	public static void closeFileOutputStream(FileOutputStream fos) {
		close(fos);
	}

	/**
	 * Closes the stream, if any; a failing close is only logged.
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
