/*
 * Stand-in for the ad-settings SDK's callback (not the SDK itself).
 */
package b.adm;

public interface IGetAdSettingNotifier {
	void getAdSettingSuccess();

	void getAdSettingFailed();
}
