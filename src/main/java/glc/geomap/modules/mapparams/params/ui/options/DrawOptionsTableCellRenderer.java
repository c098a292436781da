/*
 * Chooses a renderer per cell from the column and the row's option, most branches creating a new
 * renderer on each call, and hands it the cell value to draw. Null values take a shortcut to one
 * shared null renderer before the option is even looked up.
 */
package glc.geomap.modules.mapparams.params.ui.options;

import glc.dw.data.generic.Autocast;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.ui.common.OptionsTableCellRenderer;
import glc.geomap.modules.mapparams.params.ui.common.renderers.BooleanRenderer;
import glc.geomap.modules.mapparams.params.ui.common.renderers.ComboRenderer;
import glc.geomap.modules.mapparams.params.ui.common.renderers.DefaultRenderer;
import glc.geomap.modules.mapparams.params.ui.common.renderers.NullRenderer;
import glc.geomap.modules.mapparams.params.ui.common.renderers.WtfRenderer;

import java.awt.Component;

import javax.swing.JTable;

public class DrawOptionsTableCellRenderer extends OptionsTableCellRenderer
{

    @Override
    public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex )
    {
        // This catches the data cell of BOOLEAN options, for which
        // DrawOptionsTableModel.getValueAt returns null.
        if ( value == null ) {
            return staticNullRenderer .getTableCellRendererComponent ( table, null, isSelected, hasFocus, rowIndex, columnIndex );
        }

        Option option = Autocast .as ( table .getModel(), DrawOptionsTableModel.class ). getOptionAt( rowIndex );

        switch (DrawOptionsTableModel .Column .at( columnIndex ) ) {

            case OPT_NAME:
                renderer = new DefaultRenderer();
                break;

            case OPT_IS_USED:
                renderer = new BooleanRenderer();
                break;

            case OPT_DATA:
                renderer = createComponentFromOptionType( option );

                // For single-choice list options the renderer built from the option type is cast
                // to ComboRenderer and filled with the option's full value list, with the cell
                // value shown as selected.
                if ( Option.DataCardinality.LIST_ONE == option .getDataCardinality ()) {
                    @SuppressWarnings( "rawtypes" )
                    ComboRenderer comboRenderer = Autocast .as ( renderer, ComboRenderer.class );
                    comboRenderer .setValues ( option .getValuesList () );
                    comboRenderer .setSelectedValue ( value );
                }

                break;

            case FILTER_INCLUDE_MISSINGS:

                // The include-missings cell holds an Optional, so it is never null here; when
                // empty the cell is drawn by a NullRenderer, matching isCellEditable, which allows
                // editing only when a value is present.
                if ( option .getIncludeMissings () .isPresent () ) {
                    renderer = new BooleanRenderer();
                    renderer .setCellRendererValue ( option .getIncludeMissings () );
                } else {
                    renderer = new NullRenderer();
                }
                break;

            default:
                renderer = new WtfRenderer();
                break;
        }

        // Whichever renderer was chosen receives the raw cell value last.
        renderer .setCellRendererValue ( value );
        return renderer .getTableCellRendererComponent ( table, value, isSelected, hasFocus, rowIndex, columnIndex );
    }
}
