package vrts.help.viewer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter on the index list shows the page of the selected item.
 */
class IndexViewClosure3 extends KeyAdapter
{
    private IndexView m_view;

    IndexViewClosure3(IndexView view)
    {
        m_view = view;
    }

    public void keyPressed(KeyEvent e)
    {
        int index = m_view.m_index.getSelectedIndex();
        if (e.getKeyCode() == KeyEvent.VK_ENTER && index != -1)
            m_view.displayHelpPage((IndexItem) m_view.m_index.getModel().getElementAt(index));
    }
}
