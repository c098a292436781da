/*
 * A value supplier whose get may throw any checked Exception.
 */
package glc.dw.misc;

@FunctionalInterface
public interface FailableSupplier<T> {
    T get() throws Exception;
}
