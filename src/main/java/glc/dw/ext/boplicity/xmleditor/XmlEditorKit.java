/*
 * Styled editor kit for the "text/xml" content type whose views all come from one XmlViewFactory
 * created with the kit.
 */
package glc.dw.ext.boplicity.xmleditor;

import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

public class XmlEditorKit extends StyledEditorKit {
  
  private static final long serialVersionUID = 2969169649596107757L;
  private ViewFactory xmlViewFactory = new XmlViewFactory();

  @Override
  public ViewFactory getViewFactory() {
    return xmlViewFactory;
  }

  @Override
  public String getContentType() {
    return "text/xml";
  }

}
