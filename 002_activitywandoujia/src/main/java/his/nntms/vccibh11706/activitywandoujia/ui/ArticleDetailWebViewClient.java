package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            ArticleDetailAct

final class ArticleDetailWebViewClient extends WebViewClient
{

    final ArticleDetailAct activity;

    ArticleDetailWebViewClient(ArticleDetailAct articledetailact)
    {
        activity = articledetailact;
    }

    public final void onPageFinished(WebView webview, String s)
    {
    }

    /**
     * Every URL is handled here. Mailto, geo and tel links open through ACTION_VIEW, and all
     * others load in the activity's own WebView.
     */
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        if (!s.startsWith("mailto:") && !s.startsWith("geo:") && !s.startsWith("tel:"))
        {
            activity.webView.loadUrl(s);
        } else
        {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
            activity.startActivity(intent);
        }
        return true;
    }
}
