/*
 * Event kinds that set progress bounds, reset progress or report it.
 */
package glc.geomap.common.objects.events;

/**
 * Progress event types.
 */
public enum GeomapProgressEventType {

    PROGRESS_SET_MIN,
    PROGRESS_SET_MAX,
    PROGRESS_RESET_100,
    progress;
}
