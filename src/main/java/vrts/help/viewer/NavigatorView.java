/*
 * Tabbed pane holding the content, index and search views for one HTML window and configuration.
 * updateAllViews inserts or removes each tab according to the configuration's data flags and
 * rewrites the static CONTENT, INDEX and SEARCH positions, which setCurrentView takes as tab
 * indexes.
 */
package vrts.help.viewer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Navigator View
 *
 */
public class NavigatorView extends JTabbedPane {

	/**
	 * Static, so shared by all instances; each holds its tab's index after updateAllViews, or -1
	 * when that tab is absent, and all are 0 before the first call.
	 */
	public static int CONTENT = 0;
	public static int INDEX = 0;
	public static int SEARCH = 0;

	private ContentView m_contentTab = null;
	private IndexView m_indexTab = null;
	private SearchView m_searchTab = null;

	public boolean m_bcontentTabVisible = false;
	public boolean m_bindexTabVisible = false;
	public boolean m_bsearchTabVisible = false;
	
	VxConfiguration m_config;

    /**
     * Constructor
     *
     * @param htmlWindow The HTML Window.
     * @param config Configuration object
     */
	public NavigatorView(VxHTMLWindow htmlWindow, VxConfiguration config) {

		m_config = config;
		// Focus traversal moves from this pane to the HTML window.
		this.setNextFocusableComponent(htmlWindow);

		m_contentTab = new ContentView(htmlWindow, config); 
		m_indexTab = new IndexView(htmlWindow, config);
		m_searchTab = new SearchView(htmlWindow, config); 

		setMinimumSize(new Dimension(200,400));

		// Any tab change resets the status text to the ready message.
		this.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				m_config.setStatus(VxHelpUISettings.RESOURCE.getString("status_ready"));
			}
		});
	}

	/**
	 * Return Content view:
	 */
	public ContentView getContentTab() {

		return m_contentTab;
	}

	/**
	 * Return Index view:
	 */
	public IndexView getIndexTab() {

		return m_indexTab;
	}

	/**
	 * Return Find view:
	 */
	public SearchView getSearchTab() {

		return m_searchTab;
	}

	/**
	 * For redraw view, if you pass in -1 for argument, nothing happens.
	 */
	public void setCurrentView(int view) {

		// A position that updateAllViews set to -1 therefore selects nothing.
		if (view != -1) {
			setSelectedIndex(view);
		}
	}

	/** Currently get the selected view and then set the focus to the component
	 * selected
	 */
	public void setFocusToSelectedTab() {

		Component comp = getSelectedComponent(); 
		if (comp != null) { 
			comp.requestFocus();
		}
	}

	public void updateAllViews() {

		// pos counts tabs placed so far, keeping the order content, index, search. With no content
		// data but index and search data, CONTENT is -1, INDEX 0 and SEARCH 1.
		int pos = 0;

		if (m_config.isContentDataAvailable()) {
			CONTENT = pos;
			pos++;
			// The visible flag prevents inserting a tab twice; the view is still refreshed on
			// every call.
			if (!m_bcontentTabVisible) {
				this.insertTab(VxHelpUISettings.RESOURCE.getString("tab_content"), 
					null,
					m_contentTab, "", CONTENT);
				m_bcontentTabVisible = true;
			}
			m_contentTab.updateView();
		} else {
			if (m_bcontentTabVisible) {
				this.remove(m_contentTab);
			}
			m_bcontentTabVisible = false;
			CONTENT = -1;
		}
		if (m_config.isIndexDataAvailable()) {
			INDEX = pos;
			pos++;
			if (!m_bindexTabVisible) {
				this.insertTab(VxHelpUISettings.RESOURCE.getString("tab_index"), 
					null,
					m_indexTab, "", INDEX);
				m_bindexTabVisible = true;
			}
			m_indexTab.updateView();
		} else {
			if (m_bindexTabVisible) {
				this.remove(m_indexTab);
			}
			m_bindexTabVisible = false;
			INDEX = -1;
		}
		if (m_config.isSearchDataAvailable()) {
			SEARCH = pos;
			pos++;
			if (!m_bsearchTabVisible) {
				this.insertTab(
					VxHelpUISettings.RESOURCE.getString("tab_search"), 
					null,
					m_searchTab, "", SEARCH);
				m_bsearchTabVisible = true;
			}
			m_searchTab.updateView();
		} else {
			if (m_bsearchTabVisible) {
				this.remove(m_searchTab);
			}
			m_bsearchTabVisible = false;
			SEARCH = -1;
		}

		this.validate();
	}

	public void clearSelections(boolean bCurPageCleared) {

		// Either value of the flag clears the selection in every view that exists.
		if (bCurPageCleared) {
			if (m_contentTab != null) {
				m_contentTab.clearSelection();
			}
			if (m_indexTab != null) {
				m_indexTab.clearSelection();
			}
			if (m_searchTab != null) {
				m_searchTab.clearSelection();
			}
		} else {
			if (m_contentTab != null) {
				m_contentTab.clearSelection();
			}
			if (m_indexTab != null) {
				m_indexTab.clearSelection();
			}
			if (m_searchTab != null) {
				m_searchTab.clearSelection();
			}
		}
	}

	/**
	 * Free resources
	 */
	@Override
	protected void finalize() {

		// Drops references to the views and configuration when the pane is garbage-collected.
		m_contentTab = null;
		m_indexTab = null;
		m_searchTab = null;
		m_config = null;
	}
}
