package his.nntms.vccibh11706.activitywandoujia.ui;

import android.view.View;
import android.widget.AdapterView;

import his.nntms.vccibh11706.activitywandoujia.utils.common.CacheStore;

import java.util.List;

final class VideoItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ContentFragment fragment;

    VideoItemClickListener(ContentFragment contentfragment)
    {
        fragment = contentfragment;
    }

    /**
     * Decides whether the tapped video plays at once or needs a points check first.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Re-reads the unlocked titles from the cache file, so entries written since onCreate are seen.
        fragment.unlockedTitles = (List<String>)CacheStore.readObject(VideoActivity.getVideoCachePath(fragment.getActivity()));
        fragment.points = fragment.videos.get(position).getPoints();
        fragment.title = fragment.videos.get(position).getTitle();
        // A points value of -1 clears the title, so the unlocked-titles check below looks up null.
        if (fragment.points == -1)
        {
            fragment.title = null;
        }
        // The video plays directly if the score module is closed, if its title is unlocked, or
        // if points are -1 and the "canread" flag is set for this package. Otherwise points are
        // queried first.
        if (!MainActivity.scoreModule.isActivityOpen())
        {
            ContentFragment.playVideo(fragment, position);
        } else
        if (fragment.unlockedTitles.contains(fragment.title))
        {
            ContentFragment.playVideo(fragment, position);
        } else
        {
            if (fragment.points == -1 && fragment.prefs.getBoolean(fragment.getActivity().getPackageName(), false))
            {
                ContentFragment.playVideo(fragment, position);
                return;
            }
            fragment.checkUpdate();
        }
    }
}
