package vrts.help.viewer;

import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Escape closes the help dialog of modal mode.
 */
class EscapeListener extends KeyAdapter
{
    public void keyPressed(KeyEvent e)
    {
        // The listener must be added to the Window itself, because the event source is cast to
        // Window.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            ((Window) e.getSource()).dispose();
    }
}
