/*
 * Four constant values, GROUP, INDIVIDUAL, AREA and UNKNOWN, with no fields or behaviour of their
 * own.
 */
package glc.dendron4.card.elements;

public enum CardGroupIndivType {
	GROUP,
	INDIVIDUAL,
	AREA,
	UNKNOWN;

}
