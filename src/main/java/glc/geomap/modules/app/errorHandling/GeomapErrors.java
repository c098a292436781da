/*
 * Accumulates error entries in insertion order through chainable add methods, then hands them to
 * the LogController singleton for logging; flushAndClear flushes before emptying, so the queued
 * copy keeps every entry.
 */
package glc.geomap.modules.app.errorHandling;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Stream;

public class GeomapErrors {

    private final List<Entry> errors = new LinkedList<>();

    public GeomapErrors add(String r) {
        errors.add(new Entry(r));
        return this;
    }

    public GeomapErrors add(Exception e) {
        errors.add(new Entry(e));
        return this;
    }

    public GeomapErrors add(String r, Throwable t) {
        errors.add(new Entry(r, t));
        return this;
    }

    /**
     * Each exception becomes its own Entry with the "<anonymous>" message, through add(Exception).
     */
    public GeomapErrors addAll(Exception... es) {
        Stream.of(es).forEach(this::add);
        return this;
    }

    public GeomapErrors addAll(Collection<? extends Exception> es) {
        es.forEach(this::add);
        return this;
    }

    /**
     * Copies the other collection's Entry references, so both collections share the same Entry
     * objects.
     */
    public GeomapErrors addAll(GeomapErrors es) {
        this.errors.addAll(es.errors);
        return this;
    }

    public boolean isEmpty() {
        return errors.isEmpty();
    }

    public boolean containsElements() {
        return !errors.isEmpty();
    }

    /**
     * Read-only view that still reflects later add and clear calls.
     */
    public List<Entry> getErrors() {
        return Collections.unmodifiableList(errors);
    }

    public Stream<Entry> stream() {
        return errors.stream();
    }

    public GeomapErrors clear() {
        errors.clear();
        return this;
    }

    public void flushAndClear() {
        flushAndKeep();
        clear();
    }

    public void flushAndKeep() {
        // LogController.add copies this list into a new LinkedList before queueing it, which is
        // why clearing afterwards leaves the queued entries intact.
        LogController.getInstance().add(errors);
    }

    public static class Entry {
        public List<? extends Throwable> errors;
        public String additionalMessage;

        public Entry(String m, List<? extends Throwable> errors) {
            this.errors = errors;
            this.additionalMessage = m;
        }

        /**
         * A null message is stored as an empty string, which the log thread treats as having no
         * context line.
         */
        public Entry(String m, Throwable error) {
            this.errors = Collections.singletonList(error);
            this.additionalMessage = m == null ? "" : m;
        }

        public Entry(Exception error) {
            this("<anonymous>", error);
        }

        /**
         * Message-only entry; errors stays null and the log output shows just the message.
         */
        public Entry(String m) {
            this.errors = null;
            this.additionalMessage = m;
        }

        public List<? extends Throwable> getErrors() {
            return this.errors;
        }

        public String getAdditionalMessage() {
            return additionalMessage;
        }
    }
}
