/*
 * Base for listeners that react to a table's cell editor. The constructor registers the listener
 * on that editor, and the helpers find the edited cell through the table's current selection,
 * compare the model's stored value with the editor's value, and notify the model of an update at
 * that cell.
 */
package glc.geomap.modules.mapparams.params.ui.common;

import glc.dw.data.generic.Autocast;
import glc.geomap.modules.mapparams.params.common.Option;

import java.util.Objects;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public abstract class OptionsTableCellListener implements CellEditorListener {

	protected final JTable table;
	protected final TableCellEditor editor;

	public OptionsTableCellListener(JTable table, TableCellEditor editor) {
		this.table = table;
		this.editor = editor;
		this.editor.addCellEditorListener(this);
	}
	protected int getRowIndex() {
		return table.getSelectedRow();
	}

	protected int getColIndex() {
		return table.getSelectedColumn();
	}

	protected Option getOptionAt(int rowIndex) {
		return Autocast.as(table.getModel(), OptionsTableModel.class).getOptionAt(rowIndex);
	}

	protected Object getOldValue() {
		return table.getModel().getValueAt(table.getSelectedRow(), table.getSelectedColumn());
	}

	protected Object getNewValue() {
		return editor.getCellEditorValue();
	}

	/**
	 * Objects.equals counts two nulls as equal, and reading the new value re-runs the editor's
	 * parsing, so an invalid number sets its red border again.
	 */
	protected boolean noChange() {
		return Objects.equals(getOldValue(),getNewValue());
	}

	protected void fireTableCellUpdated() {
		((OptionsTableModel)table.getModel()).fireTableCellUpdated(getRowIndex(),getColIndex());
	}

}
