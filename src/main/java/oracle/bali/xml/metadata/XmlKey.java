/*
 * Identifies an element by its qualified name. The example builds one from the typed name.
 */
package oracle.bali.xml.metadata;

import oracle.bali.xml.grammar.QualifiedName;

public class XmlKey
{
  public XmlKey(QualifiedName elementQName)
  {
    _elementQName = elementQName;
  }

  public QualifiedName getElementQName()
  {
    return _elementQName;
  }

  private final QualifiedName _elementQName;
}
