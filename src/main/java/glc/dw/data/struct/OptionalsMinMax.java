package glc.dw.data.struct;

import glc.dw.misc.OptionalUtil;

import java.util.Optional;

/**
 * <p>A subclass of MinMax supporting <tt>Optional</tt> min/max-style values.</p>
 * <p>It uses <tt>Optional</tt> as values type rather than <tt>Void</tt> or <tt>null</tt> value for empty/null behavior.</p>
 * @param <T> The type of min/max values
 * @see glc.dw.data.struct.MinMax MinMax
 */
public class OptionalsMinMax<T> extends MinMax<Optional<T>> {

    /**
     * Creates an empty min-max structure.
     */
    public OptionalsMinMax() {
        // Every field starts as an empty Optional rather than null, so getters return null only if
        // a setter was given null.
        setMinBoundary(Optional.empty());
        setDefaultValue(Optional.empty());
        setMaxBoundary(Optional.empty());

        setUserMin(Optional.empty());
        setUserValue(Optional.empty());
        setUserMax(Optional.empty());
    }

    /**
     * Creates a structure with given default boundaries and default value.
     * @param minBoundary The minimum boundary
     * @param maxBoundary The maximum boundary
     * @param defaultValue The default value
     */
    public OptionalsMinMax(Optional<T> minBoundary, Optional<T> maxBoundary, Optional<T> defaultValue) {
        // The super constructor stores the boundaries as given, so a null argument stays null.
        super(minBoundary, maxBoundary, defaultValue);
        setUserMin(Optional.empty());
        setUserValue(Optional.empty());
        setUserMax(Optional.empty());
    }

    @Override
    public Optional<T> getMinBoundary() { return super.getMinBoundary(); }

    @Override
    public void setMinBoundary(Optional<T> minBoundary) { super.setMinBoundary(minBoundary); }

    @Override
    public Optional<T> getDefaultValue() { return super.getDefaultValue(); }

    @Override
    public void setDefaultValue(Optional<T> defaultValue) { super.setDefaultValue(defaultValue); }

    @Override
    public Optional<T> getMaxBoundary() { return super.getMaxBoundary(); }

    @Override
    public void setMaxBoundary(Optional<T> maxBoundary) { super.setMaxBoundary(maxBoundary); }

    @Override
    public Optional<T> getUserMin() { return super.getUserMin(); }

    @Override
    public void setUserMin(Optional<T> userMin) { super.setUserMin(userMin); }

    @Override
    public Optional<T> getUserValue() { return super.getUserValue(); }

    @Override
    public Optional<T> getValue() {
        // An empty user value is still not null, so the base getValue would always return it. This
        // override lets the default be used when no user value is set.
        return OptionalUtil.coalesce(getUserValue(), getDefaultValue());
    }

    @Override
    public void setUserValue(Optional<T> userValue) { super.setUserValue(userValue); }

    @Override
    public Optional<T> getUserMax() { return super.getUserMax(); }

    @Override
    public void setUserMax(Optional<T> userMax) { super.setUserMax(userMax); }

    /**
     * The return type is narrowed so callers keep the Optional-aware getValue.
     */
    @Override
    public OptionalsMinMax<T> copy() {
        // The empties set by the no-arg constructor are all overwritten below. Sharing Optional
        // references is fine because Optional cannot be changed.
        OptionalsMinMax<T> clone = new OptionalsMinMax<>();
        clone.minBoundary = this.minBoundary;
        clone.defaultValue = this.defaultValue;
        clone.maxBoundary = this.maxBoundary;
        clone.userMin = this.userMin;
        clone.userValue = this.userValue;
        clone.userMax = this.userMax;
        return clone;
    }
}
