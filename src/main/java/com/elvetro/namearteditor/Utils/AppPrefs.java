/*
 * Wraps one private SharedPreferences store in which every setting is kept as a string. Each
 * setting has a String field that holds its key, a getter that returns the stored text or an empty
 * string when none is saved, and a setter that stores the text and commits at once. The key
 * fields, the store and its editor are partly public, so callers can also read and write entries
 * directly with the same keys. Two instances opened with any context of the app share the same
 * store, because it is chosen by name only.
 */
package com.elvetro.namearteditor.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    /**
     * Every instance opens the store by this name, so changing it would leave all values saved
     * under the old name unreachable.
     */
    public static final String USER_PREFS = "USER PREFS";

    /**
     * Only the literal text of a key field is persisted, not the field name, so editing a literal
     * makes the values saved earlier under it unreachable.
     */
    String PipName="PipName";

    String Fragment="Fragment";

    /**
     * Public key fields let callers use appSharedPref or prefEditor directly with the same key the
     * getter and setter use.
     */
    public String FileName="FileName";
    public String FileName1="FileName1";

    public String PipId="PipId";

    String FrameName="FrameName";

    /**
     * The key text differs from the field name: the value is saved under AMID.
     */
    public   String LastAMID="AMID";

    public   String isFirstTimeLoading="isFirstTimeLoading";

    public   String DownloadURL="DownloadURL";

    public   String DownloadURL1="DownloadURL1";

    public   String ALLDataURL="ALLDataURL";

    public   String StickersDataURL="StickersDataURL";

    public   String PrivacyAccepted="PrivacyAccepted";

    public   String SaveDirURL="SaveDirURL";

    /**
     * Although it is named like a method, this field is only the key read by getIsPermission and
     * written by setIsPermission.
     */
    String setIsPermission="setIsPermission";

    public   String BIT128="BIT128";

    String Agrement="Agrement";

    String PrevVersion="PrevVersion";

    String BackgroundId="BackgroundId";

    String FontsID="FontsID";

    String FrameId="FrameId";

    String UserName="UserName";

    String Alphabets="Alphabets";

    public   String isRatingDialog="isRatingDialog";

    public   String isTutorialDialog="isTutorialDialog";

    public   String lastHDIDId="lastHDIDId";

    /**
     * The value is saved under lastCURVEID in upper case; keys are case-sensitive, so lastcurveId
     * would be a separate entry.
     */
    public   String lastcurveId="lastCURVEID";

    public   String language="language";

    public   String isMainActivityFlat="isMainActivityFlat";

    /**
     * The editor is created once and shared by every setter, so any change a caller stages on
     * prefEditor without committing is written out by the next setter call.
     */
    public SharedPreferences appSharedPref;
    public SharedPreferences.Editor prefEditor;

    /**
     * The store is opened in private mode, so it belongs to this app, and the editor is taken here
     * once instead of once per write.
     */
    public AppPrefs(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }

    /**
     * Returns an empty string when nothing has been saved; like every getter here, it cannot tell
     * an unset key from one set to empty text.
     */
    public   String getBIT128() {
        return appSharedPref.getString(BIT128, "");
    }

    public   void setPrevVersion(String text) {
        // commit writes synchronously on the calling thread before returning, so the value is
        // stored by the time the setter ends.
        prefEditor.putString(PrevVersion, text).commit();
    }

    public   String getPrevVersion() {
        return appSharedPref.getString(PrevVersion, "");
    }

    /**
     * The permission state is stored as plain text, and nothing here parses it, so readers must
     * compare it with the exact string the writer used.
     */
    public   void setIsPermission(String text) {
        prefEditor.putString(setIsPermission, text).commit();
    }

    public   String getIsPermission() {
        return appSharedPref.getString(setIsPermission, "");
    }

    public  void setBIT128(String text) {
        prefEditor.putString(BIT128, text).commit();
    }

    public   String getAgrement() {
        return appSharedPref.getString(Agrement, "");
    }

    public   void setAgrement(String text) {
        prefEditor.putString(Agrement, text).commit();
    }

    public   String getPipName() {
        return appSharedPref.getString(PipName, "");
    }

    public   void setPipName(String text) {
        prefEditor.putString(PipName, text).commit();
    }

    public String getDownloadURL() {
        return appSharedPref.getString(DownloadURL, "");
    }

    public   void setDownloadURL(String text) {
        prefEditor.putString(DownloadURL, text).commit();
    }

    public String getDownloadURL1() {
        return appSharedPref.getString(DownloadURL1, "");
    }

    public   void setDownloadURL1(String text) {
        prefEditor.putString(DownloadURL1, text).commit();
    }

    public   String getSaveDirURL() {
        return appSharedPref.getString(SaveDirURL, "");
    }

    public  void setSaveDirURL(String text) {
        prefEditor.putString(SaveDirURL, text).commit();
    }

    /**
     * Reads as an empty string until setPrivacyAccepted is first called, so a fresh install shows
     * no stored acceptance.
     */
    public   String getPrivacyAccepted() {
        return appSharedPref.getString(PrivacyAccepted, "");
    }

    public  void setPrivacyAccepted(String text) {
        prefEditor.putString(PrivacyAccepted, text).commit();
    }

    public  String getStickersDataURL() {
        return appSharedPref.getString(StickersDataURL, "");
    }

    public   void setStickersDataURL(String text) {
        prefEditor.putString(StickersDataURL, text).commit();
    }

    public   String getALLDataURL() {
        return appSharedPref.getString(ALLDataURL, "");
    }

    public   void setALLDataURL(String text) {
        prefEditor.putString(ALLDataURL, text).commit();
    }

    public   String getFileName() {
        return appSharedPref.getString(FileName, "");
    }

    public  void setFileName(String text) {
        prefEditor.putString(FileName, text).commit();
    }

    public   String getFileName1() {
        return appSharedPref.getString(FileName1, "");
    }

    public   void setFileName1(String text) {
        prefEditor.putString(FileName1, text).commit();
    }

    public   String getLastAMID() {
        return appSharedPref.getString(LastAMID, "");
    }

    public  void setLastAMID(String text) {
        prefEditor.putString(LastAMID, text).commit();
    }

    public  String getIsFirstTimeLoading() {
        return appSharedPref.getString(isFirstTimeLoading, "");
    }

    /**
     * Flags like this one are stored as strings rather than booleans; on a first run the getter
     * returns an empty string until some caller writes a value.
     */
    public   void setIsFirstTimeLoading(String text) {
        prefEditor.putString(isFirstTimeLoading, text).commit();
    }

    public  String getPipId() {
        return appSharedPref.getString(PipId, "");
    }

    public  void setPipId(String text) {
        prefEditor.putString(PipId, text).commit();
    }

    /**
     * Rating and tutorial flags follow the same string convention, so callers decide what text
     * means shown or not shown.
     */
    public  String getisRatingDialog() {
        return appSharedPref.getString(isRatingDialog, "");
    }

    public   void setisRatingDialog(String text) {
        prefEditor.putString(isRatingDialog, text).commit();
    }

    public  String getisTutorialDialog() {
        return appSharedPref.getString(isTutorialDialog, "");
    }

    public   void setisTutorialDialog(String text) {
        prefEditor.putString(isTutorialDialog, text).commit();
    }

    public   String getFragment() {
        return appSharedPref.getString(Fragment, "");
    }

    public   void setFragment(String text) {
        prefEditor.putString(Fragment, text).commit();
    }

    public   String getFontsID() {
        return appSharedPref.getString(FontsID, "");
    }

    public  void setFontsID(String text) {
        prefEditor.putString(FontsID, text).commit();
    }

    public   String getBackgroundId() {
        return appSharedPref.getString(BackgroundId, "");
    }

    public  void setBackgroundId(String text) {
        prefEditor.putString(BackgroundId, text).commit();
    }

    public  String getUserName() {
        return appSharedPref.getString(UserName, "");
    }

    public  void setUserName(String text) {
        prefEditor.putString(UserName, text).commit();
    }

    public  String getAlphabets() {
        return appSharedPref.getString(Alphabets, "");
    }

    public   void setAlphabets(String text) {
        prefEditor.putString(Alphabets, text).commit();
    }

    public   String getFrameId() {
        return appSharedPref.getString(FrameId, "");
    }

    public  void setFrameId(String text) {
        prefEditor.putString(FrameId, text).commit();
    }

    /**
     * Returns an empty string, not a default language, until setlanguage has run.
     */
    public  String getlanguage() {
        return appSharedPref.getString(language, "");
    }

    public   void setlanguage(String text) {
        prefEditor.putString(language, text).commit();
    }

    public   String getisMainActivityFlat() {
        return appSharedPref.getString(isMainActivityFlat, "");
    }

    public   void setisMainActivityFlat(String text) {
        prefEditor.putString(isMainActivityFlat, text).commit();
    }

    public  String getLastcurveId() {
        return appSharedPref.getString(lastcurveId, "");
    }

    public  void setLastcurveId(String text) {
        prefEditor.putString(lastcurveId, text).commit();
    }

    public   String getlastHDIDId() {
        return appSharedPref.getString(lastHDIDId, "");
    }

    /**
     * Like every setter here, this overwrites any earlier value under the same key and commits it
     * immediately.
     */
    public   void setlastHDIDId(String text) {
        prefEditor.putString(lastHDIDId, text).commit();
    }
}
