package b.comm;

public class StringUtil {
	/**
	 * True for null, empty or only whitespace.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
