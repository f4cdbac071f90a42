package callback;

import androidx.annotation.NonNull;

/** Listener that receives a string result. */
public interface ResultCallback {
    /**
     * Called with a result string.
     */
    void onResult(@NonNull String message);
}
