/*
 * Builds a DOM document holding only a root element and shows it, serialized, in a read-only text
 * area inside a ScrollableTwoLayerPane, with a name field and New... and Edit... buttons above it.
 * The class is both the node wizard and its own page provider. New... passes a key made from the
 * typed name to createNode and appends any non-null result under the root. Edit... passes the
 * root's last child to customizeNode. setContext loads the element's text and id attribute into
 * two fields, and dispose writes them back only when its result flag is true; the text area is
 * reserialized afterwards.
 */
import java.awt.BorderLayout;
import java.beans.*;

import javax.swing.*;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bali.ewt.wizard.*;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.swing.SwingXmlContext;
import oracle.bali.xml.gui.swing.util.ScrollableTwoLayerPane;
import oracle.bali.xml.gui.swing.wizard.*;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.*;
import org.w3c.dom.ls.*;

/**
 * Shows a document in a ScrollableTwoLayerPane; "New..." creates an element
 * with a node wizard and "Edit..." customizes the last one.
 */
public class NodeWizardExample extends AbstractNodeWizard
                               implements NodeWizardPageProvider
{
  public static void main(String[] args) throws Exception
  {
    // The default factory is not namespace-aware; that is enough here because keys carry a null
    // namespace.
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    // The root element is required: both button handlers call getDocumentElement, which would be
    // null in an empty document.
    doc.appendChild(doc.createElement("root"));
    // The Swing UI is built on the event dispatch thread, not the main thread.
    SwingUtilities.invokeLater(() -> new NodeWizardExample()._show(doc));
  }

  private void _show(Document doc)
  {
    // The initial text is the serialized document, sized to 12 rows by 40 columns.
    JTextArea xml = new JTextArea(_serialize(doc), 12, 40);
    xml.setEditable(false);
    ScrollableTwoLayerPane pane = new ScrollableTwoLayerPane();
    pane.getContentPane().add(xml);
    // The text area is the context's root document component; the wizard test expects the dialog
    // owner to be the frame that holds this component.
    SwingXmlContext context = new SwingXmlContext(new XmlModel(doc), xml);
    JTextField name = new JTextField("item", 12);
    JButton create = new JButton("New...");
    create.addActionListener(e -> {
      try
      {
        // There is no parent position and no prototype. The wizard test expects null after Cancel
        // and a new, detached element after Finish.
        Node n = createNode(context, _key(name.getText()), null, null);
        // The returned node has no parent, so it has to be attached here.
        if (n != null)
          doc.getDocumentElement().appendChild(n);
      }
      catch (DOMException ex)
      {
        // A DOMException raised while creating or appending the node is shown in a message box
        // rather than leaving the listener. The text is refreshed either way.
        JOptionPane.showMessageDialog(xml, ex.getMessage());
      }
      xml.setText(_serialize(doc));
    });
    JButton edit = new JButton("Edit...");
    edit.addActionListener(e -> {
      // Only elements are ever appended under the root. When nothing has been created yet this is
      // null and the click does nothing.
      Node last = doc.getDocumentElement().getLastChild();
      // The key is rebuilt from the node's own name. The text is reserialized only when
      // customizeNode reports true, which the wizard test ties to Finish.
      if (last != null && customizeNode(context, last, _key(last.getNodeName())))
        xml.setText(_serialize(doc));
    });
    JPanel top = _panel("Element name", name);
    top.add(create);
    top.add(edit);
    JFrame frame = new JFrame("Node wizard example");
    frame.add(top, BorderLayout.NORTH);
    frame.add(new JScrollPane(pane));
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.pack();
    frame.setVisible(true);
  }

  private static XmlKey _key(String name)
  {
    // A null namespace means every element created from the example has no namespace.
    return new XmlKey(new QualifiedName(null, name));
  }

  private static JPanel _panel(String label, JTextField field)
  {
    JPanel p = new JPanel();
    p.add(new JLabel(label));
    p.add(field);
    return p;
  }

  private static String _serialize(Document doc)
  {
    // The cast needs a DOM implementation with Load and Save support, which the JDK's default
    // implementation provides.
    LSSerializer s = ((DOMImplementationLS) doc.getImplementation()).createLSSerializer();
    // The XML declaration is left out and the output is indented, so the text area shows only the
    // element tree.
    s.getDomConfig().setParameter("xml-declaration", false);
    s.getDomConfig().setParameter("format-pretty-print", true);
    return s.writeToString(doc);
  }

  /**
   * The class answers as its own page provider, so the pages below are the ones the wizard shows.
   */
  public NodeWizardPageProvider getWizardPageProvider() { return this; }

  // NodeWizardPageProvider: page 0 edits the element's text, page 1 its "id" attribute.
  public void setContext(XmlContext context, XmlKey key, Node node, boolean forCreation)
  {
    // The cast assumes an element. Edit... passes only nodes that New... appended, and those are
    // elements.
    _element = (Element) node;
    // On creation both fields start empty. Otherwise they show the node's current text and id
    // (getAttribute gives "" when there is no id).
    _text.setText(forCreation ? "" : node.getTextContent());
    _id.setText(forCreation ? "" : _element.getAttribute("id"));
    // This sets the text page's Next state from the text just loaded, so a fresh element starts
    // with Next disabled.
    _textPage.setCanAdvance(isNextEnabled());
  }

  /**
   * Index 0 maps to the text page and every other index to the id page.
   */
  public int getWizardPageCount() { return 2; }
  public WizardPage getWizardPage(int index) { return index == 0 ? _textPage : _idPage; }
  public WizardPage getWelcomePage() { return null; }
  /**
   * This is valid only after setContext has set _element; before that it would throw
   * NullPointerException.
   */
  public String getWizardTitle() { return "Element " + _element.getNodeName(); }
  public boolean isFinishPageIncluded() { return false; }
  /**
   * Finish stays available at all times, even while the text is empty.
   */
  public boolean getCanFinish() { return true; }
  public boolean isNextEnabled() { return !_text.getText().isEmpty(); }
  public WizardListener getWizardListener() { return null; }
  public WizardValidateListener getWizardValidateListener() { return null; }
  public void addPropertyChangeListener(PropertyChangeListener l) { _support.addPropertyChangeListener(l); }
  public void removePropertyChangeListener(PropertyChangeListener l) { _support.removePropertyChangeListener(l); }

  /**
   * This runs after the dialog closes; a false result (Cancel) leaves the element untouched.
   */
  public void dispose(boolean dialogResult)
  {
    if (!dialogResult)
      return;
    // setTextContent replaces all children. An empty string leaves the element with no children.
    _element.setTextContent(_text.getText());
    // An empty id field removes the attribute instead of storing id="".
    if (_id.getText().isEmpty())
      _element.removeAttribute("id");
    else
      _element.setAttribute("id", _id.getText());
  }

  /**
   * Listeners added through the provider methods register here and receive the "nextEnabled"
   * events fired below.
   */
  private final PropertyChangeSupport _support = new PropertyChangeSupport(this);
  private final JTextField _text = new JTextField(20);
  private final JTextField _id = new JTextField(20);
  /**
   * Field initializers run in declaration order, so _text and _id exist before the pages wrap
   * their panels.
   */
  private final WizardPage _textPage = new WizardPage(_panel("Text", _text));
  private final WizardPage _idPage = new WizardPage(_panel("Attribute id", _id));
  private Element _element;

  {
    // Every insertion or removal fires "nextEnabled" with a null old value. PropertyChangeSupport
    // always delivers an event whose old value is null, so listeners re-read isNextEnabled on each
    // keystroke.
    _text.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e) { _support.firePropertyChange("nextEnabled", null, isNextEnabled()); }
      public void removeUpdate(DocumentEvent e) { insertUpdate(e); }
      // Attribute changes do not alter the text, so they are ignored.
      public void changedUpdate(DocumentEvent e) { }
    });
  }
}
