/*
 * Shows help sets in one shared Swing viewer window: a master help file is loaded into a
 * VxConfiguration, and the menu bar, toolbar and split pane (help-set filter and navigator tabs on
 * the left, HTML page on the right) are built once and kept in fields. The same content pane and
 * menu bar are placed in a JFrame, or in a non-modal JDialog owned by the parent when
 * setParentWindow was given a modal Dialog; createUIWindow swaps between the two and carries size
 * and position across. initializeHelp must succeed before the public display, sizing, registration
 * and help-set calls do anything, since they return early while m_config is null or m_initialized
 * is false. Most public calls synchronize on the single instance, call showViewer to create and
 * show the window, and then steer the navigator and HTML window. All menu and toolbar events go
 * through actionPerformed, and main runs the viewer on its own from config.txt and command-line
 * options.
 */
package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import vrts.help.api.IVxHelp;
import vrts.sig.l10n.JLocalization;

/**
 * Single viewer that serves as the help API, the localization marker and the listener for every
 * menu item and toolbar button it creates.
 */
public class VxHelpViewer implements IVxHelp, JLocalization, ActionListener
{
  /**
   * Shared instance; getInstance creates it on first use and main stores the result back here.
   */
  private static VxHelpViewer   m_viewer = null;
  /**
   * Set true at the start of initializeHelp(String) and cleared again when loading fails or
   * throws; most public methods return at once while it is false.
   */
  private boolean m_initialized = false;

  /**
   * Owner of the viewer dialog; setParentWindow only ever stores a modal Dialog here and stores
   * null for anything else.
   */
  Window   m_parentWindow = null;
  /**
   * Frame used when not modally activated; createUIWindow disposes it before building a dialog, so
   * at most one of frame and dialog stays in use.
   */
  private JFrame   m_frame   = null;
  private JDialog  m_dialog  = null;

  /**
   * Status line at the bottom; both the configuration and the HTML window write messages into it.
   */
  private JLabel        m_statusBar   = null;
  private VxHTMLWindow  m_htmlWindow  = null;
  private NavigatorView m_navigator   = null;
  private JSplitPane m_splitpane      = null;
  private JPanel     m_leftsplitpane  = null;

  private JPanel            m_filterpane;
  private JComboBox<String> m_comboBox;
  /**
   * Name of the help set picked in the filter combo box; each selection is also copied into the
   * configuration so the navigator can filter on it.
   */
  private String            m_selHelpSetName = "[All]"; 


  /**
   * Loaded help configuration; non-null marks the viewer as loaded, which makes
   * initializeHelp(String) return true at once, and closeHelpViewer sets it back to null.
   */
  VxConfiguration m_config = null;

  private String          m_helpFile        = null;
  private JMenuBar        m_menuBar         = null;
  private Container       m_uiPane          = null;
  private String          m_titleString     = null;
  private ImageIcon       m_windowIcon      = null;
  private URL             m_helpOnHelpPage  = null;

      /**
       * True when embedded in another application and false only when started through main; it
       * picks Close or Exit for the File menu and is passed to the UI settings.
       */
      static boolean m_inProc = true;
  /**
   * True when the viewer lives in a JDialog owned by a modal parent; every method that touches the
   * window chooses frame or dialog by this flag.
   */
  boolean m_modallyActivated = false;
  private WindowListener dl;
  WindowListener m_parentWindowListener;
  private boolean m_modalDeactivated = true;
  /**
   * Set by createUIWindow whenever the window is built or reused, and cleared by Exit and Close;
   * addHelpSet reloads search data only while it is true.
   */
  boolean m_visible = false;
  /**
   * Viewer size used for each new window and for the 40 percent divider; initializeHelp sets it to
   * three quarters of the screen, setSize changes it and createUIWindow saves the old window's
   * size into it.
   */
  private Dimension m_viewerDim = null;
  private Dimension m_minDim = null;


  /**
   * Position given to each new window; createUIWindow copies the old window's location here before
   * disposing it, and setLocation updates it.
   */
  private Point m_viewerPos = new Point(0, 0);

  // Menu items
  private JMenuItem m_menuFilePrint;
  private JMenuItem m_menuFileExit;
  private JMenuItem m_menuFileClose;
  private JMenuItem m_menuEditFind;
  private JMenuItem m_menuEditFindNext;
  private JMenuItem m_menuEditFindPrev;
  private JMenuItem m_menuViewSync;
  private JMenuItem m_menuViewContents;
  private JMenuItem m_menuViewIndex;
  private JMenuItem m_menuViewSearch;
  private JMenuItem m_menuViewBack;
  private JMenuItem m_menuViewForward;
  private JMenuItem m_menuOptHideShow;
  private JMenuItem m_menuHelpAbout;
  private JMenuItem m_menuHelpHelp;
  private JMenu     m_helpMenu      = null;
  private boolean   m_hideHelpMenu  = false;

  // Toolbar items
  private JToolBar  m_toolBar;
  private JButton   m_toolbarShowHideTabs;
  private JButton   m_toolbarBack;
  private JButton   m_toolbarForward;
  private JButton   m_toolbarPrint;
  private JButton   m_toolbarSynchronize;

  /**
   * Component-to-topic registry shared by registerComponent and unregisterComponent; created only
   * after a help file loads.
   */
  private static RegisterComponent  m_registerComponentPool = null;
 
  /**
   * Read only by createMenu and createToolBar, so a change through enablePrinting takes effect the
   * next time those bars are built.
   */
  private boolean m_bPrintingSupport = true;

  /**
   * Remembered divider position for restoring the left pane; anything below 10 pixels counts as
   * collapsed and is replaced by 40 percent of the viewer width.
   */
  private int m_sizeLeft = -1;

  /**
   * Listener from the host application; attached to each frame or dialog created after it is set,
   * not to one that already exists.
   */
  private WindowListener m_applnWindowListener;

  /**
   * Runnable that disposes a window on the event thread; actionPerformed queues it with
   * invokeLater so Close takes effect after the current event finishes.
   */
  class DisposeWindowOnEventThread implements Runnable
  {
     private Window m_w;

     public DisposeWindowOnEventThread(Window w)
     {
	m_w = w;
     }

     public void run()
     {
	m_w.dispose();
     }
  }
  
  /**
   * Listener that switches the look and feel to its class name and then refreshes whichever window
   * is active; a failed switch is ignored and the refresh still runs.
   */
  private class MyActionListener implements ActionListener
  {
      String plafClassName;
    
      MyActionListener (String p)
      {
              plafClassName = p;
      }
	  
      public void actionPerformed (ActionEvent event)
      {
              try {
                     UIManager.setLookAndFeel(plafClassName);
              } catch (Exception e) { }
              if (m_modallyActivated )
                     SwingUtilities.updateComponentTreeUI (m_dialog);
              else
                     SwingUtilities.updateComponentTreeUI (m_frame);

      }
  }


  /**
   * Creates the single viewer on first call and returns that same object afterwards; the method
   * itself takes no lock.
   */
  public static IVxHelp getInstance ()
  {
    if(m_viewer == null) m_viewer = new VxHelpViewer ();

    return m_viewer;
  }


  /**
   * Builds the toolbar with show/hide tabs, back, forward, synchronize and, when printing is
   * enabled, print; each button keeps a field so actionPerformed can compare event sources against
   * it.
   */
  private JToolBar createToolBar ()
  {
    VxTrace.debug ("VxHelpViewer::createToolBar");
    JToolBar toolbar = new JToolBar ();
 
    // Icon paths are the bundle's image directory joined with a file name and resolved relative to
    // this class.
    String dir = VxHelpUISettings.RESOURCE.getString ("image_dir");

    toolbar.setFloatable (false);
    toolbar.setBorderPainted (false);

    m_toolbarShowHideTabs =
		new JButton (
                           new ImageIcon ( getClass().getResource ( dir + "/" + "TB16_hide.gif" ) )
                     );
    m_toolbarBack  =
		new JButton (
                           new ImageIcon ( getClass().getResource ( dir + "/" + "TB16_back.gif" ) )
                     );
    m_toolbarForward  =
		new JButton (
                           new ImageIcon ( getClass().getResource ( dir + "/" + "TB16_forward.gif" ) )
                     );
    m_toolbarPrint  =
		new JButton (
                           new ImageIcon ( getClass().getResource ( dir + "/" + "TB16_print.gif" ) )
                     );
    m_toolbarSynchronize =
		new JButton (
                           new ImageIcon ( getClass().getResource ( dir + "/" + "TB16_synchronize.gif" ) )
                     );

    // Change enable state of buttons
    m_toolbarBack.setEnabled(false);
    m_toolbarForward.setEnabled(false);

    // Every button reports to this viewer, and actionPerformed tells them apart by object
    // identity.
    m_toolbarShowHideTabs.addActionListener (this);
    m_toolbarBack.addActionListener (this);
    m_toolbarForward.addActionListener (this);
    m_toolbarSynchronize.addActionListener (this);
    m_toolbarPrint.addActionListener (this);

    m_toolbarShowHideTabs.setToolTipText ( VxHelpUISettings.RESOURCE.getString ("toolbar_hidetabs") );
    m_toolbarBack.setToolTipText ( VxHelpUISettings.RESOURCE.getString ("toolbar_back") );
    m_toolbarForward.setToolTipText ( VxHelpUISettings.RESOURCE.getString ("toolbar_forward") );
    m_toolbarSynchronize.setToolTipText ( VxHelpUISettings.RESOURCE.getString ("toolbar_synchronize") );
    m_toolbarPrint.setToolTipText ( VxHelpUISettings.RESOURCE.getString ("toolbar_print") );

    m_toolbarShowHideTabs.getAccessibleContext().setAccessibleName( VxHelpUISettings.RESOURCE.getString ("toolbar_hidetabs") );
    m_toolbarBack.getAccessibleContext().setAccessibleName ( VxHelpUISettings.RESOURCE.getString ("toolbar_back") );
    m_toolbarForward.getAccessibleContext().setAccessibleName ( VxHelpUISettings.RESOURCE.getString ("toolbar_forward") );
    m_toolbarSynchronize.getAccessibleContext().setAccessibleName ( VxHelpUISettings.RESOURCE.getString ("toolbar_synchronize") );
    m_toolbarPrint.getAccessibleContext().setAccessibleName ( VxHelpUISettings.RESOURCE.getString ("toolbar_print") );

    toolbar.add (m_toolbarShowHideTabs);
    toolbar.addSeparator ();
    toolbar.add (m_toolbarBack);
    toolbar.add (m_toolbarForward);
    toolbar.addSeparator ();
    toolbar.add (m_toolbarSynchronize);
    // The print button is always created and wired, but it is placed on the toolbar only when
    // printing support is on at build time.
    if (m_bPrintingSupport)
       toolbar.add (m_toolbarPrint);

    return toolbar;
  }


