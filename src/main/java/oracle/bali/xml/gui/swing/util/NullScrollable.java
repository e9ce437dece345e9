/*
 * Supplies fixed Scrollable answers for a view that offers none of its own: a zero preferred
 * viewport, one-pixel unit steps, and block steps of one whole visible extent.
 */
package oracle.bali.xml.gui.swing.util;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Scrollable answers for a component with nothing scrollable in it.
 */
public class NullScrollable implements Scrollable
{
  /**
   * This is the only instance; the private constructor prevents any others.
   */
  public static final NullScrollable ONLY = new NullScrollable();

  private NullScrollable()
  {
  }

  public Dimension getPreferredScrollableViewportSize()
  {
    return new Dimension(0, 0);
  }

  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation,
                                        int direction)
  {
    return 1;
  }

  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation,
                                         int direction)
  {
    // A 30 by 70 visible rectangle gives 70 vertically and 30 horizontally; the direction is
    // ignored.
    return orientation == SwingConstants.VERTICAL ? visibleRect.height
                                                  : visibleRect.width;
  }

  public boolean getScrollableTracksViewportWidth()
  {
    // Returning false for width and height means the viewport does not stretch or shrink the view,
    // so the view keeps its preferred size.
    return false;
  }

  public boolean getScrollableTracksViewportHeight()
  {
    return false;
  }
}
