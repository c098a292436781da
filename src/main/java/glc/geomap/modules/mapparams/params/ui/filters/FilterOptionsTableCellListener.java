/*
 * Applies a finished cell edit to the row's option, routing the new value by column, then notifies
 * the table that the cell changed; cancelled edits only print a message.
 */
package glc.geomap.modules.mapparams.params.ui.filters;

import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.ui.common.OptionsTableCellListener;

import java.util.Optional;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

public class FilterOptionsTableCellListener extends OptionsTableCellListener {

  public FilterOptionsTableCellListener(JTable table, TableCellEditor editor) {
    super(table, editor);
  }

  /**
   * Writes the edited value back into the option of the edited row.
   *
   * @param e Change event
   */
  @Override
  public void editingStopped(ChangeEvent e) {
    
    // Returns early when the value is unchanged, so neither the option nor the table is touched.
    if (noChange()) {
      return;
    }

    Option option = getOptionAt(getRowIndex());
    Object newVal = getNewValue();

    switch (FilterOptionsTableModel.Column.at(getColIndex())) {

      case FILTER_IS_USED:
        option.setUsed((Boolean) newVal);
        break;

      case FILTER_VALUE_OR_MIN:
        // The Val/Min column holds the lower bound for min-max options and the single or list
        // value otherwise, matching what the model's getValueAt reads.
        if (option.getDataCardinality() == Option.DataCardinality.MIN_MAX) {
          option.getValues().setUserMin(Optional.ofNullable(newVal));
        } else {
          option.getValues().setUserValue(Optional.ofNullable(newVal));
        }
        break;

      case FILTER_VALUE_MAX:
        option.getValues().setUserMax(Optional.ofNullable(newVal));
        break;

      case FILTER_INCLUDE_MISSINGS:
        // A null edit becomes an empty Optional rather than false.
        option.setIncludeMissings(Optional.ofNullable(newVal).map(Boolean.class::cast));
        break;
    }

    fireTableCellUpdated();
  }

  @Override
  public void editingCanceled(ChangeEvent e) {
    System.out.println("cancel");
  }
}