  /**
   * Builds the File, Edit, View, Options and optional Help menus with localized labels, mnemonics
   * and accelerators, and routes every item to actionPerformed.
   */
  private JMenuBar createMenu ()
  {
    VxTrace.debug ("VxHelpViewer::createMenu");

    JMenu fileMenu = new JMenu (VxHelpUISettings.RESOURCE.getString ("menu_file"));
    m_menuFilePrint = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_file_print"));
    m_menuFileExit = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_file_exit"));
    m_menuFileClose = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_file_close"));

    if(m_bPrintingSupport) fileMenu.add(m_menuFilePrint);

    // A standalone viewer offers Exit, which ends the process, while an embedded one offers Close,
    // which only disposes the window.
    if(m_inProc == false) fileMenu.add(m_menuFileExit);
    else                  fileMenu.add(m_menuFileClose);

    JMenu editMenu = new JMenu(VxHelpUISettings.RESOURCE.getString ("menu_edit"));
    m_menuEditFind = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_edit_find"));
    m_menuEditFindNext = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_edit_findnext"));
    m_menuEditFindPrev = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_edit_findprev"));

    editMenu.add(m_menuEditFind);
    editMenu.add(m_menuEditFindNext);
    editMenu.add(m_menuEditFindPrev);

    JMenu viewMenu = new JMenu (VxHelpUISettings.RESOURCE.getString ("menu_view"));
    m_menuViewSync = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_view_sync"));
    m_menuViewContents = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_view_contents"));
    m_menuViewIndex = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_view_index"));
    m_menuViewSearch = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_view_search"));
    m_menuViewBack = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_view_back"));
    m_menuViewForward = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_view_forward"));

    viewMenu.add(m_menuViewSync);
    viewMenu.addSeparator();
    viewMenu.add(m_menuViewContents);
    viewMenu.add(m_menuViewIndex);
    viewMenu.add(m_menuViewSearch);
    viewMenu.addSeparator();
    viewMenu.add(m_menuViewBack);
    viewMenu.add(m_menuViewForward);

    JMenu optMenu = new JMenu (VxHelpUISettings.RESOURCE.getString ("menu_option"));
    m_menuOptHideShow = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_option_hide"));
    optMenu.add(m_menuOptHideShow);

   // When hideHelpMenu ran earlier, the Help menu and its two items are never created, so
   // m_helpMenu and both item fields stay null.
   if (!m_hideHelpMenu)
   {
    m_helpMenu = new JMenu (VxHelpUISettings.RESOURCE.getString ("menu_help"));
    m_menuHelpHelp = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_help_features"));
    m_menuHelpAbout = new JMenuItem (VxHelpUISettings.RESOURCE.getString ("menu_help_about"));
    m_helpMenu.add(m_menuHelpHelp);
    m_helpMenu.add(m_menuHelpAbout);

    ResourceBundle bundle = VxHelpUISettings.RESOURCE;
    // Each mnemonic is the first character of a bundle string, so every mnemonic key must have a
    // non-empty value or charAt(0) throws.
    m_helpMenu.setMnemonic(bundle.getString ("menu_help_mnemonic").charAt(0));

    // The Help item reuses the Help menu's mnemonic key rather than a key of its own.
    m_menuHelpHelp.setMnemonic(bundle.getString ("menu_help_mnemonic").charAt(0));
    m_menuHelpAbout.setMnemonic(bundle.getString ("menu_help_about_mnemonic").charAt(0));

    m_menuHelpHelp.addActionListener (this);
    m_menuHelpAbout.addActionListener (this);
   }

    m_menuFilePrint.addActionListener (this);
    m_menuFileExit.addActionListener (this);
    m_menuFileClose.addActionListener (this);
    m_menuEditFind.addActionListener (this);
    m_menuEditFindNext.addActionListener (this);
    m_menuEditFindPrev.addActionListener (this);
    m_menuViewSync.addActionListener (this);
    m_menuViewContents.addActionListener (this);
    m_menuViewIndex.addActionListener (this);
    m_menuViewSearch.addActionListener (this);
    m_menuViewBack.addActionListener (this);
    m_menuViewForward.addActionListener (this);
    m_menuOptHideShow.addActionListener (this);

    ResourceBundle bundle = VxHelpUISettings.RESOURCE;

    fileMenu.setMnemonic(bundle.getString ("menu_file_mnemonic").charAt(0));
    editMenu.setMnemonic(bundle.getString ("menu_edit_mnemonic").charAt(0));
    viewMenu.setMnemonic(bundle.getString ("menu_view_mnemonic").charAt(0));
    optMenu.setMnemonic(bundle.getString ("menu_option_mnemonic").charAt(0));

    m_menuFilePrint.setMnemonic(bundle.getString ("menu_file_print_mnemonic").charAt(0));
    m_menuFileExit.setMnemonic(bundle.getString ("menu_file_exit_mnemonic").charAt(0));
    m_menuFileClose.setMnemonic(bundle.getString ("menu_file_close_mnemonic").charAt(0));

    m_menuEditFind.setMnemonic(bundle.getString ("menu_edit_find_mnemonic").charAt(0));
    m_menuEditFindNext.setMnemonic(bundle.getString ("menu_edit_findnext_mnemonic").charAt(0));
    m_menuEditFindPrev.setMnemonic(bundle.getString ("menu_edit_findprev_mnemonic").charAt(0));

    m_menuViewSync.setMnemonic(bundle.getString ("menu_view_sync_mnemonic").charAt(0));
    m_menuViewContents.setMnemonic(bundle.getString ("menu_view_contents_mnemonic").charAt(0));
    m_menuViewIndex.setMnemonic(bundle.getString ("menu_view_index_mnemonic").charAt(0));
    m_menuViewSearch.setMnemonic(bundle.getString ("menu_view_search_mnemonic").charAt(0));
    m_menuViewBack.setMnemonic(bundle.getString ("menu_view_back_mnemonic").charAt(0));
    m_menuViewForward.setMnemonic(bundle.getString ("menu_view_forward_mnemonic").charAt(0));

    m_menuOptHideShow.setMnemonic(bundle.getString ("menu_option_hide_mnemonic").charAt(0));

    // The Find accelerator is the modifier string and the key joined with a space in the form
    // KeyStroke.getKeyStroke parses, so a modifier of "ctrl" and a key of "F" give "ctrl F"; Find
    // Next takes its whole keystroke from one bundle string.
    m_menuEditFind.setAccelerator(KeyStroke.getKeyStroke( bundle.getString("key_ctrl") + " " + bundle.getString("menu_edit_find_accelerator") ));
    m_menuEditFindNext.setAccelerator(KeyStroke.getKeyStroke(bundle.getString ("menu_edit_findnext_accelerator")));

    JMenuBar menubar = new JMenuBar();
    menubar.add (fileMenu);
    menubar.add (editMenu);
    menubar.add (viewMenu);
    menubar.add (optMenu);
   if (m_helpMenu != null)   
    menubar.add (m_helpMenu);

    // For back & forward buttons in the toolbar
    m_menuViewBack.setEnabled(false);
    m_menuViewForward.setEnabled(false);

    // Find Next and Find Previous stay disabled until the Find dialog has been opened from
    // actionPerformed.
    m_menuEditFindNext.setEnabled(false);
    m_menuEditFindPrev.setEnabled(false);

    return menubar;
  }


