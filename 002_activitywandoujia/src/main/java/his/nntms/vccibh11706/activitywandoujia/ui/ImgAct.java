/*
 * Shows a grid of ImageItem objects from the intent's "info" extra with ImgAdapter and the
 * application's image options. ImgCloseListener is on the back view and ImgItemClickListener on
 * the grid. The title is shown only when the intent's "visible" flag is set.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import his.nntms.vccibh11706.activitywandoujia.R;
import his.nntms.vccibh11706.activitywandoujia.VideoApplication;
import his.nntms.vccibh11706.activitywandoujia.adapter.ImgAdapter;
import his.nntms.vccibh11706.activitywandoujia.model.ImageItem;

import java.util.List;
import java.util.Timer;

public class ImgAct extends BaseActivity {
    List<ImageItem> images;
    private VideoApplication app;
    private GridView gridView;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imgact);
        app = (VideoApplication) this.getApplication();

        if (this.getIntent().getBooleanExtra("visible", false)) {
            // Unlike ArticleAct, the back listener below is attached whether or not the title is
            // visible.
            findViewById(R.id.imgact_title).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.imgact_back).setOnClickListener(
                new ImgCloseListener(this));
        // The extra must hold a serialized List of ImageItem; the unchecked cast fails otherwise.
        images = (List<ImageItem>) getIntent().getSerializableExtra("info");

        gridView = (GridView) findViewById(R.id.imgact_gv);

        ImgAdapter adapter = new ImgAdapter(this, images, app.getImageOptions());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ImgItemClickListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer 从未被创建
        if (timer != null) {
            timer.cancel();
        }
    }

}
