/*
 * Checks that the factory hands out the shared EMPTY requester whatever its arguments are, and
 * that request always answers false.
 */
package request;

import static org.junit.Assert.*;

import org.junit.Test;

public class NoOpRequesterTest {
    @Test
    public void factoryHandsOutTheSharedRequesterThatNeverRequests() {
        Requester<String> requester = NoOpRequester.<String>getFactory().newRequester(null, true);
        assertSame(NoOpRequester.EMPTY, requester);
        assertFalse(requester.request("https://127.0.0.1/image.png", null));
    }
}