  /**
   * Builds the content pane: status bar, HTML window, navigator, help-set filter and toolbar. It
   * needs m_config, m_viewerDim and m_minDim set, and createMenu must already have run because the
   * back and forward menu items are registered here.
   */
  private JPanel createUIPane ()
  {
    VxTrace.debug ("VxHelpViewer::createUIPane");

    JPanel contentpane = new JPanel ();

    m_statusBar = new JLabel ();
    m_statusBar.setHorizontalAlignment (SwingConstants.LEFT);

    // The configuration keeps the status label so setStatus calls elsewhere show up in this line.
    m_config.registerStatusView (m_statusBar);

    m_htmlWindow = new VxHTMLWindow (false);
    m_htmlWindow.setStatusView (m_statusBar);
    
    m_navigator = new NavigatorView (m_htmlWindow, m_config);

    m_filterpane = new JPanel();
    m_filterpane.setBorder(BorderFactory.createEmptyBorder(5, 5, 7, 5));

    m_filterpane.setLayout(new BorderLayout(0, 5));
    m_comboBox = new JComboBox<String>();

    // The combo box lists the bundle's "all" label first, then one entry per help set, labelled by
    // the root node of its content tree or, without content data, by its title.
    Vector helpSets = m_config.getHelpSets();
    int helpCount = helpSets.size();

    m_comboBox.addItem(VxHelpUISettings.RESOURCE.getString ("sv_all"));

    for (int i=0; i< helpCount; i++)
    {
      VxHelpSet hs = (VxHelpSet) helpSets.elementAt(i);

      String item;

      if ( hs.getContentData() != null )
      {
        item = hs.getContentData().getRootNode().toString();
      }
      else
      {
        item =  hs.getTitle();
      }

      m_comboBox.addItem(item);
    }

    // A new selection is stored here and in the configuration, and then the navigator rebuilds its
    // views so they follow the chosen help set.
    m_comboBox.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {
        m_selHelpSetName = (String) m_comboBox.getSelectedItem();
        m_config.m_selHelpSetName = m_selHelpSetName;
               
        m_navigator.updateAllViews();
      }
    }); // addActionListener

    JLabel labelLbl = new JLabel ( VxHelpUISettings.RESOURCE.getString ("sv_select_help_set") + " : " );
    labelLbl.setDisplayedMnemonic( (VxHelpUISettings.RESOURCE.getString ("sv_select_helpset_mnemonic")).charAt(0) );
    // Ties the label to the combo box so the label's mnemonic moves focus to the combo box.
    labelLbl.setLabelFor(m_comboBox);
    labelLbl.addFocusListener(new FocusMngrForLabels() );

    m_filterpane.add(BorderLayout.NORTH, labelLbl);
    m_filterpane.add(BorderLayout.CENTER, m_comboBox);

    m_leftsplitpane = new JPanel(); 
    m_leftsplitpane.setLayout (new BorderLayout ());
    m_leftsplitpane.add (BorderLayout.NORTH, m_filterpane);
    m_leftsplitpane.add (BorderLayout.CENTER, m_navigator);

    m_splitpane = new JSplitPane();
    m_splitpane.setLeftComponent (m_leftsplitpane);
    m_splitpane.setRightComponent (m_htmlWindow);

    m_splitpane.setMinimumSize (m_minDim);
    m_splitpane.setOneTouchExpandable (true);
    m_splitpane.setDividerSize (10);
    // The divider starts at 40 percent of the viewer width; a width of 1200 puts it at 480.
    m_splitpane.setDividerLocation (m_viewerDim.width * 40 / 100);

    m_toolBar = createToolBar ();

    // Tab out of the HTML pane goes to the show/hide tabs button.
    m_htmlWindow.getHTMLPane().setNextFocusableComponent (m_toolbarShowHideTabs);

    // The HTML window gets the back and forward button and menu item so it can update their state
    // as history changes.
    m_htmlWindow.registerBackButton (m_toolbarBack);
    m_htmlWindow.registerForwardButton (m_toolbarForward);
    m_htmlWindow.registerBackMenu (m_menuViewBack);
    m_htmlWindow.registerForwardMenu (m_menuViewForward);

    contentpane.setLayout (new BorderLayout ());
    contentpane.add (BorderLayout.NORTH, m_toolBar);
    contentpane.add (BorderLayout.CENTER, m_splitpane);
    contentpane.add (BorderLayout.SOUTH, m_statusBar);

    return contentpane;
  }


  /**
   * Makes sure a window matching the current mode exists. It keeps a frame in frame mode or a
   * dialog already owned by the current parent in dialog mode; otherwise it saves the old window's
   * position and size, disposes it and builds a new frame or dialog around the same content pane
   * and menu bar.
   */
  private void createUIWindow ()
  {
      VxTrace.debug ("VxHelpViewer::createUIWindow");
      // Marked visible even when the existing window is kept, so addHelpSet treats the viewer as
      // shown from here on.
      m_visible = true;

      if (m_frame != null && !m_modallyActivated )
      {
         VxTrace.debug("frame is not null, modally activated false");
         return;
      }

      // A dialog is reused only for the same owner; after setParentWindow gives a different modal
      // parent, the old dialog is replaced by one owned by the new parent.
      if (m_dialog != null &&
          m_modallyActivated && (m_dialog.getOwner() == m_parentWindow))
      {
         VxTrace.debug("dialog is not null, modally activated");
         return;
      }

      // Moving from a frame to a dialog or the reverse passes the old bounds on; a frame at (100,
      // 50) sized 900x700 gives a dialog at the same place and size.
      if (m_frame != null )
      {

     VxTrace.debug("frmae is not null, so dispose it");
         m_viewerPos = m_frame.getLocation();
         m_viewerDim = m_frame.getSize();
         m_frame.dispose();
         m_frame = null;
      }

      else if(m_dialog != null )
      {

     VxTrace.debug("dialog is not null, so dispose it");
         m_viewerPos = m_dialog.getLocation();
         m_viewerDim = m_dialog.getSize();
         m_dialog.setModal(true);
         m_dialog.dispose();
         m_dialog = null;
      }


      if (m_modallyActivated)
      {
	   VxTrace.debug("modally activated, so create dialog");
           VxTrace.debug ("VxHelpViewer::createUIWindow: Dialog");

          // The cast holds because setParentWindow only stores a Dialog; the viewer dialog itself
          // is created non-modal.
          m_dialog = new JDialog ((Dialog)m_parentWindow,  m_config.getHelpTitle(), false);
	  m_dialog.getAccessibleContext().setAccessibleDescription(m_config.getHelpTitle());
          m_dialog.addKeyListener (new EscapeListener());
          m_dialog.setLocation (m_viewerPos);
          m_dialog.setSize (m_viewerDim);
          // The same content pane and menu bar objects move into each new window, so navigator
          // state, history and the divider carry over a swap.
          m_dialog.setContentPane (m_uiPane);
          m_dialog.setJMenuBar (m_menuBar);

          m_dialog.addWindowListener (m_applnWindowListener);

          m_dialog.setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);

          m_dialog.addWindowListener (new HelpDialogCloseListener(this));

          // The parent listener is kept in a field, and the parent window is told about the viewer
          // dialog through it.
          m_parentWindowListener = new ParentWindowCloseListener(this);

          m_parentWindow.addWindowListener(m_parentWindowListener);
          m_modallyActivated = true;

      }
      else
      {
	   VxTrace.debug("modally activate is false, so create the frame");
           VxTrace.debug ("VxHelpViewer::createUIWindow: Frame");
           // The frame title comes from the configuration but is replaced by a title given through
           // setTitle; only frames get the custom icon.
           m_frame = new JFrame (m_config.getHelpTitle());
	   m_frame.getAccessibleContext().setAccessibleDescription(m_config.getHelpTitle());
           m_frame.setLocation (m_viewerPos);
           m_frame.setSize (m_viewerDim);
           m_frame.setContentPane (m_uiPane);
           m_frame.setJMenuBar (m_menuBar);

           m_frame.addWindowListener (m_applnWindowListener);

           if (m_windowIcon != null)
           {
               m_frame.setIconImage (m_windowIcon.getImage());
           }
           if (m_titleString != null)
           {
               m_frame.setTitle (m_titleString);
           }
           m_frame.addWindowListener (new HelpFrameCloseListener(this));
      }
  }


  /**
   * Asks the active window whether it is on screen, so the window for the current mode must
   * already exist.
   */
  private boolean isVisible() 
  {
      if (m_modallyActivated)
          return m_dialog.isShowing();
      else
          return m_frame.isShowing();
  }


  /**
   * Restores a sensible divider position, makes sure the right window exists, shows it and then
   * loads the search data.
   */
  final void showViewer ()
  {
    VxTrace.debug ("VxHelpViewer::showViewer: " + m_modallyActivated);

    if (m_splitpane != null)
    {
       m_sizeLeft = m_splitpane.getDividerLocation ();
    }
    // A divider below 10 pixels, such as after a one-touch collapse, is reset to 40 percent of the
    // width; a 1000-pixel viewer gets 400, and otherwise the saved position is applied again.
    if (m_sizeLeft < 10)
    {
       m_splitpane.setDividerLocation (m_viewerDim.width * 40 / 100);
       m_sizeLeft = m_viewerDim.width * 40 / 100; 
    }
    else
    {
       m_splitpane.setDividerLocation (m_sizeLeft);
    }
    createUIWindow();
    if(m_modallyActivated)
        m_dialog.show(); 
    else
    {
        m_frame.show();
        // Setting NORMAL brings back a frame that the user had minimized.
        m_frame.setState(Frame.NORMAL);
    }

    // Search data is loaded after each show; the configuration decides what the call does once the
    // data is loaded.
    m_config.loadSearchData ();
}


  private void hideViewer ()
  {
    VxTrace.debug ("VxHelpViewer::hideViewer: " + m_modallyActivated);
    // The window is rebuilt through createUIWindow before it is hidden.
    createUIWindow();
    m_modallyActivated = true ; // always true here, so the dialog is hidden
    if(m_modallyActivated == false)
        m_frame.hide();
    else
        m_dialog.hide();
  }


  /**
   * Brings the filter combo box and the navigator up to date with the current help sets, and shows
   * the View menu entries only for tabs the navigator reports as visible.
   */
  private void updateAllViews ()
  {
    updateComboBox();
    m_navigator.updateAllViews ();

    m_menuViewContents.setVisible (m_navigator.m_bcontentTabVisible);
    m_menuViewIndex.setVisible (m_navigator.m_bindexTabVisible);
    m_menuViewSearch.setVisible (m_navigator.m_bsearchTabVisible);
  }

  /**
   * Matches the combo box to the help sets in two passes: entries whose label matches no help set
   * are removed (the "all" label always stays), then labels of help sets not yet listed are
   * appended. For entries [All, A, B] and help sets A and C the result is [All, A, C].
   */
  private void updateComboBox() 
  {
     int i, j;
     Vector helpSets = m_config.getHelpSets();
     int helpCount = helpSets.size();

     if( helpCount != 0 ) 
     {
       for (i=0; i< m_comboBox.getItemCount(); i++) 
       {
         boolean found = false;
         for (j=0; j< helpCount; j++) 
         {
           VxHelpSet hs = (VxHelpSet) helpSets.elementAt(j);
           String item;
           if ( hs.getContentData() != null )
           {
             item = hs.getContentData().getRootNode().toString();
           }
           else
           {
             item =  hs.getTitle();
           }

           // Labels are compared as exact strings, and the "all" label counts as found for any
           // help set so it is never removed here.
           if( m_comboBox.getItemAt(i).compareTo( item ) == 0 ||
               m_comboBox.getItemAt(i).compareTo(VxHelpUISettings.RESOURCE.getString ("sv_all")) == 0) 
           {
             found = true;
             break;
           }
         } // for, j

         if( found == false ) 
         {
           m_comboBox.removeItemAt(i);
         }
       } // for, i
     }
     else
     {
           m_comboBox.removeItemAt(0);
           m_comboBox.removeItemAt(0);
     }

     // An empty box with exactly one help set is rebuilt from scratch as the "all" label plus that
     // help set's label.
     if (helpCount == 1 && m_comboBox.getItemCount() == 0) 
     {
       VxHelpSet hs = (VxHelpSet) helpSets.elementAt(0);
       String item;
       if ( hs.getContentData() != null )
       {
         item = hs.getContentData().getRootNode().toString();
       }
       else
       {
        item =  hs.getTitle();
       }

       m_comboBox.addItem(VxHelpUISettings.RESOURCE.getString ("sv_all"));
       m_comboBox.addItem(item);
       return;
     }

     for (i=0; i< helpCount; i++) 
     {
        VxHelpSet hs = (VxHelpSet) helpSets.elementAt(i);
        String item;
        if ( hs.getContentData() != null )
        {
          item = hs.getContentData().getRootNode().toString();
        }
        else
		{
           item =  hs.getTitle();
        }

        boolean found = false;
        for (j=0; j< m_comboBox.getItemCount(); j++) 
        {
           if((item.compareTo(m_comboBox.getItemAt(j))) == 0 ) 
           {
              found = true;
              break;
           }
        }

        if( found == false ) 
        {
          m_comboBox.addItem(item);
        }
     } // for, i
  }


  /**
   * Loads UI settings, asks the user to pick a help file in a selection dialog and loads it; no
   * file chosen or failed settings gives false.
   */
  private boolean initializeHelp ()
  {
    VxTrace.debug ("VxHelpViewer::initializeHelp");

    if (VxHelpUISettings.InitializeUISettings(m_inProc) == false) return false;

    FileSelectionDialog selectionDialog;
    String helpFile;

    selectionDialog = new FileSelectionDialog ();
    helpFile = selectionDialog.getSelectedFile ();
    if (helpFile == null) return false;

    return initializeHelp (helpFile);
  }

  /**
   * Loads the master help file once and builds the UI. It returns true straight away when a
   * configuration already exists, even for another file; on a failed load it clears the
   * configuration and m_initialized and returns false, and any exception also gives false.
   */
  public boolean initializeHelp (String helpFile)
  {    
    boolean result = true;
    m_initialized  = true;

    try 
    {
      synchronized (this)
      {

        VxTrace.debug ("VxHelpViewer::initializeHelp(" + helpFile + ")");

        if (m_config != null) return true;

        if (VxHelpUISettings.InitializeUISettings(m_inProc) == false) return false;

        if(helpFile != null)
        {
          // The help-on-help page is looked up through the system class loader at the bundle's
          // path, with the packaged page as a fallback when that lookup finds nothing.
          m_helpOnHelpPage = ClassLoader.getSystemResource (VxHelpUISettings.RESOURCE.getString ("help_on_help_page"));

          if (m_helpOnHelpPage == null)
            m_helpOnHelpPage =  ClassLoader.getSystemResource("vrts/help/viewer/help/help_on_help.html");

          m_config = new VxConfiguration();
          m_config.setMasterHelpFile (helpFile);
          if (m_config.load () == false)
          {
            m_config = null;
            result = false;
            m_initialized = false;
          }
          else
          {
            // The registry is created only after a successful load, so registerComponent fails
            // until then.
            m_registerComponentPool = new RegisterComponent (getInstance());

            if (m_viewerDim == null)
            {
              // The viewer starts at three quarters of the screen but at least 500x400; a
              // 1920x1080 screen gives 1440x810, and a 600x480 screen gives 450x360, raised to
              // 500x400.
              m_minDim = new Dimension (500, 400);

              Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
              m_viewerDim = new Dimension (screensize.width * 3/4, screensize.height * 3/4);     
  
              if (m_minDim.width > m_viewerDim.width) m_viewerDim.width =  m_minDim.width;
              if (m_minDim.height > m_viewerDim.height) m_viewerDim.height =  m_minDim.height;
            }

         // Menu bar and content pane are built only when missing, and in this order because
         // createUIPane registers menu items created by createMenu.
         if(m_menuBar == null) 
            m_menuBar = createMenu ();
         if(m_uiPane == null)
            m_uiPane  = createUIPane ();


            // The combo box and navigator are filled from the freshly loaded help sets before the
            // status shows ready.
            updateAllViews ();

            m_config.setStatus ( VxHelpUISettings.RESOURCE.getString ("status_ready") );
          }
        } 
        else 
          result = false;
   
        return result; 
      }
    } catch (Exception e) {
        m_initialized  = false;
        if(VxTrace.DEBUG) e.printStackTrace(); 
        return false;
    }

  }

  /**
   * Drops the configuration, disposes the window for the current mode and clears the UI fields, so
   * the next initializeHelp builds everything again. m_initialized, the position, the filter
   * panel, the combo box and the static registry are left as they are, and methods that check
   * m_config fail until a new load.
   */
  public void closeHelpViewer ()
  {
    VxTrace.debug ("VxHelpViewer::closeViewer");

    m_config = null;

    if (m_modallyActivated)
    {
       if(m_dialog != null) m_dialog.dispose();
       m_dialog = null;
    }
    else
    {
       if(m_frame != null) m_frame.dispose();
       m_frame = null;
    }

    m_parentWindow = null;
    m_statusBar = null;
    m_htmlWindow = null;
    m_navigator = null;
    m_splitpane = null;
    m_helpFile = null;
    m_menuBar = null;
    m_uiPane = null;
    m_titleString = null;
    m_windowIcon = null;
    m_helpOnHelpPage = null;
    dl = null;
    m_parentWindowListener = null;
    m_viewerDim = null;
    m_minDim = null;

    // Menu items
    m_menuFilePrint = null;
    m_menuFileExit = null;
    m_menuFileClose = null;
    m_menuEditFind = null;
    m_menuEditFindNext  = null;
    m_menuEditFindPrev = null;
    m_menuViewSync = null;
    m_menuViewContents = null;
    m_menuViewIndex = null;
    m_menuViewSearch = null;
    m_menuViewBack = null;
    m_menuViewForward = null;
    m_menuOptHideShow = null;
    m_menuHelpAbout = null;
    m_menuHelpHelp = null;
    m_helpMenu = null;

    // Toolbar items
    m_toolBar = null;
    m_toolbarShowHideTabs = null;
    m_toolbarBack = null;
    m_toolbarForward = null;
    m_toolbarPrint = null;
    m_toolbarSynchronize = null;

    System.gc();
  }

  /**
   * Selects the root of the content tree, switches the navigator to the content view and shows the
   * viewer; it checks only for a configuration, not for m_initialized.
   */
  private boolean displayHelpTopic ()
  {
    synchronized (this) 
    {
      VxTrace.debug ("VxHelpViewer::displayHelpTopic");

      String title = null;
      if ( m_config == null )
      {
        if( VxHelpUISettings.RESOURCE != null ) 
        {
          title = VxHelpUISettings.RESOURCE.getString ("e_error");
          // Errors go to VxTrace.log with a fixed code string and a localized message, with an
          // English message when no bundle is loaded.
          VxTrace.log ( title, " V-23-7 ", VxHelpUISettings.RESOURCE.getString ("e_help_not_available"), false);
        }
        else
        {
          title = "Error";
          VxTrace.log ( title, " V-23-7 ", "Help not available. No help topic exists for the selected item.", false);
        }
        return false;
      }

      ContentView contentTab = m_navigator.getContentTab();

      if( contentTab != null)
      {
        contentTab.displayRoot();
      }

      m_navigator.setCurrentView (NavigatorView.CONTENT);
      m_navigator.getContentTab().requestFocus (); 

      showViewer();
 
      return true;
    }
  }

  /**
   * Shows a topic by id, looking it up in this order: directly in the content tree; then each id
   * from getMatchingIds, where the first one the tree accepts wins; then displayHiddenTopic, which
   * loads the topic's page without a tree node or falls back to the content root. After the
   * initial check it returns true whether or not the topic was found.
   */
  public boolean displayHelpTopic (String topicId)
  {
    synchronized (this) 
    {
      VxTrace.debug ("VxHelpViewer::displayHelpTopic(String)");

      String title = null;
      if ( m_config == null  || m_initialized==false)
      {
        if(VxHelpUISettings.RESOURCE != null) 
        {
          title = VxHelpUISettings.RESOURCE.getString ("e_error");
          VxTrace.log ( title, " V-23-7 ", VxHelpUISettings.RESOURCE.getString ("e_help_not_available"), false);
        }
        else
        {
          title = "Error";
          VxTrace.log ( title, " V-23-7 ", "Help not available. No help topic exists for the selected item.", false);
        }
        return false;
      }
      // The divider is saved before the window is shown so showViewer can restore it.
      if ( m_splitpane != null)
      { 
          m_sizeLeft = m_splitpane.getDividerLocation ();
      }
      showViewer();

      ContentView contentTab = m_navigator.getContentTab();

      if(contentTab != null)
      {
         // Search in the merged url table
         if (contentTab.displayHelpTopic(topicId) == false)
         {
            // May be topic is renamed and url is remapped
            Vector ids = m_config.getMatchingIds(topicId);
            if(ids != null)
            for(Enumeration e = ids.elements() ; e.hasMoreElements() ;)
            {
               String probableId = (String)e.nextElement();
               if( contentTab.displayHelpTopic(probableId) == true )
               {
               m_navigator.setCurrentView (NavigatorView.CONTENT);
               showNavigatorTabs ();
               showViewer();
               m_navigator.getContentTab().requestFocus ();
      
                 // Found matching topic
                 return true;
               }
            }
            // No tree node matched, so the page is loaded straight from the id-to-URL map, leaving
            // the tabs as they are.
            displayHiddenTopic(topicId, false);
         }
         else
         {
            m_navigator.setCurrentView (NavigatorView.CONTENT);
            showNavigatorTabs ();
            m_navigator.getContentTab().requestFocus ();
         }
      }
      else
      {
            //Suppose index is loaded and there is no content view
            displayHiddenTopic(topicId, false);
      }

    return true;
    }
  }

  /**
   * Shows the viewer, then either loads the topic with the navigator tabs hidden or goes through
   * the normal topic lookup, which also shows the tabs.
   */
  public boolean displayHelpTopic (String topicId, boolean hideTabs)
  {
    synchronized (this) 
    {
      VxTrace.debug ("VxHelpViewer::displayHelpTopic(String)");

      String title = null;

      if ( m_config == null  || m_initialized==false)
      {
        if(VxHelpUISettings.RESOURCE != null) 
        {
          title = VxHelpUISettings.RESOURCE.getString ("e_error");
          VxTrace.log ( title, " V-23-7 ", VxHelpUISettings.RESOURCE.getString ("e_help_not_available"), false);
        }
        else
        {
          title = "Error";
          VxTrace.log ( title, " V-23-7 ", "Help not available. No help topic exists for the selected item.", false);
        }
        return false;
      }

      showViewer();        // Show viewer 

      if(hideTabs == true) displayHiddenTopic(topicId, hideTabs);
      else                 displayHelpTopic(topicId);
  
      return true;
    }
  }

  /**
   * Resolves a topic id through the configuration's id-to-URL map and loads the page straight into
   * the HTML pane without touching the navigator tree. An unknown id shows the content root
   * instead and returns false; with hideTabs the left pane is collapsed first.
   */
  private boolean displayHiddenTopic (String topicId, boolean hideTabs)
  {
    synchronized (this) 
    {
      VxTrace.debug ("VxHelpViewer::displayHiddenTopic(String)");

      URL win;

      String title = null;

      if ( m_config == null  || m_initialized==false)
      {
        if(VxHelpUISettings.RESOURCE != null) 
        {
          title = VxHelpUISettings.RESOURCE.getString ("e_error");
          VxTrace.log ( title, " V-23-7 ", VxHelpUISettings.RESOURCE.getString ("e_help_not_available"), false);
        }
        else
        {
          title = "Error";
          VxTrace.log ( title, " V-23-7 ", "Help not available. No help topic exists for the selected item.", false);
        }
        return false;
      }

      if(hideTabs == true) hideNavigatorTabs ();

      showViewer();

      win = m_config.getURLForId ( topicId );

      if ( win != null )
      {
          VxTrace.debug ( win.toString() );
          m_htmlWindow.loadPage ( win, null );
          m_htmlWindow.getHTMLPane().requestFocus ();
	  return true;
      }
      else
      {
          VxTrace.debug ("Invalid topic id : " + topicId);
          displayHelpTopic();
          return false;
      }
    }
  }


  /**
   * Shows the built-in help-on-help page; gives false when neither page path was found during
   * initialization.
   */
  public boolean displayHelpOnHelp ()
  {
    synchronized (this) 
    {
      VxTrace.debug ("VxHelpViewer::displayHelpOnHelp");

      String title = null;

      if ( m_config == null  || m_initialized==false)
      {
        if(VxHelpUISettings.RESOURCE != null) 
        {
          title = VxHelpUISettings.RESOURCE.getString ("e_error");
          VxTrace.log ( title, " V-23-7 ", VxHelpUISettings.RESOURCE.getString ("e_help_not_available"), false);
        }
        else
        {
          title = "Error";
          VxTrace.log ( title, " V-23-7 ", "Help not available. No help topic exists for the selected item.", false);
        }
        return false;
      }

      if ( m_helpOnHelpPage == null ) return false;

     showViewer();
      m_htmlWindow.loadPage ( m_helpOnHelpPage, null );

      return true;
    }
  }

  /**
   * Opens the viewer on the content tab, with the tabs shown and the tree at its root.
   */
  public boolean displayHelpContent ()
  {
    synchronized (this) 
    {
      VxTrace.debug ("VxHelpViewer::displayHelpContent");

      String title = null;

      if ( m_config == null  || m_initialized==false)
      {
        if(VxHelpUISettings.RESOURCE != null) 
        {
          title = VxHelpUISettings.RESOURCE.getString ("e_error");
          VxTrace.log ( title, " V-23-7 ", VxHelpUISettings.RESOURCE.getString ("e_help_not_available"), false);
        }
        else
        {
          title = "Error";
          VxTrace.log ( title, " V-23-7 ", "Help not available. No help topic exists for the selected item.", false);
        }
        return false;
      }

          m_sizeLeft = m_splitpane.getDividerLocation ();
	  
          showViewer();        // Show viewer 
          showNavigatorTabs ();
          // displayHelpTopic() resets the tree to its root and itself selects the content view, so
          // any view selection must come after this call.
          displayHelpTopic();  // select root of content tree
          m_navigator.setCurrentView (NavigatorView.CONTENT);
          m_navigator.setFocusToSelectedTab();
  
      return true;
    }
  }


  /**
   * Opens the viewer on the index tab; the steps match displayHelpContent, and setCurrentView
   * after displayHelpTopic() is what turns the content view into the index view.
   */
  public boolean displayHelpIndex ()
  {
    synchronized (this) 
    {
      VxTrace.debug ("VxHelpViewer::displayHelpIndex");

      String title = null;

      if ( m_config == null  || m_initialized==false)
      {
        if(VxHelpUISettings.RESOURCE != null) 
        {
          title = VxHelpUISettings.RESOURCE.getString ("e_error");
          VxTrace.log ( title, " V-23-7 ", VxHelpUISettings.RESOURCE.getString ("e_help_not_available"), false);
        }
        else
        {
          title = "Error";
          VxTrace.log ( title, " V-23-7 ", "Help not available. No help topic exists for the selected item.", false);
        }
        return false;
      }

          m_sizeLeft = m_splitpane.getDividerLocation ();
  
          showViewer();        // Show viewer 
          showNavigatorTabs ();
          displayHelpTopic();  // Set root of content tree
          m_navigator.setCurrentView (NavigatorView.INDEX);
          m_navigator.setFocusToSelectedTab();  
  
      return true;
    }
  }

  /**
   * Opens the viewer on the search tab in the same way, selecting SEARCH only after the content
   * root has been shown.
   */
  public boolean displaySearchDlg ()
  {
    synchronized (this) 
    {
      VxTrace.debug ("VxHelpViewer::displaySearchDlg");

      String title = null;

      if ( m_config == null  || m_initialized==false)
      {
        if(VxHelpUISettings.RESOURCE != null) 
        {
          title = VxHelpUISettings.RESOURCE.getString ("e_error");
          VxTrace.log ( title, " V-23-7 ", VxHelpUISettings.RESOURCE.getString ("e_help_not_available"), false);
        }
        else
        {
          title = "Error";
          VxTrace.log ( title, " V-23-7 ", "Help not available. No help topic exists for the selected item.", false);
        }
        return false;
      }

          m_sizeLeft = m_splitpane.getDividerLocation ();

          showViewer();        // Show viewer 
          showNavigatorTabs ();
          displayHelpTopic();  // Set root of content tree
          m_navigator.setCurrentView (NavigatorView.SEARCH);
          m_navigator.setFocusToSelectedTab(); 
  
      return true;
    }
  }


  /**
   * Raises each dimension to at least the minimum and stores the result so windows built later
   * keep it; 300x600 becomes 500x600. Does nothing before a help file is loaded.
   */
  public void setSize  (int width, int height)
  {
    synchronized (this) 
    {
    VxTrace.debug ("VxHelpViewer::setSize: " + m_modallyActivated);

    if (m_config == null  || m_initialized==false) return;

    if (width < m_minDim.width) width = m_minDim.width;
    if (height < m_minDim.height) height = m_minDim.height;

    m_viewerDim.width = width;
    m_viewerDim.height = height;

    if (m_modallyActivated)
    {
         if(m_dialog != null ) m_dialog.setSize (width, height);
    }
    else
    {
        if(m_frame != null ) m_frame.setSize (width, height);
    }
    }
  }


  /**
   * Ignores the whole call when either coordinate is negative, so (-10, 50) leaves the position
   * unchanged; valid positions are stored for later windows and applied to the current one.
   */
  public void setLocation(int x, int y)
  {
    synchronized (this) 
    {
    VxTrace.debug ("VxHelpViewer::setLocation: " + m_modallyActivated);

    if (m_config == null  || m_initialized==false) return;

    if (x < 0 || y < 0) return;

    m_viewerPos.x = x;
    m_viewerPos.y = y;

    if (m_modallyActivated)
    {
        if(m_dialog != null ) m_dialog.setLocation(x, y);
    }
    else
    {
        if(m_frame != null ) m_frame.setLocation(x, y);
    }

    }
  }


  /**
   * Adds a component-to-topic mapping to the shared registry; false before a help file is loaded.
   */
  public boolean registerComponent (Component component, String topicId)
  {
    synchronized (this) 
    {
      if (m_config == null  || m_initialized==false) return false;     // configuration object is not yet created

      VxTrace.debug ("VxHelpViewer::registerComponent");

      if (m_registerComponentPool == null) return false;

      return m_registerComponentPool.addComponent (component, topicId);
    }
  }

  public boolean unregisterComponent (Component component)
  {
    synchronized (this) 
    {
    if (m_config == null  || m_initialized==false) return false;     // configuration object is not yet created

      VxTrace.debug ("VxHelpViewer::unregisterComponent");

      if (m_registerComponentPool == null) return false;

      return m_registerComponentPool.removeComponent (component);
    }
  }


  /**
   * Adds a help set, or loads it as the master file when no help is loaded yet. After a successful
   * add the views are refreshed and, if the viewer has been shown, search data is reloaded and the
   * content root is shown when this is the only help set.
   */
  public boolean addHelpSet (String helpSet)
  {
      synchronized (this) 
      {
      VxTrace.debug ("VxHelpViewer::addHelpSet -> "+helpSet);
      if (helpSet == null) return false;

      if (m_config == null  || m_initialized==false ) 
      {
          return initializeHelp(helpSet);
      }

      if (m_config.addHelpSet(helpSet) != true) return false;

      updateAllViews();

      if(m_visible)
      {
         m_config.loadSearchData();
         if(m_config.getHelpSets().size() == 1)
             displayHelpTopic ();
      }

      return true;
      }
  }

  public boolean addHelpSet (URL helpSet)
  {
    synchronized (this) 
    {
    if (helpSet == null) return false;
    // The URL form is passed on as its string.
    return addHelpSet (helpSet.toString());
    }
  }


  /**
   * Removes a help set, clears navigation history and disables back and forward. If the page on
   * screen no longer maps to any topic id, it shows the content root, or unloads the page when no
   * help sets remain.
   */
  public boolean removeHelpSet (String helpSet)
  {
    synchronized (this) 
    {
      VxTrace.debug ("VxHelpViewer::removeHelpSet -> "+helpSet);
      if (m_config == null  || m_initialized==false) return false;     // configuration object is not yet created
      if (helpSet == null) return false;

      URL currentOpenedURL;
      currentOpenedURL = m_htmlWindow.getURL();
      if (m_config.removeHelpSet(helpSet) != true)
      {
        VxTrace.debug ("Remove helpset failed....!");
        return false;
      }

      ContentView contentTab = m_navigator.getContentTab();

      if (contentTab != null)
      {
        URL url = m_htmlWindow.getURL();
        if (url != null)
        {
          // The current page's URL is looked up after the removal, so a non-empty id list means
          // the page still belongs to a remaining help set and stays on screen.
          Vector ids = m_config.getIdForURL(url);
          m_htmlWindow.clearHistory ();
          m_toolbarBack.setEnabled(false);
          m_toolbarForward.setEnabled(false);
          m_menuViewBack.setEnabled(false);
          m_menuViewForward.setEnabled(false);

          if ( ids != null && (! ids.isEmpty()) )
          { 
            // The id is found in this help set
            // Do nothing
          }
          else
          {
            // This helpset is hidden page
            if(m_config.getHelpSets().size() > 0) contentTab.displayRoot();
            else 	  m_htmlWindow.getHTMLPane().unLoadPage();
          }
        }
      }

      // The combo box and navigator are rebuilt so the removed help set no longer appears.
      updateAllViews();
      return true;
    }
  }


  public boolean removeHelpSet (URL helpSet)
  {
    synchronized (this) 
    {
    if (helpSet == null) return false;
    return removeHelpSet (helpSet.toString());
    }
  }

  /**
   * Only a modal Dialog turns on dialog mode with that dialog as owner; null, a Frame or a
   * modeless dialog all give frame mode. The change applies when showViewer next calls
   * createUIWindow.
   */
  public void setParentWindow (Window parentWindow)
  {
    if(m_initialized != true) return;

    synchronized (this) 
    {

    VxTrace.debug ("VxHelpViewer::setParentWindow: " + m_modallyActivated);

    if ( (parentWindow != null) && (parentWindow instanceof Dialog) )
    {
       if(((Dialog)parentWindow).isModal() == true) 
       {
          m_parentWindow = parentWindow;
          m_modallyActivated = true;
       }
       else
       {
          m_parentWindow = null;
          m_modallyActivated = false;
       }

    }
    else
    {
        m_parentWindow = null;
        m_modallyActivated = false;
    }

    }
  }


  /**
   * Routes error logging to the given stream once help is initialized.
   */
  public void setErrorLogFile (PrintStream printstream)
  {
   if(m_initialized != true) return;

   synchronized (this) 
   {
        VxTrace.setErrorLogFile (printstream);
   }
  }


  /**
   * Forwards the tooltip switch to the HTML window once it exists.
   */
  public void enableToolTips (boolean enable)
  {
   if(m_initialized != true || m_htmlWindow == null) return;

   m_htmlWindow.enableToolTips (enable);
  }


  public void enablePrinting (boolean enable)
  {
   if(m_initialized != true) return;

   m_bPrintingSupport = enable;
  }


  /**
   * Refreshes the look and feel of the active window's component tree after the host changed it.
   */
  public void updateUI ()
  {
    if(m_initialized != true) return;

    synchronized (this) 
    {
      if (m_modallyActivated)
      {
         if(m_dialog != null) SwingUtilities.updateComponentTreeUI (m_dialog);
      }
      else
      {
         if(m_frame != null)  SwingUtilities.updateComponentTreeUI (m_frame);
      }
    }
  }


  /**
   * Stores the title for frames built later and applies it to the current frame; dialogs keep the
   * configuration's title.
   */
  public void setTitle (String title)
  {
    synchronized (this) 
    {
      m_titleString = title;

      if(m_frame != null) m_frame.setTitle (title);
    }

  }


  /**
   * Stores the icon for frames built later and sets it on the current frame; dialogs don't use it.
   */
  public void setIcon (ImageIcon icon)
  {
    synchronized (this)
    { 
      m_windowIcon = icon;
      if (m_frame != null)
      {
        m_frame.setIconImage (m_windowIcon.getImage());
      }
   }
 }


   public ImageIcon getIcon ()
   {
    synchronized (this) 
    {
        return m_windowIcon;
    }
   }

   /**
    * Returns the frame or dialog for the current mode, which is null until the viewer has been
    * shown.
    */
   public Window getViewerWindow ()
   {
    synchronized (this) 
    {
        if(m_modallyActivated == false)
          return m_frame;
        else
          return m_dialog;
    }
   }

  /**
   * Hides the Help menu if it exists and keeps createMenu from building it again.
   */
  public void hideHelpMenu ()
  {
    synchronized (this) 
    {
    m_hideHelpMenu = true;

    if (m_helpMenu != null)
      m_helpMenu.setVisible (false);
  }
 }


  /**
   * Removes the old help set and then adds the new one; if the add fails, the old set stays
   * removed.
   */
  public boolean replaceHelpSet (String oldHelpSet, String newHelpSet)
  {
   synchronized (this) 
   {
    VxTrace.debug ("VxHelpViewer::replaceHelpSet");

    if (removeHelpSet (oldHelpSet) == false) return false;
    if (addHelpSet (newHelpSet) == false) return false;

    return true;
   }
 }


  /**
   * Stored for use by createUIWindow, so it must be set before the window is built to be attached.
   */
  public void setApplnWindowListener (WindowListener listener)
  {
   m_applnWindowListener = listener;
  }


  /**
   * Locale and resource bundle settings are handed on to the static UI settings; they apply to
   * labels looked up afterwards.
   */
  public void setLocale (Locale locale)
  {
   synchronized (this) 
   {
    VxHelpUISettings.setLocale (locale);
   }
 }

  public Locale getLocale ()
  {
   synchronized (this) 
   {
    return VxHelpUISettings.getLocale ();
   }
 }


  public void setResourceBundleLocation (String location)
  {
   synchronized (this) 
   {
    VxHelpUISettings.setResourceBundleLocation (location);
   }
 }


  public String getResourceBundleLocation ()
  {
   synchronized (this) 
   {
    return VxHelpUISettings.getResourceBundleLocation ();
   }
 }


  public void setResourceBundleName (String name)
  {
   synchronized (this) 
   {
    VxHelpUISettings.setResourceBundleName (name);
   }
  }


  public String getResourceBundleName ()
  {
   synchronized (this) 
   {
    return VxHelpUISettings.getResourceBundleName ();
   }
  }


   /**
    * Collapses the left pane. The Options item and toolbar button switch to "show" text and icon,
    * a divider above 10 pixels is saved, focus goes to the HTML pane and the navigation commands
    * are disabled; actionPerformed reads the item's text to know which state is current.
    */
   private void hideNavigatorTabs ()
   {
       m_menuOptHideShow.setText(VxHelpUISettings.RESOURCE.getString ("menu_option_show"));
       m_menuOptHideShow.setMnemonic(VxHelpUISettings.RESOURCE.getString ("menu_option_show_mnemonic").charAt(0));

       m_toolbarShowHideTabs.setToolTipText(VxHelpUISettings.RESOURCE.getString ("toolbar_showtabs"));
       m_toolbarShowHideTabs.setIcon(new ImageIcon ( getClass().getResource ( VxHelpUISettings.RESOURCE.getString ("image_dir") + "/" + "TB16_show.gif" ) )  );

       if( m_splitpane.getDividerLocation() > 10) m_sizeLeft = m_splitpane.getDividerLocation();
       m_leftsplitpane.setVisible(false);
	   m_htmlWindow.getHTMLPane().requestFocus();

       m_menuViewContents.setEnabled(false);
       m_menuViewIndex.setEnabled(false);
       m_menuViewSearch.setEnabled(false);
       m_menuViewSync.setEnabled(false);
       m_toolbarSynchronize.setEnabled(false);
   }


   /**
    * Undoes hideNavigatorTabs: restores the "hide" text and icon, shows the left pane at the saved
    * divider or at 40 percent of the width when none was saved, re-enables the navigation commands
    * and focuses the selected tab.
    */
   private void showNavigatorTabs ()
   {
       m_menuOptHideShow.setText(VxHelpUISettings.RESOURCE.getString ("menu_option_hide"));
       m_menuOptHideShow.setMnemonic(VxHelpUISettings.RESOURCE.getString ("menu_option_hide_mnemonic").charAt(0));

       m_toolbarShowHideTabs.setToolTipText(VxHelpUISettings.RESOURCE.getString ("toolbar_hidetabs"));
       m_toolbarShowHideTabs.setIcon(new ImageIcon ( getClass().getResource ( VxHelpUISettings.RESOURCE.getString ("image_dir") + "/" + "TB16_hide.gif" ) )  );

       m_leftsplitpane.setVisible(true);
       m_splitpane.setDividerSize (10);

       if (m_sizeLeft < 10)
       {
          m_splitpane.setDividerLocation (m_viewerDim.width * 40 / 100);
          m_sizeLeft = m_viewerDim.width * 40 / 100; 
       }
       else
       {
          m_splitpane.setDividerLocation (m_sizeLeft);
       }

       m_menuViewContents.setEnabled(true);
       m_menuViewIndex.setEnabled(true);
       m_menuViewSearch.setEnabled(true);
       m_menuViewSync.setEnabled(true);
       m_toolbarSynchronize.setEnabled(true);

       m_navigator.setFocusToSelectedTab();
   }


   /**
    * Set while a Find Next runs so that another Find Next event arriving meanwhile is ignored.
    */
   static boolean m_eventsBeingProcessed = false;

   /**
    * Handles every menu item and toolbar button, picking the action by comparing the event source
    * with the stored fields.
    */
   public void actionPerformed (ActionEvent e)
   {
         Object o = e.getSource ();
         if (o == m_menuHelpAbout )
         {
         AboutDialog dlg = null;
           // The About dialog's owner is cast to the type used by the current mode, and the HTML
           // pane's high-contrast flag is passed on.
           if ( m_modallyActivated == false )
              new AboutDialog ((Frame)m_frame, m_htmlWindow.m_htmlPane.m_highcontrast);
           else
              new AboutDialog ((Dialog)m_dialog, m_htmlWindow.m_htmlPane.m_highcontrast);
         } else if (o == m_menuHelpHelp )
         {
            displayHelpOnHelp ();
         } else if (o == m_menuFileExit )
         {
	    m_visible = false;
            // Exit is only in the menu of a standalone viewer, so only that viewer ends the
            // process here.
            System.exit(0);
         } else if (o == m_menuFileClose )
         {
            m_visible = false;
            // Disposal is queued for after this event; the field keeps the disposed window, so the
            // next showViewer reuses it and shows it again.
            if ( m_modallyActivated == false )
               SwingUtilities.invokeLater (new DisposeWindowOnEventThread (m_frame));
            else
               SwingUtilities.invokeLater (new DisposeWindowOnEventThread (m_dialog));
         } else if ( (o == m_toolbarBack) ||
                     (o == m_menuViewBack) )
         {
            if ( m_htmlWindow.canMoveBack() ) 
               m_htmlWindow.back ();
         } else if ( (o == m_toolbarForward) ||
                     (o == m_menuViewForward) )
         {
            if ( m_htmlWindow.canMoveForward() ) 
               m_htmlWindow.forward ();
         } else if ( (o == m_toolbarPrint) ||
                     (o == m_menuFilePrint) )
         {
            m_htmlWindow.printPage();
         } else if ( (o == m_menuOptHideShow) ||
                     (o == m_toolbarShowHideTabs) )
         {
            // Hide or show is decided by comparing the Options item's current text with the
            // bundle's "hide" label, which is what hideNavigatorTabs and showNavigatorTabs keep up
            // to date.
            if (m_menuOptHideShow.getText().compareTo (VxHelpUISettings.RESOURCE.getString ("menu_option_hide")) == 0)
            {
                 hideNavigatorTabs ();
            } else {
                 showNavigatorTabs ();
            }
         } else if ( o == m_menuViewContents ){
              if ( m_navigator != null )
              {
                 m_navigator.setCurrentView (NavigatorView.CONTENT);
              }
         } else if ( o == m_menuViewIndex ){
              if ( m_navigator != null )
              {
                 m_navigator.setCurrentView (NavigatorView.INDEX);
              }
         }else if ( o == m_menuViewSearch ) {
              if ( m_navigator != null )
              {
                 m_navigator.setCurrentView (NavigatorView.SEARCH);
              }
         } else if ( o == m_menuViewSync || o == m_toolbarSynchronize ) {
            // Synchronize finds the tree node for the page on screen: first through the ids from
            // getIdForURL(url), then through the ids from getIdForURL(url, true); the first id the
            // tree accepts selects the content view, and otherwise a failure is logged.
            ContentView contentTab = m_navigator.getContentTab();

            if (contentTab != null )
            {

              URL url = m_htmlWindow.getURL();
              // With no page loaded there is nothing to match, so the command ends without a
              // message.
              if (url == null) return;

              Vector ids = m_config.getIdForURL(url);

              if (ids != null)
              {
                for(Enumeration e1 = ids.elements() ; e1.hasMoreElements() ;) 
                {
                   String probableId = (String)e1.nextElement();
                   if(contentTab.displayHelpTopic(probableId) == true)
                   {
                      m_navigator.setCurrentView (NavigatorView.CONTENT);
                      return;
                   }
                }

                ids = m_config.getIdForURL(url, true);
                for(Enumeration e1 = ids.elements() ; e1.hasMoreElements() ;) 
                {
                   String probableId = (String)e1.nextElement();
                   if(contentTab.displayHelpTopic(probableId) == true)
                   {
                      m_navigator.setCurrentView (NavigatorView.CONTENT);
                      return;
                   }
                }
              }

              VxTrace.log ( VxHelpUISettings.RESOURCE.getString ("e_error"), " V-23-9 ", VxHelpUISettings.RESOURCE.getString ("e_synchronization_fail"), false);
            }
         }
         else if ( o == m_menuEditFind )
         {
            // The Find dialog gets the active window as owner, and Find Next and Previous become
            // usable once it has been opened.
            if (m_modallyActivated) 
               new FindTextDialog ((Dialog)m_dialog, m_htmlWindow );
            else
               new FindTextDialog ((Frame)m_frame, m_htmlWindow );
            m_menuEditFindNext.setEnabled(true);
            m_menuEditFindPrev.setEnabled(true);
         }
         else if ( o == m_menuEditFindNext)
         {
            if(m_eventsBeingProcessed == false) 
            {
               m_eventsBeingProcessed = true;
               // A result of -1 means no further match: the status line and a warning say so, and
               // otherwise the status returns to ready.
               if ( m_htmlWindow.findNext() ==  -1 )
               {
                  if ( m_config != null )
                  {
                     m_config.setStatus( VxHelpUISettings.RESOURCE.getString ("e_nomore_search_occurances") );
                  }
                  VxTrace.log ( VxHelpUISettings.RESOURCE.getString ("e_warning"), " V-23-11 ", VxHelpUISettings.RESOURCE.getString ("e_nomore_search_occurances"), false);

               } else if ( m_config != null )
               {
                  m_config.setStatus( VxHelpUISettings.RESOURCE.getString ("status_ready") );
               }

              m_eventsBeingProcessed = false;
            }
         }
         else if ( o ==  m_menuEditFindPrev)
         {
            // Find Previous reports the same way but does not use the busy flag.
            if ( m_htmlWindow.findPrevious() ==  -1 )
            {
               if ( m_config != null )
               {
                  m_config.setStatus( VxHelpUISettings.RESOURCE.getString ("e_nomore_search_occurances") );
               }
               VxTrace.log ( VxHelpUISettings.RESOURCE.getString ("e_warning"), " V-23-11 ", VxHelpUISettings.RESOURCE.getString ("e_nomore_search_occurances"), false);
            } else if ( m_config != null )
            {
               m_config.setStatus( VxHelpUISettings.RESOURCE.getString ("status_ready") );
            }
         }
   }


   /**
    * Closes the viewer and releases its UI when the object is finalized.
    */
   protected void finalize ()
   {
      closeHelpViewer ();
   }


   /**
    * Passes high-contrast mode to the HTML window, which exists only after a help file has been
    * loaded.
    */
   public void setHighContrastMode (boolean on)
   {
      m_htmlWindow.setHighContrastMode (on);
   }

   /**
    * Returns the title given through setTitle, or the bundle's dialog heading, or a fixed English
    * title when no bundle is loaded.
    */
   protected String getTitle ()
   {
       if(m_titleString == null)
       {
        if(VxHelpUISettings.RESOURCE != null)
          return VxHelpUISettings.RESOURCE.getString ("e_dialog_heading");
        else
          return "Acme Help";
       }
       else
       {  
          return m_titleString;    
       }
   }

   /**
    * Runs the viewer as a program: settings come from config.txt in the working directory,
    * command-line options override them, and then locale, look and feel, logging and the first
    * topic are applied.
    */
   public static void main (String args[])
   {
      m_inProc = false;

      // "default" means not set: for debug, moreinfo and logfile any other value turns the option
      // on, and the other settings are turned into null afterwards.
      String helpfile = new String( "default" );
      String helpid = new String( "default" );
      String language = new String( "default" );
      String country = new String( "default" );
      String lookFeel = new String( "default" );
      String version = new String( "default" );
      String debug = new String( "default" );
      String moreinfo = new String( "default" );
      String logfile = new String( "default" );
      String help = new String( "default" );

      FileReader in = null;
      BufferedReader br;

      String str;
      StringTokenizer stvalues;
      String token;

      // Each config.txt line holds whitespace-separated key and value pairs, several per line, so
      // "helpset docs/a.hs helpid intro" sets both; unknown words are skipped, and a missing file
      // or any read error leaves the defaults and closes the reader.
      try
      {
         in = new FileReader ( "config.txt" );
         br = new BufferedReader ( in);

         while (br.ready())
         {
            str = br.readLine();
            stvalues = new StringTokenizer(str);

            while (stvalues.hasMoreTokens())
            {
              token = stvalues.nextToken();
              if( token.equals("helpset") == true) 
              {
		helpfile = stvalues.nextToken();                  
              }
              else if( token.equals("helpid"  ) == true) 
              {
		helpid = stvalues.nextToken();                  
              } 
              else if( token.equals("language") == true) 
              {
		language = stvalues.nextToken();                  
              } 
              else if( token.equals("country") == true) 
              {
		country = stvalues.nextToken();                  
              } 
              else if( token.equals("laf") == true) 
              {
		lookFeel = stvalues.nextToken();                 
              }
              else if( token.equals("version") == true) 
              {
		version = stvalues.nextToken();                  
              }
              else if( token.equals("debug") == true) 
              {
		debug = stvalues.nextToken();                  
              }
              else if( token.equals("moreinfo") == true) 
              {
                moreinfo = stvalues.nextToken();                  
              }
              else if( token.equals("logfile") == true) 
              {
		logfile = stvalues.nextToken();                  
              }
              else if( token.equals("help") == true) 
              {
		help = stvalues.nextToken();                  
              }
            } // while, tokens
         } // while, lines
         br.close ();
      } catch ( Exception e) {
         try { if (in != null) in.close (); } catch ( Exception ce) { }
      }


    if( debug.equals("default") == false ) 
              VxTrace.DEBUG = true;
    if( moreinfo.equals("default") == false ) 
              VxTrace.MOREINFO = true;
    if( logfile.equals("default") == false ) 
    {
          try {
                 FileOutputStream fd = new FileOutputStream(logfile);
                 VxTrace.setErrorLogFile(new PrintStream(fd, true));
          } catch ( Exception e ) {
                 VxTrace.setErrorLogFile(null);
          }
    }

    if(helpfile.equals("default") == true) helpfile = null;
    if(helpid.equals("default") == true) helpid = null;
    if(language.equals("default") == true) language = null;
    if(country.equals("default") == true) country = null;
    if(lookFeel.equals("default") == true) lookFeel = null;

      // Options are read after the file, so they win over it; an option that takes a value
      // consumes the next argument, and -version and -help print and exit.
      if (args.length > 0)
      {
         for (int i =0; i < args.length; i++)
         {
	      if (args[i].compareTo("-helpset") == 0)
	      {
		i++;
		helpfile = args[i];
              }
	      else if (args[i].compareTo("-version") == 0)
	      {
		System.out.println(Version.getString());
                System.exit(0); 
              }
              else if (args[i].compareTo("-id") == 0)
              {
                i++;
                helpid = args[i];
              }
              else if (args[i].compareTo("-debug") == 0)
              {
                VxTrace.DEBUG = true;
              }
              else if (args[i].compareTo("-moreinfo") == 0)
              {
                VxTrace.MOREINFO = true;
              }
              else if (args[i].compareTo("-language") == 0)
              {
                i++;
                language = args[i];
              }
              else if (args[i].compareTo("-country") == 0)
              {
                i++;
                country = args[i];
              }
              else if (args[i].compareTo("-laf") == 0)
              {
                i++;
                lookFeel = args[i];
              }
              else if (args[i].compareTo("-logfile") == 0)
              {
                  i++;
                  try {
                         FileOutputStream fd = new FileOutputStream(args[i]);
                         VxTrace.setErrorLogFile(new PrintStream(fd, true));
                  } catch ( Exception e) {
                         VxTrace.setErrorLogFile(null);
                  }
              }
              else if (args[i].compareTo("-help") == 0)
              {
                 System.out.println( "Usage: run.cmd [-helpset <helpset file>] [-id <help id>] [-help]" );
                 System.out.println( "               [-language <language code> -country <contry code>]" );
                 System.out.println( "               [-moreinfo] [-version] [-logfile < file>] [-laf <look and feel>]" );
                 System.out.println( "\n" );
                 System.out.println( "Options are as follows:" );
                 System.out.println( "     -helpset     : help set to be launched" );
                 System.out.println( "     -id          : help id to be displayed" );
                 System.out.println( "                    Note : if helpset is not specified id will be ignored" );
                 System.out.println( "     -language    : language code foor the default locale" );
                 System.out.println( "     -country     : contry code for the default locale" );
                 System.out.println( "     -moreinfo    : more debug information will be provided" );
                 System.out.println( "     -logfile\t  : set the log file to which errors will be loged" );
                 System.out.println( "     -laf\t\t  : set the look and feel for the viewer." );
                 System.out.println( "\t\t\t\t  : Valid values are 'native' or laf class name, Default is Metal." );
                 System.out.println( "     -version\t  : print the version of the viewer and exit" );
                 System.out.println( "     -help        : print this help message" );
                 System.exit(0); 
              }
         }
      }

	// The default locale changes only when both language and country are given.
	if( (language != null) && (country != null))
		Locale.setDefault( new Locale (language, country) );

	// "native" selects the system look and feel; any other value is used as a look-and-feel class
	// name, and a failure keeps the default.
	if(lookFeel != null)
	{ 
		if(lookFeel.compareTo("native") == 0) 
		{
                   try {
	                UIManager.setLookAndFeel ( UIManager.getSystemLookAndFeelClassName() );
		   } catch(Exception e) {
                        System.out.println ("Fails to use native look and feel, Viewer will be launched in default look and feel");
                   }
                }
                else
                {
                   try {
                        UIManager.setLookAndFeel(lookFeel);       
		   } catch(Exception e) {
                        System.out.println ("Fails to use \"" + lookFeel + "\" motif look and feel, Viewer will be launched in default look and feel");
                   }
                }
         }


	 m_viewer = (VxHelpViewer) getInstance ();
	
	if (helpfile != null)
	{
	   // Backslashes become forward slashes, so C:\docs\a.hs is loaded as C:/docs/a.hs; a failed
	   // load ends the program, and the given topic id is shown, or the content root when there is
	   // none.
	   if (m_viewer.initializeHelp (helpfile.replace ('\\', '/')) == false) System.exit (0);
	   if (helpid != null) 
		m_viewer.displayHelpTopic (helpid);	
	   else
		m_viewer.displayHelpTopic ();
	}
	else
	{
	   // Without a help file the user picks one in a dialog, and cancelling ends the program.
	   if (m_viewer.initializeHelp () == false) System.exit (0);
                m_viewer.displayHelpTopic ();
	}

        // The shown viewer is moved to the top-left corner of the screen.
        m_viewer.setLocation(0, 0);
    }
}
