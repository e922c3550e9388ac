/*
 * Checks the navigator's tabs against the sample help set: opening contents topics by id, index
 * lookup and list, the search tab's button and query, and the help-set filter. Each test gets its
 * own configuration, HTML window and navigator from createViews and reads the shown page back
 * through page(). Key handling is driven by calling the components' key listeners directly, so no
 * window has to be shown or focused.
 */
package vrts.help.viewer;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Test;

public class NavigatorViewTest
{
    VxConfiguration m_config;
    VxHTMLWindow m_window;
    NavigatorView m_navigator;

    @Before
    public void createViews()
    {
        HelpSetLoadingTest.initialize();
        m_config = HelpSetLoadingTest.load(HelpSetLoadingTest.resource("/sample/sample.vxh"));
        // The label is only a sink for status text; no test reads it.
        m_config.registerStatusView(new JLabel());
        m_window = new VxHTMLWindow(false);
        m_navigator = new NavigatorView(m_window, m_config);
        // Fills the tabs from the loaded help sets; filterNarrowsTheViews calls it again after
        // changing m_selHelpSetName so the tabs reflect the new filter.
        m_navigator.updateAllViews();
    }

    static void key(Component component, int code, boolean pressed)
    {
        // Builds an event with no modifiers, a zero timestamp and no character, then hands it to
        // each registered listener in turn; typing is simulated with releases, and Enter on the
        // index list with a press.
        KeyEvent event = new KeyEvent(component, pressed ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : component.getKeyListeners())
        {
            if (pressed) listener.keyPressed(event);
            else listener.keyReleased(event);
        }
    }

    String page()
    {
        String url = m_window.getURL().toString();
        // Keeps the fragment, so a URL ending in /install.html#steps yields install.html#steps.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    @Test
    public void selectingATreeNodeShowsItsPage()
    {
        assertEquals(3, m_navigator.getTabCount());
        assertTrue(m_navigator.getContentTab().displayHelpTopic("install.steps"));
        assertEquals("install.html#steps", page());
        assertFalse(m_navigator.getContentTab().displayHelpTopic("nosuch"));
    }

    @Test
    public void lookupSelectsAndEnterShowsThePage()
    {
        IndexView index = m_navigator.getIndexTab();
        index.m_lookupText.setText("ME");
        key(index.m_lookupText, KeyEvent.VK_E, false);
        // Typing ME selects merging, so the lookup matches regardless of case.
        assertEquals("merging", ((IndexItem) index.m_index.getSelectedValue()).getName());

        index.m_index.setSelectedIndex(index.m_index.getSelectedIndex() + 1);
        key(index.m_index, KeyEvent.VK_ENTER, true);
        assertEquals("advanced.html", page());
    }

    @Test
    public void searchButtonFollowsTheFieldAndEnterSearches() throws Exception
    {
        SearchView search = m_navigator.getSearchTab();
        assertFalse(search.m_searchButton.isEnabled());
        search.m_searchText.setText("merge");
        key(search.m_searchText, KeyEvent.VK_E, false);
        assertTrue(search.m_searchButton.isEnabled());

        // The query needs the index, which loads in the background; ready waits for each help
        // set's data before Enter runs the search.
        m_config.loadSearchData();
        for (Object helpSet : m_config.getHelpSets())
            SearchDataTest.ready(((VxHelpSet) helpSet).getSearchData());
        key(search.m_searchText, KeyEvent.VK_ENTER, false);
        assertEquals(1, search.m_resultTable.getRowCount());
        // The single hit opens advanced.html with an empty fragment.
        assertEquals("advanced.html#", page());

        search.m_searchText.setText(" ");
        key(search.m_searchText, KeyEvent.VK_SPACE, false);
        assertFalse(search.m_searchButton.isEnabled());
    }

    @Test
    public void filterNarrowsTheViews()
    {
        assertTrue(m_config.addHelpSet(HelpSetLoadingTest.resource("/broken/nocontents.vxh")));
        m_config.m_selHelpSetName = "Advanced Topics";
        m_navigator.updateAllViews();
        // With only Advanced Topics selected the index shows 2 entries, and with [All] it shows 7.
        assertEquals(2, m_navigator.getIndexTab().m_index.getModel().getSize());
        m_config.m_selHelpSetName = "[All]";
        m_navigator.updateAllViews();
        assertEquals(7, m_navigator.getIndexTab().m_index.getModel().getSize());
    }
}
