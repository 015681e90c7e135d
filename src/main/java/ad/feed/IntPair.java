/*
 * Holds two ints in public fields, so the getters and direct field access read the same values.
 */
package ad.feed;

public class IntPair {

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return this.first;
    }

    public int getSecond() {
        return this.second;
    }

    public int first;
    public int second;
}
