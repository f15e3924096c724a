/*
 * Manages the SQLite file Shayari.db. It holds four one-column text tables: ImageMaster,
 * fontTable, NameMaster and FontsNameMaster. createDatabase must run first so the tables exist.
 * Most methods open the database into the static myDatabase field, run one query, read column 0 or
 * a row count, and close it in finally. DeleteAllRecordByCategory and getNoOfRecordByCategory work
 * on a handle passed in by the caller and leave it open; CheckStickersRecord closes the one it is
 * given.
 */
package com.elvetro.namearteditor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elvetro.namearteditor.beans.DataModel1;

import java.util.ArrayList;
import java.util.Collection;

public class DatabaseAdapter {


    final private static String CREATE_FontsNamess = "CREATE TABLE IF NOT EXISTS FontsNameMaster"
            + "("
            + "FontsNamess Text"
            + ");";

    final private static String CREATE_IMAGEMASTER = "CREATE TABLE IF NOT EXISTS ImageMaster"
            + "("
            + "PhotoArt TEXT"
            + ");";


    final private static String CREATE_Name = "CREATE TABLE IF NOT EXISTS NameMaster"
            + "("
            + "ThemeNames Text"
            + ");";

    /**
     * Static, so creating any instance replaces the context that every instance uses.
     */
    private static Context context;

    public static String DATABASE_NAME = "Shayari.db";


    public String TAG = "DatabaseAdapter";
    /**
     * Shared by all instances and reassigned by each open, so a handle from one call is closed by
     * the end of that call.
     */
    static SQLiteDatabase myDatabase;


    public DatabaseAdapter(Context context) {
        this.context = context;
    }


    final private static String CREATE_font = "CREATE TABLE IF NOT EXISTS fontTable"
            + "("
            + "FontName Text"
            + ");";

