// Stand-in for the outside wizard toolkit's window utilities.
package oracle.bali.ewt.util;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.SwingUtilities;

public class WindowUtils
{
  public static Frame parentFrame(Component c)
  {
    return c instanceof Frame
      ? (Frame) c : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, c);
  }
}
