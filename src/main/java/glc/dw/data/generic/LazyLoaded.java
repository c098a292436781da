/*
 * Lets a type report whether deferred data is loaded, and load it.
 */
package glc.dw.data.generic;

public interface LazyLoaded {

	boolean lazyDataHasBeenLoaded();

	void loadLazyData();
}
