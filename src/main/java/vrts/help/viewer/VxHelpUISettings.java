/*
 * Holds the resource-bundle keys the viewer uses for menu, mnemonic, accelerator, toolbar, status,
 * tab, dialog, page and error texts, plus static state that finds and loads the bundle and builds
 * one shared UI font. Callers may first set the locale, bundle package and bundle name, then call
 * InitializeUISettings, which loads RESOURCE from those values and falls back to the default
 * package and name if that bundle is missing. Unless told not to, it then builds FONT from the
 * bundle's font_name entry and installs it as the Swing default font for many component types. All
 * state is static and shared by every user of the class, and the setters are read only when
 * InitializeUISettings loads the bundle, which happens only while RESOURCE is null.
 */
package vrts.help.viewer;

import java.awt.Font;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.UIManager;

/*!
  \class VxHelpUISettings
  \brief Central place to maintain all the UI settings for the viewer
*/
public class VxHelpUISettings {

    /**
     * Keys into RESOURCE for menu titles and menu item labels; each value is the name of a bundle
     * entry, not the text shown.
     */
    public final static String MENU_FILE                         = "menu_file";
    public final static String MENU_EDIT                         = "menu_edit";
    public final static String MENU_VIEW                         = "menu_view";
    public final static String MENU_OPTION                       = "menu_option";
    public final static String MENU_HELP                         = "menu_help";
    public final static String MENU_FILE_PRINT                   = "menu_file_print";
    public final static String MENU_FILE_EXIT                    = "menu_file_exit";
    public final static String MENU_FILE_CLOSE                   = "menu_file_close";
    public final static String MENU_EDIT_COPY                    = "menu_edit_copy";
    public final static String MENU_EDIT_SELECTALL               = "menu_edit_selectall";
    public final static String MENU_EDIT_FIND                    = "menu_edit_find";
    public final static String MENU_EDIT_FINDNEXT                = "menu_edit_findnext";
    public final static String MENU_EDIT_FINDPREV                = "menu_edit_findprev";
    public final static String MENU_VIEW_REFRESH                 = "menu_view_refresh";
    public final static String MENU_VIEW_SYNC                    = "menu_view_sync";
    public final static String MENU_VIEW_CONTENTS                = "menu_view_contents";
    public final static String MENU_VIEW_INDEX                   = "menu_view_index";
    public final static String MENU_VIEW_SEARCH                  = "menu_view_search";
    public final static String MENU_VIEW_BACK                    = "menu_view_back";
    public final static String MENU_VIEW_FORWARD                 = "menu_view_forward";
    public final static String MENU_VIEW_PREVIOUS                = "menu_view_previous";
    public final static String MENU_VIEW_NEXT                    = "menu_view_next";
    public final static String MENU_VIEW_HISTORY                 = "menu_view_history";
    public final static String MENU_OPTION_HIDE                  = "menu_option_hide";
    public final static String MENU_OPTION_SHOW                  = "menu_option_show";
    public final static String MENU_HELP_FEATURES                = "menu_help_features";
    public final static String MENU_HELP_ABOUT                   = "menu_help_about";

