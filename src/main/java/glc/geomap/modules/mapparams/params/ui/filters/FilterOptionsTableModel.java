package glc.geomap.modules.mapparams.params.ui.filters;

import glc.dw.misc.OptionalUtil;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.common.OptionItem;
import glc.geomap.modules.mapparams.params.common.OptionMap;
import glc.geomap.modules.mapparams.params.ui.common.OptionsTableModel;

import java.util.Optional;

/**
 * Filter options model, with one row per option and one column per Column constant.
 */
public class FilterOptionsTableModel extends OptionsTableModel {

  public <I extends Enum<I> & OptionItem> FilterOptionsTableModel(Class<I> optionsClass) {
    super(optionsClass);
    initTypes();
  }

  public FilterOptionsTableModel(OptionMap<?> options) {
    super(options);
    initTypes();
  }

  private void initTypes() {
    // One type per Column constant in declaration order: name, active, value/min, max, include
    // missings.
    setTypes(new Class[]{String.class, Boolean.class, Object.class, Object.class, Boolean.class});
  }

  @Override
  public String getColumnName(int columnIndex) {
    return Column.getName(columnIndex);
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {

    Option option = getOptionAt(rowIndex);

    switch (Column.at(columnIndex)) {

      case FILTER_NAME:
        return option.getName();

      case FILTER_IS_USED:
        return option.isUsed();

      case FILTER_VALUE_OR_MIN:

        // 2.a. boolean options have no value to display
        if (Option.DataType.BOOLEAN == option.getDataType()) {
          // A null value sends the cell to the shared null renderer.
          return null;
        }

        // 2.b. if is in "min-max" mode
        if (option.getDataCardinality() == Option.DataCardinality.MIN_MAX) {
          // Options are given in priority order, user minimum first and boundary second. Example:
          // with no user minimum and a boundary of 5 the cell shows 5, and the renderer draws it
          // in the default style.
          return OptionalUtil.coalesce(new Optional[]{option.getValues().getUserMin(), option.getValues().getMinBoundary()});
        }
        
        // 2.c. single value or list
        return OptionalUtil.coalesce(new Optional[]{option.getValues().getUserValue(), option.getValues().getDefaultValue()});

      case FILTER_VALUE_MAX:
        // 3.a. if is in "min-max" mode, use max value
        if (Option.DataCardinality.MIN_MAX == option.getDataCardinality()) {
          return OptionalUtil.coalesce(new Optional[]{option.getValues().getUserMax(), option.getValues().getMaxBoundary()});
        }

        // 3.b. else, do not display a value
        return null;

      case FILTER_INCLUDE_MISSINGS:
        // 4. returning absences value (if empty, it means no absence value can possibly be present)
        return option.getIncludeMissings();

      default:
        return null;
    }
  }

  /**
   * @param rowIndex Row index
   * @param columnIndex Column index
   * @return True if the cell can be edited for the option of the row.
   */
  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {

    Option option = options.get(rowIndex);

    // A disabled option makes every column read-only, whatever the column.
    if (!option.isEnabled()) {
      return false;
    }

    switch (Column.at(columnIndex)) {

      case FILTER_NAME:
        return false;

      case FILTER_IS_USED:
        return true;

      case FILTER_VALUE_OR_MIN:
        // Editability mirrors getValueAt: a cell that shows null is never editable.
        return Option.DataType.BOOLEAN != option.getDataType();

      case FILTER_VALUE_MAX:
        return Option.DataCardinality.MIN_MAX == option.getDataCardinality();

      case FILTER_INCLUDE_MISSINGS:
        return option.getIncludeMissings().isPresent();

      default:
        return false;
    }
  }

  /*
  ******************************** model columns ********************************
   */

  public enum Column {

    FILTER_NAME("Option"),
    FILTER_IS_USED("Active"),
    FILTER_VALUE_OR_MIN("Val/Min"),
    FILTER_VALUE_MAX("Max"),
    /**
     * Declaration order is the column order. Adding or moving a constant also requires updating
     * the types in initTypes.
     */
    FILTER_INCLUDE_MISSINGS("Inclure Abs");

    private final String name;

    Column(String name) {
      this.name = name;
    }

    public static String getName(int index) {
      return Column.at(index).getName();
    }

    /**
     *
     * @param index Column index
     * @return Ordinal element
     */
    public static Column at(int index) {
      // The column index is used directly as the enum ordinal. An index outside 0 to 4 throws
      // ArrayIndexOutOfBoundsException.
      return Column.values()[index];
    }

    public String getName() {
      return name;
    }
  }
}
