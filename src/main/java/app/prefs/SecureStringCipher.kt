/*
 * Encrypts and decrypts strings with a Tink AES-256-GCM AEAD. Its keyset is kept in shared
 * preferences and wrapped by an Android Keystore master key. Construction registers the AEAD
 * config and builds the primitive. If that fails, it wipes the stored keyset and the keystore key
 * and tries once more, throwing if the second attempt also fails. encrypt returns Base64 without
 * line breaks, and decrypt reverses it. Both log and return an empty string on failure instead of
 * throwing.
 */
package app.prefs

import android.content.Context
import android.util.Base64
import logging.Logger
import com.google.crypto.tink.Aead
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.aead.AeadKeyTemplates
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.KeyStore

class SecureStringCipher(private val context: Context) {

    private val aead: Aead

    init {
        AeadConfig.register()
        aead = try {
            createAead(context)
        } catch (e: Exception) {
            Logger.error(e, "Keystore/Tink initialization failed. Attempting to reset keys.")
            // The reset discards the old keyset, so the retry builds a new one and values
            // encrypted earlier will then decrypt to an empty string.
            resetKeys(context)
            try {
                createAead(context)
            } catch (e2: Exception) {
                Logger.error(e2, "Fatal Security Error: Could not recreate keys even after reset.")
                throw RuntimeException("Critical Security Failure", e2)
            }
        }
    }

    private fun resetKeys(context: Context) {
        try {
            // These names must match those passed to withSharedPref in createAead, or the stored
            // keyset would survive the reset.
            val sharedPrefs = context.getSharedPreferences("checkeman_master_key_preference", Context.MODE_PRIVATE)
            sharedPrefs.edit().clear().apply()
            Logger.info("Corrupted keyset preference file cleared.")

            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            if (keyStore.containsAlias("checkeman_master_key")) {
                keyStore.deleteEntry("checkeman_master_key")
                Logger.info("Corrupted Master Key deleted from AndroidKeyStore.")
            }
        } catch (ex: Exception) {
            // Errors here are only logged; the second createAead call in init decides whether
            // construction succeeds.
            Logger.error(ex, "Failed to delete invalid keys.")
        }
    }

    private fun createAead(context: Context): Aead {
        return AndroidKeysetManager.Builder()
            .withSharedPref(context, "checkeman_master_keyset", "checkeman_master_key_preference")
            .withKeyTemplate(AeadKeyTemplates.AES256_GCM)
            .withMasterKeyUri("android-keystore://checkeman_master_key")
            .build()
            .keysetHandle
            .getPrimitive(Aead::class.java)
    }

    fun encrypt(plainText: String): String {
        try {
            // Associated data is null here, so decrypt must also pass null for authentication to
            // succeed.
            val encryptedBytes = aead.encrypt(plainText.toByteArray(StandardCharsets.UTF_8), null)
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
        } catch (e: GeneralSecurityException) {
            Logger.error(e, "Encryption failed")
            return ""
        }
    }

    fun decrypt(cipherText: String): String {
        return try {
            // DEFAULT decoding accepts the NO_WRAP output produced by encrypt.
            val decodedBytes = Base64.decode(cipherText, Base64.DEFAULT)
            val decryptedBytes = aead.decrypt(decodedBytes, null)
            String(decryptedBytes, StandardCharsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            Logger.error(e, "Decryption failed (Key mismatch or tampering)")
            ""
        } catch (e: IllegalArgumentException) {
            Logger.error(e, "Decryption failed (Invalid Base64)")
            ""
        }
    }

    companion object
}
