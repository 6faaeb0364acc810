/*
 * Runs a title search when its view is clicked: it reads the keyword from SearchActivity's
 * search_key field, filters the videos of app.dat and opens VideoActivity with the matches.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import his.nntms.vccibh11706.activitywandoujia.R;
import his.nntms.vccibh11706.activitywandoujia.model.VideoInfo;
import his.nntms.vccibh11706.activitywandoujia.utils.AppDataStore;

import java.util.ArrayList;

final class SearchClickListener
    implements android.view.View.OnClickListener
{

    final SearchActivity activity;

    SearchClickListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    /**
     * Lists the videos whose titles hold the keyword; an empty keyword is refused.
     */
    public final void onClick(View view)
    {
        // Trimming first makes a keyword of only spaces count as empty; " cat " is searched as
        // "cat".
        String keyword = ((EditText)activity.findViewById(R.id.search_key)).getText().toString().trim();
        if (keyword.length() == 0)
        {
            Toast.makeText(activity, "\u8BF7\u8F93\u5165\u5173\u952E\u5B57", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<VideoInfo> found = new ArrayList<VideoInfo>();
        // The file is read and parsed again on every search.
        for (VideoInfo video : AppDataStore.loadVideos(activity, "app.dat"))
        {
            // A case-sensitive substring test: "cat" matches "Concatenate" but not "Cat".
            if (video.getTitle().contains(keyword))
            {
                found.add(video);
            }
        }
        // VideoActivity opens even when nothing matched, with an empty list, and the keyword goes
        // in its "title" extra.
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("info", found);
        intent.putExtra("visible", true);
        intent.putExtra("title", keyword);
        activity.startActivity(intent);
    }
}
