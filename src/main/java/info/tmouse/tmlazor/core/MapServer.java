package info.tmouse.tmlazor.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.googlecode.androidannotations.api.BackgroundExecutor;

import info.tmouse.tmlazor.core.map.Grid;
import info.tmouse.tmlazor.core.map.MapHead;
import info.tmouse.tmlazor.core.map.MapManager;
import info.tmouse.tmlazor.core.map.MapSet;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the map server: JSON files under Defaults.currentPath. Network work runs in the
 * background; listeners are called on the main thread.
 */
public final class MapServer {

	/** The packs the server offers; null until listed, and after a failed listing. */
	private static ArrayList mapSets = null;

	/**
	 * @return the text at the path under the current server path
	 */
	static String fetch(String path) throws IOException {
		final HttpURLConnection connection = (HttpURLConnection) new URL(Defaults.currentPath + path).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
			}
			final InputStream in = connection.getInputStream();
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private static void onMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/**
	 * Lists the packs of mapsets.json, then tells the listener how many there are, or -1 when the
	 * listing failed.
	 */
	public void downloadMapSets(final ProgressListener listener) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				ArrayList sets = null;
				try {
					final JSONArray list = new JSONArray(fetch("mapsets.json"));
					sets = new ArrayList();
					for (int i = 0; i < list.length(); i++) {
						sets.add(new MapSet(list.getJSONObject(i)));
					}
				} catch (Exception e) {
					Log2.logError();
					sets = null;
				}
				mapSets = sets;
				final int result = sets == null ? -1 : sets.size();
				onMainThread(new Runnable() {
					@Override
					public void run() {
						listener.onDownloadComplete(result);
					}
				});
			}
		});
	}

	public static ArrayList getMapSets() {
		return mapSets;
	}

	/**
	 * @return the listed pack with this uuid, or null
	 */
	public static MapSet findMapSet(UUID uuid) {
		if (mapSets != null) {
			for (Object o : mapSets) {
				if (((MapSet) o).getUuid().equals(uuid)) {
					return (MapSet) o;
				}
			}
		}
		return null;
	}

	/**
	 * Stores the listed pack unless the database has it already.
	 * @return false when the pack is not listed
	 */
	public static boolean ensureMapSet(UUID uuid) {
		if (MapManager.isMapSetInDb(uuid)) {
			return true;
		}
		final MapSet mapSet = findMapSet(uuid);
		if (mapSet == null) {
			Log2.logError();
			return false;
		}
		AppConfig.sessionState.saveMapSet(mapSet);
		MapManager.invalidateCache();
		return true;
	}

	/**
	 * @return the map headers of mapsets/&lt;uuid&gt;.json; empty when there are none or the
	 *         request failed
	 */
	public static ArrayList fetchMapHeaders(UUID uuid) {
		final ArrayList heads = new ArrayList();
		try {
			final JSONArray list = new JSONArray(fetch("mapsets/" + uuid + ".json"));
			for (int i = 0; i < list.length(); i++) {
				heads.add(new MapHead(list.getJSONObject(i)));
			}
		} catch (Exception e) {
			Log2.logError();
		}
		return heads;
	}

	/**
	 * Fetches and stores each map that the database lacks, moving the progress for each head, then
	 * tells the listener how many maps were stored.
	 */
	public void processMapHeaders(final MapHead[] heads, final ProgressListener listener) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				int stored = 0;
				for (int i = 0; i < heads.length; i++) {
					final UUID uuid = heads[i].getUuid();
					if (!MapManager.isMapInDb(uuid)) {
						try {
							final Grid grid = new Grid(new JSONObject(fetch("maps/" + uuid + ".json")));
							AppConfig.sessionState.persist(grid);
							stored++;
						} catch (Exception e) {
							Log2.logError();
						}
					}
					final int percent = (i + 1) * 100 / heads.length;
					onMainThread(new Runnable() {
						@Override
						public void run() {
							listener.onProgress(percent);
						}
					});
				}
				final int result = stored;
				onMainThread(new Runnable() {
					@Override
					public void run() {
						listener.onDownloadComplete(result);
					}
				});
			}
		});
	}

	/**
	 * Fetches the message of the day into AppConfig.motdJson, then shows it if it is new.
	 */
	public void downloadMotd(final Activity activity) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					AppConfig.motdJson = fetch("motd.json");
				} catch (IOException e) {
					Log2.logWarn();
					return;
				}
				onMainThread(new Runnable() {
					@Override
					public void run() {
						AppConfig.showMotd(activity);
					}
				});
			}
		});
	}

	public void logEvent(AnalyticsEvent event, String value) {
		Log2.logInfo();
	}
}
