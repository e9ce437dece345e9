/*
 * An XmlContext that also carries the Swing component showing the document. The wizard test
 * expects the dialog owner to be the frame that holds this component.
 */
package oracle.bali.xml.gui.swing;

import java.awt.Component;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;

public class SwingXmlContext extends XmlContext
{
  public SwingXmlContext(XmlModel model, Component rootDocumentUIComponent)
  {
    super(model);
    _rootDocumentUIComponent = rootDocumentUIComponent;
  }

  public Component getRootDocumentUIComponent()
  {
    return _rootDocumentUIComponent;
  }

  private final Component _rootDocumentUIComponent;
}
