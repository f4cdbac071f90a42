/*
 * Stores nothing. get echoes the key as text, getOrDefault appends the number to it ("a" and 3
 * give "a3"), and remove only logs the key. A null key becomes "null".
 */
package storage;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class KeyValueStore {
    public String get(String key) {
        return String.valueOf(key);
    }

    public String getOrDefault(String key, int def) {
        return String.valueOf(key) + "" + String.valueOf(def);
    }

    public void remove(String key) {
        android.util.Log.v("KeyValueStore", String.valueOf(key));
    }
}
