package com.elvetro.namearteditor.exit.adapter;

import android.content.Context;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.exit.AppBean;

import java.util.ArrayList;

/**
 * AllAppsAdapter with a wide row (icon beside the name) for home's list of all apps.
 */
public class AllAppsAdapter1 extends AllAppsAdapter {

    public AllAppsAdapter1(ArrayList<AppBean> arrayList, Context mContext) {
        super(arrayList, mContext);
        // Set after super() returns; this still works because rows are inflated later, in
        // onCreateViewHolder.
        rowLayout = R.layout.all_apps_row1;
    }
}
