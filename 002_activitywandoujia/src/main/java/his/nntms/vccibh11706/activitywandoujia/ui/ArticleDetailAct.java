/*
 * Shows one Article in a WebView with JavaScript, zoom, DOM storage and database storage enabled,
 * preferring cached pages. It loads the intent's "url" extra when present, otherwise the article's
 * own URL, and always takes the title from the article. On destroy it clears the WebView cache,
 * destroys the view and cancels the timer.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import his.nntms.vccibh11706.activitywandoujia.R;
import his.nntms.vccibh11706.activitywandoujia.model.Article;

import java.util.Timer;

public class ArticleDetailAct extends BaseActivity {
    private Timer timer;

    WebView webView;

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and the history step runs only afterwards.
        super.onBackPressed();
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timer = new Timer();
        setContentView(R.layout.articledetailact);
        findViewById(R.id.artdetail_back).setOnClickListener(
                new ArticleDetailCloseListener(this));
        webView = (WebView) findViewById(R.id.articledetailact_wv);

        // The "info" extra must be present, because its title is read even when a "url" extra
        // supplies the page.
        Article article = (Article) this.getIntent().getSerializableExtra(
                "info");
        TextView tv_ti = (TextView) findViewById(R.id.article_title);
        tv_ti.setText(article.getTitle());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);// 支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy without checking its age, so a revisited
        // article may show old content.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);// 开启DOM storage API功能
        webSettings.setDatabaseEnabled(true);// 开启database storage API功能
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setDefaultTextEncodingName("UTF-8");
        // An explicit "url" extra takes priority; the log line below prints the article URL either
        // way.
        if (this.getIntent().getStringExtra("url") != null) {
            webView.loadUrl(this.getIntent().getStringExtra("url"));
        } else {
            webView.loadUrl(article.getUrl());
        }
        System.out
                .println("url--------------------" + article.getUrl());
        // These clients are set after loadUrl has been called.
        webView.setWebViewClient(new ArticleDetailWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is set to null after destroy, so a second call skips the WebView.
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
        timer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and closes the activity at once, without stepping back
        // through the page history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
