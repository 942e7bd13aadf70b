package com.obrovio.common.data.net;

import com.obrovio.common.BaseApplication;
import com.obrovio.common.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Gives the Retrofit implementation of a service interface. The server address is the system
 * property "safesite.server" (ending in "/") when set, otherwise https://getDomain()/.
 */
public class BasicService<T> {

    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    private T service;

    public BasicService(Class<T> clazz) {
        service = retrofit().create(clazz);
    }

    public T method() {
        return service;
    }

    private static synchronized Retrofit retrofit() {
        String baseUrl = System.getProperty("safesite.server",
                "https://" + BaseApplication.getInstance().getDomain() + "/");
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient.Builder().addInterceptor(new BasicInterceptor()).build())
                    .addConverterFactory(JacksonConverterFactory.create(JsonUtils.MAPPER))
                    // Synchronous: errors thrown by the interceptor reach onError.
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

}
