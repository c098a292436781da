/*
 * Table that shows draw options with its own renderer and editor pair, and greys out every cell of
 * a row whose option is disabled, so the look matches the model, which refuses edits on such rows.
 */
package glc.geomap.modules.mapparams.params.ui.options;

import glc.dw.data.generic.Autocast;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.ui.common.OptionsJTable;

import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;


@SuppressWarnings ( "unchecked" )
public class DrawOptionsJTable extends OptionsJTable
{

    public DrawOptionsJTable()
    {
        super ( new DrawOptionsTableCellRenderer(), new DrawOptionsTableCellEditor() );
    }


    @Override
    public Component prepareRenderer( TableCellRenderer renderer, int row, int column )
    {
        Component c = super.prepareRenderer( renderer, row, column );

        // Each cell in the row takes its enabled state from the row's option, whatever the column.
        Option option = Autocast.as( getModel(), DrawOptionsTableModel.class ) .getOptionAt( row );
        c.setEnabled( option.isEnabled() );

        return c;
    }


    @Override
    public Component prepareEditor( TableCellEditor editor, int row, int column )
    {
        return super.prepareEditor( editor, row, column );
    }
}
