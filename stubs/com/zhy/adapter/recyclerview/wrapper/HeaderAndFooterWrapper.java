/* Stand-in for zhy base-rvadapter's HeaderAndFooterWrapper (not served): header and footer rows around an inner adapter. */
package com.zhy.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import java.util.ArrayList;
import java.util.List;

/**
 * Header and footer rows get no full-width span in a grid or staggered layout here, unlike
 * base-rvadapter's wrapper, which sets that up once attached to the RecyclerView.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 100000, FOOTER = 200000;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;

    @SuppressWarnings("rawtypes")
    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        inner = adapter;
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    public void addFootView(View view) {
        footers.add(view);
    }

    private int innerCount() {
        return inner == null ? 0 : inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return HEADER + position;
        int p = position - headers.size();
        if (p >= innerCount()) return FOOTER + p - innerCount();
        return inner.getItemViewType(p);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= FOOTER) return new ViewHolder(footers.get(viewType - FOOTER));
        if (viewType >= HEADER) return new ViewHolder(headers.get(viewType - HEADER));
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int p = position - headers.size();
        if (position < headers.size() || p >= innerCount()) return;
        inner.onBindViewHolder(holder, p);
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerCount() + footers.size();
    }
}
