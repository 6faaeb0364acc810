/*
 * Handles navigation for the WebView inside ContentFragment, which is used when a single article
 * is shown in place. Web links reload in that same view, while mailto, geo and tel links open in
 * another app.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ArticleWebViewClient extends WebViewClient
{

    final ContentFragment fragment;

    ArticleWebViewClient(ContentFragment contentfragment)
    {
        fragment = contentfragment;
    }

    public final void onPageFinished(WebView view, String url)
    {
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Any scheme other than these three, including http and https, is loaded by the fragment's
        // own WebView.
        if (!url.startsWith("mailto:") && !url.startsWith("geo:") && !url.startsWith("tel:"))
        {
            fragment.webView.loadUrl(url);
        } else
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            fragment.startActivity(intent);
        }
        // True marks every URL as handled here, so the WebView never loads it on its own.
        return true;
    }
}
