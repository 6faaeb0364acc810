package b.comm;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the downloads by id, so that a download asked for again is the one already running.
 */
public class FdFactory {
	private static final Map<Integer, FdService> services = new HashMap<Integer, FdService>();

	public static synchronized FdService getInstance(String url, String destDir, int threadCount,
			FdProgressListener listener, String label, int id) {
		FdService service = services.get(id);
		if (service == null) {
			service = new FdService(url, destDir, threadCount, listener, label, id);
			services.put(id, service);
		}
		return service;
	}

	/**
	 * Forgets the download kept under the id; a running one runs on.
	 */
	public static synchronized void remove(int id) {
		services.remove(id);
	}
}
