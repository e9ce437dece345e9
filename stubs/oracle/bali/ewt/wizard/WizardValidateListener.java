// Stand-in for the outside wizard toolkit's page validation listener.
package oracle.bali.ewt.wizard;

public interface WizardValidateListener
{
  /** False keeps the wizard on the page. */
  public boolean validatePage(WizardPage page);
}
