/*
 * Applies a finished cell edit to the draw option of the edited row: the column decides which
 * option field receives the new value, and only that cell is redrawn afterwards.
 */
package glc.geomap.modules.mapparams.params.ui.options;

import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.ui.common.OptionsTableCellListener;

import java.util.Optional;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

public class DrawOptionsTableCellListener extends OptionsTableCellListener
{
    public DrawOptionsTableCellListener( JTable table, TableCellEditor editor )
    {
        super( table, editor );
    }


    @Override
    public void editingStopped( ChangeEvent event )
    {
        // When noChange() reports true, the option is left alone and no refresh fires.
        if ( noChange() ) {
            return;
        }

        Option option = getOptionAt( getRowIndex() );
        Object newVal = getNewValue();

        DrawOptionsTableModel.Column col = DrawOptionsTableModel.Column .at( getColIndex() );
        // The name column has no case here, so an edit to it writes nothing but the cell is still
        // refreshed.
        switch ( col ) {
            case OPT_IS_USED:
                option .setUsed ( (Boolean) newVal );
                break;
            case OPT_DATA:
                // Min-max options store the edited value as the user minimum, the same field
                // DrawOptionsTableModel.getValueAt shows for that cell; a null value becomes
                // Optional.empty.
                if ( option .getDataCardinality() == Option.DataCardinality .MIN_MAX ) {
                    option.getValues().setUserMin( Optional.ofNullable( newVal ) );
                } else {
                    option.getValues().setUserValue( Optional.ofNullable( newVal ) );
                }
                break;
            case FILTER_INCLUDE_MISSINGS:
                option.setIncludeMissings( Optional.ofNullable( newVal ) .map( o -> (Boolean) o ) );
                break;
        }

        // only the edited cell needs to be refreshed
        fireTableCellUpdated();
    }


    @Override
    public void editingCanceled ( ChangeEvent event )
    {
        System.out.println( "cancel" );
    }

}
