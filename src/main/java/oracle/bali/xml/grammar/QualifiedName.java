/*
 * An immutable pair of namespace and name; the example passes a null namespace.
 */
package oracle.bali.xml.grammar;

public class QualifiedName
{
  public QualifiedName(String namespace, String name)
  {
    _namespace = namespace;
    _name = name;
  }

  public String getNamespace()
  {
    return _namespace;
  }

  public String getName()
  {
    return _name;
  }

  private final String _namespace;
  private final String _name;
}
