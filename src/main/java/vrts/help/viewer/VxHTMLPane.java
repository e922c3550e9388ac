/*
 * Displays help pages read-only in an editor pane with a customised HTML kit, coloured black on
 * white or white on black. Every document the kit creates loads synchronously, including the empty
 * one that unLoadPage installs. The tool tip is whatever m_linkTip holds, wherever the mouse is.
 */
package vrts.help.viewer;

import java.awt.Color;

import javax.swing.JEditorPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The pane that renders the help pages with Swing's HTML support.
 * Pages are loaded synchronously, so that a page is complete when loadPage returns.
 */
class VxHTMLPane extends JEditorPane
{
    boolean m_highcontrast = false;
    /**
     * Returned as the tool tip for every position; null means no tool tip.
     */
    String  m_linkTip      = null;

    VxHTMLPane(boolean highContrast)
    {
        HTMLEditorKit kit = new HTMLEditorKit()
        {
            public Document createDefaultDocument()
            {
                Document doc = super.createDefaultDocument();
                ((AbstractDocument) doc).setAsynchronousLoadPriority(-1);
                return doc;
            }
        };
        // The kit is both registered for text/html and installed now, so pages fetched later and
        // the current document both use it.
        setEditorKitForContentType("text/html", kit);
        setEditorKit(kit);
        setEditable(false);
        // Lets the pane's font and foreground apply to HTML text that sets none itself, so the
        // contrast colours reach the page text.
        putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        getAccessibleContext().setAccessibleName(VxHelpUISettings.RESOURCE.getString("htmlpane_accessible_name"));
        setHighContrast(highContrast);
    }

    void setHighContrast(boolean on)
    {
        m_highcontrast = on;
        setBackground(on ? Color.black : Color.white);
        setForeground(on ? Color.white : Color.black);
    }

    /**
     * Empties the pane
     */
    public void unLoadPage()
    {
        VxTrace.debug("VxHTMLPane::unLoadPage");
        // A fresh document from this kit keeps synchronous loading.
        setDocument(getEditorKit().createDefaultDocument());
    }

    public String getToolTipText(java.awt.event.MouseEvent event)
    {
        return m_linkTip;
    }
}
