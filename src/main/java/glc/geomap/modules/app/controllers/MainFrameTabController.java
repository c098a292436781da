/*
 * Enables, disables and selects the frame's tabs, using each MainFrameTabsEnum ordinal as the tab
 * index, so the enum order has to match the tab order. The constructor takes the tabbed pane from
 * the frame and enables the tabs it covers.
 */
package glc.geomap.modules.app.controllers;

import glc.geomap.modules.app.MainFrameTabsEnum;
import glc.geomap.modules.app.ULg_GeoMap;

import javax.swing.JTabbedPane;

/**
 * Contains method related to Main Frame Tabs manipulation. Get them, reset them, change their status (enable/disable), activate them.
 */
public class MainFrameTabController {

    private final JTabbedPane tabs;

    public MainFrameTabController(ULg_GeoMap frame) {
        this.tabs = frame.getUiTabs();
        initialize();
    }

    private void initialize() {
        enableAll();
    }

    public void disableAll() {
        // Starts at index 1, so the first tab (TAB_DATABASE by ordinal) is left untouched;
        // enableAll uses the same bound.
        for (int t = 1; t < tabs.getTabCount(); t++) {
            tabs.setEnabledAt(t, false);
        }
    }

    public void enableAll() {
        for (int t = 1; t < tabs.getTabCount(); t++) {
            tabs.setEnabledAt(t, true);
        }
    }

    /**
     * E.g. TAB_MAP has ordinal 3, so it is valid only when at least 4 tabs exist.
     */
    public boolean indexIsValid(MainFrameTabsEnum toActivate) {
        return tabs.getTabCount() > toActivate.ordinal();
    }

    public void setEnabled(MainFrameTabsEnum toActivate) {
        if (indexIsValid(toActivate)) {
            tabs.setEnabledAt(toActivate.ordinal(), true);
        }
    }

    public void setActive(MainFrameTabsEnum toActivate) {
        if (indexIsValid(toActivate)) {
            setEnabled(toActivate);
            tabs.setSelectedIndex(toActivate.ordinal());
        }
    }

}
