/*
 * Shows a titled list of strings in one section, one row per string after two text substitutions.
 * initialize must run before onCreate: it stores the title and SDK, turns the strings into rows
 * once and wraps them in adapter c. onCreate binds c to the ListView and removes the row dividers.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import android.os.Bundle;
import android.widget.ListView;

import com.applovin.impl.mediation.debugger.ui.a_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.sdk.R;
import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class f_2
        extends a_2 {
    private String a;
    private o_2 b;
    private com.applovin.impl.mediation.debugger.ui.d.d c;

    private List<com.applovin.impl.mediation.debugger.ui.d.c_2> a(List<String> strings) {
        List<com.applovin.impl.mediation.debugger.ui.d.c_2> listItems = new ArrayList<>();
        Iterator<String> iterator = strings.iterator();

        while (iterator.hasNext()) {
            String string = iterator.next();
            // The second replace runs on the output of the first, so swapping their order can
            // change the result when one replacement produces text the other one matches.
            string = string.replace(StringDecoder.decode(""), StringDecoder.decode("")).replace(StringDecoder.decode(""), StringDecoder.decode(""));
            listItems.add(com.applovin.impl.mediation.debugger.ui.d.c_2.a(com.applovin.impl.mediation.debugger.ui.d.c_2.b_2.d).a(string).a());
        }

        return listItems;
    }

    @Override
    public o_2 getSdk() {
        return b;
    }

    public void initialize(String title, List<String> strings, o_2 sdk) {
        this.a = title;
        this.b = sdk;
        // The rows are built into a new list here and captured by the adapter, so changes made to
        // strings after this call do not show up.
        final List<com.applovin.impl.mediation.debugger.ui.d.c_2> items = this.a(strings);
        this.c = (new com.applovin.impl.mediation.debugger.ui.d.d(this) {
            @Override
            public int e() {
                return 1;
            }

            @Override
            public int a(int sectionIndex) {
                // Reports the size of items, the same list that c(sectionIndex) returns, so the
                // count and the contents always agree.
                return items.size();
            }

            @Override
            public com.applovin.impl.mediation.debugger.ui.d.c_2 b(int sectionIndex) {
                return new com.applovin.impl.mediation.debugger.ui.d.e(StringDecoder.decode(""));
            }

            @Override
            public List<com.applovin.impl.mediation.debugger.ui.d.c_2> c(int sectionIndex) {
                return items;
            }
        });
        this.c.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mediation_debugger_list_view);
        // a is null until initialize runs, and the screen then gets no title from here.
        this.setTitle(this.a);
        ListView listView = (ListView) this.findViewById(R.id.listView);
        listView.setAdapter(this.c);
        // A height of 0 removes the divider gap between rows.
        listView.setDividerHeight(0);
    }
}
