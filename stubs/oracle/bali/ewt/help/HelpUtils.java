// Stand-in for the outside wizard toolkit's help utilities.
package oracle.bali.ewt.help;

import java.awt.Component;

import javax.swing.JComponent;

public class HelpUtils
{
  public static void setHelpID(Component c, String helpID)
  {
    if (c instanceof JComponent)
      ((JComponent) c).putClientProperty(_KEY, helpID);
  }

  public static String getHelpID(Component c)
  {
    return c instanceof JComponent
      ? (String) ((JComponent) c).getClientProperty(_KEY) : null;
  }

  private static final Object _KEY = HelpUtils.class;
}
