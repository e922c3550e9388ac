/*
 * Shows the page of the index item under a mouse click, through the IndexView it was built with.
 */
package vrts.help.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on an index item shows its page.
 */
class IndexListClickListener extends MouseAdapter
{
    private IndexView m_view;

    IndexListClickListener(IndexView view)
    {
        m_view = view;
    }

    public void mouseClicked(MouseEvent e)
    {
        // locationToIndex gives the row nearest the point, or -1 when the list is empty.
        int index = m_view.m_index.locationToIndex(e.getPoint());
        if (index != -1)
            m_view.displayHelpPage((IndexItem) m_view.m_index.getModel().getElementAt(index));
    }
}
