/*
 * Shows help pages in an HTML pane and keeps a linear history of them, with back and forward moves
 * that enable or disable the registered buttons and menu items. loadPage is the entry for new
 * pages: it calls showPage, which loads the URL, highlights the words stored by setSearchText and
 * then tells each PageListener, and only after a successful load is the URL recorded in the
 * history. Back and forward call showPage directly, so they move the history index without
 * changing the list. find, findNext and findPrevious share the last find text and search the page
 * text with case ignored, starting from the current selection. Hyperlink events from the pane
 * either load the target page or show its address in the status label.
 */
package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;

/**
 * The page window: shows the help pages, keeps their history, finds text in
 * them and highlights the words of the last search.
 */
public class VxHTMLWindow extends JPanel
{
    VxHTMLPane m_htmlPane;

    private JLabel    m_statusView     = null;
    /**
     * The history holds URLs; the index is the position of the shown page, -1 when the history is
     * empty, so it stays between -1 and size - 1.
     */
    private Vector    m_history        = new Vector();
    private int       m_historyIndex   = -1;
    private Vector    m_pageListeners  = new Vector();

    private JButton   m_backButton     = null;
    private JButton   m_forwardButton  = null;
    private JMenuItem m_backMenu       = null;
    private JMenuItem m_forwardMenu    = null;

    /**
     * Set by setSearchText and dropped once the next page has been highlighted, so one search
     * highlights only one page load.
     */
    private Vector    m_searchTerms    = null;
    private Vector    m_searchPhrases  = null;
    private boolean   m_searchCase     = false;

    /**
     * Text of the last find, reused by findNext and findPrevious.
     */
    private String    m_findText       = null;

    public VxHTMLWindow(boolean highContrast)
    {
        VxTrace.debug("VxHTMLWindow::constructor");
        m_htmlPane = new VxHTMLPane(highContrast);
        m_htmlPane.addHyperlinkListener(new HyperlinkListener()
        {
            public void hyperlinkUpdate(HyperlinkEvent e)
            {
                linkEvent(e);
            }
        });
        m_htmlPane.getCaret().setSelectionVisible(true);

        setLayout(new BorderLayout());
        add(new JScrollPane(m_htmlPane), BorderLayout.CENTER);
    }

    public VxHTMLPane getHTMLPane()
    {
        return m_htmlPane;
    }

    public void setStatusView(JLabel statusView)
    {
        m_statusView = statusView;
    }

    private void setStatus(String key)
    {
        // Without a registered label, status messages are dropped.
        if (m_statusView != null)
            m_statusView.setText(VxHelpUISettings.RESOURCE.getString(key));
    }

    public void addPageListener(PageListener listener)
    {
        m_pageListeners.add(listener);
    }

    /**
     * Shows the page, records it in the history (unless it is the page shown)
     * and tells the page listeners
     */
    public void loadPage(URL url, Object source)
    {
        VxTrace.debug("VxHTMLWindow::loadPage(" + url + ")");
        if (url == null)
        {
            setStatus("status_load_page_error");
            return;
        }
        // A page that failed to load is not added to the history.
        if (!showPage(url, source))
            return;

        // Example: history [A, B, C] with index 1 (B shown) and a new page D: C is removed, D
        // appended and the index becomes 2, giving [A, B, D]. Loading B again while B is shown
        // leaves the history as it is, though the page is still set again.
        if (m_historyIndex == -1 || !url.equals(m_history.elementAt(m_historyIndex)))
        {
            while (m_history.size() > m_historyIndex + 1)
                m_history.removeElementAt(m_history.size() - 1);
            m_history.add(url);
            m_historyIndex++;
        }
        updateHistoryButtons();
    }

