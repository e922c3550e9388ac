package vrts.help.viewer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus on the Index tab goes to the lookup field.
 */
class IndexViewClosure6 extends FocusAdapter
{
    private IndexView m_view;

    IndexViewClosure6(IndexView view)
    {
        m_view = view;
    }

    public void focusGained(FocusEvent e)
    {
        m_view.m_lookupText.requestFocus();
    }
}
