/*
 * Opens the app's SQLite database at schema version 39 and builds or migrates it by running SQL
 * scripts stored as string resources. It also offers generic table helpers keyed on a uuid column.
 * Each script runs line by line inside one transaction. Query helpers return cursors already moved
 * to the first row, and the caller must close them; most write helpers log failures instead of
 * throwing. The context saved by the constructor is static, so a helper must be constructed before
 * any schema callback reads a script.
 */
package info.tmouse.tmlazor.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import info.tmouse.tmlazor.core.map.MapManager;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.UUID;

public class GameDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared by every instance, since runSqlResource is static and reads scripts through it; each
     * constructed helper replaces the previous context.
     */
    private static Context appContext = null;

    public GameDatabaseHelper(Context context, String name) {
        super(context, name, null, 39);

        Log2.logVerboseTrace();

        if (context == null) {
            Log2.logErrorTrace();
        }

        appContext = context;
    }

    private static void runSqlResource(SQLiteDatabase db, int sqlResourceId) {
        Log2.logDebugTrace();

        String script = appContext.getString(sqlResourceId);
        // Each line runs as its own execSQL call, so a script must keep every statement on one
        // line; blank lines are skipped.
        String[] statements = script.split("\n");
        if (statements.length == 0) {
            return;
        }

        // If any line throws SQLException, setTransactionSuccessful is never reached, so
        // endTransaction rolls back the whole script before the exception is rethrown.
        db.beginTransaction();
        try {
            for (String statement : statements) {
                if (statement.trim().length() > 0) {
                    Log2.logVerboseTrace();
                    db.execSQL(statement);
                }
            }

            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            Log2.logErrorTrace();

            throw ex;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every row, positioned on the first one, or after the last when the table is empty.
     */
    public final Cursor queryTable(String table) {
        String query = String.format("SELECT * FROM %s", table);
        Cursor cursor = getReadableDatabase().rawQuery(query, null);
        cursor.moveToFirst();
        Log2.logVerboseTrace();

        return cursor;
    }

    /**
     * Returns null when parentUUID is null; otherwise it returns the rows whose parentUUID column
     * equals the uuid's text, positioned on the first row.
     */
    public final Cursor queryByParentUuid(UUID parentUUID, String table) {
        Cursor cursor = null;

        if (parentUUID == null) {
            Log2.logError();
        } else {
            String query = String.format("SELECT * FROM %s WHERE %s = '%s'", table, "parentUUID", parentUUID.toString());
            cursor = getReadableDatabase().rawQuery(query, null);
            cursor.moveToFirst();

            Log2.logVerboseTrace();
        }

        return cursor;
    }

    public final void persist(CursorLoadable model) {
        if (model == null) {
            Log2.logError();

            return;
        }

        String table, uuid;
        table = model.getTableName();
        uuid = model.getUuid().toString();

        Log2.logVerboseTrace();

        // Exceptions from toContentValues or from the write are logged here and not passed on to
        // the caller.
        try {
            upsert(table, uuid, model.toContentValues());
        } catch (Exception e) {
            Log2.logError();
        }
    }

    /**
     * Removes every row with this uuid; an SQLException is logged, not rethrown.
     */
    protected final void deleteByUuid(String table, String uuid) {
        String query = String.format("DELETE FROM %s WHERE uuid = ? ", table);

        try {
            getWritableDatabase().execSQL(query, new Object[]{uuid});
        } catch (SQLException sql) {
            Log2.logErrorTrace();
        }
    }

    /**
     * Updates the matching rows if any exist, otherwise inserts. The insert does not add the uuid
     * itself, so content must carry its uuid column or later lookups by uuid will not find the
     * row.
     */
    public final boolean upsert(String table, String uuid, ContentValues content) {
        boolean exists;

        String query = String.format("SELECT uuid FROM %s WHERE uuid = ?", table);
        Cursor cursor = getReadableDatabase().rawQuery(query, new String[]{uuid});
        cursor.moveToFirst();
        // After moveToFirst, the cursor sits after the last row only when the query matched
        // nothing.
        exists = !cursor.isAfterLast();
        cursor.close();
        if (exists) {
            Log2.logVerboseTrace();

            String where[] = new String[1];
            where[0] = uuid;

            try {
                getWritableDatabase().update(table, content, "uuid=?", where);
            } catch (SQLException sql) {
                Log2.logError();
            } catch (Exception e) {
                Log2.logError();
            }
        } else {
            Log2.logVerboseTrace();

            try {
                getWritableDatabase().insert(table, null, content);
            } catch (SQLException sql) {
                Log2.logError();
            } catch (Exception e) {
                Log2.logError();
            }
        }

        return true;
    }

    public final int countRows(String table) {
        // count(*) is aliased as howmany so the column can be looked up by name; its text is
        // parsed to an int, and a missing row counts as 0.
        String query = String.format("SELECT count(*) howmany FROM %s", table);
        Cursor cursor = getReadableDatabase().rawQuery(query, null);
        int count;

        cursor.moveToFirst();
        if (cursor.isAfterLast()) {
            count = 0;
        } else {
            String countText = cursor.getString(cursor.getColumnIndex("howmany"));
            count = Integer.parseInt(countText);
        }
        cursor.close();
        Log2.logVerboseTrace();

        return count;
    }

    /**
     * Returns null, after closing the cursor, when no row matches. With duplicate uuids it logs an
     * error and still returns the cursor on the first match, which the caller must close.
     */
    public final Cursor findByUuid(String uuid, String table) {
        Cursor cursor = null;

        String query = String.format("SELECT * FROM %s WHERE uuid=?", table);
        cursor = getReadableDatabase().rawQuery(query, new String[]{uuid});
        cursor.moveToFirst();
        if (cursor.isAfterLast()) {
            cursor.close();
            cursor = null;

            Log2.logWarn();
        } else if (cursor.getCount() > 1) {
            Log2.logError();
        }

        return cursor;
    }

    /**
     * Duplicate uuids give false, not true.
     */
    public final Boolean existsByUuid(String uuid, String table) {
        Boolean exists = false;
        String query = String.format("SELECT * FROM %s WHERE uuid=?", table);
        Cursor cursor = getReadableDatabase().rawQuery(query, new String[]{uuid});
        cursor.moveToFirst();
        if (cursor.isAfterLast()) {
            // No row has this uuid.
        } else if (cursor.getCount() > 1) {
            Log2.logWarn();
        } else {
            exists = true;
        }
        cursor.close();

        return exists;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log2.logInfoTrace();

        if (db == null) {
            Log2.logError();
            return;
        }

        // A fresh database gets the table script, the data script, the version-36 script and the
        // finalize script, in that order; onUpgrade uses the same data, version-36 and finalize
        // scripts.
        runSqlResource(db, StringIds.createTablesSql);
        runSqlResource(db, StringIds.updateDataSql);
        runSqlResource(db, StringIds.upgrade36Sql);
        runSqlResource(db, StringIds.finalizeSql);

        // Extra rows load only when debugMode or mapEditorEnabled is set.
        if (AppConfig.debugMode || AppConfig.mapEditorEnabled) {
            Log2.logDebugTrace();

            runSqlResource(db, StringIds.debugDataSql);
        }

        MapManager.invalidateCache();

        if (AppConfig.debugMode) {
            Toast.makeText(AppConfig.appContext, "Database wiped clean and recreated.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log2.logInfoTrace();

        // Each block sets oldVersion to the next version, so the blocks fall through in order and
        // one call applies every later step. For example, from 36 it runs upgrade36Sql and
        // updateDataSql, then upgrade37Sql and the preference reset, then upgrade38Sql, and
        // finally finalizeSql. A version outside 33 to 38 matches no block, so only finalizeSql
        // runs.
        if (oldVersion == 33) {
            Log2.logInfoTrace();
            runSqlResource(db, StringIds.updateDataSql);
            oldVersion = 34;
        }
        // Moving from 34 to 35 runs no script; it only advances the version.
        if (oldVersion == 34) {
            oldVersion = 35;
        }
        if (oldVersion == 35) {
            Log2.logInfoTrace();
            runSqlResource(db, StringIds.updateDataSql);
            runSqlResource(db, StringIds.upgrade35Sql);
            Log2.logInfoTrace();
            runSqlResource(db, StringIds.upgrade35DataSql);
            oldVersion = 36;
        }
        if (oldVersion == 36) {
            Log2.logInfoTrace();
            runSqlResource(db, StringIds.upgrade36Sql);
            Log2.logInfoTrace();
            runSqlResource(db, StringIds.updateDataSql);
            oldVersion = 37;
        }
        if (oldVersion == 37) {
            Log2.logInfoTrace();

            runSqlResource(db, StringIds.upgrade37Sql);
            // The beam animation setting is forced off both in memory and in stored preferences;
            // commit writes synchronously before the next script runs.
            AppConfig.animateLazorBeams = false;
            AppConfig.prefs.edit().putBoolean("ANIMATE_LAZOR_BEAMS", AppConfig.animateLazorBeams).commit();

            oldVersion = 38;
        }
        if (oldVersion == 38) {
            Log2.logInfoTrace();

            runSqlResource(db, StringIds.upgrade38Sql);
        }

        // Runs after every upgrade path, as it does at the end of onCreate.
        runSqlResource(db, StringIds.finalizeSql);

        // Log that the DB was upgraded
        Log2.logInfoTrace();
    }
}
