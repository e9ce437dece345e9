/*
 * Drives AbstractNodeWizard's modal dialogs through a scripted Provider. Each test first queues UI
 * steps with _whenShown, then calls createNode or customizeNode on the test thread. That call
 * blocks in the modal dialog until a helper thread finds the showing WizardDialog and runs the
 * steps on the event thread. A failure in the steps is stored in _failure and closes the dialog,
 * and _run rethrows it once the call returns. Provider records its setContext and dispose calls in
 * a string that the tests compare against expected sequences.
 */
package oracle.bali.xml.gui.swing.wizard;

import static org.junit.Assert.*;

import java.awt.*;
import java.beans.*;
import java.util.*;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.*;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.wizard.*;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.swing.SwingXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;

import org.junit.*;
import org.junit.rules.Timeout;
import org.w3c.dom.*;

public class AbstractNodeWizardTest
{
  /**
   * If no steps ever close a dialog, the blocked call would wait forever; the timeout turns that
   * into a failure.
   */
  @Rule
  public Timeout timeout = Timeout.seconds(30);

  private final Document _doc;
  private final XmlContext _context;
  /**
   * The namespace is checked against the created element, proving it comes from the key.
   */
  private final XmlKey _key = new XmlKey(new QualifiedName("urn:t", "item"));
  /**
   * This is not final so a test can set it to null. getWizardPageProvider reads the field on every
   * call.
   */
  private Provider _provider = new Provider();
  private final AbstractNodeWizard _wizard = new AbstractNodeWizard()
  {
    public NodeWizardPageProvider getWizardPageProvider()
    {
      return _provider;
    }
  };
  /**
   * It is written on the helper thread or the event thread and read on the test thread.
   */
  private volatile Throwable _failure;

  public AbstractNodeWizardTest() throws Exception
  {
    _doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    _context = new XmlContext(new XmlModel(_doc));
  }

  @Test
  public void createNodeReturnsTheNodeOnFinishAndNullOtherwise() throws Throwable
  {
    _pages(1);
    _whenShown(d -> {
      // The running flag is expected to be true while the dialog shows and false once createNode
      // has returned.
      assertTrue(AbstractNodeWizard.isDialogRunning());
      _click(d, "Finish");
    });
    // The created element is expected to belong to _doc, take its namespace and name from the key,
    // and have no parent.
    Element e = (Element) _create(null);
    assertFalse(AbstractNodeWizard.isDialogRunning());
    assertEquals("urn:t", e.getNamespaceURI());
    assertEquals("item", e.getNodeName());
    assertSame(_doc, e.getOwnerDocument());
    assertNull(e.getParentNode());
    assertEquals("setContext(true) dispose(true)", _provider.calls);

    Node prototype = _doc.createElement("prototype");
    _whenShown(d -> _click(d, "Finish"));
    // With a prototype, Finish is expected to return the prototype itself.
    assertSame(prototype, _create(prototype));
    _whenShown(d -> _click(d, "Cancel"));
    assertNull(_create(prototype));
    // Cancel is expected to end with dispose(false) and a null result.
    assertTrue(_provider.calls.endsWith("dispose(false)"));

    // No _whenShown is queued for these calls. With no pages, or with no provider at all,
    // createNode must return null without opening a dialog, or the timeout fails the test.
    _provider.pages.clear();
    assertNull(_create(prototype));
    _provider = null;
    assertNull(_create(prototype));
  }

  @Test
  public void customizeNodeRunsAReentrantWizard() throws Throwable
  {
    Node node = _doc.createElement("item");
    _pages(1);
    _whenShown(d -> {
      // Customizing is expected to use a ReentrantWizard as the dialog's content.
      assertTrue(d.getContentPane() instanceof ReentrantWizard);
      _click(d, "Finish");
    });
    assertTrue(_run(() -> _wizard.customizeNode(_context, node, _key)));
    _whenShown(d -> _click(d, "Cancel"));
    assertFalse(_run(() -> _wizard.customizeNode(_context, node, _key)));
    // A customization reports forCreation false. Finish gives true and Cancel gives false.
    assertEquals("setContext(false) dispose(true)setContext(false) dispose(false)", _provider.calls);
    _provider.pages.clear();
    // With no pages, customizeNode is expected to return false without a dialog.
    assertFalse(_wizard.customizeNode(_context, node, _key));
  }

