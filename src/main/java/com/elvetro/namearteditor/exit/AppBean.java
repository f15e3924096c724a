/*
 * Carries three strings per app that SettingService fills from each JSON entry's name, icon and
 * package; AllAppsAdapter shows the name and icon and builds a store link from the package.
 */
package com.elvetro.namearteditor.exit;

/**
 * One entry of the more-apps list.
 */
public class AppBean {
    String Name, Icon, PackageName;

    public AppBean(String name, String icon, String packageName) {
        this.Name = name;
        this.Icon = icon;
        this.PackageName = packageName;
    }

    public String getName() {
        return Name;
    }

    public String getIcon() {
        return Icon;
    }

    public String getPackageName() {
        return PackageName;
    }
}
