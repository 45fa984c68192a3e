package app.shared.common;

import android.util.LruCache;

/**
 * Keeps at most maxSize entries and evicts the least recently used one first.
 */
public class BoundedCache<K, V> extends LruCache<K, V> {
    public BoundedCache(int maxSize) {
        super(maxSize);
    }
}