    /**
     * Keys naming the bundle entries for the mnemonic of each menu and menu item; they follow the
     * matching label key with a _mnemonic suffix.
     */
    public final static String MENU_FILE_MNEMONIC                = "menu_file_mnemonic";
    public final static String MENU_EDIT_MNEMONIC                = "menu_edit_mnemonic";
    public final static String MENU_VIEW_MNEMONIC                = "menu_view_mnemonic";
    public final static String MENU_OPTION_MNEMONIC              = "menu_option_mnemonic";
    public final static String MENU_HELP_MNEMONIC                = "menu_help_mnemonic";
    public final static String MENU_FILE_PRINT_MNEMONIC          = "menu_file_print_mnemonic";
    public final static String MENU_FILE_EXIT_MNEMONIC           = "menu_file_exit_mnemonic";
    public final static String MENU_FILE_CLOSE_MNEMONIC          = "menu_file_close_mnemonic";
    public final static String MENU_EDIT_COPY_MNEMONIC           = "menu_edit_copy_mnemonic";
    public final static String MENU_EDIT_SELECTALL_MNEMONIC      = "menu_edit_selectall_mnemonic";
    public final static String MENU_EDIT_FIND_MNEMONIC           = "menu_edit_find_mnemonic";
    public final static String MENU_EDIT_FINDNEXT_MNEMONIC       = "menu_edit_findnext_mnemonic";
    public final static String MENU_EDIT_FINDPREV_MNEMONIC       = "menu_edit_findprev_mnemonic";
    public final static String MENU_VIEW_REFRESH_MNEMONIC        = "menu_view_refresh_mnemonic";
    public final static String MENU_VIEW_SYNC_MNEMONIC           = "menu_view_sync_mnemonic";
    public final static String MENU_VIEW_CONTENTS_MNEMONIC       = "menu_view_contents_mnemonic";
    public final static String MENU_VIEW_INDEX_MNEMONIC          = "menu_view_index_mnemonic";
    public final static String MENU_VIEW_SEARCH_MNEMONIC         = "menu_view_search_mnemonic";
    public final static String MENU_VIEW_BACK_MNEMONIC           = "menu_view_back_mnemonic";
    public final static String MENU_VIEW_FORWARD_MNEMONIC        = "menu_view_forward_mnemonic";
    public final static String MENU_VIEW_PREVIOUS_MNEMONIC       = "menu_view_previous_mnemonic";
    public final static String MENU_VIEW_NEXT_MNEMONIC           = "menu_view_next_mnemonic";
    public final static String MENU_OPTION_HIDE_MNEMONIC         = "menu_option_hide_mnemonic";
    public final static String MENU_OPTION_SHOW_MNEMONIC         = "menu_option_show_mnemonic";
    public final static String MENU_HELP_ABOUT_MNEMONIC          = "menu_help_about_mnemonic";

    /**
     * Accelerator entries exist only for these four edit items; the other menu items have no
     * accelerator key here.
     */
    public final static String MENU_EDIT_COPY_ACCELERATOR        = "menu_edit_copy_accelerator";
    public final static String MENU_EDIT_SELECTALL_ACCELERATOR   = "menu_edit_selectall_accelerator";
    public final static String MENU_EDIT_FIND_ACCELERATOR        = "menu_edit_find_accelerator";
    public final static String MENU_EDIT_FINDNEXT_ACCELERATOR    = "menu_edit_findnext_accelerator";

    /**
     * Keys for toolbar button texts, including the paired hide and show tab entries.
     */
    public final static String TOOLBAR_HIDETABS                  = "toolbar_hidetabs";
    public final static String TOOLBAR_SHOWTABS                  = "toolbar_showtabs";
    public final static String TOOLBAR_BACK                      = "toolbar_back";
    public final static String TOOLBAR_FORWARD                   = "toolbar_forward";
    public final static String TOOLBAR_PRINT                     = "toolbar_print";
    public final static String TOOLBAR_SYNCHRONIZE               = "toolbar_synchronize";

    // StaticLabels
    public final static String STATUS_READY                      = "status_ready";
    /**
     * Keys for status texts used while contacting, loading pages and reporting load or search
     * failures.
     */
    public final static String STATUS_CONTACTING                 = "status_contacting";
    public final static String STATUS_LOAD_PAGE_ERROR            = "status_load_page_error";
    public final static String STATUS_PAGE_LOADING               = "status_page_loading";
    public final static String STATUS_SEARCH_FAIL                = "status_search_fail";

    /**
     * Keys for the titles of the content, index and search tabs.
     */
    public final static String TAB_CONTENT                       = "tab_content";
    public final static String TAB_INDEX                         = "tab_index";
    public final static String TAB_SEARCH                        = "tab_search";

    // Search view
    public final static String SV_SEARCH                         = "sv_search";
    /**
     * Keys for labels, column texts and the help-set selector of the search view.
     */
    public final static String SV_CASE_SENSITIVE                 = "sv_case_sensitive";
    public final static String SV_HINT                           = "sv_hint";
    public final static String SV_FIND                           = "sv_find";
    public final static String SV_COUNT                          = "sv_count";
    public final static String SV_TITLE                          = "sv_title";
    public final static String SV_DESCRIPTION                    = "sv_description";
    public final static String SV_TOPICS_FOUND                   = "sv_topics_found";
    public final static String SV_SELECT_HELP_SET                = "sv_select_help_set";
    public final static String SV_ALL                            = "sv_all";

