/*
 * Handles clicks on the two buttons of a FirstDialog, telling them apart by the view ids that
 * FirstDialog.init assigns. Id 1 passes the activity to MainActivity.offerModule.so and closes the
 * dialog. Id 2 spends points through offerModule.sp only when the score is high enough.
 */
package his.nntms.vccibh11706.activitywandoujia.alret;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import his.nntms.vccibh11706.activitywandoujia.ui.MainActivity;
import his.nntms.vccibh11706.activitywandoujia.utils.common.LogUtil;

final class ButtonClickListener implements OnClickListener{
    /**
     * dialog.
     */
    final FirstDialog dialog;

    /**
     * Instantiates a new button click listener.
     * 
     * @param dialog
     *            the dialog
     */
    ButtonClickListener(FirstDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case 1:
            LogUtil.log("test", "6");
            MainActivity.offerModule.so((Activity) dialog.context);
            dialog.dialogThis.dismiss();
    
            break;
        case 2:
            // 获取vip服务
            if (dialog.currentScore >= dialog.needScore) {

                MainActivity.offerModule.sp((Activity) dialog.context, new VipCallback(this),
                        dialog.needScore);
                dialog.dialogThis.dismiss();
            } else {
                Toast.makeText(dialog.context, "积分不足，先赚积分吧!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
