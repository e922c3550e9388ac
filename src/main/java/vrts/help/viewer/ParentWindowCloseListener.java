package vrts.help.viewer;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * When the parent window of modal mode closes, the help dialog closes with it.
 */
class ParentWindowCloseListener extends WindowAdapter
{
    private VxHelpViewer m_viewer;

    ParentWindowCloseListener(VxHelpViewer viewer)
    {
        m_viewer = viewer;
    }

    public void windowClosing(WindowEvent e)
    {
        // A parent that is only hidden sends windowClosing but not windowClosed, so both events
        // come here.
        windowClosed(e);
    }

    public void windowClosed(WindowEvent e)
    {
        Window help = m_viewer.getViewerWindow();
        // The help window is disposed only when the closing window is its owner.
        if (help != null && help.getOwner() == e.getWindow())
            help.dispose();
    }
}
