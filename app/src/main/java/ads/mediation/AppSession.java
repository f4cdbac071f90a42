/*
 * setLimit and setApp keep nothing; they write their argument to the verbose log under the tag
 * AppSession, and getCode returns the code as decimal text.
 */
package ads.mediation;

import android.content.Context;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class AppSession {
    public static final AppSession instance = new AppSession();

    public void setLimit(int limit) {
        android.util.Log.v("AppSession", String.valueOf(limit));
    }

    public void setApp(Context c) {
        android.util.Log.v("AppSession", String.valueOf(c));
    }

    public String getCode(int code) {
        return String.valueOf(code);
    }
}
