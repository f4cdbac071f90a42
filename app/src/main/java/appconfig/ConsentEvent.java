/*
 * The flag is final and set once in the constructor, so an event never changes after it is
 * created.
 */
package appconfig;

/** A change of the data-collection consent. */
public class ConsentEvent {
    public final boolean granted;

    public ConsentEvent(boolean granted) {
        this.granted = granted;
    }
}
