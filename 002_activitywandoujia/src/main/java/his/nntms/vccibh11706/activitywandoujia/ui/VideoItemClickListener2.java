/*
 * Decides, when a video row in VideoActivity is tapped, whether to play it at once or ask for an
 * unlock. It reloads the unlocked list from the cache file on each tap and plays when the score
 * module reports its activity closed, when the video's title is in the list, or when a VIP video
 * finds the VIP flag set in readPrefs under the package name. Otherwise it calls requestUnlock.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.view.View;
import android.widget.AdapterView;

import his.nntms.vccibh11706.activitywandoujia.model.VideoInfo;
import his.nntms.vccibh11706.activitywandoujia.utils.common.CacheStore;

import java.util.List;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            VideoActivity

/**
 * The VideoActivity twin of VideoItemClickListener: the unlocked list holds video titles.
 */
final class VideoItemClickListener2
    implements android.widget.AdapterView.OnItemClickListener
{

    final VideoActivity activity;

    VideoItemClickListener2(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.unlockedIds = (List)CacheStore.readObject(VideoActivity.getVideoCachePath(activity));
        VideoInfo video = activity.videos.get(i);
        activity.videoCount = video.getPoints();
        activity.cachePath = video.getTitle();
        // A VIP video (points -1) is unlocked by the VIP flag, not by its title.
        if (activity.videoCount == -1)
        {
            activity.cachePath = null;
        }
        if (!MainActivity.scoreModule.isActivityOpen())
        {
            VideoActivity.playVideo(activity, i);
        } else
        if (activity.unlockedIds.contains(activity.cachePath))
        {
            VideoActivity.playVideo(activity, i);
        } else
        {
            // A VIP video whose flag is unset falls through to requestUnlock like any locked
            // video.
            if (activity.videoCount == -1 && activity.readPrefs.getBoolean(activity.getPackageName(), false))
            {
                VideoActivity.playVideo(activity, i);
                return;
            }
            activity.requestUnlock();
        }
    }
}
