/*
 * Builds an RxCache provider for a given interface type, persisting entries as JSON in the app's
 * cache directory through a Jackson mapper; method returns that provider.
 */
package com.obrovio.common.data.net;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obrovio.common.BaseApplication;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.JacksonSpeaker;

import java.io.File;

/**
 * 默认 1小时 过期的缓存
 */
public class BasicNetCache<T> {

    /**
     * 1 * 60 gives a 60-minute lifetime.
     */
    public static final long DEFAULT_LIFE_CACHE_DURATION_MINUTE = 1 * 60;

    private T cache;

    public BasicNetCache(Class<T> clazz) {
        File cacheDir = BaseApplication.getInstance().getCacheDir();
        //设置忽略多余字段
        ObjectMapper objectMapper = new ObjectMapper();
        // Unknown JSON fields are skipped when cached entries are read back.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(JsonGenerator.Feature.WRITE_NUMBERS_AS_STRINGS, true);
        RxCache mRxCache = new RxCache.Builder()
                .useExpiredDataIfLoaderNotAvailable(true)
                .persistence(cacheDir, new JacksonSpeaker(objectMapper));
        cache = mRxCache.using(clazz);
    }

    public T method() {
        return cache;
    }

}
