package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            ContentFragment

final class ArticleWebViewClient extends WebViewClient
{

    final ContentFragment fragment;

    ArticleWebViewClient(ContentFragment contentfragment)
    {
        fragment = contentfragment;
    }

    public final void onPageFinished(WebView webview, String s)
    {
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
    }

    /**
     * Returning true means this client handles every URL. Mailto, geo and tel links go to an
     * ACTION_VIEW intent, and everything else loads in the fragment's own WebView.
     */
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        if (!s.startsWith("mailto:") && !s.startsWith("geo:") && !s.startsWith("tel:"))
        {
            fragment.webView.loadUrl(s);
        } else
        {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
            fragment.startActivity(intent);
        }
        return true;
    }
}
