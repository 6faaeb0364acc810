/*
 * Holds one video as AppDataStore reads it, with points set to 0 when the file leaves them out. It
 * is Serializable, so SearchClickListener can send a list of them to VideoActivity and VideoPlayer
 * reads one from its "info" extra.
 */
package his.nntms.vccibh11706.activitywandoujia.model;

import java.io.Serializable;

/**
 * A video of app.dat; points -1 marks a VIP video.
 */
public class VideoInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String id;
	private final String title;
	private final String url;
	private final String image;
	/**
	 * VideoItemClickListener2 reads this to choose between the unlocked-title check and the VIP
	 * check.
	 */
	private final int points;
	private final String category;

	public VideoInfo(String id, String title, String url, String image, int points, String category) {
		this.id = id;
		this.title = title;
		this.url = url;
		this.image = image;
		this.points = points;
		this.category = category;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getImage() {
		return image;
	}

	public int getPoints() {
		return points;
	}

	public String getCategory() {
		return category;
	}
}
