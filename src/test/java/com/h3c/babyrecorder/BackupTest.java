/*
 * Checks that tearing MainActivity down copies the app's database file into BackupHelper's backup
 * folder. A baby and a wet diaper are stored first and any old copy is deleted. The activity then
 * runs through its whole lifecycle, and the test waits until the copy is as long as the live file.
 * Finally it opens the copy read-only and counts both rows by id.
 */
package com.h3c.babyrecorder;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.h3c.babyrecorder.beans.Baby;
import com.h3c.babyrecorder.beans.Diaper;
import com.h3c.babyrecorder.db.DiaperDBHelper;
import com.h3c.babyrecorder.utils.BackupHelper;
import com.h3c.babyrecorder.views.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.threeten.bp.LocalDate;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 15: the database is backed up when the main screen is closed. */
public class BackupTest extends AppTestCase {

    /**
     * Counts the rows of table whose ID equals id. The table name is joined into the SQL, so only
     * the fixed names used here belong there; id is passed as a bound argument. COUNT(*) always
     * yields one row, so moveToFirst needs no check.
     */
    private static int count(SQLiteDatabase db, String table, String id) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE ID = ?", new String[]{id})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void closingMainLeavesACopyOfTheDatabaseWithTheBabyAndItsRecords() throws Exception {
        Baby baby = storeBaby("Mia", LocalDate.now().minusMonths(2));
        Diaper diaper = new Diaper();
        diaper.type = Diaper.WET;
        assertTrue(DiaperDBHelper.insertData(diaper));
        // The backup folder is read from BackupHelper's private constant by reflection, so the
        // test looks exactly where the app writes.
        Field path = BackupHelper.class.getDeclaredField("DEFAULT_BACKUP_PATH");
        path.setAccessible(true);
        File backup = new File((String) path.get(null), "babyRecorder.db");
        // Removing a copy left by an earlier test keeps the length check below from passing on a
        // stale file.
        backup.delete();

        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        File db = BaseApplication.getInstance().getDatabasePath("babyRecorder.db");
        // waitFor keeps idling the main looper until the copy's length equals the live database's;
        // only then is the copy opened.
        waitFor(() -> backup.length() == db.length());

        SQLiteDatabase copy = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            assertEquals(1, count(copy, "BABY", baby.id));
            assertEquals(1, count(copy, "DIAPER", diaper.id));
        } finally {
            copy.close();
        }
    }
}
