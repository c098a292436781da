/*
 * Event kinds for map view, marker and label changes, and for map redraws.
 */
package glc.geomap.common.objects.events;

/**
 * Map event types.
 */
public enum GeomapMapEventType {

    MAP_VIEW_EVENT,
    MAP_MARKER_EVENT,
    MAP_LABEL_EVENT,
    DRAW_MAP,
    CLEAR_MAP,
    MAP_UPDATED;

}
