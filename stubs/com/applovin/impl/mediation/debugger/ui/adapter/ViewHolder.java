// Stand-in for the ad SDK's mediation-debugger row views: binds a row's texts and icons.
package com.applovin.impl.mediation.debugger.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public TextView titleTextView, detailTextView;
    public ImageView imageView, detailImageView;
    private int position;
    private ListItem item;

    public int getPosition() { return position; }
    public void setPosition(int p) { position = p; }
    public ListItem getItem() { return item; }

    public void setItem(ListItem item) {
        this.item = item;
        if (titleTextView != null) titleTextView.setText(item.getTitle());
        if (detailTextView != null) detailTextView.setText(item.getDetail());
        if (imageView != null) {
            int icon = item.getIconResourceOrDefault();
            if (icon != 0) imageView.setImageResource(icon);
            imageView.setVisibility(icon != 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if (detailImageView != null) {
            int icon = item.isExpandable() ? item.getIconResource() : 0;
            if (icon != 0) detailImageView.setImageResource(icon);
            if (item.getDisclosureColor() != 0) detailImageView.setColorFilter(item.getDisclosureColor());
            detailImageView.setVisibility(icon != 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
}
