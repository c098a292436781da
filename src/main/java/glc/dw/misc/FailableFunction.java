/*
 * A one-argument function whose apply may throw any checked Exception.
 */
package glc.dw.misc;

@FunctionalInterface
public interface FailableFunction<I,O> {
    O apply(I obj) throws Exception;
}
