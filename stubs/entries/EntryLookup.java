/* Stand-in for the chart library's entry lookup; its Rounding is a parameter type of the data-set interfaces (type only). */
package entries;

public final class EntryLookup {
    public interface Rounding {
    }
}
