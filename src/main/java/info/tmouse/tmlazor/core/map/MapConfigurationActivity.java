/*
 * Screen that creates a new map, or edits the name, difficulty and map set of an existing one.
 * onCreate reads the map UUID, the create-new marker and the map set UUID from the intent, fills
 * both spinners, and pre-fills the form from the stored map or with defaults. The save listener
 * calls saveConfiguration and then reads the map, name and mapSetUuid fields, so onCreate and
 * saveConfiguration must have set them before it runs.
 */
package info.tmouse.tmlazor.core.map;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.UUID;

import info.tmouse.tmlazor.core.ArrayIds;
import info.tmouse.tmlazor.core.Coordinates;
import info.tmouse.tmlazor.core.Defaults;
import info.tmouse.tmlazor.core.GameStats;
import info.tmouse.tmlazor.core.LayoutIds;
import info.tmouse.tmlazor.core.StringIds;
import info.tmouse.tmlazor.core.ViewIds;
import info.tmouse.tmlazor.core.element.Tile;
import info.tmouse.tmlazor.core.element.TileType;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

/**
 * Activity for creating a new, or configuring an existing map.
 */
public class MapConfigurationActivity extends Activity {
	/**
	 * Null for a new map until saveConfiguration creates it; when editing, onCreate loads it from
	 * the session state.
	 */
	Grid map = null;
	UUID mapSetUuid;
	/**
	 * Non-null when the intent carried the create-new extra, and only its nullness is ever tested:
	 * it decides between the edit and new-map flows and where the save listener goes next.
	 */
	String name = null;

	/**
	 * Save the map configuration
	 *
	 * @return True if the map configuration was saved, false otherwise.
	 */
	final boolean saveConfiguration() {
		Log2.logVerbose();
		int rows;
		int columns;

		// Empty or non-numeric input makes parseInt throw, which aborts the save with the
		// invalid-dimensions toast.
		try {
			// Get the dimension values from the screen
			columns = Integer.parseInt(((EditText) findViewById(ViewIds.columnsInput)).getText().toString());
			rows = Integer.parseInt(((EditText) findViewById(ViewIds.rowsInput)).getText().toString());
		} catch (Exception e) {
			// Invalid data entered - notify user
			AppConfig.showToast(getString(StringIds.invalidDimensions));
			return false;
		}

		// Bounds check rows and columns
		if (rows <= 0) {
			AppConfig.showToast(getString(StringIds.invalidDimensions));
			rows = 1;
			Log2.logWarn();
		}
		if (columns <= 0) {
			AppConfig.showToast(getString(StringIds.invalidDimensions));
			columns = 1;
			Log2.logWarn();
		}
		// Non-positive sides were clamped to 1 above with a toast but no abort, so the save fails
		// only here. Example: rows 0 and columns 5 become rows 1, columns 5, pass this check, and
		// are then swapped to 5 rows by 1 column.
		if (rows < 2 && columns < 2) {
			AppConfig.showToast(getString(StringIds.invalidDimensions));
			Log2.logWarn();
			return false;
		} else if (rows > 20 || columns > 20) {
			AppConfig.showToast(getString(StringIds.invalidDimensions));
			Log2.logWarn();
			return false;
		}

		// Fetch values from screen
		int difficulty = ((Spinner) findViewById(ViewIds.difficultySpinner)).getSelectedItemPosition();
		UUID newMapUuid = UUID.randomUUID();
		
		// Make sure the row count is always greater than or equal to the column count
		if(columns > rows) {
			// Example: 8 columns by 5 rows becomes 8 rows by 5 columns.
			AppConfig.showToast(getString(StringIds.dimensionsSwapped));
			int temp = columns;
			columns = rows;
			rows = temp;
		}

		// Create a map if we don't have one yet
		if (map == null) {
			// An existing map keeps its size, because the parsed dimensions are used only here.
			map = new Grid(newMapUuid, mapSetUuid, rows, columns);
		}
		if (map == null) {
			// Should never happen
			Log2.logError();
			return false;
		}

		// Set map attributes
		map.mapName = ((EditText) findViewById(ViewIds.mapNameInput)).getText().toString().trim();
		// A name over 25 characters is cut to its first 25.
		if (map.mapName.length() > 25) {
			map.mapName = map.mapName.substring(0, 25);
		}
		map.authorName = GameStats.getPlayerName();
		map.setDifficulty(difficulty);
		// These two tiles are placed on every save, for existing maps as well as new ones.
		map.placeTile(Tile.getFactory().createTile(TileType.WIN_RECEIVER_SPHERE, Direction.W, new Coordinates(0, 0)),
					  new Coordinates(0,0));
		map.placeTile(Tile.getFactory().createTile(TileType.LAZOR,               Direction.E, new Coordinates(1, 0)),
					  new Coordinates(1,0));

		// In debug mode the spinner position is used as the MapManager index, and onCreate builds
		// that spinner in getMapSets order; otherwise the parent is always the default set,
		// whatever mapSetUuid holds.
		if (AppConfig.debugMode) {
			// Use the selected MapSet
			Spinner dropDown = (Spinner) findViewById(ViewIds.mapSetSpinner);
			Log2.logInfo();
			MapSet newSet = MapManager.getMapSetAt(dropDown.getSelectedItemPosition());
			map.setParentUuid(newSet.getUuid());
		}
		else {
			map.setParentUuid(Defaults.defaultMapSetUuid);
		}

		// Save
		MapManager.saveMap(map);

		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutIds.mapConfiguration);

