package vrts.help.viewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * When the help dialog of modal mode closes, the viewer is no longer visible.
 * It keeps listening to the parent window, as the dialog is shown again for it.
 */
class HelpDialogCloseListener extends WindowAdapter
{
    private VxHelpViewer m_viewer;

    HelpDialogCloseListener(VxHelpViewer viewer)
    {
        m_viewer = viewer;
    }

    public void windowClosed(WindowEvent e)
    {
        // windowClosed comes only after dispose, as from EscapeListener or
        // ParentWindowCloseListener, not on the close request itself.
        m_viewer.m_visible = false;
    }
}
