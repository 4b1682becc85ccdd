/*
 * Retrofit call adapter that turns every outcome of a call into a NetworkResponse delivered as a
 * successful Retrofit response. get accepts only Call<NetworkResponse<S, E>> types, and
 * NetworkResponseAdapter has Retrofit parse the body as S. NetworkResponseCall wraps the real call
 * and sorts its callback into Success, ApiError, NetworkError or UnknownError. Only enqueue is
 * supported, which is the path Retrofit's suspend support takes.
 */
package salami.shahab.checkman.data.network.adapter

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Serves suspend functions returning NetworkResponse<S, E>: the body is read as S on success and
 * the error body as E on an error code; failures become NetworkError or UnknownError.
 */
class NetworkCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Suspend functions reach here as Call<...>. Returning null hands any other return type to
        // the next factory.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java || responseType !is ParameterizedType) return null
        val successType = getParameterUpperBound(0, responseType)
        val errorType = getParameterUpperBound(1, responseType)
        // Looking up the error converter now makes a missing converter for E fail while the
        // adapter is built, not on the first error response.
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, errorType, annotations)
        return NetworkResponseAdapter<Any, Any>(successType, errorConverter)
    }

    private class NetworkResponseAdapter<S : Any, E : Any>(
        private val successType: Type,
        private val errorConverter: Converter<ResponseBody, E>
    ) : CallAdapter<S, Call<NetworkResponse<S, E>>> {
        /**
         * Retrofit's body converter therefore parses S, not the NetworkResponse wrapper.
         */
        override fun responseType(): Type = successType
        override fun adapt(call: Call<S>): Call<NetworkResponse<S, E>> = NetworkResponseCall(call, errorConverter)
    }

    private class NetworkResponseCall<S : Any, E : Any>(
        private val delegate: Call<S>,
        private val errorConverter: Converter<ResponseBody, E>
    ) : Call<NetworkResponse<S, E>> {

        override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
            delegate.enqueue(object : Callback<S> {
                override fun onResponse(call: Call<S>, response: Response<S>) {
                    // Every outcome arrives through onResponse wrapped in Response.success, so
                    // failures reach a suspend caller as a value rather than as a thrown
                    // exception.
                    callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
                }

                override fun onFailure(call: Call<S>, t: Throwable) {
                    // IOException covers connection and timeout failures. Anything else, such as a
                    // malformed success body, becomes UnknownError.
                    val result = if (t is IOException) NetworkResponse.NetworkError(t) else NetworkResponse.UnknownError(t)
                    callback.onResponse(this@NetworkResponseCall, Response.success(result))
                }
            })
        }

        private fun toNetworkResponse(response: Response<S>): NetworkResponse<S, E> {
            val body = response.body()
            if (response.isSuccessful) {
                // A 2xx with no body, as Retrofit gives for a 204, has no S to return.
                return if (body != null) NetworkResponse.Success(body)
                else NetworkResponse.UnknownError(IllegalStateException("Empty response body, code ${response.code()}"))
            }
            val errorBody = response.errorBody()
            val error = try {
                // An error body of length zero yields no E, while an unknown length of -1 still
                // goes to the converter. For example, a 404 with a JSON body becomes
                // ApiError(parsed, 404), and a 500 with an empty body becomes UnknownError.
                if (errorBody == null || errorBody.contentLength() == 0L) null else errorConverter.convert(errorBody)
            } catch (e: Exception) {
                return NetworkResponse.UnknownError(e)
            }
            return if (error != null) NetworkResponse.ApiError(error, response.code())
            else NetworkResponse.UnknownError(IllegalStateException("HTTP ${response.code()} without error body"))
        }

        override fun execute(): Response<NetworkResponse<S, E>> =
            throw UnsupportedOperationException("NetworkResponseCall supports only enqueue")

        /**
         * Cloning the delegate gives a fresh call that can be enqueued again with the same error
         * converter.
         */
        override fun clone(): Call<NetworkResponse<S, E>> = NetworkResponseCall(delegate.clone(), errorConverter)
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
