/*
 * At process start, saves the application context and itself in static fields, then creates the
 * database through DatabaseAdapter.
 */
package com.elvetro.namearteditor;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;

public class GlobalApplication extends Application{

	DatabaseAdapter objDb;

	private static Context mContext;
	
	private RequestQueue mRequestQueue;

	private static GlobalApplication mInstance;

    public void onCreate() {
        super.onCreate();
        try
        {
        	mContext = getApplicationContext();
        	mInstance = this;
            objDb = new DatabaseAdapter(getApplicationContext());
            objDb.createDatabase();
        }
        catch (Exception e)
        {
            // Failures are only printed, so the app keeps starting even if database creation
            // throws.
            e.printStackTrace();
        }
    }

}
