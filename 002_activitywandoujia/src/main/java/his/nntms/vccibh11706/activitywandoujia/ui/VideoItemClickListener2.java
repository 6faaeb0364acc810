package his.nntms.vccibh11706.activitywandoujia.ui;

import android.view.View;
import android.widget.AdapterView;

import his.nntms.vccibh11706.activitywandoujia.model.VideoInfo;
import his.nntms.vccibh11706.activitywandoujia.utils.common.CacheStore;

import java.util.List;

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

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.unlockedTitles = (List<String>)CacheStore.readObject(VideoActivity.getVideoCachePath(activity));
        VideoInfo video = activity.videos.get(position);
        activity.points = video.getPoints();
        activity.title = video.getTitle();
        // A VIP video (points -1) is unlocked by the VIP flag, not by its title.
        if (activity.points == -1)
        {
            activity.title = null;
        }
        if (!MainActivity.scoreModule.isActivityOpen())
        {
            VideoActivity.playVideo(activity, position);
        } else
        if (activity.unlockedTitles.contains(activity.title))
        {
            VideoActivity.playVideo(activity, position);
        } else
        {
            if (activity.points == -1 && activity.readPrefs.getBoolean(activity.getPackageName(), false))
            {
                VideoActivity.playVideo(activity, position);
                return;
            }
            activity.requestUnlock();
        }
    }
}
