/*
 * Chooses a cell renderer for an option by the same rules as the cell editor: LIST_ONE options get
 * a new ComboRenderer, and integer, float, short-string and function options get a new
 * DefaultRenderer.
 */
package glc.geomap.modules.mapparams.params.ui.common;

import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.ui.common.renderers.AbstractRendererStub;
import glc.geomap.modules.mapparams.params.ui.common.renderers.ComboRenderer;
import glc.geomap.modules.mapparams.params.ui.common.renderers.DefaultRenderer;
import glc.geomap.modules.mapparams.params.ui.common.renderers.NullRenderer;
import glc.geomap.modules.mapparams.params.ui.common.renderers.WtfRenderer;

public abstract class OptionsTableCellRenderer extends AbstractRendererStub {

	/**
	 * Static instances shared by all subclasses; the fallback branch below returns this single
	 * WtfRenderer instead of creating a new one.
	 */
	protected static final AbstractRendererStub staticNullRenderer = new NullRenderer();
	protected static final AbstractRendererStub staticWtfRenderer = new WtfRenderer();

	protected AbstractRendererStub renderer;
	protected AbstractRendererStub createComponentFromOptionType(Option option) {
		if (Option.DataCardinality.LIST_ONE == option.getDataCardinality()) {
			return new ComboRenderer();
		} else {
			switch (option.getDataType()) {
				case INTEGER :
				case FLOAT :
				case STRING_SHORT :
				case FUNC : return new DefaultRenderer();

				// Any other data type, BOOLEAN among them, lands here.
				default:
					return staticWtfRenderer;
			}
		}
	}

}
