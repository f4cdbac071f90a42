/*
 * Plain text row whose title is the given string; the adapter appends one as its trailing blank
 * row, and toString wraps the title between two fixed strings.
 */
package com.applovin.impl.mediation.debugger.ui.adapter;

import android.text.SpannedString;
import overlay.StringDecoder;

public class TextListItem
    extends ListItem
{
    public TextListItem(String text) {
        super( ListItemType.TEXT );
        this.titleText = new SpannedString( text );
    }

    @Override
    public String toString() {
        return StringDecoder.decode( "" ) + this.titleText + StringDecoder.decode( "" );
    }
}
