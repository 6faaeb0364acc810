/*
 * When the attached view in MoreActivity is clicked, shows a fixed notice text through DialogUtil.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.view.View;

import his.nntms.vccibh11706.activitywandoujia.utils.DialogUtil;

final class MoreDisclaimerListener
    implements android.view.View.OnClickListener
{

    final MoreActivity activity;

    MoreDisclaimerListener(MoreActivity moreactivity)
    {
        activity = moreactivity;
    }

    public final void onClick(View view)
    {
        DialogUtil.show(activity, "\u8F6F\u4EF6\u4E2D\u90E8\u5206\u5185\u5BB9\u6765\u81EA\u7F51\u7EDC\uFF0C\u610F\u5728\u6B63\u9762\u5BA3\u4F20\uFF0C\u5982\u6709\u4FB5\u6743\u884C\u4E3A\u53EF\u7ACB\u5373\u5220\u9664");
    }
}