		// Check for an intent parameter
		UUID mapUuid = null;
		Intent intent = getIntent();
		// UUID.fromString throws on a malformed string, which stops onCreate.
		String uuidString = intent.getStringExtra("tlaser.MAP_UUID");

		if (uuidString != null) {
			mapUuid = UUID.fromString(uuidString);
		}

		name = intent.getStringExtra("tlaser.INTENT_CREATE_NEW_MAP");

		String mapSetUuidString = intent.getStringExtra("tlaser.MAPSET_UUID");

		if (mapSetUuidString != null) {
			mapSetUuid = UUID.fromString(mapSetUuidString);
		}

		// Ensures mapSetUuid has a value before the spinners are built.
		if (mapSetUuid == null) {
			Log2.logVerbose();
			mapSetUuid = Defaults.defaultMapSetUuid;
		}

		// Build difficulty Spinner
		Spinner dropDown = (Spinner) findViewById(ViewIds.difficultySpinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, ArrayIds.difficultyLevels,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dropDown.setAdapter(adapter);
		dropDown.setVisibility(View.VISIBLE);

		// Build list of MapSets
		Spinner mapSetsSpinner = (Spinner) findViewById(ViewIds.mapSetSpinner);
		ArrayList<String> mapSetNames = new ArrayList<>();

		for(MapSet mapSet : MapManager.getMapSets())
		{
			mapSetNames.add(mapSet.getName());
		}

		// The map set row is visible only in debug mode, the only mode in which saveConfiguration
		// reads that spinner.
		if(AppConfig.debugMode) {
			TableRow row = (TableRow)findViewById(ViewIds.mapSetRow);
			row.setVisibility(View.VISIBLE);
		}

		ArrayAdapter<CharSequence> mapSetAdapter = new ArrayAdapter<CharSequence>(AppConfig.appContext, android.R.layout.simple_spinner_item,
				mapSetNames.toArray(new CharSequence[]{}));
		mapSetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mapSetsSpinner.setAdapter(mapSetAdapter);
		mapSetsSpinner.setVisibility(View.VISIBLE);

		// Populate for an existing map?
		if (mapUuid != null && name == null) {
			Log2.logVerbose();
			this.map = AppConfig.sessionState.getMap(mapUuid);
			// The loaded map's parent replaces the set taken from the intent and selects the
			// matching spinner entry.
			this.mapSetUuid = map.getParentUuid();
			mapSetsSpinner.setSelection(MapManager.indexOfMapSet(this.mapSetUuid));
			dropDown.setSelection(map.getDifficulty());
			((TextView) findViewById(ViewIds.titleLabel)).setText(getString(StringIds.configureMapTitle));
			
			if (AppConfig.debugMode) {
				((TextView)findViewById(ViewIds.titleLabel)).setText(mapUuid.toString());
			}
			
			((EditText) findViewById(ViewIds.mapNameInput)).setText(map.mapName);
			((EditText) findViewById(ViewIds.columnsInput)).setText(String.valueOf(map.getCols()));
			((EditText) findViewById(ViewIds.columnsInput)).setVisibility(View.GONE);
			((TextView) findViewById(ViewIds.columnsLabel)).setVisibility(View.GONE);
			((EditText) findViewById(ViewIds.rowsInput)).setText(String.valueOf(map.getRows()));
			((EditText) findViewById(ViewIds.rowsInput)).setVisibility(View.GONE);
			((TextView) findViewById(ViewIds.rowsLabel)).setVisibility(View.GONE);
		} else {
			// New map: the name format gets characters 1 to 7 of a random UUID, and the defaults
			// of 6 columns by 7 rows already satisfy rows >= columns, so no swap toast appears.
			Log2.logVerbose();
			((TextView) findViewById(ViewIds.titleLabel)).setText(getString(StringIds.newMapTitle));
			((EditText) findViewById(ViewIds.mapNameInput)).setText(
					String.format(getString(StringIds.newMapNameFormat),
							UUID.randomUUID().toString().substring(1, 8)));
			// Default values for new map:
			((EditText) findViewById(ViewIds.columnsInput)).setText("6"); // Columns
			((EditText) findViewById(ViewIds.rowsInput)).setText("7"); // Rows
		}

		// Set up button listeners
		((Button) findViewById(ViewIds.saveButton)).setOnClickListener(new SaveButtonListener(this));
		((Button) findViewById(ViewIds.cancelButton)).setOnClickListener(new CancelButtonListener(this));
	}
}
