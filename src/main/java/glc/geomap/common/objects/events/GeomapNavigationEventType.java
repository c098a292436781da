package glc.geomap.common.objects.events;

/**
 * Navigation event types.
 */
public enum GeomapNavigationEventType {

    /**
     * The only constant here, so values() always has exactly one element.
     */
    GOTO_TAB;

}
