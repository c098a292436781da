/*
 * Default renderer preset to a placeholder value that reports itself disabled.
 */
package glc.geomap.modules.mapparams.params.ui.common.renderers;

public class WtfRenderer extends DefaultRenderer {

  public WtfRenderer() {
    setCellRendererValue("???");
  }

  @Override
  public boolean isEnabled() {
    return false;
  }
}
