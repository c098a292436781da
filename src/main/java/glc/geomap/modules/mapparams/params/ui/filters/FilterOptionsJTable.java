/*
 * Table for filter options that plugs the filter renderer and editor into the base table and shows
 * the rows of disabled options as disabled.
 */
package glc.geomap.modules.mapparams.params.ui.filters;

import glc.dw.data.generic.Autocast;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.ui.common.OptionsJTable;
import glc.geomap.modules.mapparams.params.ui.common.OptionsTableModel;

import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class FilterOptionsJTable extends OptionsJTable {

  public FilterOptionsJTable() {
    super(new FilterOptionsTableCellRenderer(), new FilterOptionsTableCellEditor());
  }

  @Override
  public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
    Component component = super.prepareRenderer(renderer, row, column);

    // rows of disabled options are rendered disabled
    Option option = Autocast.as(getModel(), OptionsTableModel.class).getOptionAt(row);
    // This runs after the renderer has built the component, so the row's option decides the
    // component's final enabled state whatever the renderer set.
    component.setEnabled(option.isEnabled());

    return component;
  }

  @Override
  public Component prepareEditor(TableCellEditor editor, int row, int column) {
    // Adds nothing to the base behaviour.
    return super.prepareEditor(editor, row, column);
  }
}
