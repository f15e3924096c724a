/*
 * Runs the launch screen. It sets up the Facebook SDK, a Volley queue and a background key task,
 * then picks a route from connectivity and a stored first-run flag. Offline it opens
 * DefaultActivity, and on a later online launch it starts DownloadService and opens
 * SplashActivity1. On a first online run it chains steps in a fixed order: a POST of the package
 * name, a key task, a GET of PhotoArt rows stored in ImageMaster, a second key task, a copy of
 * bundled fontBmp assets to external storage, and a GET of settings whose three arrays are stored
 * table by table. The writeflag and decflag fields join the asset copy with the last table insert
 * before SplashActivity1 opens, while a failed download GET opens DefaultActivity instead.
 */
package com.elvetro.namearteditor.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.elvetro.namearteditor.Encription.MainDHKeyAgreement;
import com.elvetro.namearteditor.Encription.MainURLDHKeyAgreement;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.BASEKey;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.elvetro.namearteditor.exit.services.Common;
import com.elvetro.namearteditor.exit.services.ConnectionDetector;
import com.elvetro.namearteditor.exit.services.SettingService;
import com.elvetro.namearteditor.services.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the AsyncTask doInBackground bodies run off the main thread; Volley delivers its listener
 * callbacks on the main thread, so every field below except myDatabase is read and written from
 * that thread.
 */
public class SplashActivity extends Activity {

    public static String name = "";
    /**
     * Set on all three Volley requests made here, so they share one tag in the queue.
     */
    private static final String TAG_REQUEST = "MY_TAG";
    private RequestQueue mVolleyQueue;
    JsonObjectRequest jsonObjRequest;
    ConnectionDetector cd;
    JSONObject response, jsonObject;
    /**
     * jsonNames and jsonFontsNamess are kept on the activity because
     * DecodeAppSettingData.onPostExecute starts the next insert from them after the fonts insert
     * finishes.
     */
    JSONArray jsonThemeMaster, jsonAppData, jsonNames, jsonFontsNamess;
    /**
     * JSON text built by getDataSetDown and returned as the POST body by its getBody override;
     * while it is null, getBody sends no body.
     */
    String requestBody;
    /**
     * String flags compared with "true": writeflag is set by copyAssets and decflag when the last
     * settings table is stored, and whichever is set second calls callHome.
     */
    String decflag = "false", writeflag = "false";
    /**
     * Opened and closed inside each decode task's doInBackground; both task classes share it, and
     * they run one after another here.
     */
    SQLiteDatabase myDatabase;
    AppPrefs objPref;
    /**
     * Serves both as the JSON key of the font array in the settings payload and as the type tag
     * that routes DecodeAppSettingData to fontTable.
     */
    String array = "Fonts";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The SDK is initialised before app events are activated, and the ad test device id comes
        // from CommonUtilities.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        ProgressBar Progress_status_text = (ProgressBar) findViewById(R.id.Progress_status_text);
        Progress_status_text.setVisibility(View.VISIBLE);

        objPref = new AppPrefs(this);
        cd = new ConnectionDetector(this);

        mVolleyQueue = Volley.newRequestQueue(SplashActivity.this);

        // Runs in the background alongside everything below; nothing waits for it, and its
        // exceptions are only printed.
        new BASE_AGREEMENT_CIPHER().execute();

        // Gives the shared lists in Common fresh empty instances each time this activity is
        // created; any exception is ignored.
        try {
            Common.allAppsArrayList = new ArrayList<>();
            Common.withBannersArrayList = new ArrayList<>();
            Common.withoutBannersArrayList = new ArrayList<>();
            Common.commonAllAppsArrayList = new ArrayList<>();
        } catch (Exception e) {
        }
        startService(new Intent(SplashActivity.this, SettingService.class));

