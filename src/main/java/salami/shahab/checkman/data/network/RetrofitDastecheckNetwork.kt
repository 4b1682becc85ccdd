package salami.shahab.checkman.data.network

import okhttp3.Call
import com.squareup.moshi.Moshi
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class RetrofitDastecheckNetwork(
   okHttpCallFactory:
   Call.Factory,
   networkCallAdapterFactory: CallAdapter.Factory,
   moshi: Moshi) {
    /**
     * Retrofit requires the base URL to end in "/"; relative endpoint paths in the API interfaces
     * resolve against it. The system property checkman.api.url, when set, replaces the default.
     */
    val networkApi: Retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("checkman.api.url") ?: "https://api.service.example/api/v1/")
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .callFactory(okHttpCallFactory)
            .addCallAdapterFactory(networkCallAdapterFactory)
            .build()
}
