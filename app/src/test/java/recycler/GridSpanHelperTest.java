/*
 * Checks that GridSpanHelper installs a span lookup on a grid list and marks a holder's view as
 * full span in a staggered grid. The adapter below only supplies a count of five plain views.
 */
package recycler;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GridSpanHelperTest {

    private static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

        @Override
        public int getItemCount() {
            return 5;
        }
    }

    @Test
    public void headersSpanTheGridAndStaggeredItemsGoFullSpan() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        // Three spans, so a header that takes the full span count gets 3.
        GridLayoutManager grid = new GridLayoutManager(context, 3);
        list.setLayoutManager(grid);
        GridSpanHelper.applySpanLookup(new Adapter(), list,
                (lm, original, position) -> position == 0 ? lm.getSpanCount() : original.getSpanSize(position));
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));

        View item = new View(context);
        // setFullSpan2 changes the holder's existing StaggeredGridLayoutManager params, so the
        // view must already carry that type.
        item.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(10, 10));
        GridSpanHelper.setFullSpan2(new RecyclerView.ViewHolder(item) { });
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) item.getLayoutParams()).isFullSpan());
    }
}
