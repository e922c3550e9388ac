/*
 * Loads one help set from a master file path or URL and answers page lookups against it. The
 * constructor first works out the master file name and a URLClassLoader rooted at its directory or
 * archive. It then parses the master file in one of two layouts, a quoted-attribute tag file or an
 * XML .hs file, which fills the map, content, index, search and other-help-set lists. Those lists
 * feed MapInfo, ContentData, IndexData and SearchData, and each listed other help set is tried as
 * a child VxHelpSet whose content root is attached under this set's root. After construction,
 * getURL and isValidURL resolve pages through the same loader, and loadSearchData loads search
 * data at most once on demand.
 */
package vrts.help.viewer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * One parsed help set; all loading happens in the constructor, so a built instance always has
 * m_mapData, while content, index and search data may each be null when they did not load.
 */
class VxHelpSet
{
    /**
     * Kept unchanged for compareTo, and its directory part is used to locate sibling .vxa archives
     * named in other_help_files.
     */
    String          m_helpset;          // The Path which is passed to the constructor
    String          m_helpSetFileName;  // name of the master helpset file
    /**
     * Set only for .vxa archives: the directory of the master entry inside the archive, ending in
     * '/' or empty at the archive root; stays null for ordinary files, so lookups then use bare
     * names.
     */
    String          m_helpsetPath;      // Path to the top level helpset file
    /**
     * Always built with exactly one URL, either the archive or a directory ending in '/', which
     * getPath relies on by reading element 0.
     */
    URLClassLoader  m_resourceLoader;
    /**
     * The quoted value of the master file's base line with "/" appended, or null; only getURL and
     * isValidURL add it to page names.
     */
    String          m_htmlBase;
    /**
     * Set by the enclosing set's loadOtherHelpSets; null for a top-level set.
     */
    VxHelpSet       m_parent;
    String          m_title;

    /**
     * These four lists hold URLs returned by findResource, in the order their entries appear in
     * the master file, and are handed to the matching data classes.
     */
    Vector          m_mapFileNames;
    Vector          m_contentFileNames;
    Vector          m_indexFileNames;
    Vector          m_searchFileNames;
    /**
     * Plain path strings, each later passed to new VxHelpSet by loadOtherHelpSets.
     */
    Vector          m_otherHelpSets;  // Contains foster childs (references to other helpsets)


    MapInfo         m_mapData;
    ContentData     m_contentData;
    IndexData       m_indexData;
    SearchData      m_searchData;
    /**
     * Children in the order they were built; a child stays here even if attaching its content root
     * fails afterwards.
     */
    Vector          m_subHelpSets; // Data for the child helpsets

    /**
     * Set by processMasterFile when the master name ends in .hs; picks the XML parser and the
     * loadJava* loaders.
     */
    boolean         m_isJavaHelpSet;


    /**
     * The call order is required: processMasterFile sets m_helpSetFileName, m_resourceLoader and
     * m_isJavaHelpSet for the parse, and the parse fills the lists that the load step reads. Any
     * false result becomes a bare Exception, so callers learn only that construction failed;
     * details go to VxTrace.
     */
    public VxHelpSet(String  helpset) throws Exception
    {
        VxTrace.debug("VxHelpSet::constructor(" + helpset + ")");
        m_isJavaHelpSet = false;
        m_helpset       = null;
        m_helpSetFileName = null;
        m_helpsetPath           = null;
        m_resourceLoader        = null;
        m_htmlBase              = null;
        m_parent                = null;
        m_title                 = null;
        m_mapFileNames          = null;
        m_contentFileNames      = null;
        m_indexFileNames        = null;
        m_searchFileNames       = null;
        m_otherHelpSets         = null;


        m_helpset = helpset;

        // A null path throws before any list is allocated.
        if(helpset == null)
        {
            // Throw exception : invalid arguments
            throw new NullPointerException();
        }
        else  // Everything is ok
        {
            // The lists must exist before parsing because both parsers and extractFileNames add to
            // them directly.
            m_mapFileNames = new Vector(2);
            m_contentFileNames = new Vector(2);
            m_indexFileNames = new Vector(2);
            m_searchFileNames = new Vector(2);
            m_otherHelpSets = new Vector(2);
            m_subHelpSets = new Vector(2);
            processMasterFile(m_helpset);


            // The XML branch fails when parsing fails, while parseMasterHelpSetFile logs parse
            // errors and still returns true, so only its missing-file case ends here.
            if(m_isJavaHelpSet)
            {
                if(!parseJavaMasterHelpSetFile())
                {
                    throw new Exception();
                }
                else
                {
                    if(!loadDataFromJavaHelpSetFiles())
                        throw new Exception();
                }
            }
            else
            {
                if(parseMasterHelpSetFile() == false)
                {
                    throw new Exception();
                }
                else
                {
                    if(!loadDataFromFiles())
                        throw new Exception();
                }
            }
        }
    }


