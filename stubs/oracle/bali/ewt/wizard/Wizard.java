// Stand-in for the outside wizard toolkit's wizard that can require reaching the last page.
package oracle.bali.ewt.wizard;

public class Wizard extends BaseWizard
{
  /** While true, Finish is enabled only on the last page. */
  public void setMustFinish(boolean mustFinish)
  {
    _mustFinish = mustFinish;
    updateButtons();
  }

  @Override
  boolean isFinishEnabled()
  {
    return !_mustFinish || isLastPageSelected();
  }

  private boolean _mustFinish;
}
