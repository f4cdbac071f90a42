/*
 * Flattens sectioned data into one row list for a ListView and reports taps as a section plus row
 * pair. Subclasses supply the section count, headers and children. notifyDataSetChanged rebuilds
 * the flat list and a map from each non-empty section to the position of its header row, and every
 * other method reads that snapshot. Rows are enabled only when their item is expandable. getView
 * wires each new row to this adapter's onClick, which translates the tapped position through
 * findItemAt before calling the listener.
 */
package com.applovin.impl.mediation.debugger.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.impl.sdk.utils.ResourceUtils;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ListItemAdapter
    extends BaseAdapter
    implements View.OnClickListener
{

    private ItemClickListener listener;
    private List<ListItem> items;
    public Context context;

    /**
     * Maps a section index to the flat position of that section's header row; empty sections have
     * no entry.
     */
    private Map<Integer, Integer> positionMap;

    public ListItemAdapter(Context context) {
        this.items = new ArrayList<>();
        this.positionMap = new HashMap<>();
        // Keeps the application context rather than the one passed in; it is used here only to
        // resolve the highlight color.
        this.context = context.getApplicationContext();
    }

    // Maps a flat list position to its section and the row inside that section
    private ListItemClick findItemAt(int position) {
        for ( int section = 0; section < getSectionCount(); section++ )
        {
            Integer sectorPosition = this.positionMap.get( section );

            if (sectorPosition != null)
            {
                // Sections are checked in order, and the first whose header position plus child
                // count reaches the position wins. Example with a top header item, section 0 of 2
                // children and section 1 of 3: the headers sit at 1 and 4, so position 6 fails 6
                // <= 3, passes 6 <= 7 and yields row 6 - 5 = 1. A header row itself yields -1, and
                // the trailing blank row at 8 matches nothing and returns null.
                if ( position <= sectorPosition + getChildCount( section ) )
                {
                    return new ListItemClick( section, position - ( sectorPosition + 1 ) );
                }
            }
        }

        return null;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public ListItem getListItem(int position) {
        return items.get( position );
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getListItem( position );
    }

    @Override
    public int getItemViewType(int position) {
        return getListItem( position ).getViewType();
    }

    @Override
    public boolean isEnabled(int position) {
        // ListView asks this for each row because areAllItemsEnabled returns false.
        return getListItem( position ).isExpandable();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refresh() {
        // Runs the rebuild and redraw through AppLovinSdkUtils.runOnUiThread, so callers off the
        // main thread can use it.
        AppLovinSdkUtils.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                ListItemAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Starts from empty on each rebuild; nothing from the previous build is kept.
        items = new ArrayList<>();

        int sections = getSectionCount();
        positionMap = new HashMap<>( sections );
        int sectorsCount = 0;

        ListItem headerItem = getHeaderItem();
        if ( headerItem != null )
        {
            items.add( headerItem );
            // The optional top item shifts every section's header position by one.
            sectorsCount++;
        }

        for ( int section = 0; section < sections; section++ )
        {
            int children = getChildCount( section );

            // A section without children gets neither a header row nor a positionMap entry, so
            // findItemAt skips it.
            if ( children != 0 )
            {
                items.add( getHeader( section ) );
                items.addAll( getChildren( section ) );

                positionMap.put( section, sectorsCount );
                // The next header follows this header and its children, e.g. a header at 1 with 2
                // children puts the next header at 4.
                sectorsCount += ( 1 + children );
            }
        }

        // Empty trailing row at the end of the list
        items.add( new TextListItem( "" ) );

        // The base class notifies the ListView only after items and positionMap are rebuilt.
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        ListItem item = holder.getItem();
        // The position comes from the holder set in getView, so a recycled view reports the row it
        // currently shows.
        ListItemClick itemAt = findItemAt( holder.getPosition() );

        // Taps are dropped when no listener is set or when findItemAt cannot map the position.
        if ( listener != null && itemAt != null )
        {
            this.listener.onClick( itemAt, item );
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ListItem listItem = getListItem( position );

        if ( convertView == null )
        {
            // New views come from the item's own layout. ListView reuses a view only for rows of
            // the same view type, so a reused view has a matching layout and matching cached
            // holder fields.
            convertView = LayoutInflater.from( parent.getContext() ).inflate( listItem.getLayoutResource(), parent, false );
            viewHolder = new ViewHolder();

            viewHolder.titleTextView = (TextView) convertView.findViewById( android.R.id.text1 );
            viewHolder.detailTextView = (TextView) convertView.findViewById( android.R.id.text2 );
            viewHolder.imageView = (ImageView) convertView.findViewById( R.id.imageView );
            viewHolder.detailImageView = (ImageView) convertView.findViewById( R.id.detailImageView );

            convertView.setTag( viewHolder );
            // Each row view is its own click target, so taps reach onClick instead of the
            // ListView's item click handling.
            convertView.setOnClickListener( this );
            convertView.setBackground( createSelectorBackground( convertView ) );
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Binding on every call keeps recycled views pointing at the current row and item.
        viewHolder.setPosition( position );
        viewHolder.setItem( listItem );

        // Mirrors isEnabled, so non-expandable rows do not react to presses.
        convertView.setEnabled( listItem.isExpandable() );

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return ListItem.getTypeCount();
    }

    public abstract int getChildCount(int section);

    public ListItem getHeaderItem() {
        return null;
    }

    public abstract ListItem getHeader(int section);

    public abstract int getSectionCount();

    public abstract List<ListItem> getChildren(int section);

    private Drawable createSelectorBackground(View view) {
        Drawable defaultDrawable = view.getBackground();
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(ResourceUtils.getColor( R.color.applovin_sdk_highlightListItemColor, this.context) );

        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed must be added before the empty state set, because StateListDrawable uses the
        // first matching entry and the empty set matches every state.
        stateListDrawable.addState( new int[]{ android.R.attr.state_pressed }, pressedDrawable);
        stateListDrawable.addState(new int[]{}, defaultDrawable);

        return stateListDrawable;
    }

    public interface ItemClickListener
    {
        void onClick(ListItemClick path, ListItem container);
    }
}
