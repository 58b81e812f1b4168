package collection;

import java.util.HashMap;

/**
 * A map from a name to what reflection found for it, kept so the lookup runs once.
 */
public class ReflectionCache<K, V> extends HashMap<K, V> {
}
