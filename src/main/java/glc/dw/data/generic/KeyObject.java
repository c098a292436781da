/*
 * Gives an object a key; shortKey and longKey default to it.
 */
package glc.dw.data.generic;

public interface KeyObject<KEY_TYPE> { 

	KEY_TYPE key();

	default KEY_TYPE shortKey() {
		return key();
	}

	default KEY_TYPE longKey() {
		return key();
	}
}
