/*
 * Stores and reads typed values in Android SharedPreferences, either in a per-instance file whose
 * name is a decoded prefix plus sdk.ax(), or in one shared static file opened lazily from a
 * Context. Writes pick the editor putter from the value's runtime type and remove the key on null.
 * Unless the caller supplied its own editor, the result is handed to one private save routine,
 * which removal and clearing also use. Reads dispatch on the key's Class and fall back to the
 * default when the key is absent or reading fails. The static sdk field, set by the constructor,
 * decides in that save routine whether edits are committed synchronously, scheduled or applied.
 */
package com.applovin.impl.sdk.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.task.ac;
import com.applovin.impl.sdk.task.r_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.impl.sdk.y_2;

import overlay.StringDecoder;

import java.util.Set;

public final class e
{

    /**
     * Shared by all instances and static calls and set only by the constructor; while it is null,
     * every save falls to editor.apply().
     */
    private static o_2 a;

    /**
     * Cached shared file for the Context-based static overloads, opened on first use.
     */
    private static SharedPreferences b;

    /**
     * Per-instance file used by the overloads that take no SharedPreferences.
     */
    private final SharedPreferences c;

    public e(final o_2 sdk)
    {
        final String preferencesName = StringDecoder.decode("") + sdk.ax();
        // Mode 0 is Context.MODE_PRIVATE; the Context comes from the static o_2.au() rather than
        // from sdk.
        c = o_2.au().getSharedPreferences(preferencesName, 0);
        // Set only when sdk.e() returns false, so a later such instance replaces an earlier one
        // for every caller.
        if(!sdk.e())
        {
            e.a = sdk;
        }
    }

    public <T> void a(d<T> key, @Nullable T value)
    {
        a(key, value, c);
    }

    @Nullable
    public <T> T b(d<T> key, @Nullable T value)
    {
        return b(key, value, c);
    }

    /**
     * Only stages the change on the caller's editor; preferences is passed as null, which works
     * because the write path never touches preferences when an editor is given.
     */
    public <T> void a(String key, @Nullable T value, SharedPreferences.Editor preferences)
    {
        a(key, value, null, preferences);
    }

    @Nullable
    public <T> T b(d<T> key, @Nullable T value, SharedPreferences preferences)
    {
        return a(key.a(), value, key.b(), preferences);
    }

    /**
     * Reads from the shared static file instead of the instance file, so it needs no e instance.
     */
    @Nullable
    public static <T> T b(d<T> key, @Nullable T value, Context context)
    {
        return a(key.a(), value, key.b(), a(context));
    }

    public <T> void a(d<T> key, @Nullable T value, SharedPreferences preferences)
    {
        a(key.a(), value, preferences);
    }

    public <T> void a(String key, @Nullable T value, SharedPreferences preferences)
    {
        a(key, value, preferences, null);
    }

    /**
     * Writes to the shared static file, so it needs no e instance.
     */
    public static <T> void a(d<T> key, @Nullable T value, Context context)
    {
        a(key.a(), value, a(context), null);
    }

    public static <T> void a(String key, @Nullable T value, SharedPreferences preferences, SharedPreferences.Editor editor)
    {

        boolean isValidValue = true;
        // A caller-supplied editor is left for the caller to commit
        boolean isTransient = editor != null;

        if(!isTransient)
        {
            editor = preferences.edit();
        }

        // A null value removes the key, which is how entries are deleted through these overloads.
        if(value != null)
        {
            if(value instanceof Boolean)
            {
                editor.putBoolean(key, (Boolean) value);
            }
            else if(value instanceof Float)
            {
                editor.putFloat(key, (Float) value);
            }
            else if(value instanceof Integer)
            {
                editor.putInt(key, (Integer) value);
            }
            else if(value instanceof Long)
            {
                editor.putLong(key, (Long) value);
            }
            else if(value instanceof Double)
            {
                // Doubles are stored as their raw long bits
                editor.putLong(key, Double.doubleToRawLongBits((Double) value));
            }
            else if(value instanceof String)
            {
                editor.putString(key, (String) value);
            }
            else if(value instanceof Set)
            {
                editor.putStringSet(key, (Set<String>) value);
            }
            else
            {
                // Unsupported types such as a Short or a Map are logged and not stored; clearing
                // the flag also skips saving a self-created editor, so nothing is written.
                isValidValue = false;
                y_2.j(StringDecoder.decode(""), StringDecoder.decode("") + value);
            }
        }
        else
        {
            editor.remove(key);
        }

        // A self-created editor is saved through the policy routine, while a caller's editor is
        // left uncommitted.
        if(isValidValue && !isTransient)
        {
            a(editor);
        }
    }