    /**
     * Retrieves the name of the master help set file along with the
     * path to it's location.
     *
     * @param masterFile Is the file name we are looking for which identifies the help set
     */
    private void processMasterFile(String masterFile)
        throws IOException
        {
            VxTrace.debug("VxHelpSet::processMasterFile(" + masterFile + ")");

            // Two cases: a .vxa archive opened as a JarFile, or any other path, treated as a file
            // in a directory or URL location.
            String filePath = masterFile;
            // The archive path may be a URL, whose file part is used, or a plain path, which the
            // caught MalformedURLException leaves unchanged; UTF-8 decoding then turns for example
            // "%20" into a space before JarFile opens it.
            if(filePath.endsWith(".vxa"))
            {
                // jar file
                // Need to create a file that points to the jar file
                try
                {
                    URL rfile = new URL(filePath);
                    filePath = rfile.getFile();
                }
                catch(MalformedURLException mue) {}

                // Need to do URL decoding
                String fname = URLDecoder.decode(filePath, "utf-8");

                // Now we need to scan for the .hs file -- we do this by scanning the entire
                // jar entry list

                JarFile jfile = new JarFile(fname);
                // Entries are scanned in archive order and the first name ending in .vxh or .hs
                // wins; only .hs sets the XML flag.
                Enumeration entries = jfile.entries();

                ZipEntry entry;
                while(entries.hasMoreElements() == true)
                {
                    entry = (ZipEntry)entries.nextElement();
                    String entryName = entry.getName();

                    if(entryName.endsWith(".vxh") == true)
                    {
                        m_helpSetFileName = entryName;
                        break;
                    }

                    if(entryName.endsWith(".hs") == true)
                    {
                        m_helpSetFileName = entryName;
                        m_isJavaHelpSet = true;
                        break;
                    }
                }
                jfile.close();

                // Got the master helpset file name - now use it to get the directory path
                // where the resources can be found
                int lastSeparator = m_helpSetFileName.lastIndexOf('/');
                // The entry name stays whole in m_helpSetFileName because the loader is rooted at
                // the archive; for "docs/help/main.vxh" the slash is at 9, giving m_helpsetPath
                // "docs/help/", and "main.hs" gives "".
                m_helpsetPath = m_helpSetFileName.substring(0,lastSeparator+1);

                VxTrace.debug("Master file is : " + fname + " path is : " + m_helpsetPath);
                try
                {
                    URL[] urlArray = new URL[1];
                    // Pointing the loader at the archive itself makes findResource resolve names
                    // as entries inside it.
                    urlArray[0] = new URL("file:"+fname); // Pointing to the jar file
                    VxTrace.debug("VxHelpSet::constructor class loader url : " + urlArray[0]);
                    m_resourceLoader = new URLClassLoader(urlArray);
                }
                catch(MalformedURLException mue)
                {
                    // Converted so the constructor's declared failure is an IOException.
                    throw new IOException();
                }
            }
            else
            {
                // ordinary file
                // Need to setup the class loader to load the resources for the path
                //
                // There are two cases to be dealt with:
                //
                // 1) The location path is not a jar file, but a simple path
                // since this is a relative path , convert it to a URL
                // 2) The locatin path is a URL
                // as is.. use that Url

                if(filePath.endsWith(".hs"))
                    m_isJavaHelpSet = true;

                // Only '/' splits the path: "/opt/help/main.vxh" gives name "main.vxh" and
                // directory "/opt/help", while a bare "main.vxh" has no slash and resolves against
                // the user.dir system property.
                int lastSeparator = filePath.lastIndexOf('/');
                m_helpSetFileName = filePath.substring(lastSeparator+1);

                String p = lastSeparator == -1 ? System.getProperty("user.dir") : filePath.substring(0,lastSeparator);

                try
                {
                    URL[] urlArray = new URL[1];

                    try
                      {
                          // Creating url directly
                            urlArray[0] = new URL(p + "/");
                      }

                      catch(MalformedURLException mURL)
                        {
                          // When the path is not a URL, fall back to the file prefix
                            urlArray[0] = new URL("file:" + p + "/");
                        }

                    VxTrace.debug("VxHelpSet::constructor class loader url : " + urlArray[0]);
                    m_resourceLoader = new URLClassLoader(urlArray);
                }
                catch(MalformedURLException mue)
                {
                    // Reached only if the "file:" fallback is itself malformed.
                    throw new IOException();
                }
            }
        }





