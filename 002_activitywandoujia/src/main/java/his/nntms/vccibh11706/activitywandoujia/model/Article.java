/*
 * Holds one article read from the JSON file; each field comes from optString, so a missing field
 * is an empty string rather than null. Being Serializable, it can be put in intent extras.
 */
package his.nntms.vccibh11706.activitywandoujia.model;

import java.io.Serializable;

/**
 * An article of app.dat: its page, and the picture its row shows.
 */
public class Article implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String title;
	private final String url;
	private final String category;
	private final String image;

	public Article(String title, String url, String category, String image) {
		this.title = title;
		this.url = url;
		this.category = category;
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getCategory() {
		return category;
	}

	public String getImage() {
		return image;
	}
}
