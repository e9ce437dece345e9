// Stand-in for the outside wizard toolkit's modal wizard dialog.
package oracle.bali.ewt.wizard;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class WizardDialog extends JDialog
{
  public WizardDialog(BaseWizard wizard, Frame owner)
  {
    super(owner, true);
    _wizard = wizard;
    setContentPane(wizard);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    wizard.addWizardListener((w, finished) -> {
      _result = finished;
      dispose();
    });
  }

  public void setWizardTitle(String title)
  {
    setTitle(title);
  }

  public void setWelcomeWizardPage(WizardPage page)
  {
    _welcome = page;
  }

  public void setFinishPageIncluded(boolean included)
  {
    _finishPageIncluded = included;
  }

  /** Shows the dialog until it closes; true when closed by Finish. */
  public boolean runDialog()
  {
    _wizard.start(_welcome, _finishPageIncluded
      ? new WizardPage(new JLabel("Press Finish to complete the wizard.")) : null);
    pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return _result;
  }

  private final BaseWizard _wizard;
  private WizardPage _welcome;
  private boolean _finishPageIncluded;
  private boolean _result;
}
