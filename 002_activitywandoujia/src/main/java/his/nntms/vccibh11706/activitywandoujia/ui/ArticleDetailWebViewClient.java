/*
 * Keeps ordinary links inside the article detail WebView and sends mailto, geo and tel links to
 * another app through a view intent.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ArticleDetailWebViewClient extends WebViewClient
{

    final ArticleDetailAct activity;

    ArticleDetailWebViewClient(ArticleDetailAct articledetailact)
    {
        activity = articledetailact;
    }

    public final void onPageFinished(WebView view, String url)
    {
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (!url.startsWith("mailto:") && !url.startsWith("geo:") && !url.startsWith("tel:"))
        {
            activity.webView.loadUrl(url);
        } else
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
        // Returning true tells the WebView that the URL was handled here, so it does not also load
        // it itself.
        return true;
    }
}
