/*
 * Checks the behaviour ScrollableTwoLayerPane is expected to have. Its content and glass panes
 * should share the area inside the border, with the glass on a higher layer. Scrollable answers
 * should come from the component inside the content pane when that component is Scrollable, and
 * match NullScrollable otherwise. Replacing either pane should detach the old one, while the glass
 * pane stays a focus cycle root that traversal never enters.
 */
package oracle.bali.xml.gui.swing.util;

import static javax.swing.SwingConstants.HORIZONTAL;
import static javax.swing.SwingConstants.VERTICAL;
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.IllegalComponentStateException;
import java.awt.Rectangle;

import javax.swing.*;

import org.junit.Test;

public class ScrollableTwoLayerPaneTest
{
  private final ScrollableTwoLayerPane _pane = new ScrollableTwoLayerPane();

  @Test
  public void bothPanesFillTheAreaInsideTheInsets()
  {
    _pane.setBorder(BorderFactory.createEmptyBorder(1, 2, 3, 4));
    _pane.getContentPane().setPreferredSize(new Dimension(50, 40));
    // The expected size is 50 + 2 + 4 = 56 wide and 40 + 1 + 3 = 44 high.
    assertEquals(new Dimension(56, 44), _pane.getPreferredSize());
    _pane.setSize(100, 80);
    _pane.doLayout();
    // The expected bounds are 100 - 2 - 4 = 94 by 80 - 1 - 3 = 76, placed at left 2, top 1.
    assertEquals(new Rectangle(2, 1, 94, 76), _pane.getContentPane().getBounds());
    assertEquals(_pane.getContentPane().getBounds(), _pane.getGlassPane().getBounds());
    // A higher layer puts the glass pane above the content pane.
    assertTrue(_pane.getLayer(_pane.getGlassPane()) > _pane.getLayer(_pane.getContentPane()));
  }

  @Test
  public void scrollingFollowsTheFirstChildOnlyWhenScrollable()
  {
    // This puts the pane inside a scroll pane's viewport before the Scrollable answers are read.
    // The scroll pane itself is not kept.
    new JScrollPane(_pane);
    Rectangle visible = new Rectangle(0, 0, 30, 70);
    _assertNothingScrollable(visible);
    // A JLabel is not Scrollable, so the answers must stay at the NullScrollable values.
    _pane.getContentPane().add(new JLabel("not scrollable"));
    _assertNothingScrollable(visible);
    _pane.getContentPane().removeAll();
    JTextArea area = new JTextArea(5, 10);
    // With line wrapping on, JTextArea tracks the viewport width, which is why the pane is
    // expected to report true below.
    area.setLineWrap(true);
    _pane.getContentPane().add(area);
    assertEquals(area.getPreferredScrollableViewportSize(),
                 _pane.getPreferredScrollableViewportSize());
    assertEquals(area.getScrollableUnitIncrement(visible, VERTICAL, 1),
                 _pane.getScrollableUnitIncrement(visible, VERTICAL, 1));
    assertTrue(_pane.getScrollableTracksViewportWidth());
  }

  private void _assertNothingScrollable(Rectangle visible)
  {
    assertEquals(new Dimension(0, 0), _pane.getPreferredScrollableViewportSize());
    assertEquals(1, _pane.getScrollableUnitIncrement(visible, VERTICAL, 1));
    // The block step is the visible width (30) horizontally and the visible height (70)
    // vertically, whichever direction is given.
    assertEquals(30, _pane.getScrollableBlockIncrement(visible, HORIZONTAL, 1));
    assertEquals(70, _pane.getScrollableBlockIncrement(visible, VERTICAL, -1));
    assertFalse(_pane.getScrollableTracksViewportWidth());
    assertFalse(_pane.getScrollableTracksViewportHeight());
  }

  @Test
  public void panesAreReplacedAndTheGlassKeepsFocusOut()
  {
    JComponent content = _pane.getContentPane();
    JComponent glass = _pane.getGlassPane();
    JTextField child = new JTextField();
    content.add(child);
    // A child added without constraints is expected to land in the content pane's BorderLayout
    // centre.
    assertSame(child, ((BorderLayout) content.getLayout()).getLayoutComponent(BorderLayout.CENTER));
    assertFalse(content.isFocusCycleRoot());
    assertFalse(glass.isFocusable());
    // The glass pane is a focus cycle root whose NullFocusPolicy finds no component, so focus
    // traversal never moves into it.
    assertTrue(glass.isFocusCycleRoot());
    assertSame(NullFocusPolicy.ONLY, glass.getFocusTraversalPolicy());
    assertNull(NullFocusPolicy.ONLY.getDefaultComponent(glass));

    // Replacing both panes is expected to detach the old ones while still leaving exactly two
    // children.
    _pane.setContentPane(new JPanel());
    _pane.setGlassPane(new JPanel());
    assertTrue(_pane.getGlassPane().isFocusCycleRoot());
    assertNull(content.getParent());
    assertNull(glass.getParent());
    assertEquals(2, _pane.getComponentCount());
    // A null content pane or glass pane is expected to be rejected with
    // IllegalComponentStateException.
    assertThrows(IllegalComponentStateException.class, () -> _pane.setContentPane(null));
    assertThrows(IllegalComponentStateException.class, () -> _pane.setGlassPane(null));
    // After dispose the pane is expected to have no children.
    _pane.dispose();
    assertEquals(0, _pane.getComponentCount());
  }
}
