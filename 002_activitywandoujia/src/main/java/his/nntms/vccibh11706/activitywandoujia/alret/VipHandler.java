/*
 * Applies the result of a score purchase for a FirstDialog. On success it marks the package as
 * unlocked in the "canread" preferences, appends the dialog's video id to the cached id list, and
 * shows a toast. On failure it only shows a toast.
 */
package his.nntms.vccibh11706.activitywandoujia.alret;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import his.nntms.vccibh11706.activitywandoujia.utils.common.CacheStore;

import java.util.List;

final class VipHandler extends Handler{
    
    /**
     * dialog.
     */
    final FirstDialog dialog;

    /**
     * Instantiates a new vip handler.
     * 
     * @param dialog
     *            the dialog
     */
    VipHandler(FirstDialog dialog) {
        // The no-argument Handler binds to the looper of the creating thread, which is the thread
        // that builds the FirstDialog.
        super();
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == FirstDialog.SPENT_SUCS) {

            dialog.editor.putBoolean(dialog.context.getPackageName(), true);
            // commit writes synchronously, so the flag is stored before the toast appears.
            dialog.editor.commit();
            // 把该视频id保存到缓存中
            if (dialog.videoId != null) {
                List<String> list_ids = (List<String>) CacheStore
                        .readObject(his.nntms.vccibh11706.activitywandoujia.ui.
                                VideoActivity.getVideoCachePath(dialog.context));
                // The id is appended only when a cached list already exists; with no cache file
                // nothing is written.
                if (list_ids != null) {
                    list_ids.add(dialog.videoId);
                    CacheStore.writeObject(list_ids, his.nntms.vccibh11706.
                            activitywandoujia.ui.VideoActivity.
                            getVideoCachePath(dialog.context));
                }

            }
            Toast.makeText(dialog.context, "恭喜，vip开通成功！",
                    Toast.LENGTH_SHORT).show();
        } else if (msg.what == FirstDialog.SPENT_DEFT) {
            Toast.makeText(dialog.context, "积分消费失败！",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
