package vrts.help.viewer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * This class gathers HelpSet Data and stores the information
 */
class VxConfiguration {

    String m_title = "VxHelp Viewer";
    String m_currentHelpId = null;
    /**
     * Holds only top-level help sets; their sub help sets are reached through getHelpSets.
     */
    Vector m_helpSets = new Vector();
    String m_MasterHelpFileName = null;

    JLabel m_statusView;
    /**
     * Initial selection comes from the "sv_all" resource string.
     */
    String m_selHelpSetName = VxHelpUISettings.RESOURCE.
                                         getString("sv_all");

    /**
     * Default constructor
     */
    public VxConfiguration()
    {

    }

    /**
     * This method sets the name of the HelpSet master file
     * @param masterHelpFilename a String representing master
     * HelpSet file
     */
    public void setMasterHelpFile(String masterHelpFilename)
    {

        VxTrace.debug("VxConfiguration::setMasterHelpFile(" + masterHelpFilename + ")");

        // A null name keeps the previously set master file.
        if (masterHelpFilename == null)
            return;

        // Backslashes become forward slashes, e.g. "docs\\main.hs" becomes "docs/main.hs".
        m_MasterHelpFileName = masterHelpFilename.replace('\\', '/');

    }

    /**
    * This method retrieves the master HelpSet file name
    * @returns a String representing master HelpSet file
    */
    public String getMasterHelpFile()
    {

        VxTrace.debug("VxConfiguration::getMasterHelpFile");
        return m_MasterHelpFileName;

    }


    /**
    * This method loads HelpSet files to the viewer
    * @returns a boolean value indicating success/failure
    */
    public boolean load()
    {
        VxTrace.debug("VxConfiguration::load");
    	try
    	{
	       	if (m_MasterHelpFileName == null)
	            return false;
    	    VxHelpSet subHelp = null;
	       	subHelp = new VxHelpSet(m_MasterHelpFileName);
	       	// Each call appends another instance, and earlier entries stay in the list.
	       	m_helpSets.add(subHelp);
			m_searchDataUptoDate = false;
			return true;
	    } catch(Exception e)
	    	{
	    	// Any failure while building the help set leaves m_helpSets unchanged.
	    	return false;
	    	}
    }

    /**
     * True once every set from getHelpSets has loaded its search data; adding a set resets it so
     * the next loadSearchData reloads all sets.
     */
    private boolean m_searchDataUptoDate = false;

	/**
	 * This method loads the searchdata for the loaded HelpSet
	 */
	public void loadSearchData()
	{
		if ( m_searchDataUptoDate == true )
			return;
	    Vector helpSets = getHelpSets();
	    for (int j = 0; j < helpSets.size(); j++)
	    	((VxHelpSet)helpSets.elementAt(j)).loadSearchData();
	    m_searchDataUptoDate = true;
	}

    /**
    * This method returns a vector of HelpSets loaded to
    * the viewer
    * @returns a Vector value specifying HelpSet values
    */
    public Vector getHelpSets()
    {
        VxTrace.debug("VxConfiguration::getHelpSets");
        // Flattens one level: each top-level set is followed by its own sub help sets. Lookups
        // that stop at the first hit depend on this order.
        Vector allHSets = new Vector();
        for(int i = 0; i < m_helpSets.size(); ++i)
        {
            VxHelpSet hs = (VxHelpSet) m_helpSets.elementAt(i);
            allHSets.add(hs);
            Vector subHededSets = hs.getSubHelpSets();
            for (int j = 0; j < subHededSets.size(); j++)
            	allHSets.add(subHededSets.elementAt(j));
        }
        return allHSets;
    }

    /**
    * This method returns the root node for the loaded
    * HelpSets
    * @returns a Vector value specifying the root node
    * for the loaded HelpSets
    */
    public Vector getRootNodes() {

        VxTrace.debug("VxConfiguration::getRootNodes");
        Vector roots = new Vector();

        for (int i = 0; i < m_helpSets.size(); ++i) {
            roots.add((VxHelpSet) m_helpSets.elementAt(i));
        }
        return roots;
    }


    /**
    * This method returns the title for the loaded HelpSet
    * @returns a String representing the HelpSet title
    */
    public String getHelpTitle()
    {
        VxTrace.debug("VxConfiguration::getHelpTitle");

        if (m_helpSets.size() == 0)
        {
            return m_title;
        }

        // The title comes from the first top-level set only; m_title is used when it has none.
        String title = ((VxHelpSet) m_helpSets.elementAt(0)).getTitle();
        if (title == null)
        {
            title = m_title;
        }
        return title;
    }

