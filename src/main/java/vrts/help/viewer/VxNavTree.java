package vrts.help.viewer;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * The contents tree; the tool tip of a node is its text.
 */
public class VxNavTree extends JTree
{
    public VxNavTree(Vector rootNodes)
    {
        super(rootNodes);
    }

    public String getToolTipText(MouseEvent event)
    {
        TreePath path = getPathForLocation(event.getX(), event.getY());
        return (path == null) ? null : path.getLastPathComponent().toString();
    }
}
