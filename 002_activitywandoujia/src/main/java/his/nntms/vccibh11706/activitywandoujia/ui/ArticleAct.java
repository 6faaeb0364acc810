/*
 * Shows a list of Article objects passed in the intent's "info" extra, using ArticleAdapter with
 * the application's image options. A click on a row is handled by ArticleListItemClickListener.
 * The title bar with its back button appears only when the intent's "visible" flag is set.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import his.nntms.vccibh11706.activitywandoujia.R;
import his.nntms.vccibh11706.activitywandoujia.VideoApplication;
import his.nntms.vccibh11706.activitywandoujia.adapter.ArticleAdapter;
import his.nntms.vccibh11706.activitywandoujia.model.Article;

import java.util.List;

/**
 * 文章列表界面
 */
public class ArticleAct extends BaseActivity {
    List<Article> articles;// 文章列表
    BaseAdapter adapter;
    VideoApplication app;
    ListView listView;
    RelativeLayout titleLayout;// 标题栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (VideoApplication) this.getApplication();
        setContentView(R.layout.articleact);
        // The extra must hold a serialized List of Article; the unchecked cast fails on anything
        // else.
        articles = (List<Article>) getIntent().getSerializableExtra("info");
        listView = (ListView) findViewById(R.id.articleact_lv);
        titleLayout = (RelativeLayout) findViewById(R.id.articleact_titlelay);
        // The title text and back listener are set only in this case, so a hidden title bar has no
        // working back button.
        if (getIntent().getBooleanExtra("visible", false)) {
            titleLayout.setVisibility(View.VISIBLE);
            TextView title = (TextView) findViewById(R.id.articleact_title);
            title.setText(getIntent().getStringExtra("title"));
            View button = findViewById(R.id.articleact_back);
            button.setOnClickListener(new FinishClickListener(this));
        }

        // The adapter and item listener work on the same list taken from the intent.
        adapter = new ArticleAdapter(this, articles, app.getImageOptions());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ArticleListItemClickListener(this));

    }
}
