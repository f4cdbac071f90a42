/*
 * Immutable holder for a drawer entry. The constructor draws its id from a shared counter, so
 * every instance created in the process gets a distinct number.
 */
package menu;

import java.util.concurrent.atomic.AtomicInteger;

/** One entry of the home drawer: its title, icon, the page it opens and a unique id that keys the page cache. */
public class MenuItem2 {
    /**
     * Shared by all instances. incrementAndGet makes ids start at 1 and stay distinct even when
     * items are built on several threads.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id;
    private final String title;
    private final int iconRes;
    private final Class<?> fragmentClass;
    private final boolean showTitle;

    public MenuItem2(String title, int iconRes, Class<?> fragmentClass, boolean showTitle) {
        this.id = NEXT_ID.incrementAndGet();
        this.title = title;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
        this.showTitle = showTitle;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public int getIconRes() { return iconRes; }
    public Class<?> getFragmentClass() { return fragmentClass; }
    public boolean getShowTitle() { return showTitle; }
}