    /**
     * Mnemonic keys for the search view; the help-set entry is spelled select_helpset here but
     * select_help_set in its label key.
     */
    public final static String SV_SEARCH_MNEMONIC                = "sv_search_mnemonic";
    public final static String SV_CASE_SENSITIVE_MNEMONIC        = "sv_case_sensitive_mnemonic";
    public final static String SV_HINT_MNEMONIC                  = "sv_hint_mnemonic";
    public final static String SV_FIND_MNEMONIC                  = "sv_find_mnemonic";
    public final static String SV_TOPICS_FOUND_MNEMONIC          = "sv_topics_found_mnemonic";
    public final static String SV_SELECT_HELPSET_MNEMONIC        = "sv_select_helpset_mnemonic";

    // Index view
    public final static String IV_LOOKUP                         = "iv_lookup";
    public final static String IV_LOOKUP_MNEMONIC                = "iv_lookup_mnemonic";

    /**
     * Keys with the FTD_ prefix plus the find and cancel button texts and their mnemonic keys.
     */
    public final static String FTD_FIND_TEXT                     = "ftd_find_text";
    public final static String FTD_TEXT                          = "ftd_text";
    public final static String BUTTON_FIND                       = "button_find";
    public final static String BUTTON_CANCEL                     = "button_cancel";
    public final static String BUTTON_FIND_MNEMONIC              = "button_find_mnemonic";
    public final static String BUTTON_CANCEL_MNEMONIC            = "button_cancel_mnemonic";
    public final static String LABEL_TEXT_MNEMONIC               = "label_text_mnemonic";

    public final static String BUTTON_OK                         = "button_ok";
    public final static String BUTTON_OK_MNEMONIC                = "button_ok_mnemonic";

    /**
     * Keys with the FSD_ prefix plus the browse and display button texts and their mnemonic keys.
     */
    public final static String FSD_SELECT_HELPSET                = "fsd_select_helpset";
    public final static String FSD_HELPSET_INFO                  = "fsd_helpset_info";
    public final static String FSD_FILE_NAME                     = "fsd_file_name";
    public final static String BUTTON_BROWSE                     = "button_browse";
    public final static String BUTTON_DISPLAY                    = "button_display";
    public final static String BUTTON_BROWSE_MNEMONIC            = "button_browse_mnemonic";
    public final static String BUTTON_DISPLAY_MNEMONIC           = "button_display_mnemonic";

    /**
     * Keys for key names; the constant names end in ENTER or MASK, but the bundle keys are
     * key_enter, key_alt, key_shift and key_ctrl.
     */
    public final static String VX_ENTER                          = "key_enter";
    public final static String VX_ALT_MASK                       = "key_alt";
    public final static String VX_SHIFT_MASK                     = "key_shift";
    public final static String VX_CTRL_MASK                      = "key_ctrl";

    /**
     * Read by InitializeUISettings to pick the family of FONT; its absence makes that method
     * return false.
     */
    public final static String FONT_NAME                         = "font_name"; // font name

    public final static String IMAGE_DIR                         = "image_dir"; // image directory path