    /**
     * IF NOT EXISTS makes repeat calls harmless; existing tables and rows are left untouched.
     */
    public void createDatabase() {

        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");

            myDatabase.execSQL(CREATE_IMAGEMASTER);
            myDatabase.execSQL(CREATE_font);
            myDatabase.execSQL(CREATE_Name);
            myDatabase.execSQL(CREATE_FontsNamess);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            myDatabase.close();
        }
    }


    /**
     * Deletes every row of the named table on the caller's handle and leaves that handle open;
     * errors are only logged.
     */
    public void DeleteAllRecordByCategory(String TableName, SQLiteDatabase myDatabase) {

        String query = "DELETE FROM" + " '" + TableName + "'";

        try {

            myDatabase.execSQL(query);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts rows through the cursor's getCount and returns 0 on any error; the caller keeps
     * ownership of the handle.
     */
    public int getNoOfRecordByCategory(String TableName, SQLiteDatabase myDatabase) {

        String query = "SELECT " + "* " + "FROM" + " " + "'" + TableName + "'";
        int Recordcounter = 0;

        try {

            Cursor resultset = myDatabase.rawQuery(query, null);
            Recordcounter = resultset.getCount();
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();

        }

        return Recordcounter;
    }


    /**
     * Returns the number of ImageMaster rows, or 0 if the query fails.
     */
    public int getPIPMasterSize() {

        String query = "SELECT " + "* " + "FROM" + " " + "ImageMaster";

        int Recordcounter = 0;

        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);
            Recordcounter = resultset.getCount();
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            myDatabase.close();

        }

        return Recordcounter;
    }


    /**
     * Collects column 0 of every ImageMaster row in cursor order. An empty table or a failure
     * gives an empty list.
     */
    public Collection<? extends String> getAllEffect() {
        ArrayList<String> appDataBeanses = new ArrayList<>();
        String query = "SELECT " + "* " + "FROM" + " " + "ImageMaster";

        try {

            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);

            Cursor resultset = myDatabase.rawQuery(query, null);
            while (resultset.moveToNext()) {

                appDataBeanses.add(resultset.getString(0));
            }

            resultset.close();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            myDatabase.close();

        }
        return appDataBeanses;
    }

    /**
     * Same read as getAllEffect, but each value is wrapped in a DataModel1.
     */
    public Collection<? extends DataModel1> getAllEffect1() {
        ArrayList<DataModel1> appDataBeanses = new ArrayList<>();
        String query = "SELECT " + "* " + "FROM" + " " + "ImageMaster";

        try {

            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);

            Cursor resultset = myDatabase.rawQuery(query, null);
            while (resultset.moveToNext()) {

                appDataBeanses.add(new DataModel1(resultset.getString(0)));
            }

            resultset.close();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            myDatabase.close();

        }
        return appDataBeanses;
    }

    /**
     * Counts the fontTable rows named DirName on the caller's handle, and closes that handle in
     * finally.
     */
    public int CheckStickersRecord(String DirName, SQLiteDatabase _myDatabase) {

        // The bound parameter means DirName needs no escaping; an exact match is counted, so a
        // missing name gives 0.
        String query = "SELECT " + "* " + "FROM fontTable" + " " + "WHERE FontName = ?";

        int Recordcounter = 0;

        try {
            Cursor resultset = _myDatabase.rawQuery(query, new String[]{String.valueOf(DirName)});
            Recordcounter = resultset.getCount();
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            _myDatabase.close();

        }

        return Recordcounter;
    }

    /**
     * tablename is inserted unquoted, so it must be a valid table name; a failing query returns 0.
     */
    public int getNoOfRecord(String tablename) {
        String query = "SELECT " + "* " + "FROM" + " " + tablename;
        int Recordcounter = 0;

        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);
            Recordcounter = resultset.getCount();
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            myDatabase.close();

        }

        return Recordcounter;
    }

    //Delete all record
    public void DeleteAllRecord(String TableName) {

        // DELETE with no WHERE empties the table but keeps its definition.
        String query = "DELETE FROM " + TableName;

        try {

            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);

            myDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            myDatabase.close();

        }
    }
    /**
     * Returns every FontName in fontTable, or an empty list on failure.
     */
    public Collection<? extends String> getAllData() {
        ArrayList<String> data = new ArrayList<>();
        String query = "SELECT " + "* " + "FROM fontTable";

        try {

            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);

            while (resultset.moveToNext()) {
                data.add(resultset.getString(0));
            }

            resultset.close();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            myDatabase.close();
        }
        return data;
    }

    /**
     * Prefix match: "St" becomes "St%" and matches "Star" or "stone", since SQLite LIKE ignores
     * ASCII case by default. A % or _ inside name also acts as a wildcard.
     */
    public Collection<? extends String> getAllImageByName(String name) {
        ArrayList<String> data = new ArrayList<>();
        String query = "SELECT * FROM FontsNameMaster WHERE FontsNamess LIKE ?";
        try {

            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, new String[]{name + "%"});

            while (resultset.moveToNext()) {
                data.add(resultset.getString(0));
            }

            resultset.close();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            myDatabase.close();
        }
        return data;
    }

    /**
     * Exact match on name or its lowercase form: "Star" matches "Star" and "star" but not "STAR".
     * A null name throws before the try, so that exception reaches the caller.
     */
    public Collection<? extends String> getAllImageByName1(String name) {
        ArrayList<String> data = new ArrayList<>();
        String query = "SELECT * FROM FontsNameMaster WHERE FontsNamess = ? OR FontsNamess = ?";
        String[] args = new String[]{name, name.toLowerCase()};
        try {

            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, args);

            while (resultset.moveToNext()) {
                data.add(resultset.getString(0));
            }

            resultset.close();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            myDatabase.close();
        }
        return data;
    }

    /**
     * Returns every FontsNameMaster value in cursor order.
     */
    public Collection<? extends String> getAllImage() {
        ArrayList<String> data = new ArrayList<>();
        String query = "SELECT * FROM FontsNameMaster";
        try {

            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);

            while (resultset.moveToNext()) {
                data.add(resultset.getString(0));
            }

            resultset.close();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            myDatabase.close();
        }
        return data;
    }

    /**
     * Substring match: "ta" becomes "%ta%" and matches "Star". An empty name therefore matches
     * every row.
     */
    public ArrayList<String> searchData(String name) {
        String query = "SELECT * FROM FontsNameMaster Where FontsNamess LIKE ?";
        ArrayList<String> imagesList = new ArrayList<>();

        try {

            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, new String[]{"%" + name + "%"});

            while (resultset.moveToNext()) {
                imagesList.add(resultset.getString(0));
            }

            resultset.close();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            myDatabase.close();
        }
        return imagesList;
    }


    /**
     * Returns the ThemeNames column of every NameMaster row, or an empty list on failure.
     */
    public Collection<? extends String> getAllThemeData() {
        ArrayList<String> data = new ArrayList<>();
        String query = "SELECT * FROM NameMaster";

        try {

            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);

            while (resultset.moveToNext()) {
                data.add(resultset.getString(0));
            }

            resultset.close();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            myDatabase.close();
        }
        return data;
    }


}
