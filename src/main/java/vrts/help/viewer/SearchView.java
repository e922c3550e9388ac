package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.lucene.queryParser.ParseException;

/**
 * Panel with a query field, a case-sensitivity box, a hint link and a results table; a chosen hit
 * loads its topic into the html window and highlights the searched terms.
 */
public class SearchView extends JPanel {
	VxConfiguration m_config = null;
	VxHTMLWindow m_htmlWindow = null;
		
	/** modifies search query */
	JTextField m_searchText;

	/** starts search with keyword string in the search query text field */
	JButton m_searchButton;

	/** hint for search section */
	JButton m_hintButton;

	/** sets if the search should be case sensitive or case insensitive */
	JCheckBox	m_matchCase;

	/** displays search results */
	VxNavSearchResultTable	m_resultTable;

	/** model of the table which displays search results */
	SearchResultTableModel	m_resultTableModel;

	/** keyword string used in the recent search */
	String m_searchKeyWord = null;
	
	/** if the search is to be done in a case-sensitive manner or not */
	boolean m_searchKeyWordCase = false;  

	/** arraylist of terms that have been searched */
	Vector m_searchedTerms = null;

	/** arraylist of phrases where search should match phrases as well */
	Vector m_searchedPhrases = null;

	/* searches for the passed keyword string and displays the list of topics in which
	 * this keyword has been found in a decreasing order of relevance */
	final void SearchKeyWord(String searchKeyWord) {
		// A blank or whitespace-only query returns before anything changes, so the previous
		// results and highlight state stay as they were.
		if (searchKeyWord.trim().compareTo("") == 0) {
			return;
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Enumeration anEnum = m_config.getHelpSets().elements();
		VxHelpSet	aHelpSet = null;
		SearchData aSearchData = null;
		Vector vSearchHits = new Vector();
		// Terms and phrases are rebuilt on every search, so highlighting reflects only this query.
		m_searchedTerms = new Vector();
		m_searchedPhrases = new Vector();	
		Vector vhits = null;
		String aName = null;
		try { 
			while(anEnum.hasMoreElements()) {
				aHelpSet = (VxHelpSet) anEnum.nextElement();
				// This name must match m_selHelpSetName, which holds either a help set name or the
				// "sv_all" resource text.
				if (aHelpSet.getContentData() != null)
				  aName = aHelpSet.getContentData().getRootNode().toString();
				else
				  aName = aHelpSet.getTitle();
				if (m_config.m_selHelpSetName.compareTo(VxHelpUISettings.RESOURCE.getString("sv_all")) == 0 || aName.compareTo(m_config.m_selHelpSetName) == 0) { 
					aSearchData = aHelpSet.getSearchData();
					if (aSearchData != null) {
						// A null result means no hits in this set, and its terms are not collected
						// either.
						vhits = aSearchData.searchWord(searchKeyWord, m_matchCase.isSelected());
						
						if (vhits != null) {
							// Index 0 holds single terms and index 1 holds phrases; both are
							// passed to the html window for highlighting.
							Vector s[] = aSearchData.getTerms();
							if (s != null) {
								if (s[0] != null){
									m_searchedTerms.addAll(s[0]);
								}

								if (s[1] != null){
									m_searchedPhrases.addAll(s[1]);
								}

							}

							vSearchHits.addAll(vhits);
						}
						// The loop stops only after the selected set has search data; a matching
						// set without search data lets the loop continue.
						if (m_config.m_selHelpSetName.compareTo(VxHelpUISettings.RESOURCE.getString("sv_all")) != 0) {
							/* some other help set other than "ALL" is selected.
							 * break the loop as search is to be done only in this help set */
							break;
						}
					}	// getting search data of the help set selected.
				}
			} // end of loop for enumerator.
		} 
		catch (ParseException pe) {
			// The rejected query is substituted into the message through MessageFormat. Hits
			// gathered before the exception are still shown below.
			String errMsg = VxHelpUISettings.RESOURCE.getString("e_invalid_search_query");
			String errId  = " V-23-13 ";
			Object[] msgParts = {searchKeyWord};
			VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), errId, MessageFormat.format(errMsg, msgParts), false);
		}
		catch (Exception e) {
			String errMsg = VxHelpUISettings.RESOURCE.getString("e_invalid_lucene_index");
			String errId = " V-23-12 ";
			VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), errId, errMsg, false);
		}
		// A single help set keeps the order returned by searchWord.
		if (m_config.m_selHelpSetName.compareTo(VxHelpUISettings.RESOURCE.getString("sv_all")) == 0) {
			/* sort accoring to occurence count only
			 * when search is done in "ALL" help sets */
			sort(vSearchHits);
		}

		if (vSearchHits.size() == 0) {
			// A null keyword tells the selection handlers not to pass highlight terms.
			m_searchKeyWord = null;
			m_searchKeyWordCase = false;
			m_resultTableModel.setResult(null);
			m_config.setStatus(VxHelpUISettings.RESOURCE.getString("status_search_fail"));
		}
		else {
			m_searchKeyWord = searchKeyWord;
			m_searchKeyWordCase = m_matchCase.isSelected();
			m_resultTableModel.setResult(vSearchHits);
			// The selection listener added in the constructor does nothing, so selecting row 0
			// does not load a page; displaySelectedTopic is called directly.
			m_resultTable.clearSelection();
			m_resultTable.getSelectionModel().clearSelection();
		
			// setRowSelectionInterval(0, 0) would throw on an empty table.
			if (m_resultTableModel.getRowCount() != 0) { 
				m_resultTable.setRowSelectionInterval(0, 0);
				displaySelectedTopic();
			}
			m_config.setStatus(VxHelpUISettings.RESOURCE.getString("status_ready"));
		}
		// Reached on both the hit and no-hit paths because every exception in the search loop is
		// caught.
		setCursor(Cursor.getDefaultCursor());
	} // end of method

	/* loads the topic of the selected keyword hit in the html window.
	 * 
	 */
	private void SearchResultTable_valueChanged(ListSelectionEvent e) {
		//keyword hit has been selected but the mouse is still pressed.
		if(e.getValueIsAdjusting()) {
			// Skips the intermediate events fired while the mouse is still held down.
			return;
		}
		ListSelectionModel lsm =(ListSelectionModel)e.getSource();
		// Clearing the selection also fires this event, with nothing selected.
		if(lsm.isSelectionEmpty()) {
			return;
		}
		int row = m_resultTable.getSelectedRow();
		KeyWordHit sh = (KeyWordHit) m_resultTableModel.getKeyWordHit(row);
		String id = sh.getId();
		if ( id != null) {
			URL url = null;
			url = m_config.getURLForId(id);
			m_htmlWindow.loadPage(url, this);	// loads page in the htmlersourcepane of the help window
			m_config.setCurrentHelpId(id);
			// m_searchKeyWord is non-null only after a search that produced hits.
			if(m_searchKeyWord != null) {
				m_htmlWindow.setSearchText(m_searchedTerms, m_searchedPhrases, m_searchKeyWordCase);
			}
		}
	}

	/* displays the topic in the html window based on the selection of the topic */
	final void displaySelectedTopic() {
		int thisRow = m_resultTable.getSelectedRow();
		// -1 means no row is selected.
		if(thisRow == -1) {
			return;
		}
		KeyWordHit sh = (KeyWordHit) m_resultTableModel.getKeyWordHit(thisRow);
		String id = sh.getId();
		if ( id != null) {
			URL url = null;
			URL intermediateURL = null;
			url = m_config.getURLForId(id);
			//get url with respect of any html anchors that are present.
			try {
				// Resolving "#" keeps the document and empties the fragment, e.g.
				// "file:/a/b.html#sec" becomes "file:/a/b.html#". If resolution fails, the
				// unmodified URL is used.
				intermediateURL = new URL(url, "#");
			}
			catch(Exception e) {
				 intermediateURL = null;
			}
			if(intermediateURL != null) {
				url = intermediateURL;
			}
			if(m_searchKeyWord != null) {
				m_htmlWindow.setSearchText(m_searchedTerms, m_searchedPhrases, m_searchKeyWordCase);
			}
			// Passing this as the source makes the page listener below keep the current result
			// selection.
			m_htmlWindow.loadPage(url, this);	// loads page in the htmlersourcepane of the help window
			m_config.setCurrentHelpId(id);
		}
	}

	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// The null check covers a field that has not been created yet or was released in finalize.
		if (visible && m_searchText != null){
			m_searchText.requestFocus();
		}
	}

	// pressing the escape key closes the enclosing dialog.
	private static ActionListener escapeAction = new ActionListener() {
		public void actionPerformed(ActionEvent actionEvent) {
			JComponent component = (JComponent) actionEvent.getSource();
			if (component.getTopLevelAncestor() instanceof JDialog)
				((JDialog)component.getTopLevelAncestor()).dispose();
		}
	};

	EmptyBorder emptyBorder = new EmptyBorder(0,0,0,0);
	public SearchView(VxHTMLWindow htmlWindow, VxConfiguration config) {
		super();

		m_config = config;
		m_htmlWindow = htmlWindow;

		ResourceBundle resource = VxHelpUISettings.RESOURCE;	
		m_config.getHelpSets();
		m_searchText = new JTextField(15);
		/* pressing escape while the search view's window is focused
		 * closes the enclosing dialog.
		 */
		m_searchText.registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
	
		m_searchText.addKeyListener(new SearchTextKeyListener(this));
	
		// button to start search
		m_searchButton = new JButton(resource.getString("sv_search"));
		/* by default disabling search button since no search string has been 
		 * inputted in the search text box */
		m_searchButton.setEnabled(false);
		// Each mnemonic resource must be non-empty; only its first character is used.
		m_searchButton.setMnemonic((resource.getString("sv_search_mnemonic")).charAt(0));
		m_searchButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				SearchKeyWord(m_searchText.getText());
			}
		});

		m_matchCase = new JCheckBox(resource.getString("sv_case_sensitive"));
		m_matchCase.setSelected(false);
		m_matchCase.setMnemonic((resource.getString("sv_case_sensitive_mnemonic")).charAt(0));

		JLabel findLabel = new JLabel(resource.getString("sv_find")+" : ");
		findLabel.setDisplayedMnemonic((resource.getString("sv_find_mnemonic")).charAt(0));
		findLabel.setLabelFor(m_searchText);
		findLabel.addFocusListener(new FocusMngrForLabels());

		Box lp_0 = Box.createHorizontalBox();
		lp_0.add(findLabel);
		lp_0.add(Box.createHorizontalGlue());

		Box bp_1 = Box.createVerticalBox();
		bp_1.add(m_searchText);
		bp_1.add(Box.createVerticalStrut(6));

		Box bp1 = Box.createVerticalBox();
		bp1.add(m_searchButton);
		bp1.add(Box.createVerticalGlue());

		Box lp_1 = Box.createHorizontalBox();
		lp_1.add(bp_1);
		lp_1.add(Box.createHorizontalStrut(2));
		lp_1.add(bp1);
		Box lp_2 = Box.createHorizontalBox();
		lp_2.add(m_matchCase);
		String str = VxHelpUISettings.RESOURCE.getString("sv_hint");
		// The leading "<html>" makes Swing render the text as HTML, so the hint looks like an
		// underlined link.
		str = "<html><u>" + str + "</u>";
		m_hintButton = new JButton(str);
		m_hintButton.setMnemonic((resource.getString("sv_hint_mnemonic")).charAt(0));
		m_hintButton.setBorderPainted(false);
		m_hintButton.setHorizontalAlignment(JButton.RIGHT);
		m_hintButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		m_hintButton.setContentAreaFilled(false);
		// Capping the size at the preferred size stops the box from stretching the button, so the
		// glue pushes it to the right.
		m_hintButton.setMaximumSize(m_hintButton.getPreferredSize());

		//listener responsible for showing search hint help page to the user.
		m_hintButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				URL url = ClassLoader.getSystemResource(VxHelpUISettings.RESOURCE.getString("searchinfo_page"));
				if (url == null) {
					// Fallback page used when the localized hint resource is not found.
					url = ClassLoader.getSystemResource("vrts/help/viewer/help/help_on_help2.html");
				}
				// A null source makes the page listener clear the result selection.
				m_htmlWindow.loadPage(url, null);
			}
		});
		lp_2.add(Box.createHorizontalGlue());
		lp_2.add(m_hintButton);


		m_resultTableModel = new SearchResultTableModel();
		m_resultTable = new VxNavSearchResultTable(m_resultTableModel);
		m_resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_resultTable.getTableHeader().setReorderingAllowed(false);

		TableColumnModel cm = m_resultTable.getColumnModel();
		cm.setColumnSelectionAllowed(false);
		TableColumn aColumn = cm.getColumn(0);

		// Column 0 is fixed at 50 px; the other two may range from 100 to 1000 px.
		aColumn.setMinWidth(50);
		aColumn.setMaxWidth(50);
		aColumn = cm.getColumn(1);
		aColumn.setMinWidth(100);
		aColumn.setMaxWidth(1000);
		aColumn = cm.getColumn(2);
		aColumn.setMinWidth(100);
		aColumn.setMaxWidth(1000);
		
		m_resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
			}
		});


		m_resultTable.addMouseListener(new SearchResultClickListener(this));
		// The Enter key code is read from the "key_enter" resource. The Enter and Shift+Enter
		// bindings for press and release are removed before the table's own ones are registered
		// below.
		KeyStroke enter = KeyStroke.getKeyStroke((KeyStroke.getKeyStroke(resource.getString("key_enter"))).getKeyCode(), 0, true);
		m_resultTable.unregisterKeyboardAction(enter);

		KeyStroke enter1 = KeyStroke.getKeyStroke((KeyStroke.getKeyStroke(resource.getString("key_enter"))).getKeyCode(), 0, false);
		m_resultTable.unregisterKeyboardAction(enter1);
		
		KeyStroke shiftenter = KeyStroke.getKeyStroke((KeyStroke.getKeyStroke(resource.getString("key_enter"))).getKeyCode(), KeyEvent.SHIFT_MASK, true);
		m_resultTable.unregisterKeyboardAction(shiftenter);

		KeyStroke shiftenter1 = KeyStroke.getKeyStroke((KeyStroke.getKeyStroke(resource.getString("key_enter"))).getKeyCode(), KeyEvent.SHIFT_MASK, false);
		m_resultTable.unregisterKeyboardAction(shiftenter1);
		
		ActionListener al =  new ActionListener() {
			public void actionPerformed (ActionEvent e) { 
				displaySelectedTopic();
			}
		};
		ActionListener dummyListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {}
		};
		// Pressing Enter opens the selected hit. Shift+Enter is bound to a no-op so it does
		// nothing.
		m_resultTable.registerKeyboardAction(al,  null, enter1, JComponent.WHEN_FOCUSED);
		m_resultTable.registerKeyboardAction(dummyListener, null, shiftenter1, JComponent.WHEN_FOCUSED);
		JScrollPane aResultTablePanel = new JScrollPane();
		// The custom scroll bars are used only on Windows, and only when the UI defaults define
		// "VScrollPane.width".
		if(System.getProperty("os.name").indexOf("Windows") != -1) {
			if ((Integer) UIManager.getDefaults().get("VScrollPane.width") != null) { 
			VxScrollBar hbar = new VxScrollBar(JScrollBar.HORIZONTAL); 
			VxScrollBar vbar = new VxScrollBar(JScrollBar.VERTICAL); 
			aResultTablePanel.setHorizontalScrollBar(hbar); 
			aResultTablePanel.setVerticalScrollBar(vbar); 
			}
		}
		
		try{
			Class[] args = new Class[] {boolean.class};
			// getMethod throws, not returns null, when setFocusable is absent; the empty catch
			// then leaves the bars focusable.
			if (this.getClass().getMethod("setFocusable", args) != null) {
				aResultTablePanel.getHorizontalScrollBar().setFocusable(false);
				aResultTablePanel.getVerticalScrollBar().setFocusable(false);
			}
		}
		catch(Exception e){}

		aResultTablePanel.setViewportView(m_resultTable);
		JLabel topicsFoundLabel = new JLabel(resource.getString("sv_topics_found")+" : ");
		topicsFoundLabel.setDisplayedMnemonic((resource.getString("sv_topics_found_mnemonic")).charAt(0));
		topicsFoundLabel.setLabelFor(m_resultTable);
		topicsFoundLabel.addFocusListener(new FocusMngrForLabels());
		Box lp_4 = Box.createHorizontalBox();
		lp_4.add(topicsFoundLabel);
		lp_4.add(Box.createHorizontalGlue());

		Box bp_4 = Box.createVerticalBox();
		bp_4.add(lp_4);
		bp_4.add(Box.createVerticalStrut(5));
		bp_4.add(aResultTablePanel);


		Box mainbp_1 = Box.createVerticalBox();
		mainbp_1.add(lp_0);
		mainbp_1.add(Box.createVerticalStrut(5));

		mainbp_1.add(lp_1);
		mainbp_1.add(lp_2);

		Box mainbp_2 = Box.createVerticalBox();
		mainbp_2.add(mainbp_1);
		mainbp_2.add(Box.createVerticalStrut(5));

		this.setLayout(new BorderLayout());
		
		this.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		this.add(mainbp_2, BorderLayout.NORTH);
		this.add(bp_4, BorderLayout.CENTER);

		//help page will be cleared based on a change in page in the helpwindow
		this.m_htmlWindow.addPageListener(new PageListener(){
			// Every page change clears the result selection except those loaded by this view,
			// whose toString starts with the class name.
			public void pageChanged(Object source){
				if(source == null) {
					m_resultTable.clearSelection();
				}
				else if(source.toString().startsWith("vrts.help.viewer.SearchView")) {
					return;
				}
				else {
					m_resultTable.clearSelection();
				}
			}
		});
		
		this.addFocusListener(new SearchViewFocusListener(this));
	}
	
	public void updateView(){}
	
	public void clearSelection() {
		m_resultTable.clearSelection();
	}
	
	protected void finalize() {
		m_config = null;
		m_htmlWindow = null;
		m_searchText = null;
		m_searchButton = null;
		m_matchCase = null;
		m_resultTable = null;
		m_resultTableModel = null;
		m_searchKeyWord = null;
	}

	/** sorts vector according to the occurence count */
	public void sort(Vector vsh) {
		// Exchange sort by descending count, e.g. counts 2, 5, 3 end as 5, 3, 2. It is quadratic
		// in the number of hits.
		for(int i=0; i<vsh.size(); ++i) {
			for(int j=i+1; j<vsh.size(); ++j) {
				KeyWordHit sh1=(KeyWordHit)vsh.elementAt(i);
				KeyWordHit sh2=(KeyWordHit)vsh.elementAt(j);
				if(sh1.getCount() < sh2.getCount()) {
					Object o = vsh.elementAt(i);
					vsh.setElementAt(vsh.elementAt(j),i);
					vsh.setElementAt(o, j);
				}
			}
		}
	}

}
