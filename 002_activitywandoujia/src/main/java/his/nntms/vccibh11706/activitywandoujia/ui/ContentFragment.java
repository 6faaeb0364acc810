/*
 * Fragment page that shows one list passed in through its arguments, chosen by a numeric type: 1
 * for articles, 2 for images and 3 for videos. newInstance packs the list and the type into a
 * Bundle. onCreate reads them back into the matching field, and onCreateView shows the matching
 * container and wires up an adapter and a click listener. A list holding exactly one article is
 * shown directly in a WebView instead. For videos, the fragment also holds favorites, prefs,
 * title, points and score, which VideoItemClickListener, UpdateCallback and ContentFragmentHandler
 * read and write.
 */
package his.nntms.vccibh11706.activitywandoujia.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import his.nntms.vccibh11706.activitywandoujia.R;
import his.nntms.vccibh11706.activitywandoujia.VideoApplication;
import his.nntms.vccibh11706.activitywandoujia.model.Article;
import his.nntms.vccibh11706.activitywandoujia.model.ImageItem;
import his.nntms.vccibh11706.activitywandoujia.model.VideoInfo;
import his.nntms.vccibh11706.activitywandoujia.adapter.ArticleAdapter;
import his.nntms.vccibh11706.activitywandoujia.adapter.ImgAdapter;
import his.nntms.vccibh11706.activitywandoujia.adapter.VideoAdapter;
import his.nntms.vccibh11706.activitywandoujia.utils.common.CacheStore;
import his.nntms.vccibh11706.activitywandoujia.vitamio.VideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ContentFragment extends Fragment
{

    /**
     * Content kind read from the arguments: 1 for articles, 2 for images, 3 for videos. Other
     * values get no list and no adapter.
     */
    private int type;
    private String placeholder;
    private RelativeLayout listLayout;
    private RelativeLayout gridLayout;
    private ListView listView;
    private GridView gridView;
    private VideoApplication app;
    /**
     * Only the list that matches type is set, and the other two stay null.
     */
    List<Article> articles;
    List<ImageItem> images;
    List<VideoInfo> videos;
    /**
     * Also used by ArticleWebViewClient to load links followed from the page.
     */
    WebView webView;
    /**
     * List read from the video cache file. VideoItemClickListener rereads it and checks the tapped
     * title against it.
     */
    List favorites;
    /**
     * Preferences named canread. A boolean keyed by the package name lets videos with points -1
     * play without a score check.
     */
    SharedPreferences prefs;
    /**
     * title and points are set per tapped video by VideoItemClickListener, score is filled in by
     * UpdateCallback, and all three feed the ScoreDialog.
     */
    String title;
    int points;
    int score;
    /**
     * Receives message 1 (show the score dialog) and message 2 (update failed) from
     * UpdateCallback.
     */
    Handler handler = new ContentFragmentHandler(this);
    /**
     * Consumes the first Back press for any dialog that uses it.
     */
    DialogInterface.OnKeyListener keyListener = new ContentKeyListener(this);

    public ContentFragment()
    {
        placeholder = "default value";
    }

    /**
	 * Factory method for this fragment class. Constructs a new fragment showing the given list as content of the given type.
	 */
    static ContentFragment newInstance(int type, List result)
    {
    	ContentFragment contentFragment = new ContentFragment();
        Bundle args = new Bundle();
        // The cast requires the list to implement Serializable, for example an ArrayList, or a
        // ClassCastException is thrown here.
        args.putSerializable("list", (Serializable)result);
        args.putInt("type", type);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    // Opens the player for the video at the given position.
    static void playVideo(ContentFragment fragment, int position)
    {
        Intent intent = new Intent(fragment.getActivity(), VideoPlayer.class);
        // videos is set only for type 3, so this works only on a video fragment, with position inside the
        // list.
        intent.putExtra("info", fragment.videos.get(position));
        fragment.startActivity(intent);
    }
    
    public final void checkUpdate()
    {
        // Asks offerModule for the score. The result comes back through UpdateCallback, which
        // posts message 1 or 2 to handler.
        MainActivity.offerModule.gp(getActivity(), new UpdateCallback(this));
    }

    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d("TestFragment", "TestFragment-----onCreate");
        app = (VideoApplication)getActivity().getApplication();
        // Restores the saved favorites. When readObject gives null, an empty list is created and
        // written back, so later reads find a list.
        favorites = (List)CacheStore.readObject(VideoActivity.getVideoCachePath(getActivity()));
        if (favorites == null)
        {
            favorites = new ArrayList();
            CacheStore.writeObject(favorites, VideoActivity.getVideoCachePath(getActivity()));
        }
        // Mode 0 is MODE_PRIVATE.
        prefs = getActivity().getSharedPreferences("canread", 0);
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        // For an unknown type no list is read, and onCreateView then only inflates the layout.
        switch (type)
        {
        default:
            return;

        case 3:
            // Unchecked cast: the element type is not verified, so a wrong list only fails when
            // its items are used.
            videos = (List<VideoInfo>)bundle.getSerializable("list");
            return;

        case 1:
            articles = (List<Article>)bundle.getSerializable("list");
            return;

        case 2:
            images = (List<ImageItem>)bundle.getSerializable("list");
            break;
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d("TestFragment", "TestFragment-----onCreateView");
        View view = inflater.inflate(R.layout.viewpagerfragment1, container, false);
        listLayout = (RelativeLayout)view.findViewById(R.id.listview_lay);
        gridLayout = (RelativeLayout)view.findViewById(R.id.gridview_lay);
        listView = (ListView)view.findViewById(R.id.listview_lay_lv);
        gridView = (GridView)view.findViewById(R.id.gridview_lay_gv);
        webView = (WebView)view.findViewById(R.id.webview_lay);
        // Only the container that matches type is made visible.
        switch (type)
        {
        default:
            return view;

        case 3:
            listLayout.setVisibility(View.VISIBLE);
            VideoAdapter videoadapter = new VideoAdapter(getActivity(), videos, app.getImageOptions());
            listView.setAdapter(videoadapter);
            listView.setOnItemClickListener(new VideoItemClickListener(this));
            return view;

        case 1:
            listLayout.setVisibility(View.VISIBLE);
            // A list of exactly one article is shown as a web page instead of a one-row list. An
            // empty list still takes the list path.
            if (articles.size() != 1)
            {
                ArticleAdapter articleadapter = new ArticleAdapter(getActivity(), articles, app.getImageOptions());
                listView.setAdapter(articleadapter);
                listView.setOnItemClickListener(new ArticleItemClickListener(this));
                return view;
            }
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // A cached copy is used whatever its age.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            // The settings above are applied before this load, so JavaScript, zoom and cache mode
            // are already in effect for it.
            webView.loadUrl(articles.get(0).getUrl());
            // Links followed from the page go through ArticleWebViewClient, which reloads them
            // here or hands the special schemes to other apps.
            webView.setWebViewClient(new ArticleWebViewClient(this));
            webView.setWebChromeClient(new WebChromeClient());
            return view;

        case 2:
            gridLayout.setVisibility(View.VISIBLE);
            ImgAdapter imgadapter = new ImgAdapter(getActivity(), images, app.getImageOptions());
            gridView.setAdapter(imgadapter);
            // Tapping a cell opens the full-screen image pager at that position.
            gridView.setOnItemClickListener(new ImageItemClickListener(this));
            return view;
        }
    }

    public final void onDestroy()
    {
        super.onDestroy();
        Log.d("TestFragment", "TestFragment-----onDestroy");
    }
}
