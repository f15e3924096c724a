/*
 * Runs DatabaseAdapter's queries under Robolectric against rows written straight into its tables
 * through a second handle on the same database file. Each test calls createDatabase first and then
 * relies on the tables it set up, writing with raw SQL and checking what the adapter returns.
 * Results are sorted before comparison, so the order in which the queries return rows does not
 * matter.
 */
package com.elvetro.namearteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elvetro.namearteditor.adapter.DatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {

    /**
     * Copies before sorting, so the adapter's collection is left as returned; natural String order
     * puts upper case first, e.g. "ROSE" before "Rose" before "rose".
     */
    private List<String> sorted(java.util.Collection<? extends String> names) {
        ArrayList<String> list = new ArrayList<>(names);
        Collections.sort(list);
        return list;
    }

    @Test
    public void nameLookUpsMatchPrefixExactAndSubstring() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseAdapter db = new DatabaseAdapter(context);
        db.createDatabase();
        // Opens the same file by DatabaseAdapter.DATABASE_NAME, so the rows written here are the
        // ones the adapter reads.
        SQLiteDatabase sql = context.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        // Case variants of one word, a word containing it, and both cases of a first letter show
        // by which of them each lookup returns what matching rule it keeps.
        for (String name : new String[]{"Aarav", "aditi", "Bella", "Rose", "rose", "ROSE", "Ambrose"}) {
            sql.execSQL("INSERT INTO FontsNameMaster(FontsNamess) VALUES (?)", new Object[]{name});
        }
        sql.close();

        // prefix, case-insensitive for ASCII letters (the wallpaper tabs)
        assertEquals(Arrays.asList("Aarav", "Ambrose", "aditi"), sorted(db.getAllImageByName("A")));
        // the name as given or lower-cased, never upper-cased (the A-Z tabs)
        assertEquals(Arrays.asList("Rose", "rose"), sorted(db.getAllImageByName1("Rose")));
        // substring (search)
        assertEquals(Arrays.asList("Ambrose", "ROSE", "Rose", "rose"), sorted(db.searchData("ros")));
    }

    /** CheckStickersRecord counts a font's fontTable rows on the caller's handle, then closes that handle. */
    @Test
    public void checkStickersRecordCountsTheFontOnTheCallersHandle() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseAdapter db = new DatabaseAdapter(context);
        db.createDatabase();
        SQLiteDatabase sql = context.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        // Club_08 is inserted once, and the assertion expects a count of 1, so the table must hold
        // no other Club_08 row.
        sql.execSQL("INSERT INTO fontTable(FontName) VALUES (?)", new Object[]{"Club_08"});
        assertEquals(1, db.CheckStickersRecord("Club_08", sql));
        assertFalse(sql.isOpen());
    }
}
