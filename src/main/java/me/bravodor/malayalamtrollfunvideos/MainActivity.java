/*
 * Builds the launcher screen and opens videos. onCreate makes the toolbar the action bar, adds a
 * one-column VideoListFragment for the playlist_id string into the container, and then wraps the
 * content in a slide menu that starts closed. The fragment reports a tapped row through
 * onVideoSelected, which hands a YouTube watch link to whatever activity takes ACTION_VIEW.
 */
package me.bravodor.malayalamtrollfunvideos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import me.bravodor.malayalamtrollfunvideos.content.VideoCatalog;
import me.bravodor.malayalamtrollfunvideos.slidemenu.SlideMenuBuilder;

/**
 * The launcher screen: a toolbar, the playlist's video list and the slide menu around them.
 */
public class MainActivity extends AppCompatActivity implements VideoListFragment.VideoSelectionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Only on a first start: after recreation the fragment manager restores the earlier list,
        // and adding here would stack a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, VideoListFragment.newInstance(1, getString(R.string.playlist_id)))
                    .commit();
        }

        // The saved state lets a menu left open come back open. setCloseOnStart(true) is needed
        // because a new SlideMenuLayout starts open.
        new SlideMenuBuilder(this)
                .setToolbar(toolbar)
                .setMenuLayout(R.layout.menu_main)
                .setSavedState(savedInstanceState)
                .setCloseOnStart(true)
                .build();
    }

    // Opens the selected video in whatever handles YouTube links.
    @Override
    public void onVideoSelected(VideoCatalog.Video item) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + item.id)));
    }
}
