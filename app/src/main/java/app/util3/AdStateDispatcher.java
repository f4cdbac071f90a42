/*
 * Only holds TriggerType; the private constructor blocks instances.
 */
package app.util3;

/** The ad triggers whose settings an extended ad event carries. */
public final class AdStateDispatcher {
    public enum TriggerType { LOAD, SHOW }

    private AdStateDispatcher() {
    }
}
