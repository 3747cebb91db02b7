package info.tmouse.tmlazor.core;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.UUID;

/**
 * A record that GameDatabaseHelper can store in its table and read back from a cursor.
 */
public interface CursorLoadable {
    public String getTableName();

    public UUID getUuid();

    public ContentValues toContentValues();

    public void loadFromCursor(Cursor c);
}
