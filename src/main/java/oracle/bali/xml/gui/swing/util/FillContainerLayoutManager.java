/*
 * Sizes are taken only from a primary component plus the parent's insets. Layout stretches that
 * component over the whole area inside the insets, then hands the same rectangle to the subclass
 * for everything else. Component names and add or remove notices are ignored, so the layout keeps
 * no per-component state. Subclasses choose the primary component and place the rest.
 */
package oracle.bali.xml.gui.swing.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Gives the primary component the parent's whole area inside its insets;
 * subclasses lay out the other components within the same bounds.
 */
public abstract class FillContainerLayoutManager implements LayoutManager
{
  public void addLayoutComponent(String name, Component comp)
  {
  }

  public void removeLayoutComponent(Component comp)
  {
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    Component c = getPrimaryComponent(parent);
    // With no primary component the size is just the insets: top 1, left 2, bottom 3, right 4
    // gives 6 by 4.
    return _withInsets(parent, c == null ? null : c.getPreferredSize());
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    Component c = getPrimaryComponent(parent);
    return _withInsets(parent, c == null ? null : c.getMinimumSize());
  }

  public void layoutContainer(Container parent)
  {
    Insets i = parent.getInsets();
    // For a 100 by 80 parent with insets top 1, left 2, bottom 3, right 4, this gives a 94 by 76
    // area at (2, 1).
    int width = parent.getWidth() - i.left - i.right;
    int height = parent.getHeight() - i.top - i.bottom;
    Component c = getPrimaryComponent(parent);
    if (c != null)
      c.setBounds(i.left, i.top, width, height);
    layoutNonPrimaryComponents(parent, i.left, i.top, width, height);
  }

  protected abstract Component getPrimaryComponent(Container parent);

  protected abstract void layoutNonPrimaryComponents(Container parent,
                                                     int x, int y,
                                                     int width, int height);

  private static Dimension _withInsets(Container parent, Dimension size)
  {
    Insets i = parent.getInsets();
    // The insets are added to a copy, so the Dimension the component returned is never modified.
    Dimension d = size == null ? new Dimension() : new Dimension(size);
    d.width += i.left + i.right;
    d.height += i.top + i.bottom;
    return d;
  }
}
