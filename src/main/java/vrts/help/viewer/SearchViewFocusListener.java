package vrts.help.viewer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus on the Search tab goes to the search field.
 */
class SearchViewFocusListener extends FocusAdapter
{
    private SearchView m_view;

    SearchViewFocusListener(SearchView view)
    {
        m_view = view;
    }

    public void focusGained(FocusEvent e)
    {
        // Focus is passed on so typing starts in the search field.
        m_view.m_searchText.requestFocus();
    }
}
