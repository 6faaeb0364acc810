/*
 * Stand-in for the ad-settings SDK's settings (not the SDK itself): the ad switch it was last
 * told, 1 when on.
 */
package b.adm;

public class ServerConfig {
	public static int isActiveOpen = 0;
}