  @Test
  public void providerChangesReachTheRunningWizard() throws Throwable
  {
    _pages(3);
    boolean[] valid = { false };
    // The one-element array lets the lambda see a flag that the steps change later.
    _provider.validateListener = page -> valid[0];
    _provider.wizardListener = (w, finished) -> _provider.calls += " closed(" + finished + ")";
    _whenShown(d -> {
      BaseWizard wizard = (BaseWizard) d.getContentPane();
      _provider.canFinish = false;
      // Firing "canFinish" is expected to make the wizard re-read getCanFinish and update the
      // Finish button.
      _provider.fire("canFinish");
      assertFalse(_button(d, "Finish").isEnabled());
      _provider.canFinish = true;
      _provider.fire("canFinish");
      assertTrue(_button(d, "Finish").isEnabled());
      _provider.nextEnabled = false;
      _provider.fire("nextEnabled");
      assertFalse(_button(d, "Next").isEnabled());
      _provider.nextEnabled = true;
      _provider.fire("nextEnabled");
      // Validation fails here, so Next is expected to stay on page 0. Once valid[0] is true, the
      // second click is expected to move to page 1.
      _click(d, "Next");
      assertSame(_provider.pages.get(0), wizard.getSelectedPage());
      valid[0] = true;
      _click(d, "Next");
      assertSame(_provider.pages.get(1), wizard.getSelectedPage());
      _click(d, "Finish");
    });
    assertNotNull(_create(null));
    // The provider's wizard listener is expected to run between setContext and dispose.
    assertEquals("setContext(true) closed(true) dispose(true)", _provider.calls);
    // All property listeners the wizard added are expected to be removed by the time createNode
    // returns.
    assertEquals(0, _provider.support.getPropertyChangeListeners().length);
  }

  @Test
  public void theDialogIsSetUpFromTheProviderAndTheContext() throws Throwable
  {
    JFrame frame = new JFrame();
    JLabel root = new JLabel();
    frame.add(root);
    _pages(1);
    // A help ID on a provider page is expected to make the Help button visible.
    HelpUtils.setHelpID(_provider.pages.get(0).getContent(), "help.item");
    _provider.welcome = new WizardPage(new JLabel("welcome"));
    // With a welcome page and a finish page, two Next clicks are expected to pass the welcome page
    // and page 0 and reach the added last page. That page is not a provider page, and Next is
    // disabled on it.
    _provider.finishPageIncluded = true;
    _whenShown(d -> {
      BaseWizard wizard = (BaseWizard) d.getContentPane();
      assertEquals("Title", d.getTitle());
      assertSame(frame, d.getOwner());
      assertTrue(_button(d, "Help").isVisible());
      assertSame(_provider.welcome, wizard.getSelectedPage());
      _click(d, "Next");
      _click(d, "Next");
      assertNotSame(_provider.pages.get(0), wizard.getSelectedPage());
      assertFalse(_button(d, "Next").isEnabled());
      _click(d, "Finish");
    });
    // The SwingXmlContext's root label sits in the frame, which is expected to become the dialog
    // owner.
    SwingXmlContext context = new SwingXmlContext(_context.getModel(), root);
    assertNotNull(_run(() -> _wizard.createNode(context, _key, null, null)));

    // Fresh pages carry no help ID, and the plain XmlContext has no component, so Help is expected
    // to be hidden and the frame not to be the owner.
    _pages(1);
    _whenShown(d -> {
      assertFalse(_button(d, "Help").isVisible());
      assertNotSame(frame, d.getOwner());
      _click(d, "Finish");
    });
    assertNotNull(_create(null));
  }

