package vrts.help.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a result row shows its topic.
 */
class SearchResultClickListener extends MouseAdapter
{
    private SearchView m_view;

    SearchResultClickListener(SearchView view)
    {
        m_view = view;
    }

    public void mouseClicked(MouseEvent e)
    {
        // The click location is not checked; any click in the table asks for the selected topic.
        m_view.displaySelectedTopic();
    }
}
