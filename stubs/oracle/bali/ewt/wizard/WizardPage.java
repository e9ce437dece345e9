// Stand-in for the outside wizard toolkit's wizard page.
package oracle.bali.ewt.wizard;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class WizardPage
{
  public WizardPage(Component content)
  {
    _content = content;
  }

  public Component getContent()
  {
    return _content;
  }

  public void setCanAdvance(boolean canAdvance)
  {
    _canAdvance = canAdvance;
    if (_wizard != null)
      _wizard.updateButtons();
  }

  public void addWizardValidateListener(WizardValidateListener l)
  {
    _validateListeners.add(l);
  }

  public void removeWizardValidateListener(WizardValidateListener l)
  {
    _validateListeners.remove(l);
  }

  boolean validate()
  {
    for (WizardValidateListener l : new ArrayList<>(_validateListeners))
      if (!l.validatePage(this))
        return false;
    return true;
  }

  private final Component _content;
  private final List<WizardValidateListener> _validateListeners = new ArrayList<>();
  boolean _canAdvance = true;
  BaseWizard _wizard;
}
