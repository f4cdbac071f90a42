/*
 * Lists ad units as rows in one section and, on a tap, opens a screen for that one ad unit.
 * initialize must run before onCreate. It stores the title flag and SDK, turns the ad units into
 * rows in c, builds adapter b and attaches a click handler that maps the tapped position back into
 * the same adUnits list. onCreate then sets the title, inflates the list layout and binds b to the
 * ListView. getSdk returns the SDK given to initialize, or null before that call.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.widget.ListView;

import com.applovin.impl.mediation.debugger.ui.a_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;
import com.applovin.sdk.R;
import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class d
        extends a_2 {
    private List<com.applovin.impl.mediation.debugger.ui.d.c_2> c;
    private ListView e;
    private boolean d_3;
    private com.applovin.impl.mediation.debugger.ui.d.d b;
    private o_2 a;

    private static void a(com.applovin.impl.mediation.debugger.b.a.a adUnit, o_2 sdk, MaxDebuggerAdUnitDetailActivity activity) {
        // The two middle arguments are passed as null, so only the ad unit and the SDK reach the
        // detail screen.
        activity.initialize(adUnit, null, null, sdk);
    }

    private static void a(com.applovin.impl.mediation.debugger.b.a.a adUnit, o_2 sdk, MaxDebuggerAdUnitWaterfallsListActivity activity) {
        activity.initialize(adUnit, sdk);
    }

    @Override
    public o_2 getSdk() {
        return a;
    }

    /**
     * prefixTitle is used only in onCreate, where it decides whether a prefix string goes before
     * the title text.
     */
    public void initialize(List<com.applovin.impl.mediation.debugger.b.a.a> adUnits, boolean prefixTitle, final o_2 sdk) {
        this.d_3 = prefixTitle;
        this.a = sdk;
        c = a(adUnits);
        final d activity = this;
        (this.b = new com.applovin.impl.mediation.debugger.ui.d.d(this) {
            @Override
            public int e() {
                return 1;
            }

            @Override
            public int a(int sectionIndex) {
                // Returns the size of adUnits rather than of c; the two match because a(adUnits)
                // adds exactly one row per ad unit, and the click handler relies on that match.
                return adUnits.size();
            }

            @Override
            public com.applovin.impl.mediation.debugger.ui.d.c_2 b(int sectionIndex) {
                return new com.applovin.impl.mediation.debugger.ui.d.e("");
            }

            @Override
            public List<com.applovin.impl.mediation.debugger.ui.d.c_2> c(int sectionIndex) {
                // Reads the field on each call, so it returns whatever c holds at that moment.
                return d.this.c;
            }
        }).a((itemClick, item) -> activity.a(adUnits, sdk, itemClick, item));
        // Refreshes any view already observing the new adapter.
        this.b.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle((this.d_3 ? StringDecoder.decode("") : "") + StringDecoder.decode(""));
        this.setContentView(R.layout.mediation_debugger_list_view);
        this.e = (ListView) this.findViewById(R.id.listView);
        // b is null until initialize has run, so an onCreate before initialize would bind no
        // adapter.
        this.e.setAdapter(this.b);
    }

    // Opens the detail screen for single-network ad units, the waterfall list otherwise.
    private void a(List adUnits, final o_2 sdk, com.applovin.impl.mediation.debugger.ui.d.a itemClick, com.applovin.impl.mediation.debugger.ui.d.c_2 item) {
        // itemClick.b() is used as a position into adUnits. With three ad units, tapping the
        // second row gives 1 and picks adUnits.get(1).
        final com.applovin.impl.mediation.debugger.b.a.a adUnit = (com.applovin.impl.mediation.debugger.b.a.a) adUnits.get(itemClick.b());
        // Only a size of exactly 1 takes the first branch; a size of 0, or of 2 or more, goes to
        // the waterfalls list.
        if (adUnit.f().size() == 1) {
            // The callback receives the new activity instance and hands it the chosen ad unit and
            // the SDK.
            com.applovin.impl.sdk.utils.b_2.a(this,
                    MaxDebuggerAdUnitDetailActivity.class, sdk.E(), (com.applovin.impl.sdk.utils.b_2.a<MaxDebuggerAdUnitDetailActivity>) activity -> a(adUnit, sdk, activity));
        } else {
            com.applovin.impl.sdk.utils.b_2.a(this,
                    MaxDebuggerAdUnitWaterfallsListActivity.class, sdk.E(), (com.applovin.impl.sdk.utils.b_2.a<MaxDebuggerAdUnitWaterfallsListActivity>) activity -> a(adUnit, sdk, activity));
        }

    }

    private List<com.applovin.impl.mediation.debugger.ui.d.c_2> a(List<com.applovin.impl.mediation.debugger.b.a.a> adUnits) {
        List<com.applovin.impl.mediation.debugger.ui.d.c_2> listItems = new ArrayList<>(adUnits.size());
        for (com.applovin.impl.mediation.debugger.b.a.a adUnit : adUnits) {
            // Each row's detail text has two lines: a gray label followed by adUnit.a() in black,
            // a newline, then a gray label followed by adUnit.c() in black.
            SpannableStringBuilder details = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode(""), Color.GRAY));
            details.append(StringUtils.createListItemDetailSpannedString(adUnit.a(), Color.BLACK));
            details.append(new SpannedString("\n"));
            details.append(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode(""), Color.GRAY));
            details.append(StringUtils.createListItemDetailSpannedString(adUnit.c(), Color.BLACK));
            // The row title is adUnit.b() in bold black at size 18, with the detail spans set
            // below it.
            listItems.add(com.applovin.impl.mediation.debugger.ui.d.c_2.a(com.applovin.impl.mediation.debugger.ui.d.c_2.b_2.d).a(StringUtils.createSpannedString(adUnit.b(), Color.BLACK, 18, Typeface.BOLD)).b(new SpannedString(details)).a(this).a(true).a());
        }
        return listItems;
    }
}
