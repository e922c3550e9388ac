package vrts.help.viewer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Each key released in the lookup field selects the first matching index item.
 */
class IndexLookupKeyListener extends KeyAdapter
{
    private IndexView m_view;

    IndexLookupKeyListener(IndexView view)
    {
        m_view = view;
    }

    public void keyReleased(KeyEvent e)
    {
        // On release the field already holds the typed character; Enter does not change the
        // selection.
        if (e.getKeyCode() != KeyEvent.VK_ENTER)
            m_view.selectMatchingIndexItem(m_view.m_lookupText.getText());
    }
}
