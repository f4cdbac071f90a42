/*
 * Checkable row for one consent flag, titled with the flag's name. Its detail text and check state
 * are read from the flag each time they are requested, so they follow the flag's current value.
 * The row is checked only when the flag has a value equal to the expected one, and a missing value
 * leaves it unchecked. It is never expandable, so the adapter shows it disabled.
 */
package com.applovin.impl.mediation.debugger.ui.detail;

import android.content.Context;
import android.text.SpannedString;

import com.applovin.impl.consent.ConsentFlagManager;
import com.applovin.impl.mediation.debugger.ui.adapter.ListItem;

public class NetworkDetailItem
    extends ListItem
{
    private final ConsentFlagManager.ConsentFlag source;
    private final Context                       context;
    private final boolean expectedValue;

    public NetworkDetailItem(ConsentFlagManager.ConsentFlag source, boolean expectedValue, Context context) {
        super( ListItemType.CHECKABLE );
        this.source = source;
        this.context = context;
        this.titleText = new SpannedString( source.getFlagName() );
        this.expectedValue = expectedValue;
    }

    @Override
    public SpannedString getDetail() {
        return new SpannedString( this.source.describeValue( this.context ) );
    }

    @Override
    public boolean isChecked() {
        Boolean valueOrNull = this.source.readValue( this.context );

        return valueOrNull == null? false : valueOrNull.equals( this.expectedValue );
    }

    @Override
    public boolean isExpandable() {
        return false;
    }
}
