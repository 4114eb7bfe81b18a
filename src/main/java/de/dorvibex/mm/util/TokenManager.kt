/*
 * Keeps a single refresh token in encrypted shared preferences. Saving, reading and clearing each
 * open a fresh EncryptedSharedPreferences instance, whose key names and values are both encrypted
 * under a keystore master key.
 */
package de.dorvibex.mm.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import kotlin.jvm.JvmStatic

object TokenManager {

    private const val PREF_NAME = "encrypted_prefs"
    private const val KEY_TOKEN = "refresh_token"

    @JvmStatic
    fun saveToken(context: Context, token: String) {
        // apply writes asynchronously, so the call returns before the value is on disk, but a
        // following getToken in the same process still sees it.
        getEncryptedSharedPreferences(context).edit().putString(KEY_TOKEN, token).apply()
    }

    @JvmStatic
    fun getToken(context: Context): String? =
        getEncryptedSharedPreferences(context).getString(KEY_TOKEN, null)

    @JvmStatic
    fun clearToken(context: Context) {
        getEncryptedSharedPreferences(context).edit().remove(KEY_TOKEN).apply()
    }

    @JvmStatic
    private fun getEncryptedSharedPreferences(context: Context): SharedPreferences {
        // Creates the master key on first use and returns the existing alias afterwards.
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        return EncryptedSharedPreferences.create(
            PREF_NAME,
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

}
