package vrts.help.viewer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter on the index list shows the page of the selected item.
 */
class IndexListKeyListener extends KeyAdapter
{
    private IndexView m_view;

    IndexListKeyListener(IndexView view)
    {
        m_view = view;
    }

    public void keyPressed(KeyEvent e)
    {
        // The list model must hold IndexItem objects; other keys, or Enter with no selection, do
        // nothing.
        int index = m_view.m_index.getSelectedIndex();
        if (e.getKeyCode() == KeyEvent.VK_ENTER && index != -1)
            m_view.displayHelpPage((IndexItem) m_view.m_index.getModel().getElementAt(index));
    }
}
