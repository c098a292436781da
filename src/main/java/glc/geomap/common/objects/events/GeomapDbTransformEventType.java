/*
 * Event kinds reported while a database transform proceeds through collections, DXML entries and
 * cards.
 */
package glc.geomap.common.objects.events;

/**
 * Database transform event types.
 */
public enum GeomapDbTransformEventType {

    COLLECTION_TO_TRANSFORM,
    COLLECTION_TRANSFORMED,
    DXML_TO_TRANSFORM,
    DXML_TRANSFORMED,
    NB_CARDS_TO_TRANSFORM,
    CARD_TRANSFORMED;

}
