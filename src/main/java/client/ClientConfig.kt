package client

import app.prefs.UserPrefs
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the signed-in user's token (stored as "Bearer ...") on every request that carries no
 * Authorization header of its own.
 */
class ClientConfig(private val userPrefs: UserPrefs) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Authorization") != null) return chain.proceed(request)
        val token = runBlocking { userPrefs.readAccessToken() }
        if (token.isBlank()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", token).build())
    }
}
