/*
 * Unchecked error whose wrapping constructor adopts the cause's stack trace as its own.
 */
package glc.geomap.modules.app.errorHandling;

public class GeomapError extends RuntimeException {

    public GeomapError(String text) {
        super(text);
    }

    public GeomapError(String text, Throwable ex) {
        super(text, ex, false, true);
        this.setStackTrace(ex.getStackTrace());
    }
}