        // With no connection the splash goes straight to DefaultActivity; an exception from the
        // check or the chosen route is printed, and no other route is taken here.
        try {
            if (cd.isConnectingToInternet()) {
                getData2();
            } else {
                callHome1();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void getData2() {
        // An empty value, a single space or "true" all count as a first run. Any other stored
        // value, such as the "false" written below, means the data were fetched before, so
        // DownloadService runs in the background and SplashActivity1 opens after 500 ms.
        if (!objPref.getIsFirstTimeLoading().equals("") && !objPref.getIsFirstTimeLoading().equals(" ") && !objPref.getIsFirstTimeLoading().equals("true")) {
            startService(new Intent(SplashActivity.this, DownloadService.class));
            Log.e("Service", "Started from splashbg");
            callHome();
        } else {

            // The POST is queued and not awaited, so the key task below and the GET it triggers go
            // ahead whatever that request returns.
            getDataSetDown();
            // Written as soon as this branch starts, not when its downloads finish.
            objPref.setIsFirstTimeLoading("false");
            // Its onPostExecute calls getData, so the PhotoArt GET runs only after
            // MainURLDHKeyAgreement's generator has returned.
            new DHKEY_AGREEMENT_CIPHER().execute();
        }
    }

    /**
     * Opens SplashActivity1 after 500 ms on the handler of the calling thread, which is the main
     * thread for every caller here, then finishes this activity and plays the right-in/left-out
     * transition.
     */
    public void callHome() {
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // make sure we close the splash screen so the user won't come
                // back when it presses back key
                Intent localIntent = new Intent(SplashActivity.this, SplashActivity1.class);
                startActivity(localIntent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }

        }, 500);
    }