    /**
    * This method sets the status for the configuration
    * object
    * @param status String value specifying the curretn
    * status
    */
    public void setStatus(String status)
    {
        VxTrace.debug("VxConfiguration::setStatus");

		// A status view must be registered with registerStatusView before this is called.
		m_statusView.setText(status);
    }

    /**
    * This method is used for registering a status view
    * @param sv a JLabel value specifying the status
    * view
    */
    public void registerStatusView(JLabel sv)
    {
        VxTrace.debug("VxConfiguration::registerStatusView");

		this.m_statusView = sv;
    }


    /**
    * This function adds another HelpSet file to an
    * already loaded HelpSet
    * @param helpfilename a String value specifying the
    * name of the new HelpSet
    * @returns true if load is successful else returns
    * false
    */
    public boolean addHelpSet(String helpfilename)
    {
        VxTrace.debug("VxConfiguration::addHelpSet(" + helpfilename + ")");

        if (helpfilename == null)
            return false;


        try
        {
            // Same separator rule as setMasterHelpFile, so names stored here match what
            // removeHelpSet compares against.
            helpfilename = helpfilename.replace('\\', '/');
            VxHelpSet hs = new VxHelpSet(helpfilename);

            m_helpSets.add(hs);
            m_searchDataUptoDate = false;

        } catch(Exception e)
        {
            return false;
        }


        return true;
    }

    /**
    * @param classPath is a String specifying the class path for getting the help files
    * @returns the URL of the file as String
    * @exception MalformedURLException if thrown
    * @exception IOException if thrown
    */
    private String getFile(String classPath) throws IOException
    {
        // for classpath prefix:

        int nIndex = classPath.lastIndexOf('/');
        // A name without '/' is returned unchanged.
        if (nIndex == -1)
            return classPath;

        // "a/b/help.hs" splits into the directory "a/b" and the resource name "help.hs".
        String fileName = classPath.substring(nIndex + 1);
        String path = classPath.substring(0, nIndex);

        URL[] un = new URL[1];

        try{
            // The directory is tried as a URL first; a plain path falls back to a "file:" URL.
            un[0] = new URL(path + "/");
        }catch (MalformedURLException ex){
            un[0] = new URL("file:" + path + "/");
        }

        URLClassLoader sysLoader = new URLClassLoader(un);

        URL gURL = sysLoader.findResource(fileName);

        // When the resource is not found, the input string is returned as is.
        if (gURL == null)
            return classPath;

        // Only the path part of the URL is returned, without the protocol.
        return gURL.getFile();
    }

    /**
    * This function removes the loaded HelpSet
    * from the viewer
    * @param helpfilename a String specifying the
    * name of the loaded HelpSet
    * @returns true if success else returns false
    */
    public boolean removeHelpSet(String helpfilename) {
        if(helpfilename == null)
            return false;
        // Normalised the same way as names at load time so comparisons line up.
        helpfilename = helpfilename.replace('\\', '/');

        VxTrace.debug("VxConfiguration::removeHelpSet"
                      + "(" + helpfilename + ")");

        // getRootNodes returns a new Vector, so removing from m_helpSets inside this loop does not
        // disturb the enumeration.
        Enumeration e = getRootNodes().elements();
        while(e.hasMoreElements()) {
            VxHelpSet hs = (VxHelpSet)e.nextElement();
            // Only top-level sets are searched, so a sub help set cannot be removed by name; the
            // first match is removed, and a name added twice needs two calls.
            if(hs.compareTo(helpfilename) == 0) {
                m_helpSets.remove(hs);
                hs = null;
                System.gc();
                return true;
            }
        }
        return false;
    }

    /**
    * This function checks if the content data is
    * available
    * @returns true if available else returns false
    */
    public boolean isContentDataAvailable()
    {
        VxTrace.debug("VxConfiguration::isContentDataAvailable");
        Enumeration e = getHelpSets().elements();
        while(e.hasMoreElements()) {
        	if(((VxHelpSet)e.nextElement()).isContentDataAvailable())
        		return true;
        }
        return false;
    }


	/**
	* This function checks if the index data is
	* available
	* @returns true if available else returns false
	*/
    public boolean isIndexDataAvailable()
    {
        VxTrace.debug("VxConfiguration::isIndexDataAvailable");
        Enumeration e = getHelpSets().elements();
        while(e.hasMoreElements()) {
        	if(((VxHelpSet)e.nextElement()).isIndexDataAvailable())
        		return true;
        }
        return false;
    }

	/**
	* This function checks if the search data is
	* available
	* @returns true if available else returns false
	*/
    public boolean isSearchDataAvailable()
    {
        VxTrace.debug("VxConfiguration::isSearchDataAvailable");
        Enumeration e = getHelpSets().elements();
        while(e.hasMoreElements()) {
        	if(((VxHelpSet)e.nextElement()).isSearchDataAvailable())
        		return true;
        }
        return false;
    }

