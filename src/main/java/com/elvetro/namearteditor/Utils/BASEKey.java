/*
 * Copies the asset_key string resource into AppPrefs with setBIT128; hash and mode go unused.
 */
package com.elvetro.namearteditor.Utils;

import android.content.Context;

import com.elvetro.namearteditor.R;

/**
 * Stores the asset key setting.
 */
public class BASEKey {
    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String hash, String mode, Context context) {
        new AppPrefs(context).setBIT128(context.getString(R.string.asset_key));
    }
}
