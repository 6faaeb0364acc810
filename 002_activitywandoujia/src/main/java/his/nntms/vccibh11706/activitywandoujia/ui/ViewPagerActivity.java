/*
 * Image pager screen: shows the ImageItem list passed in the "list" extra and opens it at the
 * requested page, with a back button wired to VideoCloseListener.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import his.nntms.vccibh11706.activitywandoujia.R;
import his.nntms.vccibh11706.activitywandoujia.VideoApplication;
import his.nntms.vccibh11706.activitywandoujia.model.ImageItem;
import his.nntms.vccibh11706.activitywandoujia.widget.CarouselPager;

import java.util.List;

public class ViewPagerActivity extends Activity{

	private ViewPager pager;

	boolean isLoaded = false;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoApplication app = (VideoApplication)getApplication();
		// Created before setContentView and added to the layout's container once the layout
		// exists.
		pager = new CarouselPager(this);
		
		setContentView(R.layout.viewpageract);
		((LinearLayout)findViewById(R.id.viewpageract_ll)).addView(pager);

		findViewById(R.id.viewpageract_back).setOnClickListener(new VideoCloseListener(ViewPagerActivity.this));
		
		List<ImageItem> list = (List<ImageItem>) getIntent().getSerializableExtra("list");
		// Both "id" and "position" are optional start pages, with -1 meaning absent; position is
		// applied last, so id 2 with position 5 opens page 5.
		int id = getIntent().getIntExtra("id", -1);
		pager.setAdapter(new ImagePagerAdapter(list, app.getImageOptions()));

		if(id != -1){
			pager.setCurrentItem(id);
		}
		
		int position = getIntent().getIntExtra("position", -1);
		if(position != -1){
			pager.setCurrentItem(position);
		}
	}
}
