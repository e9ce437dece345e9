/*
 * Holds the XmlModel that node wizards work against.
 */
package oracle.bali.xml.model;

public class XmlContext
{
  public XmlContext(XmlModel model)
  {
    _model = model;
  }

  public XmlModel getModel()
  {
    return _model;
  }

  private final XmlModel _model;
}
