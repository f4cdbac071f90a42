package ads6;

/** The ad networks of the waterfalls; value is the network's number in the ad configuration. */
public enum AdNetwork {
    ADMOB(0), FACEBOOK(1), MAX(2);

    public final int value;

    AdNetwork(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
