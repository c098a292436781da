/*
 * Table model for draw options: one row per option and four columns fixed by the Column enum,
 * whose constant order is the column order. It reads each cell from the row's Option and decides
 * which cells may be edited.
 */
package glc.geomap.modules.mapparams.params.ui.options;

import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.common.OptionItem;
import glc.geomap.modules.mapparams.params.common.OptionMap;
import glc.geomap.modules.mapparams.params.ui.common.OptionsTableModel;

@SuppressWarnings ( "unchecked" )
public class DrawOptionsTableModel extends OptionsTableModel
{

    public   <I extends Enum <I> & OptionItem > DrawOptionsTableModel( Class <I> optionsClass )
        {  super( optionsClass );
           initTypes();
        }

    public   DrawOptionsTableModel( OptionMap <?> options )
        {  super( options );
           initTypes();
        }


    private void initTypes()
    {
        // Column classes are given by position and must follow the order of the Column constants:
        // name, active, data, include-missings.
        setTypes( new Class[] { String.class, /*name*/  Boolean.class /*isUsed*/, Object.class /*data*/, Boolean.class /*filterAbs*/ } );
    }


    @Override
    public String getColumnName (int columnIndex)
    {
        return Column .getName( columnIndex );
    }


    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Option option = options .get( rowIndex );
        switch ( Column .at( columnIndex ) ) {

            case OPT_NAME:
                return option .getName();
            case OPT_IS_USED:
                return option .isUsed();
            case OPT_DATA:
                // BOOLEAN options carry no separate data; the cell returns null and the renderer
                // draws it with its null renderer.
                if( Option.DataType .BOOLEAN == option.getDataType() ) {
                    return null;
                }
                // Min-max options show only the user minimum in this single cell; other
                // cardinalities show the value.
                if (option .getDataCardinality() == Option.DataCardinality .MIN_MAX ) {
                    return option .getValues() .getUserMin();
                }
                else {
                    return option .getValues() .getValue();
                }
            case FILTER_INCLUDE_MISSINGS:
                return option .getIncludeMissings();

            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable (int rowIndex, int columnIndex)
    {
        Option option = options.get( rowIndex );
        // Disabled options lock the whole row, which DrawOptionsJTable also greys out.
        if( !option.isEnabled() ) {
            return false;
        }

        switch (Column .at( columnIndex )) {
            case OPT_IS_USED : return true;
            // The name column and any other column are read-only; the data cell is editable unless
            // the option is BOOLEAN, and include-missings only when the option defines it.
            case OPT_DATA: return (option.getDataType() != Option.DataType.BOOLEAN);
            case FILTER_INCLUDE_MISSINGS: return (option.getIncludeMissings().isPresent());
            default: return false;
        }
    }


    public enum Column
    {
        OPT_NAME             ( "Option"    ),
        OPT_IS_USED          ( "Active"    ),
        OPT_DATA             ( "Donnée"    ),
        FILTER_INCLUDE_MISSINGS   ( "Inclure Abs" );

        private final String name;

        private Column( String name )
        {  this .name = name;
        }

        public static String getName( int index )
        {
            return Column .at( index ) .getName();
        }

        /**
         * Maps a column index to its constant by ordinal; an index outside 0..3 throws
         * ArrayIndexOutOfBoundsException. For example at(2) is OPT_DATA, titled "Donnée".
         */
        public static Column at( int index )
        {
           return  Column.values() [ index ];
        }

        public String getName ()
        {
            return name;
        }
    }
}
