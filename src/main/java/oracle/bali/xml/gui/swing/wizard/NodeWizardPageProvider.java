package oracle.bali.xml.gui.swing.wizard;

import java.beans.PropertyChangeListener;

import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

/**
 * Supplies the pages of a node wizard. Fires "canFinish" and "nextEnabled"
 * property changes when getCanFinish or isNextEnabled change.
 */
public interface NodeWizardPageProvider
{
  public void setContext(XmlContext context, XmlKey key, Node node,
                         boolean forCreation);

  public int getWizardPageCount();

  public WizardPage getWizardPage(int index);

  public WizardPage getWelcomePage();

  public String getWizardTitle();

  public boolean isFinishPageIncluded();

  public boolean getCanFinish();

  public boolean isNextEnabled();

  public WizardListener getWizardListener();

  public WizardValidateListener getWizardValidateListener();

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);

  /** Called when the dialog has closed; dialogResult is true on Finish. */
  public void dispose(boolean dialogResult);
}
