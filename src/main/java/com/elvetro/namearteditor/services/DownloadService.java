/*
 * Fetches a JSON document and stores its "PhotoArt" entries in the local ImageMaster table, then
 * stops itself. onCreate builds the Volley queue and calls getData, whose GET request is addressed
 * from two stored preference values. On success the "PhotoArt" array is handed to a
 * DecodeLatestData task, which writes the rows on a background thread inside one transaction. Both
 * the request error path and the task's onPostExecute call stopSelf, so one start covers one
 * fetch-and-store cycle.
 */
package com.elvetro.namearteditor.services;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.exit.services.ConnectionDetector;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadService extends Service {
    JsonObjectRequest jsonObjRequest;
    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Opened and closed only inside DecodeLatestData.doInBackground, not by the service's own
     * lifecycle methods.
     */
    SQLiteDatabase myDatabase;
    private static final String TAG_REQUEST = "MY_TAG";
    /**
     * Created in onCreate and stopped in onDestroy; getData relies on it already existing.
     */
    private RequestQueue mVolleyQueue;
    DatabaseAdapter objDb;
    ConnectionDetector cd;
    AppPrefs objPref;

    public static String name = "";
    public static String email = "";
    public String CurveMastersuccess = "1";

    /**
     * Keeps the most recently fetched "PhotoArt" array that was passed to the background task.
     */
    JSONArray jsonThemeData;
    JSONArray jsonAppData;
    JSONArray jsonTrendingData;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("Service", "Created");
        objPref = new AppPrefs(this);
        objDb = new DatabaseAdapter(this);

        mVolleyQueue = Volley.newRequestQueue(this);
        // Must come after objPref and mVolleyQueue are assigned, because getData reads the
        // preferences and adds to the queue.
        getData();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        // Stops the queue's dispatcher threads, so no further request is processed once the
        // service is gone.
        mVolleyQueue.stop();

        super.onDestroy();
        stopSelf();
    }

    private void getData() {


        String url = objPref.getDownloadURL();
        // The address is the plain concatenation of the download URL and the file name, so any
        // separator between them has to be part of one of the two values.
        Uri.Builder builder = Uri.parse(url + objPref.getFileName()).buildUpon();


        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // A missing or non-array "PhotoArt" key throws here, is printed by the
                            // catch below, and no background task is started.
                            jsonThemeData = response.getJSONArray("PhotoArt");

                            new DecodeLatestData(jsonThemeData, "PhotoArt").execute();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                // Every error type, whichever branch matches, ends with the service stopping
                // itself.
                stopSelf();
            }
        });

        // Sets a 30000 ms initial timeout, with Volley's default retry count and backoff
        // multiplier.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The tag lets pending requests from this service be cancelled as a group through the
        // queue.
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Receives the fetched array and a type string; only the "PhotoArt" type selects the insert
     * branch in doInBackground.
     */
    public class DecodeLatestData extends AsyncTask<Object, Integer, String> {
        JSONArray jsonArr;
        String type;

        public DecodeLatestData(JSONArray response, String type) {
            jsonArr = response;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... objects) {
            try {
                // Opens the same database file name that DatabaseAdapter declares, in private
                // mode, and this handle is also passed to the adapter's count and delete helpers.
                myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, MODE_PRIVATE, null);
                if (type.equalsIgnoreCase("PhotoArt")) {
                    String InsertImageMasterQuery = "INSERT INTO ImageMaster(PhotoArt) VALUES " + "(?);";
                    // Compiled once and reused for every row, with only the bound value changing.
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                    myDatabase.beginTransaction();
                    try {
                        // Replace the stored entries only when the record count changed
                        if (objDb.getNoOfRecordByCategory("ImageMaster", myDatabase) != jsonArr.length()) {
                            objDb.DeleteAllRecordByCategory("ImageMaster", myDatabase);

                            // Each element must hold a "PhotoArt" string. A missing key throws,
                            // the inner catch logs it, and the transaction is rolled back.
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj = jsonArr.getJSONObject(i);
                                // Clears the previous row's value before the new one is bound.
                                InsertImageMasterStatement.clearBindings();

                                InsertImageMasterStatement.bindString(1, jObj.getString("PhotoArt"));

                                InsertImageMasterStatement.execute();
                            }
                        }
                        // Placed after the loop, so rows are committed only if every insert ran
                        // without throwing.
                        myDatabase.setTransactionSuccessful();

                        // On an empty array this asks for index -1 and throws. The inner catch
                        // only logs it, and the transaction, already marked successful, commits.
                        JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Commits only what the inner block marked successful; anything else is rolled back.
                myDatabase.endTransaction();

            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            } finally {
                Log.e("Insert ", "Data Success");
                // Runs on every outcome, so the handle opened above is released even after an
                // exception.
                myDatabase.close();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // Both branches stop the service, so it always ends once the task finishes, whatever
            // the type.
            if(type.equalsIgnoreCase("PhotoArt")) {
                stopSelf();
            } else {
                stopSelf();
            }
        }
    }
}
