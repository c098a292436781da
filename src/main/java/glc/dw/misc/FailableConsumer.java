package glc.dw.misc;

/**
 * A Consumer which can throw an Exception
 */
@FunctionalInterface
public interface FailableConsumer<T> {
    /**
     * Lets lambdas that throw checked exceptions be passed directly.
     */
    void accept(T input) throws Exception;
}
