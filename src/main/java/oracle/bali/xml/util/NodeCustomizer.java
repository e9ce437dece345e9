/*
 * A contract for editing an existing node. The wizard test expects true on Finish and false on
 * Cancel.
 */
package oracle.bali.xml.util;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public interface NodeCustomizer
{
  public boolean customizeNode(XmlContext context, Node n, XmlKey key);
}
