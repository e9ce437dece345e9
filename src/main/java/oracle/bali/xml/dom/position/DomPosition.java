/*
 * A marker type with no members, passed as the parent position to NodeCreator.createNode.
 */
package oracle.bali.xml.dom.position;

public interface DomPosition
{
}