    /**
     * Key for the heading of the error dialog.
     */
    public final static String E_DIALOG_HEADING                  = "e_dialog_heading";
    /**
     * Each E_ key is paired with an _ID constant holding a fixed message code padded with one
     * space on each side; the _ID values are literal text rather than bundle keys, so they are
     * never looked up in RESOURCE and read the same in every locale.
     */
    public final static String E_INVALID_MAP                     = "e_invalid_map";      // Invalid Map File
    public final static String E_INVALID_MAP_ID                  = " V-23-1 ";
    public final static String E_INVALID_TOC                     = "e_invalid_toc";      // Invalid Content
    public final static String E_INVALID_TOC_ID                  = " V-23-2 ";
    public final static String E_INVALID_INDEX                   = "e_invalid_index";    // Invalid Index
    public final static String E_INVALID_INDEX_ID                = " V-23-3 ";
    public final static String E_INVALID_SEARCH                  = "e_invalid_search";   // Invalid Search
    public final static String E_INVALID_SEARCH_ID               = " V-23-4 ";
    public final static String E_INVALID_MASTERHELP_FILE         = "e_invalid_masterhelp_file"; // Invalid MasterHelp File
    public final static String E_INVALID_MASTERHELP_FILE_ID      = " V-23-5 ";
    public final static String E_MISSING_MAP_FILE                = "e_missing_map_file"; // MissingMapFile
    public final static String E_MISSING_MAP_FILE_ID             = " V-23-6 ";
    public final static String E_HELP_NOT_AVAILABLE              = "e_help_not_available"; // Help not available
    public final static String E_HELP_NOT_AVAILABLE_ID           = " V-23-7 ";
    public final static String E_TOPIC_NOT_IN_TOC                = "e_topic_not_in_toc"; // Topic is not in TOC
    public final static String E_TOPIC_NOT_IN_TOC_ID             = " V-23-8 ";
    public final static String E_SYNCHRONIZATION_FAIL            = "e_synchronization_fail"; // Synchronization fail
    public final static String E_SYNCHRONIZATION_FAIL_ID         = " V-23-9 ";
    public final static String E_TEXT_NOT_FOUND                  = "e_text_not_found";  // Text Not Found
    public final static String E_TEXT_NOT_FOUND_ID               = " V-23-10 ";
    public final static String E_NOMORE_SEARCH_OCCURANCES        = "e_nomore_search_occurances";  // No More search occurrences
    public final static String E_NOMORE_SEARCH_OCCURANCES_ID     = " V-23-11 ";
    public final static String E_INVALID_LUCENE_INDEX            = "e_invalid_lucene_index"; // Invalid Lucene Index
    public final static String E_INVALID_LUCENE_INDEX_ID         = " V-23-12 ";
    public final static String E_INVALID_SEARCH_QUERY            = "e_invalid_search_query"; // invalid search query
    public final static String E_INVALID_SEARCH_QUERY_ID         = " V-23-13 ";
    public final static String E_INVALID_SEARCH_FORMAT           = "e_invalid_search_format"; // invalid search
    public final static String E_INVALID_SEARCH_FORMAT_ID        = " V-23-14 ";
    public final static String E_MISSING_MASTERHELP_FILE         = "e_missing_masterhelp_file"; // missing master help file
    public final static String E_MISSING_MASTERHELP_FILE_ID      = " V-23-15 ";
    public final static String E_MISSING_FILE                    = "e_missing_file"; // missing file name
    public final static String E_MISSING_FILE_ID                 = " V-23-16 ";
    public final static String E_SKIPPED_LEVEL                   = "e_skipped_level"; // skipped level
    public final static String E_SKIPPED_LEVEL_ID                = " V-23-17 ";
    public final static String E_SEARCH_NORMALTHREAD             = "e_search_normalthread"; // search in normal mode
    public final static String E_SEARCH_NORMALTHREAD_ID          = " V-23-18 ";

    /**
     * Keys for the generic error and warning texts.
     */
    public final static String E_ERROR        = "e_error";
    public final static String E_WARNING      = "e_warning";

    public final static String VERITAS_COPYRIGHT   = "veritas_copyright";    // vxhelp copyright
    public final static String VERITAS_TRADEMARK   = "veritas_trademark";    // vxhelp trademark
    public final static String VXHELP_VERSION      = "vxhelp_version";       // vxhelp version
    public final static String WEBWINDOW_COPYRIGHT = "webwindow_copyright"; //ww copyright
    public final static String LUCENE_COPYRIGHT    = "lucene_copyright";    // Lucene Copyright

    //
    // Pages
    //
    public final static String ERROR_PAGE                 = "error_page";
    /**
     * Keys that name pages rather than labels.
     */
    public final static String HELPONHELP_PAGE            = "help_on_help_page";
    public final static String SEARCHINFO_PAGE            = "searchinfo_page";

    // common
    public final static String HTMLPANE_ACCESSIBLE_NAME   = "htmlpane_accessible_name";