  private void _pages(int count)
  {
    _provider.pages.clear();
    for (int i = 0; i < count; i++)
      _provider.pages.add(new WizardPage(new JLabel("page " + i)));
  }

  private Node _create(Node prototype) throws Throwable
  {
    return _run(() -> _wizard.createNode(_context, _key, null, prototype));
  }

  /**
   * The result is computed first. Because a failure in the steps disposes the dialog, the call can
   * return before the stored failure is rethrown here.
   */
  private <T> T _run(Callable<T> call) throws Throwable
  {
    T result = call.call();
    if (_failure != null)
      throw _failure;
    return result;
  }

  /** Once a wizard dialog shows, runs the steps on the event thread; a failure closes the dialog. */
  private void _whenShown(Consumer<WizardDialog> steps)
  {
    // The helper thread polls every 20 ms until a WizardDialog is showing, then runs the steps on
    // the event thread and waits for them to finish.
    new Thread(() -> {
      try
      {
        WizardDialog dialog;
        while ((dialog = _showingDialog()) == null)
          Thread.sleep(20);
        WizardDialog d = dialog;
        SwingUtilities.invokeAndWait(() -> {
          try
          {
            steps.accept(d);
          }
          catch (Throwable t)
          {
            _failure = t;
            // Disposing the dialog unblocks the modal call on the test thread so that _run can
            // report the failure.
            d.dispose();
          }
        });
      }
      catch (Exception e)
      {
        // This catches interruption of the polling sleep or a failure of invokeAndWait itself.
        _failure = e;
      }
    }).start();
  }

  private static WizardDialog _showingDialog()
  {
    for (Window w : Window.getWindows())
      if (w instanceof WizardDialog && w.isShowing())
        return (WizardDialog) w;
    return null;
  }

  private static void _click(Container c, String text)
  {
    _button(c, text).doClick();
  }
  /**
   * Searches depth first and returns the first button whose text matches, or null when there is
   * none.
   */
  private static AbstractButton _button(Container c, String text)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
        return (AbstractButton) child;
      AbstractButton b = child instanceof Container ? _button((Container) child, text) : null;
      if (b != null)
        return b;
    }
    return null;
  }

  private static class Provider implements NodeWizardPageProvider
  {
    final List<WizardPage> pages = new ArrayList<>();
    final PropertyChangeSupport support = new PropertyChangeSupport(this);
    WizardPage welcome;
    boolean finishPageIncluded;
    boolean canFinish = true;
    boolean nextEnabled = true;
    WizardListener wizardListener;
    WizardValidateListener validateListener;
    String calls = "";

    /**
     * The old value is always null, so every call delivers an event even though the new value is
     * always TRUE. Listeners are expected to re-read the getters.
     */
    void fire(String property)
    {
      support.firePropertyChange(property, null, Boolean.TRUE);
    }

    public void setContext(XmlContext context, XmlKey key, Node node, boolean forCreation)
    {
      // Each call is appended to the record with no separator; dispose adds a leading space,
      // giving strings such as "setContext(true) dispose(true)".
      calls += "setContext(" + forCreation + ")";
    }

    public int getWizardPageCount() { return pages.size(); }
    public WizardPage getWizardPage(int index) { return pages.get(index); }
    public WizardPage getWelcomePage() { return welcome; }
    public String getWizardTitle() { return "Title"; }
    public boolean isFinishPageIncluded() { return finishPageIncluded; }
    public boolean getCanFinish() { return canFinish; }
    public boolean isNextEnabled() { return nextEnabled; }
    public WizardListener getWizardListener() { return wizardListener; }
    public WizardValidateListener getWizardValidateListener() { return validateListener; }
    public void addPropertyChangeListener(PropertyChangeListener l) { support.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { support.removePropertyChangeListener(l); }
    public void dispose(boolean dialogResult) { calls += " dispose(" + dialogResult + ")"; }
  }
}
