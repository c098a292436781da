package glc.geomap.common.objects.events;

/**
 * Card list selection tab event types.
 */
public enum GeomapTabSelectionEventType {

    /**
     * Adding or reordering constants changes their ordinal() values and values() order.
     */
    RESET_LISTS,
    SHOW_ERROR_FAILED_LOAD_CARD,
    SELECTION_LIST_UPDATED;
}
