package vrts.help.viewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the help frame hides the viewer; when it runs as a program, it ends it.
 */
class HelpFrameCloseListener extends WindowAdapter
{
    private VxHelpViewer m_viewer;

    HelpFrameCloseListener(VxHelpViewer viewer)
    {
        m_viewer = viewer;
    }

    public void windowClosing(WindowEvent e)
    {
        // The flag is cleared first; in process, only the flag changes and the host program keeps
        // running.
        m_viewer.m_visible = false;
        if (!VxHelpViewer.m_inProc)
            System.exit(0);
    }
}
