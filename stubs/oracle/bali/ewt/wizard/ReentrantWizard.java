// Stand-in for the outside wizard toolkit's wizard for editing what exists.
package oracle.bali.ewt.wizard;

public class ReentrantWizard extends BaseWizard
{
}
