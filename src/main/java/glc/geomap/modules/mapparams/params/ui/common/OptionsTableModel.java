/*
 * Table model whose rows are the options of an OptionMap and whose columns are described by the
 * types array; subclasses supply the column names and the cell values.
 */
package glc.geomap.modules.mapparams.params.ui.common;

import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.common.OptionItem;
import glc.geomap.modules.mapparams.params.common.OptionMap;

import javax.swing.table.AbstractTableModel;

public abstract class OptionsTableModel extends AbstractTableModel {

	/**
	 * Must be set through setTypes before the table asks for the column count or column classes,
	 * and before the model is passed to OptionsJTable.setModel, which reads it.
	 */
	public Class<?>[] types;
	protected OptionMap options;

	public OptionsTableModel(OptionMap optionsSet) {
		setOptions(optionsSet);
	}
	public <I extends Enum<I> & OptionItem> OptionsTableModel(Class<I> optionsClass) {
		this(new OptionMap(optionsClass));
	}

	public Class<?>[] getTypes() {
		return types;
	}

	public void setTypes(Class<?>[] colTypes) {
		this.types = colTypes;
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return this.types[columnIndex];
	}

	@Override
	public abstract String getColumnName(int column);

	@Override
	public int getRowCount() {
		// Row indexes map straight onto the map's positions, which getOptionAt reads back.
		return this.options.size();
	}

	@Override
	public int getColumnCount() {
		return this.types.length;
	}

	public Option getOptionAt(int rowIndex) {
		return this.options.get(rowIndex);
	}


	public OptionMap getOptions() {
		return options;
	}

	/**
	 * Swaps the backing map without firing any table event.
	 */
	public void setOptions(OptionMap options) {
		this.options = options;
	}
}
