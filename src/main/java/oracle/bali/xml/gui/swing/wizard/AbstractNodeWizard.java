package oracle.bali.xml.gui.swing.wizard;

import java.awt.Component;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.ReentrantWizard;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.swing.SwingXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.NodeCreator;
import oracle.bali.xml.util.NodeCustomizer;

import org.w3c.dom.Node;

/**
 * Superclass for node wizards.  This handles the parent frame of the
 * wizard dialog.
 *
 * <P>This class supplies several "protected" methods that subclasses can
 * optionally use.  The pattern is as follows: <UL>
 *
 * <LI> A factory method such as createWizard, createDialog, etc. is provided.
 * </LI>
 * <LI> Utility methods such as getParentFrame, getContext, etc. are provided.
 * </LI></UL>
 *
 * The steps of the algorithm look something like this:
 * <UL>
 * <LI> Create the wizard: {@link #createWizard}.</LI>
 * <LI> Add the wizard pages from the page provider.</LI>
 * <LI> Create the dialog: {@link #createDialog}.</LI>
 * <LI> Run the dialog.</LI>
 * <LI> Return whatever needed to be returned.</LI>
 * </UL>
 */
public abstract class AbstractNodeWizard implements NodeCustomizer,
                                                    NodeCreator
{
  /** 
   * Provides the wizard pages to use.
   */
  abstract public NodeWizardPageProvider getWizardPageProvider();

  /** 
   * This implementation gets the wizard pages and runs the wizard.  If you need to 
   * override it is probably easiest if you <i>completely</i> override this
   * method and implement your own logic.
   */
  @Override
  public Node createNode(XmlContext context, XmlKey elemKey, 
                         DomPosition parentPosition, 
                         Node prototypeNode)
  {
    // State lives in instance fields, so each instance handles one call at a time and every call
    // resets that state.
    try 
    {
      // Cleared first so a null provider returns null rather than a node left over from an earlier
      // call.
      _node = null;
      _context = context;
      _key = elemKey;
      _position = parentPosition;
  
      NodeWizardPageProvider provider = getWizardPageProvider();
  
      if (provider != null)
      {
        // if there is no prototype node create the default node and pass it
        // to the provider; use this as return value unless the wizard is
        // cancelled
        if (prototypeNode == null)
        {
          QualifiedName name = elemKey.getElementQName();
          // The default element is only created in the model's document here, never inserted.
          _node = context.getModel().getDocument().createElementNS(name.getNamespace(),
                                                                   name.getName());
        }
        else
          _node = prototypeNode;
  
        // true marks creation; customizeNode passes false for an existing node.
        provider.setContext(_context, _key, _node, true);
        // With no pages no dialog is shown and null is returned, even when a prototype was given.
        if (provider.getWizardPageCount() == 0)
          _node = null;
        else
        {
          Listener listener = new Listener();
          BaseWizard wizard = createWizard(true);
          WizardDialog dialog = _initializeWizard(wizard, provider, listener);
          setDialogRunning(true);
          boolean result = dialog.runDialog();
          // Cancelling returns null, even for a supplied prototype.
          if (!result)
            _node = null;
          
          // Runs on cancel as well; the provider receives the dialog result.
          _disposeWizard(dialog, wizard, provider, listener, result);
        }
      }
      
      return _node;
    }
    finally 
    {
      // Clears the flag even when an exception escapes.
      setDialogRunning(false);
    }

  }


  /** 
   * Returns whether the dialog is running.
   *
   * <P>Note that this doesn't actually set the modality on the
   * dialog.  See {@link #setDialogRunning} for details.  
   */
  public static boolean isDialogRunning()
  {
    // Static, so a single flag is shared by every wizard in the JVM.
    return _isDialogRunning;
  }

  /**
   * Call this method to set whether the dialog is running.  You only
   * need to consider this call if you are implementing your own 'run'
   * method that does not tie into the methods in this class.  The run methods
   * in this class set this to true and then to false when the dialog is
   * completed.
   * 
   * <P>Note that this doesn't actually set the modality on the
   * dialog.
   */
  protected static void setDialogRunning(boolean isDialogRunning)
  {
    _isDialogRunning = isDialogRunning;
  }

  //
  // NodeCustomizer implementation
  //
  
  @Override
  public boolean customizeNode(XmlContext context, Node n, 
                               XmlKey key)
  {
    try 
    {
      setDialogRunning(true);

      _node = n;
      _context = context;
      _key = key;
      // Customizing has no position, so getDomPosition returns null.
      _position = null;
      boolean result = false;

      NodeWizardPageProvider provider = getWizardPageProvider();
      if (provider != null)
      {
        provider.setContext(_context, _key, _node, false);
        if (provider.getWizardPageCount() > 0)
        { 
          Listener listener = new Listener();
          BaseWizard wizard = createWizard(false);
          WizardDialog dialog = _initializeWizard(wizard, provider, listener);
          result = dialog.runDialog(); 
          _disposeWizard(dialog, wizard, provider, listener, result);
        }
      }
      
      return result;
    }
    finally
    {
      setDialogRunning(false);  
    }
  }

  public boolean isNodeCustomizable(XmlContext context, 
                                      Node node, XmlKey key)
  {
    // Every node is reported customizable; with no pages customizeNode just returns false.
    return true;
  }

  //
  // Protected API for use of subclasses
  //

  /** Creates the wizard - protected so you can override it if needed. */
  protected BaseWizard createWizard(boolean forCreation)
  {
    // A Wizard when creating, a ReentrantWizard when customizing.
    if (forCreation)
      return new Wizard();
    else
      return new ReentrantWizard();
  }
  

  /** Creates the wizard dialog - override to use a different type of wizard. */
  protected WizardDialog createDialog(BaseWizard wizard,
                                      Frame parentFrame)
  {
    return new WizardDialog(wizard, parentFrame);
  }
    

  /** 
   * Returns the node.  May return null if the node hasn't been
   * set yet.
   */
  protected Node getNode()
  {
    return _node;
  }

  /** 
   * Returns the context.  May return null if the node hasn't been
   * set yet.
   */
  protected XmlContext getContext()
  {
    return _context;
  }

  /** 
   * Returns the XmlKey.  May return null if the node hasn't been
   * set yet.
   */
  protected XmlKey getXmlKey()
  {
    return _key;
  }
  

  /** 
   * Returns the DomPosition if you used the createNode API, and
   * it wasn't null. 
   */
  protected DomPosition getDomPosition()
  {
    return _position;
  }
  

  /** Returns the parent frame in this implementation. Never returns null. */
  protected Frame getParentFrame()
  {
    // use the frame of the root document UI component if possible
    if (getContext() instanceof SwingXmlContext)
    {
      SwingXmlContext sxc = (SwingXmlContext) getContext();
      
      Component c = sxc.getRootDocumentUIComponent();
      if (c != null)
      {
        Frame f = WindowUtils.parentFrame(c);
        if (f != null)
          return f;
      }
    }

    // If we get here we couldn't find a frame - create a JFrame as
    // a last case.
    return new JFrame();
  }

  //
  // Helper methods
  //

  private WizardDialog _initializeWizard(BaseWizard wizard,
                                         NodeWizardPageProvider provider,
                                         Listener listener)
  {
    boolean includesProviderIndependentHelp = false;
    WizardValidateListener wvl = provider.getWizardValidateListener();
    for(int i=0; i<provider.getWizardPageCount(); i++)
    {
      WizardPage wp = provider.getWizardPage(i);
      // Help is offered if any page's content has a help ID.
      includesProviderIndependentHelp |= 
          (HelpUtils.getHelpID(wp.getContent()) != null);
      // Added to every page; _disposeWizard removes it page by page.
      if (wvl != null)
        wp.addWizardValidateListener(wvl);
      wizard.addPage(wp);
    }

    if (provider.getWizardListener()!=null)
      wizard.addWizardListener( provider.getWizardListener());

    provider.addPropertyChangeListener(listener);

    // getParentFrame reads the context, so the context must already be set by the caller.
    WizardDialog dialog = createDialog(wizard, getParentFrame());
    wizard.setHelpAvailable(includesProviderIndependentHelp);
    dialog.setWizardTitle(provider.getWizardTitle());
    dialog.setFinishPageIncluded(provider.isFinishPageIncluded());
    dialog.setWelcomeWizardPage(provider.getWelcomePage());
    
    // set the buttons before we run the wizard (so they are correctly disabled/enabled)
    if (wizard instanceof Wizard)
      ((Wizard)wizard).setMustFinish(!provider.getCanFinish());
    // Kept so Listener can reach the wizard; _disposeWizard clears it again.
    _wizard = wizard;
    
    return dialog;
  }
  
  private void _disposeWizard(final WizardDialog dialog,
                              final BaseWizard wizard,
                              NodeWizardPageProvider provider,
                              Listener listener,
                              boolean dialogResult)
  {
    // remove all listeners
    if (provider.getWizardListener()!=null)
      wizard.removeWizardListener( provider.getWizardListener());
    WizardValidateListener wvl = provider.getWizardValidateListener();
    if (wvl != null)
    {
      // Removal walks the provider's pages at dispose time; pages not present then keep the
      // listener.
      for (int i=0; i<provider.getWizardPageCount(); i++)
      {
        WizardPage wp = provider.getWizardPage(i);
        if (wvl!=null)
          wp.removeWizardValidateListener(wvl);
      }
    }
    // Removed before _wizard is cleared, since Listener dereferences _wizard.
    provider.removePropertyChangeListener(listener);

    // notify provider of dispose
    provider.dispose(dialogResult);
    
    // dispose on the correct thread
    Runnable run = new Runnable()
    {
      public void run()
      {
        dialog.dispose();
        wizard.dispose();
        wizard.removeAll();
      }
    };
    
    // do the dispose
    SwingUtilities.invokeLater(run);
    _wizard = null;
  }

  private class Listener implements PropertyChangeListener
  {
    /**
     * "canFinish" sets mustFinish to its inverse; "nextEnabled" sets whether the selected page can
     * advance.
     */
    public void propertyChange(PropertyChangeEvent e)
    {
      String propName = e.getPropertyName();
      if ("canFinish".equals(propName))
      {
        if (_wizard instanceof Wizard)
          ((Wizard)_wizard).setMustFinish(
                                          !getWizardPageProvider().getCanFinish());
      }                    
      else if ("nextEnabled".equals(propName))
      {
        WizardPage wp = _wizard.getSelectedPage();
        // With no selected page the event is ignored.
        if (wp != null)
        wp.setCanAdvance(getWizardPageProvider().isNextEnabled());
      }
    }
  }
  
  // fields
  private BaseWizard               _wizard;
  private Node                     _node;
  private XmlContext               _context;
  private XmlKey                   _key;
  private DomPosition              _position;
  private static boolean           _isDialogRunning;
}
