/*
 * Chooses an editor for each cell edit by column, seeds it with the cell value and hooks a
 * listener that writes the committed value back into the row's option.
 */
package glc.geomap.modules.mapparams.params.ui.options;

import glc.dw.data.generic.Autocast;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.ui.common.OptionsTableCellEditor;

import java.awt.Component;

import javax.swing.JTable;

public class DrawOptionsTableCellEditor extends OptionsTableCellEditor
{

    @Override
    public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int rowIndex, int columnIndex )
    {
        Option option = Autocast .as ( table .getModel(), DrawOptionsTableModel.class ). getOptionAt( rowIndex );

        // Both boolean columns get a BooleanEditor and the data column an editor built from the
        // option's type; the name column is read-only in the model, so it reaches the default
        // branch only if that rule changes.
        switch ( DrawOptionsTableModel .Column .at( columnIndex ) ) {

            case OPT_IS_USED:
                editor = new BooleanEditor();
                break;

            case OPT_DATA:
                editor = createComponentFromOptionType( option );
                break;

            case FILTER_INCLUDE_MISSINGS:
                editor = new BooleanEditor();
                break;

            default:
                editor = new WtfEditor();
                break;
        }

        // The listener is built with this same editor instance, so each edit session reports
        // through its own listener.
        editor .setEditorCellValue ( value );
        editor .addCellEditorListener ( new DrawOptionsTableCellListener ( table, editor ) );

        return editor .getTableCellEditorComponent ( table, value, isSelected, rowIndex, columnIndex );
    }
}
