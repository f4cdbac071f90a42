package barcode;

import overlay.StringDecoder;

/**
 * Holds a pair of integer values.
 */
public final class IntPair {
	public int first;
	public int second;

	/**
	 * @return the second integer
	 */
	public int getSecond() {
		return second;
	}
	/**
	 * @return the first integer
	 */
	public int getFirst() {
		return first;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof IntPair) {
			IntPair other = (IntPair) o;
			return first == other.first && second == other.second;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return first * 32713 + second;
	}
	
	@Override
	public String toString() {
		return first + StringDecoder.decode("PQ==") + second;
	}
	
}
