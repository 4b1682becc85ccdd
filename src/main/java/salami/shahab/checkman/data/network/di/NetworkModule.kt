/*
 * Supplies the parts of the HTTP stack and the API access objects built on them. The OkHttp call
 * factory, the call adapter factory and the Moshi instance made here are the three constructor
 * arguments of RetrofitDastecheckNetwork. That object's Retrofit instance then creates each access
 * interface, so the first three methods are needed before the access methods can be called.
 */
package salami.shahab.checkman.data.network.di

import okhttp3.Call
import okhttp3.OkHttpClient
import client.ClientConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import salami.shahab.checkman.data.network.RetrofitDastecheckNetwork
import salami.shahab.checkman.data.network.adapter.NetworkCallAdapterFactory
import salami.shahab.checkman.data.network.adapter.PropertyTypeAdapter
import salami.shahab.checkman.data.network.da.AccountDataAccess
import salami.shahab.checkman.data.network.da.AdsAccess
import salami.shahab.checkman.data.network.da.FileDataAccess
import salami.shahab.checkman.data.network.da.PlanDataAccess
import salami.shahab.checkman.data.network.da.VersionDataAccess

class NetworkModule {

        /**
         * Interceptors run in the order added, so clientConfig handles each request first and the
         * logging interceptor sees the request after clientConfig has changed it. The three
         * 30-second limits apply separately to connecting, to each read and to each write.
         */
        fun okHttpCallFactory(clientConfig: ClientConfig):
                Call.Factory = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(clientConfig)
                .addInterceptor(HttpLoggingInterceptor())
                .build()

        fun providesNetworkCallAdapterFactory():
                CallAdapter.Factory = NetworkCallAdapterFactory()



        /**
         * addLast places the reflective Kotlin adapter after every adapter added with add, so
         * PropertyTypeAdapter wins for the types it handles and reflection is only the fallback.
         */
        fun provideMoshi(): Moshi = Moshi.Builder()
                .addLast(KotlinJsonAdapterFactory())
                .add(PropertyTypeAdapter())
                .build()

        fun providesAdsAccess(  retrofit: RetrofitDastecheckNetwork
        ): AdsAccess =retrofit.networkApi.create(AdsAccess::class.java)

        fun providesAccountDataAccess(retrofit: RetrofitDastecheckNetwork): AccountDataAccess =
                retrofit.networkApi.create(AccountDataAccess::class.java)

        fun providesFileDataAccess(retrofit: RetrofitDastecheckNetwork): FileDataAccess =
                retrofit.networkApi.create(FileDataAccess::class.java)

        fun providesPlanAccess(retrofit: RetrofitDastecheckNetwork): PlanDataAccess =
                retrofit.networkApi.create(PlanDataAccess::class.java)

        fun providesVersionDataAccess(retrofit: RetrofitDastecheckNetwork): VersionDataAccess =
                retrofit.networkApi.create(VersionDataAccess::class.java)




}
