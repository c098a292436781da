/*
 * Main frame tabs; MainFrameTabController uses each constant's ordinal directly as its tab index.
 */
package glc.geomap.modules.app;

public enum MainFrameTabsEnum {

    TAB_DATABASE,
    TAB_SELECTION,
    TAB_PARAMS_MAP,
    TAB_MAP,
    TAB_MEMO,
    TAB_LOG;

}
