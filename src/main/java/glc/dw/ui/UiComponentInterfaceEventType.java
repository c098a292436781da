/*
 * Names the UI events a controller can bind to a component. Each constant, joined with a component
 * name, forms an event key.
 */
package glc.dw.ui;

public enum UiComponentInterfaceEventType {
  FOCUS_GAINED, FOCUS_LOST,
  CLEAR,
  KEY_RELEASED,
  CLICK, DOUBLE_CLICK, UNKNOWN_CLICK,
  PUSHED, VALUE_CHANGE,
  TOGGLE, TOGGLE_SELECTED,
  FILE_SELECTION_CHANGE,
  FILES_SELECTION_CHANGE,
  COMBOBOX_SELECTION_CHANGE,
  LIST_SELECTION_CHANGE,
  TREE_SELECTION_CHANGE,
  TABLE_CELL_CHANGE,
  VALUES_CHANGE,
  TAB_SELECTED,
  UNMAPPED_EVENT_TYPE;



  /* Maps a property name to its event type, UNMAPPED_EVENT_TYPE if unknown */
  public static UiComponentInterfaceEventType valueOfPropertyName(String propName) {
    // valueOf is exact and case-sensitive, so "click" maps to UNMAPPED_EVENT_TYPE with a warning.
    try {
      return valueOf(propName);
    } catch (IllegalArgumentException notFoundEx) {
      System.out.println("WARNING UiComponentInterfaceEventType does not map property ["+propName+"]");
      return UNMAPPED_EVENT_TYPE;
    }
  }

  /**
   * 1 gives CLICK, 2 gives DOUBLE_CLICK, and any other count, such as 0 or 3, gives UNKNOWN_CLICK.
   */
  public static UiComponentInterfaceEventType getClickCount(int clickCount) {
    switch (clickCount) {
      case 1:
        return CLICK;
      case 2:
        return DOUBLE_CLICK;
      default:
        return UNKNOWN_CLICK;
    }
  }

}
