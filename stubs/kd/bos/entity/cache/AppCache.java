// Stand-in for the kd.bos host platform (see README): a key and value cache per app that keeps
// values as JSON, so each get returns a fresh copy.
package kd.bos.entity.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;

public class AppCache {

    private static final Map<String, AppCache> CACHES = new ConcurrentHashMap<>();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static AppCache get(String app) {
        return CACHES.computeIfAbsent(app, a -> new AppCache());
    }

    public void put(String key, Object value) {
        values.put(key, JSON.toJSONString(value));
    }

    public <T> T get(String key, Class<T> type) {
        String json = values.get(key);
        return json == null ? null : JSON.parseObject(json, type);
    }

    public void remove(String key) {
        values.remove(key);
    }
}
