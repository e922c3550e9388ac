package vrts.help.viewer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus on the Index tab goes to the lookup field.
 */
class IndexViewFocusListener extends FocusAdapter
{
    private IndexView m_view;

    IndexViewFocusListener(IndexView view)
    {
        m_view = view;
    }

    public void focusGained(FocusEvent e)
    {
        // Focus is passed on so typing starts in the lookup field.
        m_view.m_lookupText.requestFocus();
    }
}
