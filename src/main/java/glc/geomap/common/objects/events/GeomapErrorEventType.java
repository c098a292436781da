/*
 * Event kinds for logging errors and showing them in the UI.
 */
package glc.geomap.common.objects.events;

/**
 * Error event types.
 */
public enum GeomapErrorEventType {

    LOG_GEOMAP_ERROR,
    LOG_ERROR_STRING_TO_UI_FROM_LOG_THREAD,
    SHOW_ERROR_DIALOG;

}
