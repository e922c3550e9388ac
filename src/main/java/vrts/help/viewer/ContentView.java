/*
 * Shows the table of contents of the configured help sets as a Swing tree in a scroll pane and
 * keeps it in step with the HTML window. updateContentTree builds a fresh VxNavTree, hangs each
 * chosen help set's ContentData root node under the tree's hidden root, and wires selection to
 * page loading; the constructor and updateView both go through it. displayHelpTopic and
 * displayRoot select a node from outside, which fires the same selection listener. A page listener
 * clears the selection when a page comes from anything other than this view.
 */
package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ContentView extends JPanel implements ActionListener
{
	VxNavTree m_contentTree = null;
	VxConfiguration m_config = null;
	VxHTMLWindow m_htmlWindow = null;

	private DefaultMutableTreeNode m_defaultRoot = null;
	private DefaultTreeModel m_contentTreeModel = null;
	private Vector m_rootNodes = new Vector();
	private JScrollPane m_js = new JScrollPane();

	public ContentView(VxHTMLWindow viewer, VxConfiguration config)
	{
		m_config = config;

		m_htmlWindow = viewer;

		// On Windows, when the look and feel defines VScrollPane.width, both scroll bars are
		// replaced with VxScrollBar instances.
		if (System.getProperty("os.name").indexOf("Windows") != -1 )
		{
			if ( ((Integer) UIManager.getDefaults().get("VScrollPane.width")) != null)
			{
				m_js.setHorizontalScrollBar(new VxScrollBar(JScrollBar.HORIZONTAL));
				m_js.setVerticalScrollBar(new VxScrollBar(JScrollBar.VERTICAL));
			}
		}

		//setFocusable is looked up by reflection, only used where it exists
		try
		{
			// getMethod throws when setFocusable does not exist, so the catch skips the block;
			// otherwise the scroll bars leave the focus cycle and keyboard focus stays with the
			// tree.
			Class []paramTypes = {boolean.class};
			Class cls = this.getClass();
			Method m = cls.getMethod( "setFocusable", paramTypes );
			if (m != null )
			{
				m_js.getHorizontalScrollBar().setFocusable( false );
				m_js.getVerticalScrollBar().setFocusable( false );
			}
		}
		catch ( Exception e )
		{
			//No such method , do nothing.
		}

		updateContentTree();
		if(m_contentTree!= null)
		{
			m_contentTree.updateUI();
			// The root is hidden, so row 0 is the first inserted help set's top node; expanding it
			// shows its first level on open.
			boolean isExpanded = m_contentTree.isExpanded(0);
			if(!isExpanded)
			{
				m_contentTree.expandRow(0);
			}
		}

		addFocusListener(new ContentViewFocusListener(this));
	}

	//so that doesn't loose focus from the tree
	public void setVisible( boolean visible_ )
	{
		super.setVisible( visible_ );
		if ( visible_ && m_contentTree!=null )
			m_contentTree.requestFocus();
	}

	private void updateContentTree()
	{
		// Read before the field is replaced below, so the page listener at the end is registered
		// only on the first build and not again on each rebuild.
		boolean firstTree = (m_contentTree == null);

		m_contentTree = new VxNavTree(m_rootNodes);
		m_contentTree.getAccessibleContext().setAccessibleName(VxHelpUISettings.RESOURCE
				.getString("tab_content"));
		m_contentTree.setShowsRootHandles( true );
		m_contentTree.setRootVisible( false );

		m_contentTreeModel = (DefaultTreeModel)m_contentTree.getModel();
		m_defaultRoot = (DefaultMutableTreeNode)m_contentTreeModel.getRoot();

		Vector vecHelpSets = new Vector();

		Vector  vecRootNodes = m_config.getRootNodes();

		// A missing selection defaults to the localized "all" label and is written back into the
		// configuration, so the comparison below never sees null.
		if ( m_config.m_selHelpSetName == null )
			m_config.m_selHelpSetName = VxHelpUISettings.RESOURCE.getString("sv_all");

		// With one help set chosen, a help set is kept only when the toString of its content root
		// equals the chosen name; with "all", every root help set is shown.
		if (m_config.m_selHelpSetName.compareTo(VxHelpUISettings.RESOURCE.getString("sv_all")) != 0)
		{
			//User has selected to show only one helpset
			for (int ii = 0; ii < vecRootNodes.size(); ii++)
			{
				VxHelpSet helpSet = (VxHelpSet)vecRootNodes.elementAt(ii);
				if (helpSet.getContentData() != null &&
					m_config.m_selHelpSetName.compareTo(helpSet.getContentData().getRootNode().toString()) == 0)
				{
					vecHelpSets.add(helpSet);
				}
			}
		}
		else
		{
			//Show all the helpsets. This is the default behaviour.
		    vecHelpSets = vecRootNodes;
		}

		for(Enumeration elems = vecHelpSets.elements(); elems.hasMoreElements();)
		{
			VxHelpSet helpSet = (VxHelpSet)elems.nextElement();
			if(helpSet == null)
				continue;
			// Reading the child count on each pass appends each root at the end, so help sets A
			// then B land at indices 0 and 1.
			int childCount = m_defaultRoot.getChildCount();

			if(helpSet.getContentData() != null)
			{
				DefaultMutableTreeNode node = helpSet.getContentData().getRootNode();

				if(node != null)
					m_contentTreeModel.insertNodeInto(node,m_defaultRoot, childCount );
			}
		}

		javax.swing.ToolTipManager.sharedInstance().registerComponent ( m_contentTree );

		m_js.setViewportView(m_contentTree);

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		add(m_js, BorderLayout.CENTER);

		m_contentTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		m_contentTree.addTreeSelectionListener(new TreeSelectionListener()
		{
			// Loads the page mapped to the node's id, and does nothing more when no URL is found.
			// Passing this listener as the source lets pageChanged tell tree-driven loads apart.
			public void valueChanged(TreeSelectionEvent e)
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)m_contentTree.getLastSelectedPathComponent();
				if (node == null)
					return;

				ContentTreeNode userData = (ContentTreeNode)node.getUserObject();
				String si = userData.getId();
				URL url = m_config.getURLForId(si);
				if(url != null)
				{
					m_htmlWindow.loadPage( url, this );
					m_config.setCurrentHelpId( si );
				}
			}
		});


		m_contentTree.addFocusListener(new ContentTreeFocusListener(this));

		m_contentTree.addMouseListener(new ContentTreeClickListener(this));

		if (firstTree)
		m_htmlWindow.addPageListener(
			new PageListener()
			{
				// Reads m_contentTree on each call, so it acts on the current tree after a
				// rebuild. The tree's source is an anonymous ContentView class whose default
				// toString starts with "vrts.help.viewer.ContentView", such as
				// "vrts.help.viewer.ContentView$1@…", so the selection stays; a null or other
				// source clears it.
				public void pageChanged( Object source )
				{
					if ( source == null )
					{
						m_contentTree.clearSelection();
					}else if ( ! source.toString().startsWith( "vrts.help.viewer.ContentView" ))
					{
						m_contentTree.clearSelection();
					}
				}
		});

	}
	/**
	 * Searches every configured help set and uses the first whose id map holds mapId, returning
	 * false if none does. Setting the path fires the selection listener, which loads the page;
	 * makeVisible expands the ancestors.
	 */
	public boolean displayHelpTopic(String mapId)
	{
		Vector helpSets = m_config.getHelpSets();
		DefaultMutableTreeNode node = null;
		for(Enumeration e = helpSets.elements(); e.hasMoreElements();)
		{
			VxHelpSet helpSet = (VxHelpSet)e.nextElement();
			ContentData contentData = helpSet.getContentData();
			if(contentData == null)
				continue;
			node = contentData.getTreeNodeForMapId(mapId);
			if(node != null)
				break;
		}
		if(node == null)
			return false;

		m_contentTree.clearSelection();
		TreePath path = new TreePath(node.getPath());
		m_contentTree.setSelectionPath(path);
		m_contentTree.setSelectionPath(path);
		m_contentTree.makeVisible(path);
		return true;
	}
	/**
	 * Selects the top node of the first root help set, and returns quietly when there is none or
	 * it has no content data.
	 */
	public void displayRoot()
	{
		Vector helpSets = m_config.getRootNodes();
		if(helpSets.size() ==0)
			return;
		VxHelpSet helpSet = (VxHelpSet)helpSets.firstElement();
		if(helpSet.getContentData()==null)
			return;
		TreePath path = new TreePath(helpSet.getContentData().getRootNode().getPath());
		m_contentTree.setSelectionPath(path);
		m_contentTree.makeVisible(path);
	}
	public void actionPerformed(ActionEvent e)
	{
	 //not used
	}
	/**
	 * Rebuilds the tree from the current configuration, then reloads the model so the tree
	 * redraws.
	 */
	public void updateView()
	{
		updateContentTree();
		((DefaultTreeModel)m_contentTree.getModel()).reload();
	}
	public void clearSelection() 
	{
		m_contentTree.clearSelection();
	}
	DefaultTreeModel getTreeModel()
	{
		return m_contentTreeModel;
	}
	public VxNavTree getContentTree()
	{
		return m_contentTree;
	}
	protected void finalize()
	{
		m_contentTree = null;
		m_config = null;
		m_htmlWindow = null;

		m_defaultRoot = null;
		m_contentTreeModel = null;
		m_rootNodes.removeAllElements();
		m_rootNodes = null;
	}
}
