// Stand-in for the outside wizard toolkit's wizard listener.
package oracle.bali.ewt.wizard;

public interface WizardListener
{
  public void wizardClosed(BaseWizard wizard, boolean finished);
}
