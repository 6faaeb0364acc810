package his.nntms.vccibh11706.activitywandoujia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The pager of the picture viewer, made in code.
 */
public class CarouselPager extends ViewPager {

	public CarouselPager(Context context) {
		super(context);
	}
}
