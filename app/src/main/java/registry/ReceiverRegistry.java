/*
 * Registers one network-change receiver on the application context and keeps it in a static field,
 * so later calls return at once.
 */
package registry;

import android.content.Context;
import android.content.IntentFilter;

import com.selvelix.workout.fitness.home.jian015lite.lib.util.NetworkConnectChangedReceiver;

/** Registers the receivers that have no manifest entry: the network-change receiver (once). */
public final class ReceiverRegistry {
    private static NetworkConnectChangedReceiver network;

    private ReceiverRegistry() {
    }

    @SuppressWarnings("deprecation")
    public static synchronized void register(Context context) {
        // This guard makes repeat calls no-ops. Because the method is synchronized, two threads
        // cannot register twice.
        if (network != null) return;
        Context app = context.getApplicationContext();
        network = new NetworkConnectChangedReceiver(app);
        app.registerReceiver(network, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
