package glc.dw.javascript;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;

import netscape.javascript.JSObject;

/**
 * This class represents javascript execution result
 * object (see {@link JavascriptExecutor}).
 * <br/>
 * It has various method to access and manipulate result
 * depending on its actual type (or null).
 *
 */
public class JavascriptScriptResult {
    
    private final Object jsResult;
    
    public JavascriptScriptResult(Object jsResult) {
        this.jsResult = jsResult;
    }
    
    public static JavascriptScriptResult of(Object obj) {
        return new JavascriptScriptResult(obj);
    }
    
    /**
     * Returns true if result value is null.
     */
    public boolean isNull() {
        return jsResult == null;
    }
    
    /**
     * Returns true if result is not null and is
     * an instance of specified type.
     * @param clazz
     * @return true if not null and instance of <T>
     */
    public boolean is(Class clazz) {
        // Matches subclasses and implementing classes of clazz. A null result always gives false,
        // and a null clazz throws.
        return !isNull()
            && Objects.requireNonNull(clazz).isAssignableFrom(jsResult.getClass());
    }
    
    /**
     * Returns result as specified type T.
     * @param clazz
     * @return null if result is null, else result cast to T.
     */
    public <T> T as(Class<T> clazz) {
        if( isNull() ) {
            return null;
        }
        // Throws ClassCastException when the result is not a clazz.
        return clazz.cast(jsResult);
    }
    
    /**
     * If result (or null) is instance of expected type,
     * <b>then</b> is called to treat result.
     * @param clazz expected type for result object
     * @param then code to execute if result match expected type.
     */
    public <T> void when(Class<T> clazz, Consumer<T> then) {
        // Does nothing when the result is null or of another type.
        if( is(clazz) ) {
            then.accept(as(clazz));
        }
    }
    
    /**
     * The mapper is called even for a null result and then gets null. A result of another type
     * throws ClassCastException.
     */
    public <R,T> T map(Class<R> clazz, Function<R,T> mapper) {
        return mapper.apply(as(clazz));
    }

    public boolean isJsObject() {
        return is(JSObject.class);
    }
    
    public JSObject asJsObject() {
        return as(JSObject.class);
    }
    
}
