package info.tmouse.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import info.tmouse.tmlazor.core.util.AppConfig;

/**
 * The music screen: every track by name, ticked when it is on the playlist; a tap turns it on or
 * off.
 */
public class TrackListActivity extends Activity {
    ArrayList tracks = null;
    boolean backPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracks = MusicPlayer.getInstance().getTrackList();
        ArrayList names = new ArrayList();
        for (Object t : tracks) {
            names.add(((MusicTrack) t).name);
        }
        final ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < tracks.size(); i++) {
            listView.setItemChecked(i, ((MusicTrack) tracks.get(i)).enabled);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                MusicTrack track = (MusicTrack) tracks.get(position);
                track.enabled = !track.enabled;
                listView.setItemChecked(position, track.enabled);
                Logger2.logInfo("TMMusic", "Track " + track);
            }
        });
        setContentView(listView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!backPressed) {
            AppConfig.getMusicPlayer().pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        backPressed = false;
        AppConfig.getMusicPlayer().resume();
    }
}
