/*
 * Builds a new AdsRepository on each call from the given Context and Moshi.
 */
package app.ads

import android.content.Context

import com.squareup.moshi.Moshi

class AdsRepositoryFactory {
    fun createRepository(context: Context, moshi: Moshi): AdsRepository {
        return AdsRepository(context, moshi)
    }
}