    /**
     * Uses the URLClassLoader to get the master help set file then parses
     * the m_helpSetFileName which should be the data name for the help set.
     *
     */
    private boolean parseMasterHelpSetFile()
    {
        // Expected layout, one tag per line: an ignored opening line, a help line whose first
        // quoted value is "master", an optional title line, a base line, then sections until
        // "/vxhelp". A missing file returns false, while a parse error is logged and true is
        // returned with whatever the lists held by then.
        VxTrace.debug("VxHelpSet::parseMasterHelpSetFile(" + m_helpSetFileName + ")");

        VxFileParser file = null;

        try
        {
            // Resolved against the loader, so this is an archive entry path or a name in the
            // master file's directory.
            URL helpSetFileUrl = m_resourceLoader.findResource(m_helpSetFileName);

            if(helpSetFileUrl == null)
            {
                String msg = VxHelpUISettings.RESOURCE.getString("e_missing_masterhelp_file");
                Object[] msgArguments = { m_helpSetFileName };
                String errorMsg = MessageFormat.format(msg, msgArguments);
                VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), " V-23-15 ",
                        errorMsg, false);
                return false;
            }
            file = new VxFileParser(helpSetFileUrl);

            if(!file.ready()) // It should have been ready at least
                return false;

            String line = file.readLine();  // '<vxhelp>'
            line = file.readLine(); // might be "<help>" tag --> Starting tag

            // For <help type="master"> the quote split gives "<help type=", "master" and ">", and
            // the second token must equal "master".
            StringTokenizer tok = new StringTokenizer(line,"\"");
            String token = tok.nextToken();

            token = tok.nextToken();
            if(token.compareTo("master") != 0)
                throw new Exception();

            line = file.readLine();
            // For <title>My Help</title> the split on '<' and '>' gives "title" then "My Help"; if
            // the first token is not "title", the same line is reused as the base line.
            tok = new StringTokenizer(line,"<>");

            boolean titleFound = false;
            token = tok.nextToken();

            if(token.compareTo("title") == 0)
            {
                m_title = tok.nextToken();
                titleFound = true;
            }

            if(titleFound == true)
            {
                line = file.readLine();
            }

            tok = new StringTokenizer(line,"<> ");
            token = tok.nextToken();

            // For <base href="html"> the quote split gives three tokens, so m_htmlBase becomes
            // "html/"; a line with no quoted value gives at most two and leaves it null.
            tok = new StringTokenizer(line,"\"");
            if(tok.countTokens() > 2)
            {
                token = tok.nextToken(); // <base
                m_htmlBase = tok.nextToken();
                m_htmlBase += "/";
            }
            else
                m_htmlBase = null;

            // Each pass reads one line and dispatches on its first tag; unrecognised lines are
            // skipped and only "/vxhelp" ends the loop.
            do
            {
                line = file.readLine();

                tok = new StringTokenizer(line,"<> ");
                token = tok.nextToken();

                // extractFileNames reads the lines after the opening tag and returns after
                // consuming the closing tag, so the loop resumes after the section.
                if(token.compareTo("map") == 0)
                {
                    extractFileNames(file,token,m_mapFileNames);
                }
                else if(token.compareTo("content") == 0)
                {
                    extractFileNames(file,token,m_contentFileNames);
                }
                else if(token.compareTo("index") == 0)
                {
                    extractFileNames(file,token,m_indexFileNames);
                }
                else if(token.compareTo("search") == 0)
                {
                    extractFileNames(file,token,m_searchFileNames);
                }
                else if(token.compareTo("other_help_files") == 0)
                {
                    // Each line up to the end tag carries the file as its first quoted value; .vxa
                    // names are joined to the directory of m_helpset, so "/opt/help/a.vxa" with
                    // "b.vxa" gives "/opt/help/b.vxa", and other names are resolved by the loader.
                    String endTag = "/other_help_files";
                    line = file.readLine();

                    tok = new StringTokenizer(line,"<> ");
                    token = tok.nextToken();

                    while(token.compareTo(endTag) != 0)
                    {
                        VxTrace.debug("other help file : " + line);

                        tok = new StringTokenizer(line,"\"");
                        token = tok.nextToken(); // file
                        String rfn = tok.nextToken();
                        String fname = null;

                        if(rfn.endsWith(".vxa") == true)
                        {
                            int lastSeparator = m_helpset.lastIndexOf('/');
                            String jarPath = m_helpset.substring(0,lastSeparator+1);
                            fname = jarPath+rfn; // We really need the jar file name here
                        }
                        else
                        {
                            URL furl = m_resourceLoader.findResource(rfn);
                            fname = furl.getFile();
                        }

                        // Stored as a path string because loadOtherHelpSets builds each child with
                        // new VxHelpSet(fname).
                        m_otherHelpSets.add(fname);
                        line = file.readLine();
                        tok = new StringTokenizer(line,"<> ");
                        token = tok.nextToken();
                    }
                }
                else if(token.compareTo("/vxhelp") == 0)
                    break;
            }while(true);