    /**
     * Default bundle base name and package; the fallback load joins them with a dot, e.g.
     * vrts.help.viewer.VxHelpUIResource. They are public and not final, so changing them alters
     * both that fallback and the values the name and location setters reset to.
     */
    public static String    RESOURCE_FILE = "VxHelpUIResource";
    public static String    RESOURCE_LOC  = "vrts.help.viewer";
    /**
     * Bundle shared by the whole viewer; null until InitializeUISettings loads it, and while it is
     * non-null that method does not reload it, so later locale or bundle changes do not reach it.
     */
    public static ResourceBundle RESOURCE = null;

    /**
     * Point size for FONT: 12 unless lowered to 9 by the OS check before FONT is built; changing
     * it after FONT exists does not resize FONT.
     */
    public static int FONT_SIZE    = 12;
    /**
     * Shared plain font built once by InitializeUISettings; stays null when that method is called
     * with noFont true or the font_name entry is missing.
     */
    public static Font FONT        = null;

    /**
     * Settings read at load time; the initial name and location copy RESOURCE_FILE and
     * RESOURCE_LOC as they stand when the class is initialised.
     */
    private static Locale m_appLocale           = Locale.getDefault();
    private static String m_appResourceFile     = RESOURCE_FILE;
    private static String m_appResourceLoc      = RESOURCE_LOC;

    // Initialize UI specific settings
    public static boolean InitializeUISettings(boolean noFont){

        // Stays true unless a MissingResourceException reaches the outer catch, which happens when
        // the fallback bundle or the font_name entry cannot be found.
        boolean retVal = true;
        try {
			try {
            // The bundle is loaded only while RESOURCE is null, so repeated calls reuse the first
            // bundle; a later call made just to build the font, after an earlier noFont call,
            // skips straight to the font block.
            if (RESOURCE == null) {
                // A blank location, e.g. "  ", means the bundle name is used as a base name with
                // no package prefix; the location setter replaces null with RESOURCE_LOC.
                if(getResourceBundleLocation().trim().length() == 0) {
		    RESOURCE = ResourceBundle.getBundle(m_appResourceFile, m_appLocale);
                } else {
		    // Example: location "a.b" and name "Res" load bundle a.b.Res for m_appLocale; if that
		    // is missing, the inner catch loads the default package and name for the same locale,
		    // and a failure there too goes to the outer catch.
		    RESOURCE = ResourceBundle.getBundle(getResourceBundleLocation()+"."+ m_appResourceFile, m_appLocale);
                }
            }
			} catch(MissingResourceException e)	{
				// Fall back to the default bundle
				RESOURCE = ResourceBundle.getBundle(RESOURCE_LOC + "." +RESOURCE_FILE, m_appLocale); 
			}
			
            
            // Builds the font at most once and only when the caller wants it; with noFont true the
            // Swing defaults are left untouched.
            if(FONT == null && noFont == false)	{
				// The lower-cased OS name must contain both "hp" and "ux" for the 9-point size;
				// the test is by substring, so any name holding both fragments matches.
				String cOSName = System.getProperty("os.name").toLowerCase();  //Get OS System
				if(( cOSName.indexOf("hp") >= 0) && ( cOSName.indexOf("ux") >= 0 ))	{
					VxHelpUISettings.FONT_SIZE = 9;
				}
				// A missing font_name entry throws MissingResourceException here, which the outer
				// catch turns into a false result with FONT still null, so a later call tries
				// again.
				FONT = new Font(RESOURCE.getString(FONT_NAME), Font.PLAIN,FONT_SIZE);
				// When the OS name contains "Linux" (matched case-sensitively, unlike the check
				// above) and os.version contains "2.4.7-10", a font whose name contains "Arial" is
				// replaced by a plain helvetica font of the same size.
				if(System.getProperty("os.name").indexOf("Linux") != -1){
					if(FONT.getName().indexOf("Arial") != -1){
						if(System.getProperty("os.version").indexOf("2.4.7-10") != -1){
							FONT = new Font("helvetica",Font.PLAIN,FONT_SIZE);
						}
					}
				}
				// Runs only after FONT is final, so every UIManager entry receives the same
				// adjusted font.
				setDefaultFont();
			}
        }catch(MissingResourceException e){
			// Prints the class name carried by the exception; RESOURCE and FONT keep whatever was
			// already assigned, so a later call retries whichever part is still null.
			System.out.println("Could not able to load language resources \""+e.getClassName()+"\"");
            retVal = false;
		}
    	// Also true when nothing was loaded because the bundle and, where wanted, the font already
    	// existed.
    	return retVal;
	}
	
