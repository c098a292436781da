/*
 * A no-argument action whose run may throw any checked Exception.
 */
package glc.dw.misc;

@FunctionalInterface
public interface FailableRunnable {
    void run() throws Exception;
}
