/*
 * Confirms that `ResdfeReceiver` and `AeerEotReceiver` are declared in the manifest and handle
 * explicit broadcasts. `ResdfeReceiver` keeps the intent it received. After `AeerEotReceiver`
 * handles its broadcast, exactly one `NetworkConnectChangedReceiver` must be registered, and a
 * connectivity broadcast must reach it.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib1

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import com.selvelix.workout.fitness.home.jian015lite.lib.util.NetworkConnectChangedReceiver
import com.selvelix.workout.fitness.home.jian015lite.lib1.adapter.home.AeerEotReceiver
import com.selvelix.workout.fitness.home.jian015lite.lib1.app.ResdfeReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReceiversTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun manifestReceiversTakeTheirBroadcastAndTheNetworkReceiverIsRegisteredAtRunTime() {
        // both are declared without filters (their actions are hidden): they take explicit broadcasts
        for (cls in listOf(ResdfeReceiver::class.java, AeerEotReceiver::class.java)) {
            // `getReceiverInfo` throws `NameNotFoundException` for a receiver that is not
            // declared.
            assertEquals(cls.name, app.packageManager.getReceiverInfo(ComponentName(app, cls), 0).name)
        }
        val log = ResdfeReceiver()
        val ping = Intent().setClass(app, ResdfeReceiver::class.java)
        log.onReceive(app, ping)
        // The receiver keeps the very same intent object it was given.
        assertSame(ping, log.receivedIntent)

        AeerEotReceiver().onReceive(app, Intent().setClass(app, AeerEotReceiver::class.java))
        val network = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
            .filterIsInstance<NetworkConnectChangedReceiver>().single()
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // `sendBroadcast` only queues delivery; idling the main looper runs `onReceive`.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(ConnectivityManager.CONNECTIVITY_ACTION, network.receivedIntent.action)
    }
}