            file.close();
        }
        catch(Exception e)
        {
            // IO failures and parse failures get different suffixes; a parse failure adds the
            // parser's current line number.
            String msg = VxHelpUISettings.RESOURCE.getString("e_invalid_masterhelp_file");
            String msgCode = " V-23-5 ";

            if(e instanceof IOException)
                msg = msg + " Error while reading file";
            else
                msg = msg + " Error occured at line no : "+ file.getCurrentLineNumber();

            Object[] msgArguments = { m_helpSetFileName };
            String errorMsg = MessageFormat.format(msg, msgArguments);
            VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), msgCode, errorMsg, false);
            // Afterwards the method still returns true, so loadDataFromFiles decides the outcome
            // and fails if no map file was collected before the error.
            if(file != null)
                file.close();

            // Do not abort when we encounter a bad master help file
            // Just catch the exception and proceed as though this file
            // does not exist !!
        }

        return true;
    }


    /**
     * Expected layout: an ignored first line, an optional DOCTYPE that may span lines up to one
     * ending in '>', then a helpset tag, then sections until "/helpset". Any exception returns
     * false, which makes the constructor throw.
     */
    private boolean parseJavaMasterHelpSetFile()
    {
        VxTrace.debug("VxHelpSet::parseJavaMasterHelpSetFile(" + m_helpSetFileName + ")");

        VxFileParser file = null;

        try
        {
            URL helpSetFileUrl = m_resourceLoader.findResource(m_helpSetFileName);
            file = new VxFileParser(helpSetFileUrl);

            if(!file.ready()) // It should have been ready at least
                return false;

            String line = file.readLine();  // '<?xml version ......?>'
            line = file.readLine(); // might be "<!DOCTYPE......>" tag --> Starting tag

            // Trimmed so leading whitespace does not defeat the DOCTYPE check.
            line = line.trim();

            if(line.startsWith("<!DOCTYPE"))
            {
                // Without a DOCTYPE the second line itself must be the helpset tag.
                while(!line.endsWith(">"))
                    line = file.readLine();
                line = file.readLine();
            }

            // For <helpset version="2.0"> the split on space, '<' and '>' yields "helpset" first.
            StringTokenizer tok = new StringTokenizer(line," <>");
            String token = tok.nextToken();

            // This first tag is important
            if(token.compareTo("helpset") != 0)
                throw new Exception();

            // Read the rest of the file
            do
            {
                line = file.readLine();

                // Splitting only on '<' and '>' keeps attributes in the token, so an exact match
                // on "view" or "maps" needs a tag without attributes, while subhelpset uses
                // startsWith.
                tok = new StringTokenizer(line,"<>");
                token = tok.nextToken();

                if(token.compareTo("title") == 0)
                {
                    // Next token should be the title
                    m_title = tok.nextToken();
                }
                else if(token.compareTo("maps") == 0)
                {
                    // Now look for 'mapref' in this section
                    String endTag = "/"+token;

                    // Inside maps only mapref lines count; <mapref location="Map.jhm"/> yields
                    // "Map.jhm" as its first quoted value, prefixed with m_helpsetPath inside
                    // archives.
                    line = file.readLine();
                    tok = new StringTokenizer(line,"<> ");
                    token = tok.nextToken();
                    while(token.compareTo(endTag) != 0)
                    {
                        // We are interested only in mapref -> For the file name
                        if(token.compareTo("mapref") == 0)
                        {
                            // The file name is within the 'location' attribute
                            tok = new StringTokenizer(line,"\"");
                            token = tok.nextToken();
                            String fname = tok.nextToken();

                            URL furl = null;
                            // Get the path resource file
                            if(m_helpsetPath != null)
                                furl = m_resourceLoader.findResource(m_helpsetPath+fname);
                            else
                                furl = m_resourceLoader.findResource(fname);

                            VxTrace.debug("VxHelpSet::extractFileNames - " + furl + " " + fname);

                            m_mapFileNames.add(furl);
                        }

                        line = file.readLine();
                        tok = new StringTokenizer(line,"<> ");
                        token = tok.nextToken();
                    }
                }
                else if(token.compareTo("view") == 0)
                {
                    // Next is the view name -> is it a TOC or Index ?
                    line = file.readLine();
                    tok = new StringTokenizer(line,"<>");
                    token = tok.nextToken();

                    if(token.compareTo("name") == 0)
                    {
                        // Extract the name
                        String name = tok.nextToken();

                        // This belongs to the TOC or Index
                        if(name.compareTo("TOC") == 0)
                        {
                            // extractJavaFileNames consumes the view section up to "/view".
                            extractJavaFileNames(file,"view",m_contentFileNames);
                        }
                        else if(name.compareTo("Index") == 0)
                        {
                            extractJavaFileNames(file,"view",m_indexFileNames);
                        }

                    }

                }
                else if(token.startsWith("subhelpset"))  // They can be subhelpset_merge etc.
                {
                    VxTrace.debug("static merged help file : " + line);

                    // The first quoted value is resolved by the loader without the m_helpsetPath
                    // prefix, and its file part is stored for loadOtherHelpSets.
                    tok = new StringTokenizer(line,"\"");
                    token = tok.nextToken(); // file
                    String rfn = tok.nextToken();
                    String fname = null;

                    URL furl = m_resourceLoader.findResource(rfn);
                    fname = furl.getFile();

                    m_otherHelpSets.add(fname);
                }
                else if(token.compareTo("/helpset") == 0)
                    break;
            }while(true);

            file.close();
        }
        catch(Exception e)
        {
            String msg = VxHelpUISettings.RESOURCE.getString("e_invalid_masterhelp_file");
            String msgCode = " V-23-5 ";

            Object[] msgArguments = { m_helpSetFileName };
            String errorMsg = MessageFormat.format(msg, msgArguments);
            VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), msgCode, errorMsg, false);
            if(file != null)
                file.close();
            return false;
        }

        return true;

    }


    /**
     * A map file is required; content, index and search data are optional and set to null when
     * they fail, which is what the is...Available methods report.
     */
    private boolean loadDataFromFiles()
    {
        // Validate there is a 'map' file defined
        if(m_mapFileNames.size() == 0)
        {
            // No map file found : log the error
            String rbErrMsg;
            String msgCode;
            String msg;

            if(m_title == null)
            {
                msg = VxHelpUISettings.RESOURCE.getString("e_missing_map_file");
                msgCode  = " V-23-6 ";
                Object[] msgArguments = { m_helpset };
                rbErrMsg = MessageFormat.format(msg, msgArguments);
                VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), msgCode, rbErrMsg, false);

            }
            else
            {
                msg = VxHelpUISettings.RESOURCE.getString("e_missing_map_file");
                msgCode  = " V-23-6 ";
                Object[] msgArguments = { m_helpset };
                rbErrMsg = MessageFormat.format(msg, msgArguments);
                VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), msgCode, rbErrMsg, false);
            }
            return false;
        }

        // Now load the data
        m_mapData = new MapInfo(m_mapFileNames);
        // A load failure names only the first map URL in the log message.
        if(m_mapData.loadMapData()== false)
        {
            String msg = VxHelpUISettings.RESOURCE.getString("e_invalid_map");
            String msgCode = " V-23-1 ";
            Object[] msgArguments = { ((URL)m_mapFileNames.elementAt(0)).toString(), m_helpset };
            String errorMsg = MessageFormat.format(msg, msgArguments);
            VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), msgCode, errorMsg, false);

            return false;
        }


        m_contentData = new ContentData(m_contentFileNames, m_helpset);
        if(m_contentData.loadContentData() == false)
        {
            m_contentData = null;
            // No need to abort
        }

        m_indexData = new IndexData(m_indexFileNames, m_helpset);
        if(m_indexData.loadIndexData() == false)
        {
            m_indexData = null;
            // No need to abort
        }

        // Only validity is checked here; reading the search data waits until loadSearchData, and a
        // null m_searchData makes that call return at once.
        m_searchData = new SearchData(m_searchFileNames,this); // Always return an object
        if(m_searchData.hasValidData() == false)
        {
            m_searchData = null;
            // No need to abort if a search file was not found
        }
        // Children are loaded last because each child's content root is attached under this set's
        // content root built just above.
        loadOtherHelpSets();
        return true;
    }

    // This flag prevents loading of the search data twice
    // It is set as soon as loadSearchData starts loading the search data
    public boolean dataAlreadyLoaded = false;
    /**
     * The flag is set before loading, so a second call returns at once even when the first load
     * failed. On failure m_searchData becomes null, and an error is logged only if search files
     * were listed.
     */
    public void loadSearchData()
    {
        if(dataAlreadyLoaded || m_searchData == null)
            return;

        dataAlreadyLoaded = true;

        // Now load the search data
        if(m_searchData.loadSearchData() == false)
        {
            m_searchData = null;
            if(m_searchFileNames.size() != 0)
            {
                String msg = VxHelpUISettings.RESOURCE.getString("e_invalid_search");
                String msgCode = " V-23-4 ";
                Object[] msgArguments = { ((URL)m_searchFileNames.elementAt(0)).toString(), m_helpset };
                String errorMsg = MessageFormat.format(msg, msgArguments);
                VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), msgCode, errorMsg, false);

            }
            // If the search data is missing, it is ok - we return the ref to the
            // HelpSet object
        }
    }

    /**
     * Each listed path becomes a full VxHelpSet, which in turn loads its own other help sets. Any
     * exception, such as a missing file or null content data on either side, skips the attach step
     * for that child without stopping the rest.
     */
    private void loadOtherHelpSets()
    {
        for(int index = 0; index < m_otherHelpSets.size(); index++)
        {
            String fname  = (String)m_otherHelpSets.elementAt(index);

            try
            {
                VxHelpSet hs = new VxHelpSet(fname);

                // We have the new helpset -- now merge it's data with the current help set
                m_subHelpSets.add(hs);
                // The child is added and given its parent before its content root is attached, so
                // a failure while attaching still leaves it in m_subHelpSets.
                hs.setParent(this); // Set this helpset as the parent.
                getContentData().getRootNode().add(hs.getContentData().getRootNode());

            }
            catch(Exception fe)
            {
                // Do not abort, file might be missing
            }
        }
    }


    /**
     * Same steps as loadDataFromFiles using the loadJava* readers, but no search data is built, so
     * isSearchDataAvailable stays false for these sets.
     */
    private boolean loadDataFromJavaHelpSetFiles()
    {
        // Validate there is a 'map' file defined
        if(m_mapFileNames.size() == 0)
        {
            // No map file found : log the error
            String rbErrMsg;
            String msgCode;

            String msg = VxHelpUISettings.RESOURCE.getString("e_missing_map_file");
            msgCode  = " V-23-6 ";
            Object[] msgArguments = { m_helpset };
            rbErrMsg = MessageFormat.format(msg, msgArguments);
            VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), msgCode, rbErrMsg, false);

            return false;
        }

        // Now load the data
        m_mapData = new MapInfo(m_mapFileNames);
        if(m_mapData.loadJavaMapData() == false)
        {
            String msg = VxHelpUISettings.RESOURCE.getString("e_invalid_map");
            String msgCode = " V-23-1 ";
            Object[] msgArguments = { ((URL)m_mapFileNames.elementAt(0)).toString(), m_helpset };
            String errorMsg = MessageFormat.format(msg, msgArguments);
            VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), msgCode, errorMsg, false);

            return false;
        }


        m_contentData = new ContentData(m_contentFileNames, m_helpset);
        if(m_contentData.loadJavaContentData() == false)
        {
            m_contentData = null;
            // No need to abort
        }

        m_indexData = new IndexData(m_indexFileNames, m_helpset);
        if(m_indexData.loadJavaIndexData() == false)
        {
            m_indexData = null;
            // No need to abort
        }

        loadOtherHelpSets();

        return true;
    }


    /**
     * Called just after a section's opening line; reads lines until the first token equals "/"
     * plus the tag, e.g. "/map", and consumes that closing line.
     */
    private void extractFileNames(VxFileParser file, String tag, Vector fileNameList)
        throws Exception
        {
            StringTokenizer     tok;
            String              token;
            String              endTag = "/"+tag;


            String line = file.readLine();
            tok = new StringTokenizer(line,"<> ");
            token = tok.nextToken();

            while(token.compareTo(endTag) != 0)
            {
                tok = new StringTokenizer(line,"\"");

                token = tok.nextToken();
                String fname = tok.nextToken();

                // check if it is in the master help file path

                if(m_helpsetPath != null)
                    fname = m_helpsetPath + fname;

                URL furl = m_resourceLoader.findResource(fname);

                VxTrace.debug("VxHelpSet::extractFileNames - " + furl + " " + fname);

                // Names the loader cannot find are logged and left out, so the list holds only
                // located resources.
                if(furl != null)
                    fileNameList.add(furl);
                else
                {
                    String msg = VxHelpUISettings.RESOURCE.getString("e_missing_file");
                    String msgCode = " V-23-16 ";
                    Object[] msgArguments = { fname, m_helpset };
                    String errorMsg = MessageFormat.format(msg, msgArguments);
                    VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), msgCode, errorMsg, false);
                }

                line = file.readLine();
                tok = new StringTokenizer(line,"<> ");
                token = tok.nextToken();
            }
        }
    /**
     * Called after the view's name line and stops after "/view"; only data lines matter, and the
     * file name is the token after "data", so <data>TOC.xml</data> yields "TOC.xml".
     */
    private void extractJavaFileNames(VxFileParser file, String tag, Vector fileNameList)
        throws Exception
        {
            StringTokenizer     tok;
            String              token;
            String              endTag = "/"+tag;


            String line = file.readLine();
            tok = new StringTokenizer(line,"<> ");
            token = tok.nextToken();
            while(token.compareTo(endTag) != 0)
            {
                // We are interested only in data -> For the file name
                if(token.compareTo("data") == 0)
                {
                    // The file name is right after <data>
                    token = tok.nextToken();

                    String fname = token;
                    // Get the path resource file
                    if(m_helpsetPath != null)
                        fname = m_helpsetPath + fname;

                    URL furl = m_resourceLoader.findResource(fname);

                    VxTrace.debug("VxHelpSet::extractFileNames - " + furl + " " + fname);

                    if(furl != null)
                        fileNameList.add(furl);
                    else
                    {
                        String msg = VxHelpUISettings.RESOURCE.getString("e_missing_file");
                        String msgCode = " V-23-16 ";
                        Object[] msgArguments = { fname, m_helpset };
                        String errorMsg = MessageFormat.format(msg, msgArguments);
                        VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), msgCode, errorMsg, false);
                    }
                }

                line = file.readLine();
                tok = new StringTokenizer(line,"<> ");
                token = tok.nextToken();
            }
        }

    /**
     * Each of these three reports whether its data object is non-null, which is false after a
     * failed load and, for search, also after a failed loadSearchData.
     */
    public boolean isContentDataAvailable()
    {
        if(m_contentData == null)
            return false;
        return true;
    }
    public boolean isIndexDataAvailable()
    {
        if(m_indexData == null)
            return false;
        return true;
    }
    public boolean isSearchDataAvailable()
    {
        if(m_searchData == null)
            return false;
        return true;
    }



    public MapInfo getMapData()
    {
        return m_mapData;
    }

    public ContentData getContentData()
    {
        return m_contentData;
    }

    public IndexData getIndexData()
    {
        return m_indexData;
    }

    public SearchData getSearchData()
    {
        return m_searchData;
    }

    /**
     * Returns the full entry path, e.g. "docs/help/main.vxh", for archives, but only the file name
     * for ordinary paths.
     */
    public String getName()
    {
        return m_helpSetFileName;
    }

    public String getTitle()
    {
        VxTrace.debug("VxHelpSet::getTitle - " + m_title);
        return m_title;
    }

    public void setParent(VxHelpSet helpset)
    {
        m_parent = helpset;

    }
    public VxHelpSet getParent()
    {
        return m_parent;
    }
    /**
     * Flattens the tree depth-first, each child followed by its descendants: children A (holding
     * A1) and B give [A, A1, B]. A new Vector is built on each call.
     */
    public Vector getSubHelpSets()
    {
        Vector subHelpSets = new Vector();

        for(int index = 0; index < m_subHelpSets.size(); index++)
        {
            VxHelpSet shs = (VxHelpSet)m_subHelpSets.elementAt(index);
            subHelpSets.add(shs);
            Vector ss = shs.getSubHelpSets();
            for(int sindex = 0; sindex < ss.size(); sindex++)
            {
                subHelpSets.add(ss.elementAt(sindex));
            }
        }
        return subHelpSets;
    }
    /**
     * Backslashes become '/' before an exact comparison with the constructor argument, so
     * "C:\help\a.vxh" matches "C:/help/a.vxh"; the result is only ever 0 or -1.
     */
    public int compareTo(String wrapperFileName)
    {
        String shortName = wrapperFileName.replace('\\','/');
        if(shortName.compareTo(m_helpset) == 0)
        {
            VxTrace.debug("VxHelpSet::compareTo - TRUE - "+shortName + " , " + m_helpset);
            return 0;
        }
        return -1;
    }

    /**
     * The path of the loader's single URL: the archive file, or the directory with its trailing
     * '/'.
     */
    public String getPath()
    {
        URL url[] = m_resourceLoader.getURLs();
        return url[0].getPath();
    }

    /**
     * Maps an id to a page through m_mapData, then resolves the page with the same prefixes the
     * master file set up; returns null when the id is unmapped or the page is not found.
     */
    public URL getURL(String file)
    {
        VxTrace.debug("VxHelpSet::getURL("+file+")");
        URL url = null;
        String page = m_mapData.get(file);
        VxTrace.debug("page found : " + page);
        if(page != null)
        {
            // A fragment is split off before lookup because findResource takes resource names, not
            // anchors; "intro.htm#sec2" looks up "intro.htm" and keeps "#sec2".
            int index = page.indexOf('#');
            String targetName = null;
            if(index != -1)
            {
                targetName = page.substring(index);
                page = page.substring(0,index);
            }
            // Prefix order is archive path, then html base, then page, e.g. "docs/help/" + "html/"
            // + "intro.htm".
            if(m_helpsetPath != null)
            {
                if(m_htmlBase != null)
                    url = m_resourceLoader.findResource(m_helpsetPath+m_htmlBase+page);
                else
                    url = m_resourceLoader.findResource(m_helpsetPath+page);
            }
            else
            {
                if(m_htmlBase != null)
                    url = m_resourceLoader.findResource(m_htmlBase+page);
                else
                    url = m_resourceLoader.findResource(page);
            }
            try
            {
                // The fragment is re-attached only to a found URL; "#sec2" is appended to the
                // located file URL's text.
                if(targetName != null && url != null)
                    url = new URL(url.toString()+targetName);
            }
            catch(MalformedURLException mue) {}
        }
        return url;
    }

    /**
     * Takes only the last path segment of url, resolves it as getURL would, and reports whether
     * both name the same file. getFile excludes the fragment and sameFile ignores it, so
     * ".../html/intro.htm#sec2" is checked as "intro.htm".
     */
    public boolean isValidURL(URL url)
    {
        String fname = url.getFile();
        String fileName = fname.substring(fname.lastIndexOf('/')+1);

        URL tempUrl = null;
        if(m_helpsetPath != null)
        {
            if(m_htmlBase != null)
                tempUrl = m_resourceLoader.findResource(m_helpsetPath+m_htmlBase+fileName);
            else
                tempUrl = m_resourceLoader.findResource(m_helpsetPath+fileName);
        }
        else
        {
            if(m_htmlBase != null)
                tempUrl = m_resourceLoader.findResource(m_htmlBase+fileName);
            else
                tempUrl = m_resourceLoader.findResource(fileName);
        }

        VxTrace.debug("#1 >>> " + url);
        VxTrace.debug("#2 >>> " + tempUrl);

        // Null when no page of that name exists in this help set's location.
        if(tempUrl == null)
            return false;

        if(url.sameFile(tempUrl))
            return true;

        return false;
    }

    /**
     * Runs when the object is collected and empties every list before dropping the references; it
     * expects the lists the constructor allocates to be present.
     */
    protected void finalize()
    {
        m_helpset = null;
        m_helpSetFileName = null;
        m_helpsetPath = null;
        m_resourceLoader = null;
        m_htmlBase = null;
        m_parent = null;
        m_title = null;

        m_mapFileNames.removeAllElements();
        m_mapFileNames =  null;

        m_contentFileNames.removeAllElements();
        m_contentFileNames = null;

        m_indexFileNames.removeAllElements();
        m_indexFileNames = null;

        m_searchFileNames.removeAllElements();
        m_searchFileNames = null;

        m_otherHelpSets.removeAllElements();
        m_otherHelpSets = null;

        m_mapData = null;
        m_contentData = null;
        m_indexData = null;
        m_searchData = null;

        m_subHelpSets.removeAllElements();
        m_subHelpSets = null;
    }
}
