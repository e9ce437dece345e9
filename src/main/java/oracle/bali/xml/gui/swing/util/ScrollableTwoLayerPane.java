/*
 * Stacks two components that fill one layered pane: a content pane on the default layer and a
 * transparent, unfocusable glass pane on the modal layer above it, both placed by an inner
 * FillContainerLayoutManager. Scrollable queries are passed to the first child of the content pane
 * when that child is Scrollable, and to NullScrollable.ONLY otherwise. The layout manager reads
 * both pane fields directly, so both must be set whenever the pane is laid out.
 */
package oracle.bali.xml.gui.swing.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.IllegalComponentStateException;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;

public class ScrollableTwoLayerPane extends JLayeredPane 
                                    implements Scrollable
{                                      
  public ScrollableTwoLayerPane()
  {
    super();
    // Both panes are installed before the layout manager. The create methods run during
    // construction, so an override runs before any subclass field initializers.
    setGlassPane(createGlassPane());
    setContentPane(createContentPane());
    setLayout(new TwoPaneLayoutManager());
  }

  public JComponent getContentPane()
  {
    return _contentPane;
  }
  
  public JComponent getGlassPane()
  {
    return _glassPane;
  }
  
  public void setContentPane(JComponent contentPane)
  {
    if (contentPane == null)
      throw
        new IllegalComponentStateException(
          "Can set content pane to null on " + getClass().getName());
    // The previous pane is removed first, so only one content component occupies CONTENT_LAYER
    // after a replacement.
    if (_contentPane != null)
      remove(_contentPane);
      
    _contentPane = contentPane; 
    add(_contentPane, CONTENT_LAYER);
  }
  
  public void setGlassPane(JComponent glassPane)
  {
    if (glassPane == null)
      throw
        new IllegalComponentStateException(
          "Can set glass pane to null on " + getClass().getName());
    if (_glassPane != null)
      remove(_glassPane);
      
    _glassPane = glassPane;
    // Focus settings are applied before the add, so the glass pane is already a focus cycle root
    // when it joins the hierarchy.
    _makeContainerUnfocusable(_glassPane);
    add(_glassPane, GLASS_LAYER);    
  }
  
  public void dispose()
  {
    // After this, getContentPane and getGlassPane return null.
    removeAll();
    _glassPane = null;
    _contentPane = null;
  }
  
  protected JComponent createContentPane()
  {
    JComponent c = new JPanel();
    c.setLayout(new BorderLayout() {
      public void addLayoutComponent(Component comp, Object constraints)
      {
        // a workaround for possible null value of constraints parameter
        if (constraints == null) 
          constraints = BorderLayout.CENTER;
        super.addLayoutComponent(comp, constraints);
      }
    });
    return c;
  }
  
  protected JComponent createGlassPane()
  {  
    JPanel p = new JPanel();
    // A non-opaque glass pane lets the content pane on the lower layer show through wherever the
    // glass pane draws nothing.
    p.setOpaque(false);
    return p;
  }
  
  private void _makeContainerUnfocusable(Container c) 
  {
    // glass pane implementations cannot be expected to be focusable
    // so it must be assured that focus is transfered to either a 
    // focusable child or one of the parents of the glass pane. To 
    // prevent focus being transferred to wrong place make glass pane
    // unfocusable and be a focus cycle root, so focus will stay within
    // glass pane hierarchy 
    c.setFocusable(false); 
    c.setFocusCycleRoot(true);
    c.setFocusTraversalPolicy(NullFocusPolicy.ONLY);
  }
  
  
  /**
   * Because this returns false, a revalidate from a child climbs past this pane to an ancestor
   * validate root.
   */
  public boolean isValidateRoot()
  {
    // always return false to prevent revalidating this pane as a whole
    return false;
  }

  public Dimension getPreferredScrollableViewportSize()
  {
    return _getDelegatee().getPreferredScrollableViewportSize();
  }

  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, 
                                        int direction)
  {
    return _getDelegatee().getScrollableUnitIncrement(visibleRect, 
                                                      orientation, 
                                                      direction);
  }

  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, 
                                         int direction)
  {
    return _getDelegatee().getScrollableBlockIncrement(visibleRect, 
                                                       orientation, 
                                                       direction);
  }

  public boolean getScrollableTracksViewportWidth()
  {
    return _getDelegatee().getScrollableTracksViewportWidth();
  }

  public boolean getScrollableTracksViewportHeight()
  {
    return _getDelegatee().getScrollableTracksViewportHeight();
  }  

  //
  // Helper methods
  // 
  
  private class TwoPaneLayoutManager extends FillContainerLayoutManager
  {
    protected Component getPrimaryComponent(Container parent)
    {
      return _contentPane;
    }

    protected void layoutNonPrimaryComponents(Container parent, 
                                              int x, int y, 
                                              int width, int height)
    {
      // The glass pane receives whatever rectangle the base layout passes for non-primary
      // components.
      _glassPane.setBounds(x, y, width, height);
    }
  }
  /**
   * Walks up the parent chain until it reaches a JViewport or runs out of parents. Casting the
   * final null gives null when no viewport encloses the pane.
   */
  private JViewport _getContainingViewport()
  {
    Component parent = this;
    do
    {
      parent = parent.getParent(); 
    } while (parent != null && parent instanceof JViewport == false);
    
    return (JViewport) parent;
  }  

  /**
   * Only the component at index 0 is checked. For example, a content pane whose first child is a
   * JTable delegates to the table's increments and tracking flags. An empty content pane, or one
   * whose first child is a plain JPanel, falls back to NullScrollable.ONLY.
   */
  private Scrollable _getDelegatee() throws IllegalStateException
  { 
    // assume the first component is a scrollable
    return (getContentPane().getComponentCount() == 0 ||
            !(getContentPane().getComponent(0) instanceof Scrollable)
            ? NullScrollable.ONLY
            : (Scrollable) getContentPane().getComponent(0));
  }
  
  // used to guarentee z-ordering
  private static final Integer CONTENT_LAYER = JLayeredPane.DEFAULT_LAYER;
  /**
   * MODAL_LAYER sits above DEFAULT_LAYER in JLayeredPane, so the glass pane is always painted over
   * the content pane.
   */
  private static final Integer GLASS_LAYER = JLayeredPane.MODAL_LAYER;

  private JComponent _contentPane;
  private JComponent _glassPane;
}
