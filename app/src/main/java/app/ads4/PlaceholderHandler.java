package app.ads4;

/** What an ad slot does when its ad is ready to be put in place: reset() shows the slot. */
public class PlaceholderHandler {
    public void reset() {
    }
}
