/*
 * Once given an OptionsTableModel, this table registers one shared renderer and one shared editor
 * for each column class the model declares, then rebuilds its columns and sizes the first.
 */
package glc.geomap.modules.mapparams.params.ui.common;

import java.util.stream.Stream;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public abstract class OptionsJTable extends JTable {

	private final OptionsTableCellRenderer renderer;
	private final OptionsTableCellEditor editor;
	public OptionsJTable(OptionsTableCellRenderer renderer, OptionsTableCellEditor editor) {
		this.setRowHeight(30);
		this.renderer = renderer;
		this.editor = editor;
		this.setAutoCreateColumnsFromModel(true);
	}

	@Override
	public void setModel(TableModel dataModel) {
		super.setModel(dataModel);
		// The check also skips the default model that JTable's no-argument constructor installs
		// before renderer and editor are assigned.
		if (dataModel instanceof OptionsTableModel) {
			OptionsTableModel optionsTableModel = (OptionsTableModel) dataModel;
			Stream.of(optionsTableModel.getTypes())
				.distinct()
				.forEach(cls -> {
					setDefaultRenderer(cls,renderer);
					setDefaultEditor(cls,editor);
				});

			((OptionsTableModel) dataModel).fireTableStructureChanged();
			this.getColumnModel().getColumn(0).setPreferredWidth(224);

		}
	}

}
