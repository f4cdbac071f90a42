/*
 * Wraps one item view and caches its child views by id, so repeated lookups skip findViewById.
 * getView and setClickListener both go through findView's cache.
 */
package app.viewholder;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder2 {
    public View itemView;
    public SparseArray<View> views;

    public ViewHolder2(View itemView) {
        this.itemView = itemView;
        this.views = new SparseArray<>();
    }

    public static ViewHolder2 of(View itemView) {
        return new ViewHolder2(itemView);
    }

    // Looks the view up once and caches it by id.
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        // When findViewById finds nothing, the stored null makes the next call search again.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public <T extends View> T getView(int id) {
        return findView(id);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        View view = findView(id);
        view.setOnClickListener(listener);
    }
}
