/*
 * Re-shows the page of a contents tree node when the node clicked is the one already selected, and
 * leaves clicks on other nodes to the tree's own selection handling. It reaches the tree, the
 * configuration and the page window through the ContentView it was built with.
 */
package vrts.help.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A click on the node that is already selected shows its page again.
 */
class ContentTreeClickListener extends MouseAdapter
{
    private ContentView m_view;

    ContentTreeClickListener(ContentView view)
    {
        m_view = view;
    }

    public void mouseClicked(MouseEvent e)
    {
        TreePath path = m_view.m_contentTree.getPathForLocation(e.getX(), e.getY());
        if (path == null || !path.equals(m_view.m_contentTree.getSelectionPath()))
            return;
        ContentTreeNode node = (ContentTreeNode) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        URL url = m_view.m_config.getURLForId(node.getId());
        // Skipping the load when the page is already shown avoids reloading it and telling the
        // page listeners again; the current help id changes only when a page is loaded.
        if (url != null && !url.equals(m_view.m_htmlWindow.getURL()))
        {
            m_view.m_htmlWindow.loadPage(url, m_view);
            m_view.m_config.setCurrentHelpId(node.getId());
        }
    }
}