    /**
     * The offline route, also taken when a first-run download fails, which opens DefaultActivity
     * after the same 500 ms delay.
     */
    public void callHome1() {
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // make sure we close the splash screen so the user won't come
                // back when it presses back key
                Intent localIntent = new Intent(SplashActivity.this, DefaultActivity.class);
                startActivity(localIntent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }

        }, 500);
    }

    /**
     * Posts the package name as {"aId": ...} to setdownload_url. The success listener ignores the
     * reply and the error listener only decodes a server error body, so no later step depends on
     * this request.
     */
    private void getDataSetDown() {
        String url = getString(R.string.setdownload_url);

        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("aId", getApplicationContext().getPackageName());
            requestBody = jsonBody.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();

        // Passing null as the JSON argument leaves the body to the getBody and getBodyContentType
        // overrides below.
        jsonObjRequest = new JsonObjectRequest(Request.Method.POST, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        // Decodes the error body with the charset from the response headers before
                        // parsing it as JSON; both kinds of decode failure are only printed.
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        JSONObject obj = new JSONObject(res);
                        Log.e("", "");

                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }
                if ((error instanceof NetworkError) || (error instanceof ServerError)
                        || (error instanceof AuthFailureError) || (error instanceof ParseError)
                        || (error instanceof NoConnectionError)) {
                } else if (error instanceof TimeoutError) {
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {

                try {
                    // Sends requestBody as UTF-8 bytes, or no body when it was never built.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };
        // Each attempt times out after 30000 ms, with Volley's default retry count and backoff
        // multiplier; the same policy is set on all three requests.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);

    }

    private void getData() {

        // The stored file name is appended directly with no separator added, so the stored URL
        // must end where the name begins.
        String url = objPref.getDownloadURL();
        url += objPref.getFileName();
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Log.e("URL : ", url + "");
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            SplashActivity.this.response = response;

                            // VersionCode is saved as the previous version before the PhotoArt
                            // array goes to the background insert; a missing key throws, the
                            // exception is printed, and no insert starts.
                            objPref.setPrevVersion(SplashActivity.this.response.getString("VersionCode"));

                            jsonThemeMaster = SplashActivity.this.response.getJSONArray("PhotoArt");
                            new DecodeLatestData(jsonThemeMaster, "PhotoArt").execute();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ((error instanceof NetworkError) || (error instanceof ServerError)
                        || (error instanceof AuthFailureError) || (error instanceof ParseError)
                        || (error instanceof NoConnectionError)) {
                } else if (error instanceof TimeoutError) {

                }
                // A failed download moves on as an offline start does.
                callHome1();
            }
        });
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Inserts one ImageMaster row per PhotoArt entry in the background, then starts the second key
     * task on the main thread.
     */
    public class DecodeLatestData extends AsyncTask<Object, Integer, String> {
        JSONArray jsonArr;
        String type;

        public DecodeLatestData(JSONArray response, String type) {
            this.jsonArr = response;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... vars) {
            {
                try {
                    // Opens the app database by DatabaseAdapter.DATABASE_NAME in private mode; the
                    // finally block closes it whatever happens.
                    myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
                    if (type.equalsIgnoreCase("PhotoArt")) {
                        String InsertImageMasterQuery = "INSERT INTO ImageMaster(PhotoArt) VALUES (?);";
                        SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                        myDatabase.beginTransaction();
                        try {
                            // One compiled statement is reused for every row, with its bindings
                            // cleared each time, inside a single transaction. The try sits inside
                            // the transaction, so if row 3 of 5 lacks PhotoArt the loop stops
                            // there and rows 1 and 2 are still marked successful and committed
                            // below.
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj = jsonArr.getJSONObject(i);
                                InsertImageMasterStatement.clearBindings();
                                InsertImageMasterStatement.bindString(1, jObj.getString("PhotoArt"));
                                InsertImageMasterStatement.execute();
                            }
                            JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    myDatabase.setTransactionSuccessful();
                    myDatabase.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.gc();
                } finally {

                    Log.e("Insert ", "Success");
                    myDatabase.close();
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the PhotoArt type continues the chain.
            if (type.equalsIgnoreCase("PhotoArt")) {
                new DH_AGREEMENT_CIPHER().execute();

            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the count actually read, so a
     * 2500-byte stream could arrive as 1024, 1024 and 452 bytes. Neither stream is flushed or
     * closed here; the caller does that.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Copies each file under each subfolder of the fontBmp assets to the same relative path under
     * .3DNameMaker7/fontBmp on external storage, so asset fontBmp/a/b.png becomes
     * .3DNameMaker7/fontBmp/a/b.png there.
     */
    private void copyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("fontBmp");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }

        for (String filename : files) {
            InputStream inb = null;
            OutputStream out = null;
            String[] Subfiles = null;
            try {
                Subfiles = assetManager.list("fontBmp/" + filename);
            } catch (IOException e) {
                Log.e("tag", "Failed to get asset file list.", e);
            }
            try {

                for (String Subfile : Subfiles) {
                    inb = assetManager.open("fontBmp/" + filename + "/" + Subfile);

                    File file;
                    String outDir;

                    // The folder is checked for every file and created if missing; mkdirs also
                    // creates .3DNameMaker7 and fontBmp on the first pass.
                    file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.3DNameMaker7" + "/fontBmp/" + filename + "/");

                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    outDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.3DNameMaker7" + "/fontBmp/" + filename + "/";

                    File outFile = new File(outDir, Subfile);
                    // A file already on storage is left as it is and only its asset stream is
                    // closed, so a later run copies just the files that are missing.
                    if (!outFile.exists()) {
                        out = new FileOutputStream(outFile);
                        copyFile(inb, out);
                        inb.close();
                        inb = null;
                        out.flush();
                        out.close();
                        out = null;
                    } else {
                        inb.close();
                    }
                }
                // Set after each subfolder that finishes without an IOException. The copy runs
                // before getAppSettingData is queued, so in this flow decflag is still "false"
                // here and callHome is reached from the decode chain instead.
                writeflag = "true";
                if (writeflag.equals("true") && decflag.equals("true")) {
                    callHome();
                }
            } catch (IOException e) {
                // An IOException abandons the rest of this subfolder and closes whichever stream
                // was open, and the loop moves on to the next subfolder.
                Log.e("tag", "Failed to copy asset file: " + filename, e);
                try {
                    if (inb != null) {
                        inb.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs BASEKey's generator with two string arguments and the application context off the main
     * thread; its completion starts nothing.
     */
    @SuppressLint("StaticFieldLeak")
    public class BASE_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... voids) {

            try {
                BASEKey.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(
                        "oauthentication_base64_hash64",
                        "MODE_BASE_24_PRIVATE",
                        getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
    /**
     * Runs MainURLDHKeyAgreement's generator in the background, then calls getData on the main
     * thread even if the generator threw, since the exception is caught and printed.
     */
    @SuppressLint("StaticFieldLeak")
    public class DHKEY_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... voids) {

            try {
                MainURLDHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(
                        "oauthentication_base64_hash64",
                        "MODE_BASE_24_PRIVATE",
                        getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            getData();
        }
    }

    /**
     * Runs MainDHKeyAgreement's generator in the background. On completion it copies the font
     * assets synchronously on the main thread and only then queues the settings download.
     */
    @SuppressLint("StaticFieldLeak")
    public class DH_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... voids) {

            try {
                MainDHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(
                        "oauthentication_base64_hash64",
                        "MODE_BASE_24_PRIVATE",
                        getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            copyAssets();
            getAppSettingData();
        }
    }

    private void getAppSettingData() {
        String url = objPref.getDownloadURL1();
        // The second stored URL and file name are joined directly, as in getData.
        Uri.Builder builder = Uri.parse(url + objPref.getFileName1()).buildUpon();
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            jsonObject = response;

                            // The payload must hold a Fonts array, a Names array and a ReadyNames
                            // object with a FontsNamess array; if any is missing, the exception is
                            // printed and no insert starts.
                            jsonAppData = jsonObject.getJSONArray(array);
                            jsonNames = jsonObject.getJSONArray("Names");
                            JSONObject jsonObject1 = jsonObject.getJSONObject("ReadyNames");
                            jsonFontsNamess = jsonObject1.getJSONArray("FontsNamess");
                            // Only the font array is stored now; the other two wait in fields for
                            // the chain in DecodeAppSettingData.onPostExecute.
                            new DecodeAppSettingData(jsonAppData, array).execute();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ((error instanceof NetworkError) || (error instanceof ServerError)
                        || (error instanceof AuthFailureError) || (error instanceof ParseError)
                        || (error instanceof NoConnectionError)) {
                } else if (error instanceof TimeoutError) {

                }
                // Any failure of this GET, a timeout included, opens DefaultActivity.
                callHome1();
            }
        });

        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);

    }

    /**
     * Stores whichever array its type names: Fonts go to fontTable.FontName, Names to
     * NameMaster.ThemeNames, and the name field of each FontsNamess item to
     * FontsNameMaster.FontsNamess.
     */
    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {
        JSONArray jsonArr, jsonArrayVideo;
        String type;

        public DecodeAppSettingData(JSONArray response, String type) {
            this.jsonArr = response;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... vars) {

            {
                try {
                    myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);

                    if (type.equalsIgnoreCase(array)) {
                        String InsertImageMasterQuery = "INSERT INTO fontTable(FontName) VALUES (?);";
                        SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                        myDatabase.beginTransaction();
                        try {
                            // Follows the same pattern as DecodeLatestData: one reused statement
                            // and one transaction, where a failing row ends the loop but the rows
                            // before it are kept.
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj = jsonArr.getJSONObject(i);
                                InsertImageMasterStatement.clearBindings();
                                InsertImageMasterStatement.bindString(1, jObj.getString("FontName"));
                                InsertImageMasterStatement.execute();
                            }
                            JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                            Log.e("Smokes ", " :: " + jObj.getString("FontName"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (type.equalsIgnoreCase("Names")) {
                        String InsertImageMasterQuery = "INSERT INTO NameMaster(ThemeNames) VALUES (?);";
                        SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                        myDatabase.beginTransaction();
                        try {
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj = jsonArr.getJSONObject(i);
                                InsertImageMasterStatement.clearBindings();
                                InsertImageMasterStatement.bindString(1, jObj.getString("ThemeNames"));
                                InsertImageMasterStatement.execute();
                            }
                            JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                            Log.e("NameMaster ", " :: " + jObj.getString("ThemeNames"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (type.equalsIgnoreCase("FontsNamess")) {
                        String InsertImageMasterQuery = "INSERT INTO FontsNameMaster(FontsNamess) VALUES (?);";
                        SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                        myDatabase.beginTransaction();
                        try {
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj = jsonArr.getJSONObject(i);
                                InsertImageMasterStatement.clearBindings();
                                InsertImageMasterStatement.bindString(1, jObj.getString("name"));
                                InsertImageMasterStatement.execute();
                            }
                            JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    myDatabase.setTransactionSuccessful();
                    myDatabase.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.gc();
                } finally {
                    myDatabase.close();


                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // fonts, then names, then ready font names are stored one after another
            if (type.equalsIgnoreCase(array)) {
                new DecodeAppSettingData(jsonNames, "Names").execute();
            } else if (type.equalsIgnoreCase("Names")) {
                new DecodeAppSettingData(jsonFontsNamess, "FontsNamess").execute();

            } else if (type.equalsIgnoreCase("FontsNamess")) {
                // Set after the last table's insert; callHome runs only if copyAssets has already
                // set writeflag, which it does once any subfolder copies without an IOException.
                decflag = "true";
                if (writeflag.equals("true") && decflag.equals("true")) {
                    callHome();
                }

            } else {
                callHome();
            }
        }
    }


}
