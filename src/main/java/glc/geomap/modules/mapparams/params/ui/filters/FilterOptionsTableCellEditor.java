/*
 * Chooses an editor for each filter column, seeds it with the cell value, attaches a listener that
 * writes the finished edit back to the row's option, and returns the editor's component.
 */
package glc.geomap.modules.mapparams.params.ui.filters;

import glc.dw.data.generic.Autocast;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.ui.common.OptionsTableCellEditor;

import java.awt.Component;

import javax.swing.JTable;

public class FilterOptionsTableCellEditor extends OptionsTableCellEditor {

  @Override
  public Component getTableCellEditorComponent(
          JTable table,
          Object value,
          boolean isSelected,
          int rowIndex,
          int columnIndex) {

    Option option = Autocast.as(table.getModel(), FilterOptionsTableModel.class).getOptionAt(rowIndex);

    // Column.at indexes the enum by position, so an index outside its five constants throws.
    switch (FilterOptionsTableModel.Column.at(columnIndex)) {

      case FILTER_IS_USED:
      case FILTER_INCLUDE_MISSINGS:
        editor = new BooleanEditor();
        break;
      case FILTER_VALUE_OR_MIN:
      case FILTER_VALUE_MAX:
        // Value columns get an editor built from the option's type.
        editor = createComponentFromOptionType(option);
        break;
      default:
        editor = new WtfEditor();
    }
    
    // The value is seeded before the listener is added and before the component is requested.
    editor.setEditorCellValue(value);
    editor.addCellEditorListener(new FilterOptionsTableCellListener(table, editor));
    return editor.getTableCellEditorComponent(table, value, isSelected, rowIndex, columnIndex);
  }

}
