// Stand-in for the OM SDK background walk task base (Pangle namespace).
package com.iab.omid.library.bytedance2.walking.async;

import android.os.AsyncTask;

public abstract class b_2 extends AsyncTask<Object, Void, String> {
    public interface b_3 {
        void a(b_2 task);
    }

    protected final b_3 a;

    public b_2(b_3 listener) { a = listener; }

    public void a(String result) {
        if (a != null) a.a(this);
    }
}
