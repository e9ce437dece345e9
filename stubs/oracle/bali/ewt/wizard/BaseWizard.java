// Stand-in for the outside wizard toolkit's wizard: pages shown one at a time above its buttons.
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.bali.ewt.help.HelpUtils;

public class BaseWizard extends JPanel
{
  public BaseWizard()
  {
    super(new BorderLayout());
    JPanel buttons = new JPanel();
    for (JButton b : new JButton[] { _back, _next, _finish, _cancel, _help })
      buttons.add(b);
    add(_cards, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
    _help.setVisible(false);
    _back.addActionListener(e -> _select(_selected - 1));
    _next.addActionListener(e -> {
      if (getSelectedPage().validate())
        _select(_selected + 1);
    });
    _finish.addActionListener(e -> {
      if (getSelectedPage().validate())
        _close(true);
    });
    _cancel.addActionListener(e -> _close(false));
    _help.addActionListener(e -> JOptionPane.showMessageDialog(
      this, "Help: " + HelpUtils.getHelpID(getSelectedPage().getContent())));
  }

  public void addPage(WizardPage page)
  {
    _pages.add(page);
  }

  public WizardPage getSelectedPage()
  {
    return _selected < 0 ? null : _pages.get(_selected);
  }

  public void addWizardListener(WizardListener l)
  {
    _listeners.add(l);
  }

  public void removeWizardListener(WizardListener l)
  {
    _listeners.remove(l);
  }

  public void setHelpAvailable(boolean helpAvailable)
  {
    _help.setVisible(helpAvailable);
  }

  public void dispose()
  {
    _selected = -1;
    _pages.clear();
    _listeners.clear();
    _cards.removeAll();
  }

  /** Adds the optional first and last pages and shows the first page. */
  void start(WizardPage first, WizardPage last)
  {
    if (first != null)
      _pages.add(0, first);
    if (last != null)
      _pages.add(last);
    for (int i = 0; i < _pages.size(); i++)
    {
      _pages.get(i)._wizard = this;
      _cards.add(_pages.get(i).getContent(), String.valueOf(i));
    }
    _select(0);
  }

  boolean isFinishEnabled()
  {
    return true;
  }

  boolean isLastPageSelected()
  {
    return _selected == _pages.size() - 1;
  }

  void updateButtons()
  {
    WizardPage page = getSelectedPage();
    _back.setEnabled(_selected > 0);
    _next.setEnabled(page != null && page._canAdvance && !isLastPageSelected());
    _finish.setEnabled(page != null && isFinishEnabled());
  }

  private void _select(int index)
  {
    _selected = index;
    ((CardLayout) _cards.getLayout()).show(_cards, String.valueOf(index));
    updateButtons();
  }

  private void _close(boolean finished)
  {
    for (WizardListener l : new ArrayList<>(_listeners))
      l.wizardClosed(this, finished);
  }

  private final List<WizardPage> _pages = new ArrayList<>();
  private final List<WizardListener> _listeners = new ArrayList<>();
  private final JPanel _cards = new JPanel(new CardLayout());
  private final JButton _back = new JButton("Back");
  private final JButton _next = new JButton("Next");
  private final JButton _finish = new JButton("Finish");
  private final JButton _cancel = new JButton("Cancel");
  private final JButton _help = new JButton("Help");
  private int _selected = -1;
}
