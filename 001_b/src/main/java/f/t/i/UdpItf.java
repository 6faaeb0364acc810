package f.t.i;

/**
 * The answer of a points call: the points on success, a message on failure.
 */
public interface UdpItf {
	void upDataSuccess(int points);

	void upDataFailed(String message);
}
