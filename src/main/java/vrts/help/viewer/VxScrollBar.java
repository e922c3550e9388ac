package vrts.help.viewer;

import java.awt.Dimension;

import javax.swing.JScrollBar;
import javax.swing.UIManager;

/**
 * A scroll bar as wide as the look and feel's VScrollPane.width.
 */
class VxScrollBar extends JScrollBar
{
    VxScrollBar(int orientation)
    {
        super(orientation);
        int width = UIManager.getInt("VScrollPane.width");
        Dimension size = getPreferredSize();
        if (orientation == VERTICAL)
            size.width = width;
        else
            size.height = width;
        setPreferredSize(size);
    }
}
