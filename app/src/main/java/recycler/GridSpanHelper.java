/*
 * Helpers for RecyclerView grids: one replaces a GridLayoutManager's span lookup with one that
 * asks a resolver for each position's span while passing along the previous lookup, and the other
 * marks a staggered-grid item as full span.
 */
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpanHelper {

    public interface SpanSizeResolver {
        int resolveSpanSize(GridLayoutManager layoutManager,
                            GridLayoutManager.SpanSizeLookup original,
                            int position);
    }

    public static void applySpanLookup(
            RecyclerView.Adapter<?> adapter,
            final RecyclerView recyclerView,
            final SpanSizeResolver resolver) {

        // Calls the adapter's attach hook directly, before the layout manager is read.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Layout managers other than GridLayoutManager, including staggered ones, are left
        // unchanged.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gm = (GridLayoutManager) lm;
            // Captured before it is replaced, so the resolver can still delegate to the previous
            // lookup.
            final GridLayoutManager.SpanSizeLookup original = gm.getSpanSizeLookup();

            gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return resolver.resolveSpanSize(gm, original, position);
                }
            });

            gm.setSpanCount(gm.getSpanCount());
        }
    }

    public static void setFullSpan2(final RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only StaggeredGridLayoutManager params are changed; items with other or no params are
        // left as they are.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            params.setFullSpan(true);
        }
    }
}