    @Nullable
    public static <T> T a(String key, @Nullable T defaultValue, Class clazz, SharedPreferences preferences)
    {
        return a(key, defaultValue, clazz, preferences, true);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T a(String key, @Nullable final T defaultValue, final Class clazz, SharedPreferences preferences, boolean logErrors)
    {

        // Allows disk reads under this thread's StrictMode policy, since SharedPreferences may
        // load from disk; the finally block restores the previous policy on every exit path.
        final StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();

        try
        {
            // An absent key returns the default as is, without casting it to clazz.
            if(!preferences.contains(key))
            {
                return defaultValue;
            }

            // Starts as the default so that a clazz matching no branch, such as Object.class,
            // returns the default even when the key is present.
            Object value = defaultValue;

            if(Boolean.class.equals(clazz))
            {
                if(defaultValue != null)
                {
                    value = preferences.getBoolean(key, (Boolean) defaultValue);
                }
                else
                {
                    value = preferences.getBoolean(key, false);
                }
            }
            else if(Float.class.equals(clazz))
            {
                if(defaultValue != null)
                {
                    value = preferences.getFloat(key, (Float) defaultValue);
                }
                else
                {
                    value = preferences.getFloat(key, 0.0f);
                }
            }
            else if(Integer.class.equals(clazz))
            {
                if(defaultValue != null)
                {
                    // A Long default is narrowed with intValue, so 7L becomes 7; any other default
                    // type throws ClassCastException, and the catch turns that into returning the
                    // default.
                    value = preferences.getInt(key, defaultValue.getClass().equals(Long.class) ? ((Long) defaultValue).intValue() : ((Integer) defaultValue));
                }
                else
                {
                    value = preferences.getInt(key, 0);
                }
            }
            else if(Long.class.equals(clazz))
            {
                if(defaultValue != null)
                {
                    // An Integer default is widened with longValue, so 7 becomes 7L.
                    value = preferences.getLong(key, defaultValue.getClass().equals(Integer.class) ? ((Integer) defaultValue).longValue() : ((Long) defaultValue));
                }
                else
                {
                    value = preferences.getLong(key, 0);
                }
            }
            else if(Double.class.equals(clazz))
            {
                if(defaultValue != null)
                {
                    // Reads back the long bits written on save, so a Double entry must be read
                    // with Double.class to get its number; read with Long.class it yields the bit
                    // pattern.
                    final long longBits = preferences.getLong(key, Double.doubleToRawLongBits((Double) defaultValue));
                    value = Double.longBitsToDouble(longBits);
                }
                else
                {
                    final long longBits = preferences.getLong(key, 0L);
                    value = Double.longBitsToDouble(longBits);
                }
            }
            else if(String.class.equals(clazz))
            {
                value = preferences.getString(key, (String) defaultValue);
            }
            else if(Set.class.isAssignableFrom(clazz))
            {
                value = preferences.getStringSet(key, (Set) defaultValue);
            }

            // clazz.cast throws if the value is not an instance of clazz; that case, like a stored
            // value of another type making a getter throw, lands in the catch and yields the
            // default.
            return (value != null) ? (T) clazz.cast(value) : defaultValue;
        }
        catch(Throwable th)
        {
            // Callers passing false get the default silently.
            if(logErrors)
            {
                y_2.c(StringDecoder.decode(""), StringDecoder.decode("") + key, th);
            }
        }
        finally
        {
            StrictMode.setThreadPolicy(oldPolicy);
        }

        return defaultValue;
    }

    /**
     * Removes one key from the instance file and saves through the policy routine.
     */
    public <T> void a(d<T> key)
    {
        a(c.edit().remove(key.a()));
    }

    /**
     * Clears every key of the given file, which need not be the instance file.
     */
    public void a(SharedPreferences preferences)
    {
        a(preferences.edit().clear());
    }

    /**
     * With the static sdk set and a.a(b_2.gl) true, w_2.b() true leads to a scheduled commit or,
     * if a.G() is null, to apply(), and w_2.b() false commits synchronously on the calling thread;
     * in every other case apply() is used. Failures are logged, not thrown.
     */
    private static void a(final SharedPreferences.Editor editor)
    {
        try
        {
            if(a != null && a.a(b_2.gl))
            {
                if(w_2.b())
                {
                    // Commit on a background task when a task manager is available
                    if(a.G() != null)
                    {
                        a.G().a(new ac(a, StringDecoder.decode(""),
                        new Runnable()
                        {
                            public void run()
                            {
                                // Runs only when the task runs, so the edit is not visible in the
                                // file's values until then, unlike the apply() paths.
                                editor.commit();
                            }
                        }), r_2.b_2.c);
                    }
                    else
                    {
                        editor.apply();
                    }
                }
                else
                {
                    editor.commit();
                }
            }
            else
            {
                editor.apply();
            }
        }
        catch(Throwable th)
        {
            y_2.c(StringDecoder.decode(""), StringDecoder.decode(""), th);
        }
    }

    private static SharedPreferences a(Context context)
    {
        // The first Context passed opens the file; later calls reuse it whatever Context they
        // pass.
        if(b == null)
        {
            b = context.getSharedPreferences(StringDecoder.decode(""), 0);
        }

        return b;
    }
}