    /**
     * Returns false, after setting the error status, when the pane cannot load the URL; listeners
     * are told only after a successful load and highlighting.
     */
    private boolean showPage(URL url, Object source)
    {
        setStatus("status_page_loading");
        try
        {
            m_htmlPane.setPage(url);
        }
        catch (Exception e)
        {
            VxTrace.debug("VxHTMLWindow::showPage: " + e);
            setStatus("status_load_page_error");
            return false;
        }
        highlightSearchText();
        setStatus("status_ready");

        // Listeners learn who asked for the page through source; history moves and link clicks
        // pass null.
        for (Enumeration e = m_pageListeners.elements(); e.hasMoreElements();)
            ((PageListener) e.nextElement()).pageChanged(source);
        return true;
    }

    public URL getURL()
    {
        return m_htmlPane.getPage();
    }

    public boolean canMoveBack()
    {
        // Back needs a page before the current one, so an index of 0 or -1 gives false.
        return m_historyIndex > 0;
    }

    public boolean canMoveForward()
    {
        // With an empty history, -1 < -1 is false, so forward is disabled too.
        return m_historyIndex < m_history.size() - 1;
    }

    public void back()
    {
        VxTrace.debug("VxHTMLWindow::back");
        if (canMoveBack())
            showHistory(m_historyIndex - 1);
    }

    public void forward()
    {
        VxTrace.debug("VxHTMLWindow::forward");
        if (canMoveForward())
            showHistory(m_historyIndex + 1);
    }

    private void showHistory(int index)
    {
        m_historyIndex = index;
        // Unlike loadPage this never truncates or appends, so the forward entries survive a move
        // back.
        showPage((URL) m_history.elementAt(m_historyIndex), null);
        updateHistoryButtons();
    }

    public void clearHistory()
    {
        m_history.removeAllElements();
        m_historyIndex = -1;
        updateHistoryButtons();
    }

    public void registerBackButton(JButton button)
    {
        m_backButton = button;
        updateHistoryButtons();
    }

    public void registerForwardButton(JButton button)
    {
        m_forwardButton = button;
        updateHistoryButtons();
    }

    public void registerBackMenu(JMenuItem item)
    {
        m_backMenu = item;
        updateHistoryButtons();
    }

    public void registerForwardMenu(JMenuItem item)
    {
        m_forwardMenu = item;
        updateHistoryButtons();
    }

    /**
     * Called after each history change and each registration, so every registered control matches
     * the current index.
     */
    private void updateHistoryButtons()
    {
        if (m_backButton != null) m_backButton.setEnabled(canMoveBack());
        if (m_backMenu != null) m_backMenu.setEnabled(canMoveBack());
        if (m_forwardButton != null) m_forwardButton.setEnabled(canMoveForward());
        if (m_forwardMenu != null) m_forwardMenu.setEnabled(canMoveForward());
    }

    /**
     * The words and phrases of the last search: they are highlighted in the page loaded next.
     */
    public void setSearchText(Vector terms, Vector phrases, boolean matchCase)
    {
        m_searchTerms = terms;
        m_searchPhrases = phrases;
        m_searchCase = matchCase;
    }

    private void highlightSearchText()
    {
        Highlighter highlighter = m_htmlPane.getHighlighter();
        // Old highlights are removed on every page load, so none carry over to the next page.
        highlighter.removeAllHighlights();
        Vector words = new Vector();
        if (m_searchTerms != null) words.addAll(m_searchTerms);
        if (m_searchPhrases != null) words.addAll(m_searchPhrases);
        // Clearing the terms makes highlighting one-shot: later pages, history moves included,
        // show no highlights until setSearchText is called again.
        m_searchTerms = m_searchPhrases = null;

        Highlighter.HighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(Color.yellow);
        // When case does not matter both the page text and each word are lowered, so they are
        // compared in the same case.
        String page = pageText(m_searchCase);
        for (Enumeration e = words.elements(); e.hasMoreElements();)
        {
            String word = (String) e.nextElement();
            if (!m_searchCase)
                word = word.toLowerCase();
            // An empty word would match at every position, so it starts at -1 and is skipped. Each
            // search resumes after the end of the last match, so overlapping matches are not
            // marked: in "aaaa", "aa" is marked at 0 and 2.
            for (int pos = word.length() == 0 ? -1 : page.indexOf(word); pos != -1;
                 pos = page.indexOf(word, pos + word.length()))
            {
                try
                {
                    // A failed highlight is ignored so the remaining matches are still marked.
                    highlighter.addHighlight(pos, pos + word.length(), painter);
                }
                catch (Exception ex) { }
            }
        }
    }

