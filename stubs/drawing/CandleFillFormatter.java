/* Stand-in for the chart library's candle fill formatter type (type only). */
package drawing;

public interface CandleFillFormatter {
}
