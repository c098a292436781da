/*
 * A two-argument consumer whose accept may throw any checked Exception.
 */
package glc.dw.misc;

@FunctionalInterface
public interface FailableBiConsumer<T, U> {
    void accept(T one, U two) throws Exception;
}