    /**
     * @returns the text of the page, in lower case when the case does not matter
     */
    private String pageText(boolean matchCase)
    {
        Document doc = m_htmlPane.getDocument();
        try
        {
            // Offsets into this text are document offsets, which is what the highlighter and
            // select work with.
            String page = doc.getText(0, doc.getLength());
            return matchCase ? page : page.toLowerCase();
        }
        catch (Exception e)
        {
            // An unreadable document yields no text, so searches and highlighting find nothing.
            return "";
        }
    }

    /**
     * @returns the position of text in the page from the given position on
     * (or before it, when forward is false), case ignored, or -1
     */
    private int indexOf(String text, int from, boolean forward)
    {
        if (text == null || text.length() == 0)
            return -1;
        String page = pageText(false);
        text = text.toLowerCase();
        // lastIndexOf searches backward starting at from, so a match may begin at from itself.
        return forward ? page.indexOf(text, from) : page.lastIndexOf(text, from);
    }

    private int select(int pos)
    {
        if (pos == -1)
            return -1;
        // The selection both marks the match and, through getSelectionStart, gives the starting
        // point of the next findNext or findPrevious.
        m_htmlPane.select(pos, pos + m_findText.length());
        try
        {
            // modelToView may return null, for example before the pane is laid out; then no
            // scrolling happens.
            Rectangle r = m_htmlPane.modelToView(pos);
            if (r != null)
                m_htmlPane.scrollRectToVisible(r);
        }
        catch (Exception e) { }
        return pos;
    }

    /**
     * Selects the first occurrence of text in the page
     * @returns its position, or -1 when it is not there
     */
    public int find(String text)
    {
        VxTrace.debug("VxHTMLWindow::find(" + text + ")");
        m_findText = text;
        return select(indexOf(text, 0, true));
    }

    public int findNext()
    {
        // Starting one past the selection start skips the match already selected: a match at 10
        // makes the next search begin at 11.
        return select(indexOf(m_findText, m_htmlPane.getSelectionStart() + 1, true));
    }

    public int findPrevious()
    {
        // Searching back from one before the selection start skips the current match; with the
        // selection at the start of the page, from is -1 and -1 is returned without searching.
        int from = m_htmlPane.getSelectionStart() - 1;
        return from < 0 ? -1 : select(indexOf(m_findText, from, false));
    }

    public void printPage()
    {
        VxTrace.debug("VxHTMLWindow::printPage");
        try
        {
            m_htmlPane.print();
        }
        catch (Exception e)
        {
            VxTrace.debug("VxHTMLWindow::printPage: " + e);
        }
    }

    public void enableToolTips(boolean enable)
    {
        // Registering with the shared ToolTipManager is what makes the pane's tool tips appear;
        // unregistering turns them off.
        if (enable)
            ToolTipManager.sharedInstance().registerComponent(m_htmlPane);
        else
            ToolTipManager.sharedInstance().unregisterComponent(m_htmlPane);
    }

    public void setHighContrastMode(boolean on)
    {
        m_htmlPane.setHighContrast(on);
    }

    private void linkEvent(HyperlinkEvent e)
    {
        URL url = e.getURL();
        // An activated link goes through loadPage with no source, so it enters the history like
        // any other new page.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
        {
            loadPage(url, null);
        }
        else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED)
        {
            // A link without a resolvable URL falls back to its description; the text is stored in
            // the pane's m_linkTip and shown in the status label.
            m_htmlPane.m_linkTip = (url != null) ? url.toString() : e.getDescription();
            if (m_statusView != null)
                m_statusView.setText(m_htmlPane.m_linkTip);
        }
        else
        {
            // Leaving a link clears the tip and restores the ready status.
            m_htmlPane.m_linkTip = null;
            setStatus("status_ready");
        }
    }
}
