/*
 * Does all its work in onCreate: it queues one Volley GET for the URL in R.string.more_apps_url
 * and calls stopSelf on either a response or an error. Further starts while the service is running
 * do not run onCreate again, so they do not fetch again. Parsing happens in Volley's listener on
 * the main thread, and that is also where the shared Common lists are appended.
 */
package com.elvetro.namearteditor.exit.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.exit.AppBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Started service that loads the more-apps list ({"apps": [{"name", "icon", "package"}]}) into
 * Common.allAppsArrayList and Common.commonAllAppsArrayList, then stops itself.
 */
public class SettingService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET, getString(R.string.more_apps_url), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "apps" key, or one that holds no array, throws
                            // JSONException, and the catch below then loads nothing.
                            JSONArray apps = response.getJSONArray("apps");
                            for (int i = 0; i < apps.length(); i++) {
                                JSONObject jObj = apps.getJSONObject(i);
                                // getString throws when any of the three keys is missing, which
                                // ends the loop: apps before that entry stay added and later ones
                                // are skipped.
                                AppBean appBean = new AppBean(jObj.getString("name"), jObj.getString("icon"), jObj.getString("package"));
                                Common.allAppsArrayList.add(appBean);
                                Common.commonAllAppsArrayList.add(appBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached after both success and a parse failure, so the service stops
                        // however the response turned out.
                        stopSelf();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopSelf();
            }
        });
        // Makes a new request queue just for this one request; the response arrives on the main
        // thread after onCreate has returned.
        Volley.newRequestQueue(this).add(jsonObjRequest);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so null refuses any bindService caller.
        return null;
    }
}
