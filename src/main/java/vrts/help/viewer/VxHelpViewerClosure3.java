package vrts.help.viewer;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * When the parent window of modal mode closes, the help dialog closes with it.
 */
class VxHelpViewerClosure3 extends WindowAdapter
{
    private VxHelpViewer m_viewer;

    VxHelpViewerClosure3(VxHelpViewer viewer)
    {
        m_viewer = viewer;
    }

    public void windowClosing(WindowEvent e)
    {
        windowClosed(e);
    }

    public void windowClosed(WindowEvent e)
    {
        Window help = m_viewer.getViewerWindow();
        if (help != null && help.getOwner() == e.getWindow())
            help.dispose();
    }
}
