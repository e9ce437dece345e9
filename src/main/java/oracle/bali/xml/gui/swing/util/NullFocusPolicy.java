package oracle.bali.xml.gui.swing.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

/**
 * Focus traversal policy that finds nothing, so focus never moves into
 * the container that uses it.
 */
public class NullFocusPolicy extends FocusTraversalPolicy
{
  public static final NullFocusPolicy ONLY = new NullFocusPolicy();

  private NullFocusPolicy()
  {
  }

  public Component getComponentAfter(Container root, Component c)
  {
    return null;
  }

  public Component getComponentBefore(Container root, Component c)
  {
    return null;
  }

  public Component getFirstComponent(Container root)
  {
    return null;
  }

  public Component getLastComponent(Container root)
  {
    return null;
  }

  public Component getDefaultComponent(Container root)
  {
    return null;
  }
}
