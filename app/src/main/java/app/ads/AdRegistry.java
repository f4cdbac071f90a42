package app.ads;

import java.util.ArrayList;
import java.util.List;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class AdRegistry {
    public static final AdRegistry instance = new AdRegistry();
    private final List<String> names = new ArrayList<>();

    public synchronized void register(String name) {
        names.add(String.valueOf(name));
    }
}