	/**
	 * Puts FONT into the Swing UIManager defaults under the .font key of each listed component
	 * type, so components whose UI is installed afterwards pick it up; components already created
	 * keep their font until their UI is updated.
	 */
	private static void setDefaultFont(){
		UIManager.put("Menu.font",FONT);
        UIManager.put("MenuItem.font",FONT);
        UIManager.put("PopupMenu.font",FONT);
        UIManager.put("Button.font",FONT);
		UIManager.put("Label.font", FONT);
        UIManager.put("Tree.font",FONT);
        UIManager.put("TabbedPane.font",FONT);
        UIManager.put("Table.font", FONT);
        UIManager.put("List.font", FONT);
        UIManager.put("TextField.font", FONT);
        UIManager.put("ToolTip.font", FONT);
        
         UIManager.put("CheckBox.font",FONT);
    UIManager.put("ComboBox.font",FONT);
    UIManager.put("TableHeader.font",FONT);
    UIManager.put("CheckBoxMenuItem.font",FONT);
    UIManager.put("ColorChooser.font",FONT);
    UIManager.put("DesktopIcon.font",FONT);
    UIManager.put("EditorPane.font",FONT);
    UIManager.put("InternalFrame.font",FONT);
	UIManager.put("MenuBar.font",FONT);
    UIManager.put("OptionPane.font",FONT);
    UIManager.put("Panel.font",FONT);
    UIManager.put("PasswordField.font",FONT);
    UIManager.put("PopupMenu.font",FONT);
    UIManager.put("ProgressBar.font",FONT);
    UIManager.put("RadioButton.font",FONT);
    UIManager.put("RadioButtonMenuItem.font",FONT);
    UIManager.put("ScrollPane.font",FONT);
    UIManager.put("TextArea.font",FONT);
    UIManager.put("TextPane.font",FONT);
    UIManager.put("TitledBorder.font",FONT);
    UIManager.put("ToggleButton.font",FONT);
    UIManager.put("ToolBar.font",FONT);
    UIManager.put("Viewport.font",FONT);        
	}

    /**
     * Null falls back to the JVM default locale; the new locale is used by the next bundle load,
     * including the fallback load, but does not replace a loaded RESOURCE.
     */
    public static void setLocale(Locale locale){
        if (locale != null)
            m_appLocale = locale;
        else
            m_appLocale = Locale.getDefault();
    }

    public static Locale getLocale(){
        return m_appLocale;
    }

    /**
     * Null restores RESOURCE_LOC, but an empty or blank string is stored as given and later makes
     * InitializeUISettings load the bundle name without a package.
     */
    public static void setResourceBundleLocation(String resourcePath){
        if(resourcePath != null)
            m_appResourceLoc = resourcePath;
        else
            m_appResourceLoc = RESOURCE_LOC;
    }

    public static String getResourceBundleLocation(){
        return m_appResourceLoc;
    }

    /**
     * Null, empty and blank names all reset to RESOURCE_FILE, so a blank name is never stored,
     * unlike a blank location.
     */
    public static void setResourceBundleName(String resourceFileName){
        if(resourceFileName != null){
            if(resourceFileName.trim().length() != 0){
                m_appResourceFile = resourceFileName;
            } else {
                m_appResourceFile = RESOURCE_FILE;
            }
        } else {
            m_appResourceFile = RESOURCE_FILE;
        }
    }

    public static String getResourceBundleName(){
        return m_appResourceFile;
    }

    /**
     * Clears the shared static bundle when any instance is finalized, which affects every user and
     * makes the next InitializeUISettings call load the bundle again.
     */
    protected void finalize(){
        RESOURCE = null;
    }

};
