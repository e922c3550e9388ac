package vrts.help.viewer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus on the Contents tab goes to the tree.
 */
class ContentViewFocusListener extends FocusAdapter
{
    private ContentView m_view;

    ContentViewFocusListener(ContentView view)
    {
        m_view = view;
    }

    public void focusGained(FocusEvent e)
    {
        // Focus is passed on so that keys reach the tree rather than the tab panel.
        m_view.m_contentTree.requestFocus();
    }
}
