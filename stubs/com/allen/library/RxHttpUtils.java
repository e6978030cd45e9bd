/*
 * Stand-in for the RxHttpUtils library (com.allen.library), which no registry here serves.
 * Only what the app calls: a Retrofit with the RxJava 2 call adapter and Gson, on the base URL
 * that MyApp sets at start.
 */
package com.allen.library;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RxHttpUtils {

    private static final RxHttpUtils INSTANCE = new RxHttpUtils();
    private static String sBaseUrl;
    private static Retrofit sRetrofit;

    public static void setBaseUrl(String baseUrl) {
        synchronized (RxHttpUtils.class) {
            sBaseUrl = baseUrl;
            sRetrofit = null;
        }
    }

    private static synchronized Retrofit retrofit() {
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(sBaseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }

    public static RxHttpUtils getSInstance() {
        return INSTANCE;
    }

    public <K> K createSApi(Class<K> cls) {
        return retrofit().create(cls);
    }

    public static <K> K createApi(Class<K> cls) {
        return retrofit().create(cls);
    }
}
