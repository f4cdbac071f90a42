/*
 * Builds the row for one mediation network: a bold title, grey when the network is disabled, and,
 * for enabled networks, multi-line detail text covering the primary and secondary parts, any
 * warning, and an error line. Title and detail are computed once in the constructor from the
 * network's state at that moment, so a state change needs a new item. isExpandable drives the
 * title color, whether detail text exists and which icon the row shows.
 */
package com.applovin.impl.mediation.debugger.ui.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;

import com.applovin.impl.mediation.debugger.model.MediationDebuggerDetail;
import com.applovin.impl.mediation.debugger.ui.adapter.ListItem;
import com.applovin.impl.sdk.utils.ResourceUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.R;
import overlay.StringDecoder;

public class NetworkListItem
    extends ListItem
{
    private final MediationDebuggerDetail    network;
    private final Context                    context2;

    public NetworkListItem(MediationDebuggerDetail network, Context context) {
        super( ListItemType.DETAIL );
        this.network = network;
        this.context2 = context;

        this.titleText = buildTitle();
        this.detailText = buildDetails();
    }

    private SpannedString buildTitle() {
        int color = isExpandable() ? Color.BLACK : Color.GRAY;
        return StringUtils.createSpannedString( this.network.getName(), color, 18, Typeface.BOLD );
    }

    private SpannedString buildDetails() {
        SpannedString result;

        // Disabled networks get no detail text at all.
        if ( !isExpandable() )
        {
            result = null;
        }
        else
        {
            SpannableStringBuilder spanned = new SpannableStringBuilder();

            spanned.append( buildNameDetail() );
            spanned.append( new SpannableString( "\n" ) );
            spanned.append( buildSecondaryDetail() );

            // An ERROR state adds a third, red line after the two status lines.
            if ( this.network.getState() == MediationDebuggerDetail.State.ERROR )
            {
                spanned.append( new SpannableString( "\n" ) );
                spanned.append( StringUtils.createListItemDetailSpannedString( StringDecoder.decode( "" ), Color.RED ) );
            }

            result = new SpannedString( spanned );
        }

        return result;
    }

    private SpannedString buildNameDetail() {
        SpannedString result;

        // There are three outcomes. A primary part with detail gives a grey label followed by the
        // detail in black. A primary part with empty detail gives a black message chosen by
        // whether the secondary part is available. An unavailable primary part gives a red
        // message.
        if ( this.network.isPrimaryAvailable() )
        {
            if ( !TextUtils.isEmpty( this.network.getPrimaryDetail() ) )
            {
                SpannableStringBuilder spanned = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString( StringDecoder.decode( "" ), Color.GRAY ) );
                spanned.append( StringUtils.createListItemDetailSpannedString( this.network.getPrimaryDetail(), Color.BLACK ) );
                result = new SpannedString(spanned);
            }
            else
            {
                result = StringUtils.createListItemDetailSpannedString( StringDecoder.decode( this.network.isSecondaryAvailable()? "" : "" ), Color.BLACK );
            }
        }
        else
        {
            result = StringUtils.createListItemDetailSpannedString( StringDecoder.decode( "" ), Color.RED );
        }

        return result;
    }

    private SpannedString buildSecondaryDetail() {
        SpannedString result;

        if ( this.network.isSecondaryAvailable() )
        {
            if ( !TextUtils.isEmpty( this.network.getSecondaryDetail() ) )
            {
                SpannableStringBuilder spanned = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString( StringDecoder.decode( "" ), Color.GRAY ) );
                spanned.append( StringUtils.createListItemDetailSpannedString( this.network.getSecondaryDetail(), Color.BLACK ) );

                // A warning adds an orange label (RGB 255, 127, 0) and the warning detail in
                // black. It appears only when the secondary part is available and has non-empty
                // detail.
                if ( this.network.hasWarning() )
                {
                    spanned.append( StringUtils.createListItemDetailSubSpannedString( StringDecoder.decode( "" ), Color.rgb( 255, 127, 0 ) ) );
                    spanned.append( StringUtils.createListItemDetailSpannedString( this.network.getWarningDetail(), Color.BLACK ) );
                }

                result = new SpannedString( spanned );
            }
            else
            {
                result = StringUtils.createListItemDetailSpannedString( StringDecoder.decode( "" ), Color.BLACK );
            }
        }
        else
        {
            result = StringUtils.createListItemDetailSpannedString( StringDecoder.decode( "" ), Color.RED );
        }

        return result;
    }

    @Override
    public int getIconResourceOrDefault() {
        int iconResId = this.network.getIconResId();

        // An id of zero or below counts as no icon, so the placeholder drawable is used.
        return iconResId <= 0 ? R.drawable.applovin_ic_mediation_placeholder : iconResId;
    }

    @Override
    public int getIconResource() {
        // Enabled rows show the disclosure arrow. Disabled rows call the base class implementation
        // directly, bypassing the override above.
        return isExpandable() ? R.drawable.applovin_ic_disclosure_arrow : super.getIconResourceOrDefault();
    }

    @Override
    public int getDisclosureColor() {
        return ResourceUtils.getColor( R.color.applovin_sdk_disclosureButtonColor, this.context2 );
    }

    @Override
    public boolean isExpandable() {
        // Every state except DISABLED counts as expandable, including ERROR.
        return this.network.getState() != MediationDebuggerDetail.State.DISABLED;
    }

    public MediationDebuggerDetail getNetwork() {
        return this.network;
    }

    @Override
    public String toString() {
        return StringDecoder.decode( "" ) + this.titleText + StringDecoder.decode( "" ) + this.detailText + StringDecoder.decode( "" ) + this.network + StringDecoder.decode( "" );
    }
}
