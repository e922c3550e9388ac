/*
 * Tests the HTML window on its own: back and forward history with registered buttons, the
 * page-listener notifications, status text, find with next and previous, and highlighting of
 * search terms. Each test gets a new window, and m_sources records the source argument of every
 * page notification, so tests can check both what was shown and what was announced.
 */
package vrts.help.viewer;

import static org.junit.Assert.*;

import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class VxHTMLWindowTest
{
    VxHTMLWindow m_window;
    /**
     * As an instance field it starts empty for every test, since JUnit creates a new instance per
     * test.
     */
    Vector m_sources = new Vector();
    URL m_intro = getClass().getResource("/sample/intro.html");
    URL m_install = getClass().getResource("/sample/install.html");
    URL m_search = getClass().getResource("/sample/search.html");

    @BeforeClass
    public static void initialize()
    {
        VxHelpUISettings.InitializeUISettings(true);
    }

    @Before
    public void createWindow()
    {
        m_window = new VxHTMLWindow(false);
        m_window.addPageListener(source -> m_sources.add(source));
    }

    @Test
    public void historyFollowsTheLoadedPages()
    {
        JButton back = new JButton();
        JMenuItem forward = new JMenuItem();
        m_window.registerBackButton(back);
        m_window.registerForwardMenu(forward);
        assertFalse(back.isEnabled());

        m_window.loadPage(m_intro, "contents");
        m_window.loadPage(m_install, "index");
        assertTrue(back.isEnabled());
        assertFalse(forward.isEnabled());

        m_window.back();
        assertEquals(m_intro, m_window.getURL());
        assertFalse(back.isEnabled());
        assertTrue(forward.isEnabled());

        m_window.forward();
        assertEquals(m_install, m_window.getURL());
        m_window.back();
        // Loading a new page after going back drops the forward entry.
        m_window.loadPage(m_search, null);
        assertFalse(m_window.canMoveForward());
        m_window.back();
        assertEquals(m_intro, m_window.getURL());
        // back, forward, back, the search page, back
        assertEquals(Arrays.asList("contents", "index", null, null, null, null, null), m_sources);
    }

    @Test
    public void loadingTheShownPageAddsNoHistoryStep()
    {
        m_window.loadPage(m_intro, null);
        m_window.loadPage(m_install, null);
        // Loading the shown install page again leaves only one back step, which lands on intro.
        m_window.loadPage(m_install, "contents");
        m_window.back();
        assertEquals(m_intro, m_window.getURL());
    }

    @Test
    public void nullURLKeepsThePage()
    {
        JLabel status = new JLabel();
        m_window.setStatusView(status);
        m_window.loadPage(m_intro, null);
        assertEquals("Ready", status.getText());
        m_window.loadPage(null, "contents");
        assertEquals(m_intro, m_window.getURL());
        // A null URL keeps the current page and shows the load error from the resource bundle. It
        // adds no history entry and sends no page notification.
        assertEquals(VxHelpUISettings.RESOURCE.getString("status_load_page_error"), status.getText());
        assertEquals(1, m_sources.size());
        assertFalse(m_window.canMoveBack());
    }

    @Test
    public void findNextAndPrevious()
    {
        m_window.loadPage(m_install, null);
        int first = m_window.find("JAR");
        assertTrue(first > 0);
        // Matching ignores case: JAR finds the lowercase text and selects it.
        assertEquals("jar", m_window.getHTMLPane().getSelectedText());
        int second = m_window.findNext();
        assertTrue(second > first);
        // There are two occurrences and no wrap-around. Past either end the result is -1 and the
        // position stays put, so findPrevious still returns first.
        assertEquals(-1, m_window.findNext());
        assertEquals(first, m_window.findPrevious());
        assertEquals(-1, m_window.findPrevious());
        assertEquals(-1, m_window.find("nowhere"));
    }

    @Test
    public void searchTextIsHighlightedInTheNextPageOnly()
    {
        // Words and phrases are passed separately along with a case flag; intro gets 3 highlights
        // for them.
        m_window.setSearchText(new Vector(Arrays.asList("viewer")), new Vector(Arrays.asList("help set")), false);
        m_window.loadPage(m_intro, "search");
        assertEquals(3, m_window.getHTMLPane().getHighlighter().getHighlights().length);

        m_window.setSearchText(new Vector(Arrays.asList("viewer")), null, true);
        m_window.loadPage(m_install, "search");
        // A case-sensitive search for lowercase viewer highlights nothing on the install page.
        assertEquals(0, m_window.getHTMLPane().getHighlighter().getHighlights().length);

        m_window.loadPage(m_intro, null);
        // A later load with no new setSearchText call shows no highlights.
        assertEquals(0, m_window.getHTMLPane().getHighlighter().getHighlights().length);
    }
}
