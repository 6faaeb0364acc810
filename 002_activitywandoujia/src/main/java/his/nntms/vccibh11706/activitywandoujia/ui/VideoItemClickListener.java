/*
 * Decides whether a tapped video plays at once or first needs a score check. It plays directly
 * when the score module is not open, when the title is in the cached favorites, or when the video
 * has points -1 and the package's flag in prefs is true. Otherwise it calls checkUpdate, whose
 * result reaches ContentFragmentHandler.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.view.View;
import android.widget.AdapterView;

import his.nntms.vccibh11706.activitywandoujia.model.VideoInfo;
import his.nntms.vccibh11706.activitywandoujia.utils.common.CacheStore;

import java.util.List;

// Referenced classes of package his.nntms.vccibh11706.activitywandoujia.ui:
//            ContentFragment

final class VideoItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ContentFragment fragment;

    VideoItemClickListener(ContentFragment contentfragment)
    {
        fragment = contentfragment;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Favorites are reread from the cache on each tap, so entries written since onCreate are
        // seen.
        fragment.favorites = (List)CacheStore.readObject(VideoActivity.getVideoCachePath(fragment.getActivity()));
        fragment.points = ((VideoInfo)fragment.videos.get(i)).getPoints();
        fragment.title = ((VideoInfo)fragment.videos.get(i)).getTitle();
        if (fragment.points == -1)
        {
            // For points -1 the title is cleared, so the favorites check below looks up null
            // rather than the title.
            fragment.title = null;
        }
        if (!MainActivity.scoreModule.isActivityOpen())
        {
            ContentFragment.playVideo(fragment, i);
        } else
        if (fragment.favorites.contains(fragment.title))
        {
            ContentFragment.playVideo(fragment, i);
        } else
        {
            // Reached only when the score module is open and the title is not in favorites.
            if (fragment.points == -1 && fragment.prefs.getBoolean(fragment.getActivity().getPackageName(), false))
            {
                ContentFragment.playVideo(fragment, i);
                return;
            }
            // Playback then waits on checkUpdate, and UpdateCallback posts the outcome to the
            // fragment's handler.
            fragment.checkUpdate();
        }
    }
}
