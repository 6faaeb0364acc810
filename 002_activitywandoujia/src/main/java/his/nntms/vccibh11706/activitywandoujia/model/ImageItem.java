/*
 * Holds one picture's address and category as AppDataStore reads them; ImgAdapter shows only the
 * picture at the address.
 */
package his.nntms.vccibh11706.activitywandoujia.model;

import java.io.Serializable;

/**
 * A picture of app.dat.
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String url;
	private final String category;

	public ImageItem(String url, String category) {
		this.url = url;
		this.category = category;
	}

	public String getUrl() {
		return url;
	}

	public String getCategory() {
		return category;
	}
}
