/*
 * Wraps the DOM Document in which wizards create and edit nodes.
 */
package oracle.bali.xml.model;

import org.w3c.dom.Document;

public class XmlModel
{
  public XmlModel(Document document)
  {
    _document = document;
  }

  public Document getDocument()
  {
    return _document;
  }

  private final Document _document;
}
