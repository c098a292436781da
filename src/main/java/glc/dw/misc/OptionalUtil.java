package glc.dw.misc;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Extension class for {@link Optional} class.
 */
public class OptionalUtil {
    
    /**
     * Transforme mixedValue (Optional&lt;T&gt; ou T)
     * vers Optional&lt;T&gt;.<br/>
     * Intéressant quand un paramètre peut recevoir
     * les 2 types pour improvisation.
     * @param <T>
     * @param mixedValue
     * @return 
     */
    // Hack :-( mais sans utiliser d'autres bibliothèques...
    public static<T> Optional<T> ensure(Object mixedValue) {
        // A null becomes empty, and an Optional is returned as the same instance. Anything else is
        // wrapped. The casts are unchecked, so a wrong T only fails where the value is used.
        if( mixedValue == null ) {
            return (Optional<T>) Optional.empty();
        }
        if( mixedValue instanceof Optional ) {
            return (Optional<T>) mixedValue;
        }
        return Optional.of((T)mixedValue);
    }
    
    /**
     * Retourne la valeur contenue dans le mixedOptional
     * (de type Optional&lt;T&gt; ou T précisément), et 
     * null si cette valeur n'est pas présente.
     * @param mixedOptional
     * @return null si non présent, valeur contenue sinon
     */
    public static<T> T getOrNull(Object mixedOptional) {
        return getOrElse(mixedOptional, null);
    }
    
    /**
     * orElseValue is returned for null and for an empty Optional. A plain value is returned as is.
     */
    public static<T> T getOrElse(Object mixedOptional, Object orElseValue) {
        if( mixedOptional == null ) {
            return (T) orElseValue;
        }
        if( mixedOptional instanceof Optional ) {
            if(((Optional) mixedOptional).isPresent()) {
                return (T) ((Optional) mixedOptional).get();
            }
            else {
                return (T) orElseValue;
            }
        }
        return (T) mixedOptional;
    }
    
    /**
     * Retourne le premier optional présent.
     * @param optionalValues
     * @return Le premier optional présent
     */
    @SafeVarargs
    public static <T> Optional<T> coalesce( Optional<T>... optionalValues ) {
        // Returns the first present Optional itself, or empty when none is present or no argument
        // is given.
        for(Optional<T> o : optionalValues)
            if(o.isPresent())
                return o;
        return Optional.empty();
    }
    
    /**
     * Chosen for plain values. Example: coalesce(null, "a", "b") gives Optional.of("a").
     */
    @SafeVarargs
    public static <T> Optional<T> coalesce( T... values ) {
        
        for( T value : values ) {
            if( value != null ) {
                return Optional.of(value);
            }
        }
        
        return Optional.empty();
    }
    
    /**
     * Retourne true si optionalOrNull est null ou ne contient pas de valeur.
     * @param optionalOrNull
     * @return 
     */
    public static boolean isNullOrEmpty( Optional optionalOrNull ) {
        return optionalOrNull == null || !optionalOrNull.isPresent();
    }
    
    /**
     * Retourne true si optionalOrNull n'est pas null et contient une valeur.
     * @param optionalOrNull
     * @return 
     */
    public static boolean isNotNullNorEmpty( Optional optionalOrNull ) {
        return optionalOrNull != null && optionalOrNull.isPresent();
    }
    
    /**
     * Exécute (doThis) instruction seulement si maybeNull != null.
     * @param maybeNull
     * @param doThis
     * @return true si exécuté, false sinon
     */
    public static boolean ifNotNull( Object maybeNull, Runnable doThis ) {
        // The return value tells whether doThis ran.
        boolean isNotNull = maybeNull != null;
        if( isNotNull ) {
            doThis.run();
        }
        return isNotNull;
    }
    
    public static <T> boolean ifNotNull( 
                    Supplier<T> maybeGiveNull, 
                    Consumer<T> doThat ) {
        
        // The supplier is called exactly once, and the consumer gets that same value.
        T maybeNull = maybeGiveNull.get();
        return ifNotNull(maybeNull, () -> doThat.accept(maybeNull));
    }

}
