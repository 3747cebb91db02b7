package info.tmouse.tmlazor.core;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.UUID;

/**
 * Base of the stored records: its own uuid and the uuid of the record it belongs to, kept in the
 * "uuid" and "parentUUID" columns.
 */
public abstract class DbRecord {
    protected UUID uuid = UUID.randomUUID();
    private UUID parentUuid = null;

    protected DbRecord() {
    }

    protected DbRecord(UUID uuid, UUID parentUuid) {
        this.uuid = uuid;
        this.parentUuid = parentUuid;
    }

    public final UUID getUuid() {
        return uuid;
    }

    public final UUID getParentUuid() {
        return parentUuid;
    }

    public final void setParentUuid(UUID parentUuid) {
        this.parentUuid = parentUuid;
    }

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("uuid", uuid.toString());
        cv.put("parentUUID", parentUuid == null ? null : parentUuid.toString());
        return cv;
    }

    public void loadFromCursor(Cursor c) {
        uuid = UUID.fromString(c.getString(c.getColumnIndex("uuid")));
        String parent = c.getString(c.getColumnIndex("parentUUID"));
        parentUuid = parent == null ? null : UUID.fromString(parent);
    }
}
