/*
 * Hosts the top-level mediation debugger list. The adapter given to setListAdapter supplies the
 * rows, and a tap is routed by its action and row ints either to another debugger screen or to a
 * w_2.a call. setListAdapter must come before onCreate, which binds the adapter, and before
 * onStart, which shows a loading indicator while the adapter's a() returns false. A
 * DataSetObserver ties these together: on each data change it removes the indicator and then runs
 * a(Context) for the adapter's error alert. The share menu item sends the adapter's l() value
 * through a chooser, and onDestroy detaches both the observer and the click handler.
 */
package com.applovin.impl.mediation.debugger.ui.b;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.applovin.impl.adview.a;
import com.applovin.impl.mediation.debugger.ui.adapter.c_2;
import com.applovin.impl.mediation.debugger.ui.adapter.d;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.u_2;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.mediation.MaxDebuggerAdUnitsListActivity;
import com.applovin.mediation.MaxDebuggerDetailActivity;
import com.applovin.mediation.MaxDebuggerTcfInfoListActivity;
import com.applovin.mediation.MaxDebuggerTestLiveNetworkActivity;
import com.applovin.mediation.MaxDebuggerTestModeNetworkActivity;
import com.applovin.sdk.R;
import overlay.StringDecoder;

public class a_2
        extends com.applovin.impl.mediation.debugger.ui.a_2 {
    private ListView d_3;
    private FrameLayout c;
    private b_2 a_4;
    private DataSetObserver b;
    private a e;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringDecoder.decode(""));
        setContentView(R.layout.mediation_debugger_list_view);
        c = findViewById(android.R.id.content);
        d_3 = findViewById(R.id.listView);
        // Binds the adapter stored by setListAdapter; if that has not run yet, null is bound.
        d_3.setAdapter(this.a_4);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.mediation_debugger_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_share == item.getItemId()) {
            // Returns true so the tap counts as handled and is not passed on to the superclass.
            this.a();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.a_4 != null) {
            // Detaches the observer and replaces the click handler given in setListAdapter with
            // null; that handler is an inner class that holds this activity.
            this.a_4.unregisterDataSetObserver(this.b);
            this.a_4.a(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the loading indicator only while the adapter's a() returns false; the observer
        // registered in setListAdapter removes it on the next data change.
        if (this.a_4 != null && !this.a_4.a()) {
            this.b();
        }
    }

    @Override
    public o_2 getSdk() {
        // Returns null until setListAdapter has run.
        return (a_4 != null ? a_4.c() : null);
    }

    public void setListAdapter(final b_2 adapter, final com.applovin.impl.sdk.a_2 launchExtras) {
        // Unregisters the observer from the previous adapter before the field is overwritten, so a
        // replaced adapter no longer calls back into this activity.
        if (this.a_4 != null && b != null)
            this.a_4.unregisterDataSetObserver(b);
        this.a_4 = adapter;
        // Once the adapter's data changes, drop the loading indicator and show any pending error.
        b = new DataSetObserver() {
            @Override
            public void onChanged() {
                a_2.this.c();
                a_2.this.a((Context) a_2.this);
            }
        };
        // Checked once right away, so an error the adapter already holds is shown without waiting
        // for a data change.
        this.a((Context) this);
        this.a_4.registerDataSetObserver(b);
        this.a_4.a(new d.a() {

            public void onClick(com.applovin.impl.mediation.debugger.ui.d.a itemClick, final c_2 item) {
                // Action and row ints are compared with enum ordinal() values, so reordering those
                // constants changes which branch a given int reaches.
                int action = itemClick.a();
                if (action == b_2.d.a.ordinal()) {
                    w_2.a(item.l(), item.m(), a_2.this);
                } else if (action == b_2.d.b.ordinal()) {
                    o_2 sdk = a_2.this.a_4.c();
                    // Only while aa().b() is true do rows e and f get their own handling. Every
                    // other row, and any row when it is false, falls through to the w_2.a call
                    // below with the item's own l() and m().
                    if (sdk.aa().b()) {
                        if (itemClick.b() == b_2.c_2.e.ordinal()) {
                            if (sdk.aa().d() != null) {
                                u_2.a(sdk.aa().d(), o_2.au(), sdk);
                            } else {
                                w_2.a(StringDecoder.decode(""), StringDecoder.decode(""), a_2.this);
                            }
                            return;
                        }

                        // Unlike row e, row f does nothing when aa().e() is null: it returns
                        // without any w_2.a call.
                        if (itemClick.b() == b_2.c_2.f.ordinal()) {
                            if (sdk.aa().e() != null) {
                                u_2.a(sdk.aa().e(), o_2.au(), sdk);
                            }
                            return;
                        }
                    }

                    w_2.a(item.l(), item.m(), a_2.this);
                } else if (action == b_2.d.c.ordinal()) {
                    // The TCF screen opens only when ab().a() is a valid string; otherwise w_2.a
                    // gets an empty first argument and the item's m().
                    if (StringUtils.isValidString(a_2.this.a_4.c().ab().a())) {
                        com.applovin.impl.sdk.utils.b_2.a(a_2.this,
                                MaxDebuggerTcfInfoListActivity.class, launchExtras, new com.applovin.impl.sdk.utils.b_2.a<MaxDebuggerTcfInfoListActivity>() {
                                    @Override
                                    public void onActivityCreated(MaxDebuggerTcfInfoListActivity activity) {
                                        activity.initialize(a_2.this.a_4.c());
                                    }
                                });
                    } else {
                        w_2.a("", item.m(), a_2.this);
                    }
                } else if (action == b_2.d.d.ordinal()) {
                    if (itemClick.b() == b_2.a.a.ordinal()) {
                        // An empty d() list calls w_2.a instead of opening an ad units screen with
                        // no rows.
                        if (a_2.this.a_4.d().size() > 0) {
                            com.applovin.impl.sdk.utils.b_2.a(a_2.this,
                                    MaxDebuggerAdUnitsListActivity.class, launchExtras, new com.applovin.impl.sdk.utils.b_2.a<MaxDebuggerAdUnitsListActivity>() {
                                        @Override
                                        public void onActivityCreated(MaxDebuggerAdUnitsListActivity activity) {
                                            activity.initialize(a_2.this.a_4.d(), false, a_2.this.a_4.c());
                                        }
                                    });
                        } else {
                            w_2.a(StringDecoder.decode(""), StringDecoder.decode(""), a_2.this);
                        }
                    } else if (itemClick.b() == b_2.a.b.ordinal()) {
                        // Either list being non-empty is enough; even then, when as().a() is true,
                        // w_2.a is called in place of the live-network screen.
                        if (a_2.this.a_4.i().size() > 0 || a_2.this.a_4.j().size() > 0) {
                            if (a_2.this.a_4.c().as().a()) {
                                w_2.a(StringDecoder.decode(""), item.m(), a_2.this);
                            } else {
                                com.applovin.impl.sdk.utils.b_2.a(a_2.this,
                                        MaxDebuggerTestLiveNetworkActivity.class, launchExtras, new com.applovin.impl.sdk.utils.b_2.a<MaxDebuggerTestLiveNetworkActivity>() {
                                            @Override
                                            public void onActivityCreated(MaxDebuggerTestLiveNetworkActivity activity) {
                                                activity.initialize(a_2.this.a_4.i(), a_2.this.a_4.j(), a_2.this.a_4.c());
                                            }
                                        });
                            }
                        } else {
                            w_2.a(StringDecoder.decode(""), StringDecoder.decode(""), a_2.this);
                        }
                    } else if (itemClick.b() == b_2.a.c.ordinal()) {
                        // This is the reverse of the branch above: the test-mode screen needs
                        // as().a() to be true and a non-empty k() list.
                        if (a_2.this.a_4.c().as().a()) {
                            if (a_2.this.a_4.k().size() > 0) {
                                com.applovin.impl.sdk.utils.b_2.a(a_2.this,
                                        MaxDebuggerTestModeNetworkActivity.class, launchExtras, new com.applovin.impl.sdk.utils.b_2.a<MaxDebuggerTestModeNetworkActivity>() {
                                            @Override
                                            public void onActivityCreated(MaxDebuggerTestModeNetworkActivity activity) {
                                                activity.initialize(a_2.this.a_4.k(), a_2.this.a_4.c());
                                            }
                                        });
                            } else {
                                w_2.a(StringDecoder.decode(""), StringDecoder.decode(""), a_2.this);
                            }
                        } else {
                            // getSdk() returns the same a_4.c() object used elsewhere here, so d()
                            // is called on that SDK's as() before w_2.a runs.
                            a_2.this.getSdk().as().d();
                            w_2.a(StringDecoder.decode(""), item.m(), a_2.this);
                        }
                    } else if (itemClick.b() == b_2.a.d.ordinal()) {
                        com.applovin.impl.sdk.utils.b_2.a(a_2.this,
                                MaxDebuggerAdUnitsListActivity.class, launchExtras, new com.applovin.impl.sdk.utils.b_2.a<MaxDebuggerAdUnitsListActivity>() {
                                    @Override
                                    public void onActivityCreated(MaxDebuggerAdUnitsListActivity activity) {
                                        // true is the prefixTitle flag, so this ad units screen
                                        // gets the prefixed title; unlike the a.a row, no
                                        // emptiness check is made on f().
                                        activity.initialize(a_2.this.a_4.f(), true, a_2.this.a_4.c());
                                    }
                                });
                    }
                } else if ((action == b_2.d.e.ordinal() || action == b_2.d.f.ordinal()) && item instanceof com.applovin.impl.mediation.debugger.ui.b.a.a) {
                    com.applovin.impl.sdk.utils.b_2.a(a_2.this,
                            MaxDebuggerDetailActivity.class, launchExtras, new com.applovin.impl.sdk.utils.b_2.a<MaxDebuggerDetailActivity>() {
                                @Override
                                public void onActivityCreated(MaxDebuggerDetailActivity activity) {
                                    // The instanceof test in the condition above guards this cast.
                                    activity.initialize(((com.applovin.impl.mediation.debugger.ui.b.a.a) item).f());
                                }
                            });
                }
            }
        });
    }

    private void c() {
        // Calls e.b() before removing the view and clears the field, so b() and the observer can
        // call this any number of times.
        if (e != null) {
            e.b();
            c.removeView(e);
            e = null;
        }
    }

    // Shows a centered loading indicator above the content.
    private void b() {
        // Removes any existing indicator first, so repeated onStart calls never stack two of them.
        this.c();

        this.e = new a(this, 50, android.R.attr.progressBarStyleLarge);
        this.e.setColor(Color.LTGRAY);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17);
        // Added to the content frame across its full area and brought to the front, so it draws
        // above the list.
        this.c.addView(this.e, p);
        this.c.bringChildToFront(this.e);
        this.e.a();
    }

    private void a() {
        String url = a_4.l();
        // TextUtils.isEmpty is true for both null and "", so nothing is shared when there is no
        // value.
        if (TextUtils.isEmpty(url)) return;

        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setType(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), url);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // A null chooser title leaves the system's default chooser title in place.
        startActivity(Intent.createChooser(intent, null));
    }

    // Shows the adapter's error alert, at most once.
    private void a(final Context context) {
        // Runs only when h() is a valid string and b() is false, and a_4.a(true) is called before
        // the Runnable is posted. runOnUiThread runs the call at once when already on the UI
        // thread and posts it otherwise.
        if (StringUtils.isValidString(a_4.h()) && !a_4.b()) {
            a_4.a(true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    w_2.a(a_4.g(), a_4.h(), context);
                }
            });
        }

    }
}
