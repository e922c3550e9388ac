package vrts.help.viewer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * When the tree gets the focus, its selected row is scrolled into view.
 */
class ContentViewClosure3 extends FocusAdapter
{
    private ContentView m_view;

    ContentViewClosure3(ContentView view)
    {
        m_view = view;
    }

    public void focusGained(FocusEvent e)
    {
        int row = m_view.m_contentTree.getLeadSelectionRow();
        if (row != -1)
            m_view.m_contentTree.scrollRowToVisible(row);
    }
}
