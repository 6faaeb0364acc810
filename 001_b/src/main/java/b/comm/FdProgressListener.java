package b.comm;

/**
 * Hears a download of FdService: its progress as bytes arrive, and its failure.
 */
public interface FdProgressListener {
	void postProgress(FdService fdService, String lable, int fdsId, int downSize, int totalSize, String fileName);

	void postError(FdService fdService, String lable);
}
