package glc.geomap.modules.mapview.controllers.mapComponent;

/**
 * CSS classes of the map labels, defined in geomap_mapview.css.
 */
public enum MapLinkCssClasses {
    BG_GRAY
}
