package vrts.help.viewer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The Search button is enabled only while the search field holds text; Enter searches.
 */
class SearchTextKeyListener extends KeyAdapter
{
    private SearchView m_view;

    SearchTextKeyListener(SearchView view)
    {
        m_view = view;
    }

    public void keyReleased(KeyEvent e)
    {
        String text = m_view.m_searchText.getText();
        // Text made only of blanks counts as empty, so " " turns the button off.
        m_view.m_searchButton.setEnabled(text.trim().length() != 0);
        // Enter passes the untrimmed text, whatever the button state.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            m_view.SearchKeyWord(text);
    }
}
