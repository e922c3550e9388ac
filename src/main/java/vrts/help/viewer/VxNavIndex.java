package vrts.help.viewer;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * The list of the Index tab.
 */
public class VxNavIndex extends JList
{
    public VxNavIndex(ListModel model)
    {
        super(model);
    }
}
