/*
 * Holds one collection as AppDataStore.loadApps reads it: the title and icon a MoreAdapter row
 * shows, and the type that decides in loadVideoLists whether its items become articles, pictures
 * or videos.
 */
package his.nntms.vccibh11706.activitywandoujia.model;

import java.io.Serializable;

/**
 * A collection of app.dat; type 1 holds articles, 2 pictures, 3 videos.
 */
public class AppInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String title;
	private final int type;
	private final String icon;

	public AppInfo(String title, int type, String icon) {
		this.title = title;
		this.type = type;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getIcon() {
		return icon;
	}
}
