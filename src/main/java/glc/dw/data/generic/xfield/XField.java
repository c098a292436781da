/*
 * Holds a named value computed lazily on first access: getValue runs the initializer at most once
 * until reset, falls back to the default initializer if it throws, caches the outcome and records
 * each thrown exception; reset clears all of it so the next getValue loads again.
 */
package glc.dw.data.generic.xfield;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

public class XField<T> {
    private final String fieldName;
    private final Supplier<T> fieldInitializer;
    private final Supplier<T> defaultInitializer;
    private Optional<T> optValue = Optional.empty();
    private LoadStatus loadStatus = LoadStatus.NOT_LOADED;
    private List<Exception> errors;

    private enum LoadStatus {
        NOT_LOADED, LOADING, LOADED
    }

    public XField(String fieldName, Supplier<T> fieldInitializer, Supplier<T> defaultInitializer) {
        this.fieldName = fieldName;
        this.fieldInitializer = fieldInitializer;
        this.defaultInitializer = defaultInitializer;
    }

    public XField(String fieldName, Supplier<T> fieldInitializer) {
        this(fieldName, fieldInitializer, null);
    }

    public String getName() {
        return fieldName;
    }

    public Optional<T> getValue() {
        // The LOADING branch answers empty while a supplier is running, e.g. when it calls
        // getValue itself, and also after a failed load with no successful fallback, because a
        // throwing supplier leaves the status at LOADING until reset.
        if (loadStatus == LoadStatus.LOADED) return optValue;
        else if (loadStatus == LoadStatus.LOADING) return Optional.empty();
        else {
            load(fieldInitializer);
            // Errors from the first attempt are kept even when the default succeeds, so hasError
            // stays true.
            if (hasError() && defaultInitializer != null) {
                load(defaultInitializer);
            }
            return optValue;
        }
    }

    private void load(Supplier<T> supplier) {
        try {
            loadStatus = LoadStatus.LOADING;
            optValue = Optional.ofNullable(supplier.get());
            loadStatus = LoadStatus.LOADED;
        } catch (Exception ex) {
            addError(ex);
        }
    }

    private void addError(Exception error) {
        // The list is created only on the first error, because hasError tests it for null.
        if (errors == null) errors = new ArrayList<>(2);
        errors.add(Objects.requireNonNull(error));
    }

    public List<Exception> getErrors() {
        return errors == null ? Collections.emptyList() : Collections.unmodifiableList(errors);
    }

    public boolean hasError() {
        return errors != null;
    }

    public void reset() {
        loadStatus = LoadStatus.NOT_LOADED;
        errors = null;
        optValue = Optional.empty();
    }
}
