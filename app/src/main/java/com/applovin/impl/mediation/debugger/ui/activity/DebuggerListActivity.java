/*
 * Shows one mediation debugger detail as a list and reacts to row taps. A caller must call
 * initialize with the detail before the activity is created, because onCreate attaches whatever
 * adapter initialize built; getSdk returns null until then. The adapter is shared state: the click
 * listener, onMessageReceived and getSdk all read it. A communicator message whose identifier
 * matches the shown detail makes the adapter reload its items and redraw on the UI thread.
 */
package com.applovin.impl.mediation.debugger.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.mediation.debugger.model.MediationDebuggerDetail;
import com.applovin.impl.mediation.debugger.ui.BaseDebuggerActivity;
import com.applovin.impl.mediation.debugger.ui.adapter.ListItem;
import com.applovin.impl.mediation.debugger.ui.adapter.ListItemAdapter;
import com.applovin.impl.mediation.debugger.ui.adapter.ListItemClick;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.ActivityLauncher;
import com.applovin.impl.sdk.utils.AdUtils;
import com.applovin.mediation.MaxDebuggerMultiAdActivity;
import com.applovin.sdk.R;
import overlay.StringDecoder;

public class DebuggerListActivity
    extends BaseDebuggerActivity
{

    private ListView             listView;
    private DebuggerListAdapter  adapter;

    public DebuggerListActivity() {
        // Fills the inherited communicatorTopics list in the constructor, so it is populated
        // before onCreate or any other lifecycle callback runs.
        communicatorTopics.add( StringDecoder.decode( "" ) );
        communicatorTopics.add( StringDecoder.decode( "" ) );
    }

    /**
     * Static accessor used by the anonymous click listener in initialize to reach this activity's
     * adapter.
     */
    public static DebuggerListAdapter getAdapter(DebuggerListActivity activity) {
        return activity.adapter;
    }

    @Override
    public SdkContext getSdk() {
        return null != this.adapter ? this.adapter.getDetail().getSdk() : null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.mediation_debugger_list_view );

        this.listView = (ListView) findViewById( R.id.listView );
        // If initialize has not run yet, adapter is still null here and the list starts with no
        // adapter.
        this.listView.setAdapter( adapter );
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message) {
        // Reads an identifier from the message payload, falling back to an empty string when the
        // key is missing.
        String identifier = message.getMessageData().getString( StringDecoder.decode( "" ), "" );

        // Only messages about the detail on screen cause work; updateItems runs before refresh so
        // the redraw sees the updated data.
        if ( this.adapter.getDetail().getIdentifier().equals( identifier ) )
        {
            this.adapter.updateItems();
            this.adapter.refresh();
        }
    }

    /**
     * Must run before onCreate, since it sets the title and builds the adapter that onCreate
     * attaches. The listener acts only on rows of the ACTIONS section that the adapter says can
     * perform an action. Every other tap, including an action that cannot run, shows the row's
     * alert title and message.
     */
    public void initialize(final MediationDebuggerDetail detail) {
        setTitle( detail.getName() );
        this.adapter = new DebuggerListAdapter( detail, this );

        this.adapter.setItemClickListener( new ListItemAdapter.ItemClickListener() {
            @Override
            public void onClick(ListItemClick click, ListItem item) {
                if ( click.getSection() == DebuggerListAdapter.Section.ACTIONS.ordinal() )
                {
                    final SdkContext sdk = detail.getSdk();
                    final MediationDebuggerDetail.ClickAction action = detail.getClickAction();

                    if ( getAdapter( DebuggerListActivity.this ).canPerformAction( click ) )
                    {
                        if ( MediationDebuggerDetail.ClickAction.OPEN_MULTI_AD == action )
                        {
                            // Opens the multi-ad debugger screen and, from onActivityCreated,
                            // hands that new activity the same detail.
                            ActivityLauncher.startActivity( DebuggerListActivity.this, MaxDebuggerMultiAdActivity.class, sdk.getLifecycleCallbacks(), new ActivityLauncher.ActivityCallback() {
                                public void initializeActivity(final MaxDebuggerMultiAdActivity launchedAdActivity) {
                                    launchedAdActivity.initialize( detail );
                                }

                                @Override
                                public void onActivityCreated(final Activity activity) {
                                    initializeActivity( (MaxDebuggerMultiAdActivity) activity );
                                }
                            } );
                        }
                        else if ( MediationDebuggerDetail.ClickAction.CALL_SDK == action )
                        {
                            // Runs the SDK's action handler first, then shows the row's alert.
                            sdk.getActionHandler().perform();
                            AdUtils.showAlert( item.getAlertTitle(), item.getAlertMessage(), DebuggerListActivity.this );
                        }
                        else
                        {
                            AdUtils.showAlert( item.getAlertTitle(), item.getAlertMessage(), DebuggerListActivity.this );
                        }
                    }
                    else
                    {
                        AdUtils.showAlert( item.getAlertTitle(), item.getAlertMessage(), DebuggerListActivity.this );
                    }
                }
                else
                {
                    AdUtils.showAlert( item.getAlertTitle(), item.getAlertMessage(), DebuggerListActivity.this );
                }
            }
        } );
    }
}
