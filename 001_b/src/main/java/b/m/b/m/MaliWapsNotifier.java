package b.m.b.m;

/**
 * The answers of the points calls of MaliWapsConnect.
 */
public interface MaliWapsNotifier {
	void spendAdPointsSuccess(int spendResult, int miliPoints);

	void spendAdPointsFailed(String result);

	void getAdPointsSuccess(int result);

	void getAdPointsFailed(String result);
}
