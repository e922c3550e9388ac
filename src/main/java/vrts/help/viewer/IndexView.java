/*
 * Shows a help index as a lookup field above a scrollable single-selection list of IndexItem
 * entries taken from the help sets in the shared VxConfiguration. The constructor and updateView
 * both fill the list model from getIndexItems. Choosing an entry, by Enter in the field or through
 * the list listeners, loads its page into the VxHTMLWindow with this view as the source and
 * records its id in the configuration. A page listener clears the selection when a page comes from
 * any other source.
 */
package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

public class IndexView extends JPanel implements ActionListener {

	private VxConfiguration m_config = null;

	private VxHTMLWindow m_htmlWindow = null;

	JTextField m_lookupText;

	VxNavIndex m_index;

	/**
	 * Shared by every instance: releasing Escape anywhere in the focused window disposes the
	 * enclosing dialog, and does nothing when the top-level ancestor is not a JDialog.
	 */
	private static ActionListener escapeAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			JComponent comp = (JComponent)e.getSource();
			if (comp.getTopLevelAncestor() instanceof JDialog) {
				((JDialog)(comp.getTopLevelAncestor())).dispose();
			}
		}
	};

	/**
	 * Constructor
	 *
     * @param htmlWindow The HTML Window.
     * @param config The Configuration object.
     */
	public IndexView(VxHTMLWindow htmlWindow, VxConfiguration config) {

		m_config = config;
		m_htmlWindow = htmlWindow;

		// Create custom JList for index:
		DefaultListModel model = new DefaultListModel();
		// The list wraps this model, so updateView can cast getModel() back to DefaultListModel
		// and refill it in place.
		m_index = new VxNavIndex(model);
		m_index.getAccessibleContext().setAccessibleName(
				VxHelpUISettings.RESOURCE.getString("tab_index"));

		// Add items. Note: Vector already contains sorted IndexItems
		m_index.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Each top-level entry arrives followed by its deeper entries, and the list keeps that
		// order.
		Vector items = getIndexItems();

		for (int ib = 0; ib < items.size(); ib++) {
			model.addElement(items.get(ib));
		}

		m_index.setCellRenderer(new MyListCellRenderer());

		m_index.addMouseListener(new IndexListClickListener(this));

		m_index.addKeyListener(new IndexListKeyListener(this));

		m_lookupText = new JTextField(15);
		m_lookupText.addActionListener(this);
		// The argument true binds the key release, not the press; WHEN_IN_FOCUSED_WINDOW fires it
		// even when the field lacks focus.
		m_lookupText.registerKeyboardAction(escapeAction,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		m_lookupText.addKeyListener(new IndexLookupKeyListener(this));

		// Add all:
		Component strut = Box.createVerticalStrut(0);
		Box box = Box.createVerticalBox();
		box.add(strut);

		JPanel panel1 = new JPanel(new BorderLayout(0,5));
		JLabel lab1 = new JLabel(VxHelpUISettings.RESOURCE.getString("iv_lookup") + " :");
		// Only the first character of the resource string becomes the mnemonic.
		lab1.setDisplayedMnemonic(
				VxHelpUISettings.RESOURCE.getString("iv_lookup_mnemonic").charAt(0));
		lab1.setLabelFor(m_lookupText);
		lab1.addFocusListener(new FocusMngrForLabels());

		panel1.add("North", lab1);
		panel1.add("Center", m_lookupText);
		panel1.add("South", box);

		JScrollPane scrollPane = new JScrollPane();
		// Custom scroll bars are used only on Windows and only when the look and feel defines
		// VScrollPane.width.
		if((System.getProperty("os.name").indexOf("Windows") != -1) &&
				((Integer) UIManager.getDefaults().get("VScrollPane.width") != null)) {
			scrollPane.setHorizontalScrollBar(new VxScrollBar(JScrollBar.HORIZONTAL));
			scrollPane.setVerticalScrollBar(new VxScrollBar(JScrollBar.VERTICAL));
		}

		try {
			Class[] argsClass = new Class[] {boolean.class};

			// getMethod throws NoSuchMethodException instead of returning null when the method is
			// absent, so the empty catch then skips these calls and the bars keep their default
			// focus behaviour.
			if (this.getClass().getMethod("setFocusable", argsClass) != null) {
				scrollPane.getHorizontalScrollBar().setFocusable(false);
				scrollPane.getVerticalScrollBar().setFocusable(false);
			}

		} catch (Exception e) {
		}


		scrollPane.setViewportView(m_index);
		this.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		this.setLayout(new BorderLayout());

		this.add("North", panel1);
		this.add("Center",scrollPane);

		// Register pageChanged listsners:

		m_htmlWindow.addPageListener(new PageListener() {
			@Override
			public void pageChanged(Object source) {

				if (source == null) {
					m_index.clearSelection();
				} else {
					// Component.toString begins with the class name, so a page loaded by
					// displayHelpPage, which passes this view as source, keeps the selection; a
					// null or any other source clears it.
					if (!(source.toString().startsWith("vrts.help.viewer.IndexView"))) {
						m_index.clearSelection();
					}
				}
			}
		});

		this.addFocusListener(new IndexViewFocusListener(this));

	}

	@Override
	public void setVisible(boolean bVisible) {

		// The lookup field gets focus only when the panel is being shown.
		super.setVisible(bVisible);
		if ((bVisible) && (m_lookupText != null)) {
			m_lookupText.requestFocus();
		}
	}

    /**
     * Case-insensitive prefix match: all depth-0 entries are tried in list order first, then
     * deeper entries without an id. With top-level Printing and sub-entry Preview, typing pr
     * selects Printing; an empty txt selects the first top-level entry.
     */
    final void selectMatchingIndexItem(String txt) {

		if (txt == null) {
			return;
		}

		// check first top level items:
		ListModel model = m_index.getModel();
		int ie = model.getSize();

		IndexItem item = null;
		int level = 0;
		for (int i = 0; i < ie; i++) {
			item = (IndexItem) model.getElementAt(i);
			level = item.getDepth();

			if (level == 0) {
				if (item.getName().toLowerCase().startsWith(txt.toLowerCase())) {
					m_index.setSelectedIndex(i);
					m_index.ensureIndexIsVisible(i);
					return;
				}
			}
		}
		// check second level items:
		for (int i = 0 ; i < ie; i++) {
			// Reached only when no top-level name matched; sub-entries that carry an id are
			// skipped.
			item = (IndexItem) model.getElementAt(i);
			if ((item.getId() == null) && (item.getDepth() > 0) &&
				(item.getName().toLowerCase().startsWith(txt.toLowerCase()))) {
				m_index.setSelectedIndex(i);
				m_index.ensureIndexIsVisible(i);
				return;
			}
		}
	}

	/**
	 * Handler for Index item:
	 * - display associated help page.
	 */
	final void displayHelpPage(IndexItem infoItem) {

		// Entries without an id, such as grouping headings, open nothing.
		String uri = infoItem.getId();
		if (uri == null) {
			return;
		}
		URL url = m_config.getURLForId(uri);

		// Passing this as the source is what lets the page listener keep the selection for pages
		// opened here.
		m_htmlWindow.loadPage(url, this);
		m_config.setCurrentHelpId(uri);
	}

	// ActionListener interface:
	@Override
	public void actionPerformed(ActionEvent e) {

		Object src = e.getSource();

		// A JTextField fires this on Enter; index -1 means nothing is selected, so nothing opens.
		if ((src == m_lookupText) || (src == m_index)){
			int index = m_index.getSelectedIndex();
			if (index != -1) {
				displayHelpPage((IndexItem)m_index.getModel().getElementAt(index));
			}
		}
	}

    /**
     * Update views
     */
	public void updateView() {

		// Refills the same model, so the renderer and listeners set in the constructor stay
		// attached.
		DefaultListModel model = (DefaultListModel)m_index.getModel();
		model.removeAllElements();

		Vector items = getIndexItems();
		for (int ib = 0; ib < items.size(); ib++) {
			model.addElement(items.get(ib));
		}

	} // end of updateView

	/**
	 * Returns an empty vector when no help sets exist. When m_selHelpSetName equals the sv_all
	 * resource text, the first set's items are copied and every later set is merged in by
	 * top-level name; otherwise each set whose title equals the selection adds its items
	 * unchanged.
	 */
	private Vector getIndexItems() {

		VxHelpSet hs = null;
		VxHelpSet indexhs = null;
		IndexData currentIdxData = null;
		Vector helpSets = m_config.getHelpSets();
		Enumeration enum1 = helpSets.elements();
		Vector allLists = new Vector();

		// no help sets to render
		if (!enum1.hasMoreElements()) {
			return allLists;
		}

		if (m_config.m_selHelpSetName.compareTo(
			VxHelpUISettings.RESOURCE.getString("sv_all")) == 0) {

			// combine into one giant vector
			indexhs = (VxHelpSet)enum1.nextElement();
			// A help set without index data adds nothing but is still consumed from the
			// enumeration.
			currentIdxData = indexhs.getIndexData();
			if (currentIdxData != null) {
				Object[] listItems = currentIdxData.getListItems();
				for(int i = 0; i < listItems.length; i++)
					allLists.addElement(listItems[i]);
			}

			while (enum1.hasMoreElements()) {
				hs = (VxHelpSet)enum1.nextElement();
				indexhs = hs;
				currentIdxData = indexhs.getIndexData();
				if (currentIdxData != null) {
					allLists = mergeLists(allLists, currentIdxData.getListItems());
				}
			}
		} else {

			// render one particular help set
			helpSets = m_config.getHelpSets();

			// The title comes from the content root node when content data exists, else from the
			// help set's own title.
			for (int i = 0; i < helpSets.size(); i++) {
				hs = (VxHelpSet)enum1.nextElement();
				String title;
				if (hs.getContentData()!= null) {
					title = hs.getContentData().getRootNode().toString();
				} else {
					title = hs.getTitle();
				}
				// determine if title of help set is one we want
				if (m_config.m_selHelpSetName.compareTo(title) == 0) {
					// select this one and render it
					currentIdxData = hs.getIndexData();
					if (currentIdxData != null) {
						Object[] listItems = currentIdxData.getListItems();
						for(int j = 0; j < listItems.length; j++)
							allLists.addElement(listItems[j]);
					}
				}
			}
		}
		return allLists;
	}

	/** add a list of IndexItem to the current vector so that 
 the top level nodes remain sorted alphabetically
	 -> for sort results in index specs for all help set files */
	private Vector mergeLists(Vector cur, Object[] additional) 
	{
		// 1st element in additional is an IndexItem with getDepth()== 0
		// so merge it with the proper place in the vector
		// until the next IndexItem with a getDepth() == 0
		int i1, i2;
		// Merges lists of groups, each a depth-0 item followed by its deeper items, comparing only
		// group heads so groups stay whole. Traced: cur [A, a1, C] and additional [B, b1] give A,
		// a1 (A before B), then B, b1 (C after B), then C once additional is used up: [A, a1, B,
		// b1, C].
		int len1 = cur.size();
		int len2 = additional.length;

		i1 = i2 = 0;

		Vector allLists = new Vector(len1 + len2);
		int count = 0;
		// count is the number of items copied, so the loop ends once all len1 + len2 are in the
		// result.
		while (count < (len1 + len2)) {
			if ((i2 != len2) && (i1 != len1)) {
				// first, get the top level names from either list to compare
				IndexItem item1 = (IndexItem)cur.elementAt(i1);
				IndexItem item2 = (IndexItem)additional[i2];

				// On a tie the group from additional goes first.
				if(item1.compareTo(item2) < 0) {
					allLists.add(item1);
					i1++;
					count++;
					if (i1 < len1) {
					item1 = (IndexItem)cur.elementAt(i1);

					// Copies the rest of the chosen group, stopping at the next depth-0 item or
					// the end of the list.
					while (item1.getDepth() != 0) {
						allLists.add(item1);
						i1++;
						count++;
						if (i1 == len1) break;
						item1 = (IndexItem)cur.elementAt(i1);
					}
					}
				} else {
					allLists.add(item2);
					i2++;
					count++;
					if (i2 < len2) {
					item2 = (IndexItem)additional[i2];
					while (item2.getDepth() != 0) {
						allLists.add(item2);
						i2++;
						count++;
						if (i2 == len2) break;
						item2 = (IndexItem)additional[i2];
					}
				}
				}
			}
			// Once one side is exhausted the rest of the other is copied at once, which also
			// covers an empty input.
			if (i2 == len2) {
				for (int i = i1; i < len1; i++) {
					allLists.add(cur.elementAt(i1));
					i1++;
					count++;
				}
			} else if (i1 == len1) {
				for (int i = i2; i < len2; i++) {
					allLists.add(additional[i2]);
					i2++;
					count++;
				}
			}
		}
		return allLists;
	}

	public void clearSelection() {

		m_index.clearSelection();
	}

	/**
	 * Free resources
	 */
	@Override
	protected void finalize() {

		// Empties the model and drops references when the panel is garbage-collected.
		DefaultListModel model = (DefaultListModel)m_index.getModel();
		model.clear();
		m_index = null;
		m_config = null;
		m_htmlWindow = null;
		m_lookupText = null;
	}
}
