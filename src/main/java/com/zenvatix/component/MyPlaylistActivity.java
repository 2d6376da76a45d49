package com.zenvatix.component;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.google.api.services.youtube.model.Playlist;
import com.zenvatix.poptube.R;
import com.cyledex.core.WallManager;
import com.cyledex.itube.adapter.PlaylistAdapter;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.youtube.PlaylistManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of the user's playlists; a row broadcasts its id (PlaylistItemClickListener).
 */
public class MyPlaylistActivity extends FragmentActivity {
    List<Playlist> playlists = new ArrayList<Playlist>();
    private PlaylistAdapter adapter;
    private PlaylistManager playlistManager;
    private View loadingView;
    private View loadFailedView;
    private String accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_playlist);
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new PlaylistAdapter(this, playlists);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PlaylistItemClickListener(this));
        loadingView = findViewById(R.id.loading_progress);
        loadFailedView = findViewById(R.id.load_failed);
        loadFailedView.setOnClickListener(new ReloadClickListener(this));
        playlistManager = new PlaylistManager(new PlaylistHandler());
        unbindPlayer();
    }

    /**
     * Loads the list again from the first page.
     */
    void unbindPlayer() {
        loadingView.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.GONE);
        playlists.clear();
        adapter.notifyDataSetChanged();
        playlistManager.setPageToken("");
        accessToken = ((AuthService) WallManager.getInstance()
                .getService("ITUBE_OAUTH_SERVICE")).getAccessToken();
        playlistManager.loadPlaylists(accessToken);
    }

    class PlaylistHandler extends Handler {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // 102 one page loaded (arg1 the total), 101 failed.
            if (msg.what == 102) {
                playlists.addAll((List<Playlist>) msg.obj);
                adapter.notifyDataSetChanged();
                if (playlists.size() < msg.arg1 && playlistManager.getPageToken() != null) {
                    playlistManager.loadPlaylists(accessToken);
                    return;
                }
                loadingView.setVisibility(View.GONE);
            } else if (msg.what == 101) {
                loadingView.setVisibility(View.GONE);
                loadFailedView.setVisibility(View.VISIBLE);
            }
        }
    }
}
