/*
 * Runs a throwing supplier, or a throwing function applied to a preset object, and records the
 * outcome instead of throwing. The static of overloads build a subclass whose setFunction wraps
 * the call in a FailableRunnable that stores its return value. get runs that runnable and catches
 * any Exception. It leaves result as an Optional of the value, empty when the value is null or the
 * call failed, and error as the caught exception or empty. Because the two fields start as null,
 * getError throws until get has run.
 */
package glc.dw.misc;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * Helper class for method calling
 * that can raise an exception we ignore
 * this exception.
 *
 * @param <T>
 */
public class SafeCall<T> implements Supplier<Optional<T>> {
    
    /**
     * Both fields stay null until the first get; afterwards each is non-null, which is what
     * checkState relies on.
     */
    protected Optional<Exception> error = null;
    protected Optional<T> result = null;
    protected FailableRunnable function;
    
    public static <T> SafeCallSupplier<T> of(FailableSupplier<T> supplier) {
        SafeCallSupplier<T> sc = new SafeCallSupplier<>();
        sc.setFunction(supplier);
        return sc;
    }
    
    public static <I,O> SafeCallFunction<I,O> of(FailableFunction<I,O> func) {
        SafeCallFunction<I,O> sc = new SafeCallFunction<>();
        sc.setFunction(func);
        return sc;
    }
    
    @Override
    public Optional<T> get() {
        
        try {
            
            function.run();
            // result was already assigned inside the runnable, so success only has to clear the
            // error.
            error = Optional.empty();
            
        } catch(Exception ex) {
            result = Optional.empty();
            error = Optional.of(ex);
        }
        
        // An empty result means either failure or a null value; getError tells the two apart.
        return result;
    }
    
    public Optional<Exception> getError() {
        checkState();
        return error;
    }
    
    protected void checkState() {
        if( result == null ) {
            throw new IllegalStateException("SafeCall get() must be called first !");
        }
    }
    
    public static class SafeCallSupplier<T> extends SafeCall<T> {
        protected void setFunction( FailableSupplier<T> supplier) {
            // the supplier is only invoked when get() runs the function
            this.function = () -> result = Optional.ofNullable( supplier.get() );
        }
    }
    
    public static class SafeCallFunction<I,O> extends SafeCall<O> {
        
        private I object;
        /**
         * Tracked separately from object because null is a legitimate object to apply the function
         * to.
         */
        private boolean objectIsSet = false;
        
        /**
         * Returns this so calls chain, e.g. SafeCall.of(f).on(x).get().
         */
        public SafeCall.SafeCallFunction<I,O> on(I object) {
            this.object = object;
            this.objectIsSet = true;
            return this;
        }
        
        protected <X> void setFunction( FailableFunction<I,O> func) {
            // object is read when get runs, so the value given to on() before get is the one used.
            this.function = () -> result = Optional.ofNullable( func.apply(object) );
        }
        
        @Override
        protected void checkState() {
            // Adds the object check to the base check; it takes effect through getError, the
            // caller of checkState.
            super.checkState();
            
            if( ! objectIsSet ) {
                throw new IllegalStateException("SafeCall/Function object must be set befaore calling get() !");
            }
        }
        
    }
    
}
