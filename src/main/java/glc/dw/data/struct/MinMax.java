package glc.dw.data.struct;

/**
 * <p>A class supporting min/max-style values.</p>
 * <p>It has a minimum boundary, a maximum boundary, a default value, and user min, value and max.</p>
 * @param <T> The type of min/max values
 * @see glc.dw.data.struct.OptionalsMinMax OptionalsMinMax
 */
public class MinMax<T> {
    /**
     * Setters accept any value, including null. No order between boundaries and user values is
     * checked.
     */
    protected T minBoundary;
    protected T defaultValue;
    protected T maxBoundary;

    protected T userMin;
    protected T userValue;
    protected T userMax;

    /**
     * Creates an empty min-max structure.
     */
    public MinMax() { }

    /**
     * Creates a structure with given default boundaries and default value.
     * @param minBoundary The minimum boundary
     * @param maxBoundary The maximum boundary
     * @param defaultValue The default value
     */
    public MinMax(T minBoundary, T maxBoundary, T defaultValue) {
        this.minBoundary = minBoundary;
        this.maxBoundary = maxBoundary;
        this.defaultValue = defaultValue;
    }

    public T getMinBoundary() { return minBoundary; }

    public void setMinBoundary(T minBoundary) { this.minBoundary = minBoundary; }

    public T getDefaultValue() { return defaultValue; }

    public void setDefaultValue(T defaultValue) { this.defaultValue = defaultValue; }

    public T getMaxBoundary() { return maxBoundary; }

    public void setMaxBoundary(T maxBoundary) { this.maxBoundary = maxBoundary; }

    public T getUserMin() { return userMin; }

    public void setUserMin(T userMin) { this.userMin = userMin; }

    public T getUserValue() { return userValue; }

    public void setUserValue(T userValue) { this.userValue = userValue; }

    /**
     * The default applies only when the user value is null.
     */
    public T getValue() {
        return (getUserValue() != null) ? getUserValue() : getDefaultValue();
    }

    public T getUserMax() { return userMax; }

    public void setUserMax(T userMax) { this.userMax = userMax; }

    /**
     * Builds and returns a copy of this MinMax.
     * @return A copy of this
     */
    public MinMax<T> copy() {
        // A shallow copy: the six fields are copied by reference, so a mutable T is shared with
        // the original.
        MinMax<T> clone = new MinMax<>();
        clone.minBoundary = this.minBoundary;
        clone.defaultValue = this.defaultValue;
        clone.maxBoundary = this.maxBoundary;
        clone.userMin = this.userMin;
        clone.userValue = this.userValue;
        clone.userMax = this.userMax;
        return clone;
    }
}
