/*
 * Default renderer preset to an empty value that reports itself disabled.
 */
package glc.geomap.modules.mapparams.params.ui.common.renderers;

public class NullRenderer extends DefaultRenderer {

  public NullRenderer() {
    setCellRendererValue("");
  }

  @Override
  public boolean isEnabled() {
    return false;
  }
}
