package vrts.help.viewer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * When the tree gets the focus, its selected row is scrolled into view.
 */
class ContentTreeFocusListener extends FocusAdapter
{
    private ContentView m_view;

    ContentTreeFocusListener(ContentView view)
    {
        m_view = view;
    }

    public void focusGained(FocusEvent e)
    {
        // The lead row is -1 when nothing is selected, and then there is nothing to scroll to.
        int row = m_view.m_contentTree.getLeadSelectionRow();
        if (row != -1)
            m_view.m_contentTree.scrollRowToVisible(row);
    }
}