	/**
	 * This function sets the current help id 
	 * @param helpid the current help id
	 */
    public void setCurrentHelpId(String helpid)
    {
        VxTrace.debug("VxConfiguration::setCurrentHelpId");
		this.m_currentHelpId = helpid;
    }

	/**
	* This function returns the current help id
	* @ returns a String specifying the current
	* helpid
	*/
    public String getCurrentHelpId()
    {
        VxTrace.debug("VxConfiguration::getCurrentHelpId");
        return m_currentHelpId;
    }


	/**
	 * This function returns the URL for a given helpId
	 * @returns the URL for the help id, or null if none is found
	 * @param helpId a String whose URL will be retrieved
	 */
    public URL getURLForId(String helpId)
    {
        VxTrace.debug("VxConfiguration::getURLForId(" + helpId + ")");

        URL url = null;

        if(helpId != null && m_helpSets != null) {
            Enumeration e = getHelpSets().elements();

	        while(e.hasMoreElements())
    	    {
            	// The first set in getHelpSets order that maps the id wins.
            	url = ((VxHelpSet)e.nextElement()).getURL(helpId);
            	if (url != null)
            		break;
	    	}
	    }

        if (url != null)
        	VxTrace.debug(url.toString());
        else
        	VxTrace.debug("Page not found for the given ID");

        return url;
    }


	/**
	 * This function returns the help id for a given URL
 	 * @returns the help id as a Vector
 	 * @param url a URL value whose help id will be retrieved
	 */
    public Vector getIdForURL(URL url)
    {
        VxTrace.debug("VxConfiguration::getIdForURL(url)");

		// Delegates with newIds set to false.
		return getIdForURL(url, false);
    }

	/**
	* This function returns matching ids for the given id
	* @returns a vector of ids matching the given help id
	* @param strHelpId a String value for which help ids
	* will be retrieved
	*/
    public Vector getMatchingIds(String strHelpId)
    {
        Vector ids = null;
        if (strHelpId != null && m_helpSets != null) {
            Enumeration e = getHelpSets().elements();

	        while(e.hasMoreElements())
			{
                VxHelpSet helpSet = (VxHelpSet)e.nextElement();
				MapInfo mapInfo = helpSet.getMapData();

				//retrieve the URL for the specified strHelpId
				URL url = helpSet.getURL(strHelpId);

				if( url != null )
				{
					VxTrace.debug("getMatchingIds for the URL : "+url);
					String filename = url.getFile();
					filename = filename.substring(filename.lastIndexOf('/') + 1);

					String destination = url.getRef();
					if( destination == null )
					{
						ids = mapInfo.getId( filename, false );
					}
					else
					{
						// Key is the last path segment plus the anchor, e.g.
						// ".../docs/intro.html#setup" gives "intro.html#setup".
						String strToSearch = filename + "#" + destination;
						ids = mapInfo.getId(strToSearch, false);
					}
					// Stops at the first help set that resolves the id to a URL, even if its map
					// yields no ids for that page.
					break;
				}
	    	}
		}

		return ids;
	}


	/**
	 * This function returns the help id for a given URL
	 * @returns the help id as a Vector
	 * @param lookup a URL value whose help id will be retrieved
	 */
    public Vector getIdForURL(URL lookup, boolean newIds)
    {
		VxTrace.debug("VxConfiguration::getIdForURL(url)");

        Vector id = null;

        if (lookup != null)
		{
			String filename = lookup.getFile();
	        filename = filename.substring(filename.lastIndexOf('/') + 1);
			String destination = lookup.getRef();
            if (m_helpSets != null)
            {

                Enumeration e = getHelpSets().elements();

	    	    while(e.hasMoreElements())
				{
       	     		VxHelpSet helpSet = (VxHelpSet)e.nextElement();

					// Only help sets that accept the URL are asked; the search moves on while the
					// returned vector is empty.
					if(helpSet.isValidURL(lookup))
					{
       	     			if(destination == null)
	   				    {
       	    				id = helpSet.getMapData().getId(filename, newIds);
   	    				}
	    				else
	    			    {
       	    				String key = filename + "#" + destination;
		   				    id = helpSet.getMapData().getId(key, newIds);
	    		    	}

						if (id.size() > 0)
							break;
					}
				}
			}
		}
		return id;
    }

    /*
	 * Clears all references held by this configuration
	 */
    protected void finalize()
    {
        m_title = null;
        m_currentHelpId = null;
        m_helpSets.removeAllElements();
        m_helpSets = null;
        m_MasterHelpFileName = null;
        m_statusView = null;
    }

 }
