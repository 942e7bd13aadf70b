// Stand-in for RxCache 2: loaded values are kept as JSON files and given back when the loader fails.
package io.rx_cache2.internal;

import io.reactivex.Observable;
import io.victoralbertos.jolyglot.JolyglotGenerics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Scanner;

/**
 * using(providers) implements an interface whose methods take an Observable loader (first
 * argument, further arguments make part of the key) and return an Observable of the same value.
 * Stored values are used only when expired data may be used.
 */
public class RxCache {

    private final boolean useExpiredData;
    private final File folder;
    private final JolyglotGenerics jolyglot;

    private RxCache(boolean useExpiredData, File folder, JolyglotGenerics jolyglot) {
        this.useExpiredData = useExpiredData;
        this.folder = folder;
        this.jolyglot = jolyglot;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args) : provide(method, args));
    }

    private Observable<Object> provide(Method method, Object[] args) {
        StringBuilder key = new StringBuilder(method.getName());
        for (int i = 1; i < args.length; i++) {
            key.append('_').append(args[i]);
        }
        File file = new File(folder, "rxcache_" + key.toString().replaceAll("[^\\w.-]", "_"));
        Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        @SuppressWarnings("unchecked")
        Observable<Object> loader = (Observable<Object>) args[0];
        // Unlike RxCache, which answers from a stored, unexpired record without running the
        // loader, every call here runs the loader and reads the file only when the loader fails
        // and expired data is allowed.
        return loader
                .doOnNext(value -> {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(jolyglot.toJson(value).getBytes("UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .onErrorResumeNext((Throwable error) -> useExpiredData && file.exists()
                        ? Observable.just(jolyglot.fromJson(read(file), type))
                        : Observable.error(error));
    }

    private static String read(File file) throws Exception {
        try (Scanner scanner = new Scanner(new FileInputStream(file), "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    public static class Builder {

        private boolean useExpiredData;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredData) {
            this.useExpiredData = useExpiredData;
            return this;
        }

        public RxCache persistence(File folder, JolyglotGenerics jolyglot) {
            return new RxCache(useExpiredData, folder, jolyglot);
        }
    }
}
