/*
 * Process-wide static AppBean lists shared between screens. SettingService appends each app it
 * fetches to allAppsArrayList and to commonAllAppsArrayList.
 */
package com.elvetro.namearteditor.exit.services;

import com.elvetro.namearteditor.exit.AppBean;

import java.util.ArrayList;

public class Common {
    public static ArrayList<AppBean> allAppsArrayList = new ArrayList<>();
    public static ArrayList<AppBean> withBannersArrayList = new ArrayList<>();
    public static ArrayList<AppBean> withoutBannersArrayList = new ArrayList<>();
    public static ArrayList<AppBean> commonAllAppsArrayList = new ArrayList<>();
}
