/*
 * Drives the online pack screens against a MapServerStandIn that serves files from a folder on a
 * port chosen at start. serve points Defaults.basePath and currentPath at that server, so the
 * requests made by MapSetsListActivity_ and DownloadActivity_ go to it, and it records their paths
 * in server.requests. Each helper builds an activity with setup() and then idles the main looper,
 * so posted work has run before assertions read views or the latest toast. The tests cover listing
 * and downloading a pack, skipping maps already stored, failure messages, and the message of the
 * day.
 */
package info.tmouse.tmlazor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import info.tmouse.tlazor.R;
import info.tmouse.tmlazor.core.map.MapActivity_;
import info.tmouse.tmlazor.core.map.MapManager;
import info.tmouse.tmlazor.core.map.MapMode;
import info.tmouse.tmlazor.core.map.PlayTest;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import mapserver.MapServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * Online map packs from the map server stand-in on a free local port.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The pack id that is looked up after the download to count its three stored maps.
     */
    static final String DETOURS = "0669a2fb-57be-4fd6-a33b-d5afb3769eb8";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MapServerStandIn server;

    /**
     * Port 0 lets the server take a free port, and server.port() reports the one it took. The URL
     * ends in "/tlazor/", which matches the tlazor folder that failuresAsTheScreensShowThem writes
     * mapsets.json into under the served root.
     */
    void serve(File files) throws Exception {
        server = new MapServerStandIn(files, 0);
        server.start();
        Defaults.basePath = "http://localhost:" + server.port() + "/tlazor/";
        Defaults.currentPath = Defaults.basePath;
    }

    /**
     * Each test starts against the files in stubs/mapserver/files. failuresAsTheScreensShowThem
     * swaps in its own folder by calling serve again.
     */
    @Before
    public void startServer() throws Exception {
        serve(new File("stubs/mapserver/files"));
    }

    /**
     * Stops whichever server serve last assigned, including one that a test restarted itself.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The extra with value "yes" opens the pack list in online mode. Idling lets the remote list
     * load before the caller reads it.
     */
    static MapSetsListActivity_ onlineList() {
        Intent online = new Intent().putExtra("tlaser.INTENT_USE_ONLINE_MAPSETS", "yes");
        MapSetsListActivity_ list = Robolectric.buildActivity(MapSetsListActivity_.class, online).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static DownloadActivity_ download(Intent intent) {
        DownloadActivity_ download = Robolectric.buildActivity(DownloadActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return download;
    }

    /**
     * Both screens show status text, such as "Download done" or a failure, in a title view with
     * the same id.
     */
    static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(ViewIds.title_text)).getText().toString();
    }

    /**
     * Goes from the local list to the online list, downloads a pack, and plays one of its maps
     * from the local list.
     */
    @Test
    public void aNewPackIsDownloadedAndPlayedFromTheLocalList() {
        // The online button only queues an intent. A second activity is therefore built from that
        // intent, and the launcher is kept for the return to the local list.
        ActivityController<MapSetsListActivity_> launcher = Robolectric.buildActivity(MapSetsListActivity_.class).setup();
        launcher.get().findViewById(ViewIds.online_mapsets_button).performClick();
        MapSetsListActivity_ online = Robolectric.buildActivity(MapSetsListActivity_.class,
                shadowOf(launcher.get()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Online map packs", title(online));
        ListView list = online.findViewById(ViewIds.mapset_list);
        // Two online packs. Row 0 shows "3 maps" with the completed icon, and row 1 is the pack
        // that is tapped next.
        assertEquals(2, list.getAdapter().getCount());
        View bundled = list.getAdapter().getView(0, null, list);
        assertEquals("3 maps", ((TextView) bundled.findViewById(ViewIds.mapSetDescription)).getText().toString());
        assertEquals(R.drawable.completed, shadowOf(((ImageView) bundled.findViewById(ViewIds.mapSetStatusIcon)).getDrawable()).getCreatedFromResId());

        // The click passes no view, with position and id both 1.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(online).getNextStartedActivity();
        assertEquals(DownloadActivity_.class.getName(), started.getComponent().getClassName());
        // download() idles until the whole fetch is done, so the title, toast and progress bar
        // (100) show the final state.
        DownloadActivity_ download = download(started);
        assertEquals("Download done", title(download));
        assertEquals("3 maps downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(100, ((ProgressBar) download.findViewById(ViewIds.download_progress)).getProgress());

        // Cycling the launcher through pause, stop, restart, start and resume brings its list back
        // with 4 packs, and the downloaded Detours is at index 3.
        ListView packs = launcher.pause().stop().restart().start().resume().get().findViewById(ViewIds.mapset_list);
        assertEquals(4, packs.getAdapter().getCount());
        assertEquals("Detours", MapManager.getMapSetAt(3).getName());
        assertEquals(3, MapManager.findMapSet(UUID.fromString(DETOURS)).getMapHeads().size());

        // One drag from (2,4) to (4,2) solves a downloaded map, so the fetched maps are stored in
        // a form the board can play.
        MapActivity_ board = PlayTest.open("c3000000-0000-4000-8000-000000000001");
        PlayTest.touch(board, 2, 4, 4, 2);
        assertEquals(MapMode.MAP_COMPLETED, board.getMode());
    }

    @Test
    public void mapsAlreadyStoredAreNotFetchedAgain() {
        // The Mirrors pack id matches the MapSetLockTest.MIRRORS pack already stored. Its download
        // reports 0 maps, and no request path contains "/maps/", so no map file was fetched.
        onlineList();
        DownloadActivity_ download = download(new Intent()
                .putExtra("tlaser.MAPSET_UUID", "2f377463-538e-4819-9602-853cdadd8e0e")
                .putExtra("tlaser.MAPSET_NAME", "Mirrors"));
        assertEquals("0 maps downloaded", ShadowToast.getTextOfLatestToast());
        for (String path : server.requests) {
            assertFalse(path, path.contains("/maps/"));
        }
    }

    @Test
    public void failuresAsTheScreensShowThem() throws Exception {
        // With the server stopped, the list request fails and the title reports it. @After later
        // stops the server started below.
        server.stop();
        assertEquals("Online map packs failed to load", title(onlineList()));

        // A fresh folder whose mapsets.json lists one pack with mapsCount 0, served by a new
        // server.
        File files = folder.newFolder("empty");
        new File(files, "tlazor").mkdirs();
        Files.write(new File(files, "tlazor/mapsets.json").toPath(),
                "[{\"uuid\":\"9b2d0000-0000-4000-8000-000000000009\",\"name\":\"Hollow\",\"mapsCount\":0}]".getBytes("UTF-8"));
        serve(files);
        onlineList();
        // Downloading that empty pack ends with a toast saying there is nothing to fetch.
        download(new Intent().putExtra("tlaser.MAPSET_UUID", "9b2d0000-0000-4000-8000-000000000009")
                .putExtra("tlaser.MAPSET_NAME", "Hollow"));
        assertEquals("This pack has no maps to download.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMessageOfTheDayOpensOnceAndTheNewsItemReopensIt() {
        // With newsShown false from TestApp, the first list launch starts NewsShowActivity with
        // the message titled "Welcome".
        MapSetsListActivity_ first = Robolectric.buildActivity(MapSetsListActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent news = shadowOf(first).getNextStartedActivity();
        assertEquals(NewsShowActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("Welcome", news.getStringExtra("tlaser.INTENT_NEWS_TITLE"));

        // A second launch in the same test starts nothing, so the message counts as shown once it
        // has opened.
        MapSetsListActivity_ again = Robolectric.buildActivity(MapSetsListActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(again).getNextStartedActivity());

        // The News menu item on any map list opens the stored message again, with the same title
        // and its text.
        MapListActivity maps = Robolectric.buildActivity(MapListActivity.class,
                new Intent().putExtra("tlaser.MAPSET_UUID", Defaults.CUSTOM_MAPSET_UUID.toString())).setup().get();
        maps.onOptionsItemSelected(new RoboMenuItem(R.id.menuItemNews));
        Intent reopened = shadowOf(maps).getNextStartedActivity();
        assertEquals("A new pack, Detours, is on the map server.", reopened.getStringExtra("tlaser.INTENT_NEWS_TEXT"));
        assertTrue(reopened.getStringExtra("tlaser.INTENT_NEWS_TITLE").equals("Welcome"));
    }
}
