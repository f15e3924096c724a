package com.elvetro.namearteditor.Encription;

import android.content.Context;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AppPrefs;

/**
 * Stores the content server's base URL and the settings data file name.
 */
public class MainDHKeyAgreement {
    /**
     * Writes the server_url and settings_file string resources into AppPrefs; repeated calls store
     * the same values again.
     */
    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String hash, String mode, Context context) {
        AppPrefs appPrefs = new AppPrefs(context);
        appPrefs.setDownloadURL1(context.getString(R.string.server_url));
        appPrefs.setFileName1(context.getString(R.string.settings_file));
    }
}
