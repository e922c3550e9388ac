/*
 * Reads index files, given as URLs, into a flat list of IndexItem entries in which nesting is kept
 * as a level number. loadIndexData reads the word and link line format, and loadJavaIndexData
 * reads the indexitem format, which may start with a DOCTYPE; each one replaces the list. On a
 * failure the code logs the file and help set name, skips the rest of that file and keeps the
 * items already read. getListItems needs a load method to have run first, since the list is
 * created there.
 */
package vrts.help.viewer;

import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class IndexData
{
	private Vector m_indexFiles = null;
	private Vector m_list = null;
	private String m_helpset = null;


	public IndexData(Vector indexFiles, String helpsetName)
	{
		m_indexFiles = indexFiles;
		m_helpset = helpsetName;
	}

	public boolean loadIndexData()
	{

		// Current nesting depth, used as each item's level; it is declared outside the file loop,
		// so it is not reset between files.
		int theIndex = 0;

		if( m_indexFiles.size() == 0)
			return false;

		m_list = new Vector();

		int size = m_indexFiles.size();
		VxFileParser indexData = null;
		for(int i=0;i<size;i++)
		{
			try {
				indexData = new VxFileParser((URL)m_indexFiles.elementAt(i));
				if (!indexData.ready())
					throw new IOException("File not ready");

				// The first line is skipped; split on double quotes, the second must have "index"
				// as its second token, as in <vxhelp type="index">.
				indexData.readLine();
				String theHeader = indexData.readLine();
				StringTokenizer hToken = new StringTokenizer( theHeader, "\"");
				//ignore the starting part.
				hToken.nextToken();
				String tg = hToken.nextToken();
				if (tg.compareTo("index") != 0)
					throw new Exception("Invalid content file");

				String text = indexData.readLine();
				while (text != null)
				{
					// The first token split on space, angle brackets and tab is the element name,
					// such as "word" or "/word"; an empty line has none, and the exception ends
					// this file.
					StringTokenizer st = new StringTokenizer( text," <>\t" );
					tg = st.nextToken();

					if (tg.compareTo("word") == 0)
					{
						// The token after the prefix is the first quoted value, the word's text. A
						// word takes the current depth and then raises it: a word at depth 0 gets
						// level 0 and its links level 1.
						st = new StringTokenizer( text, "\t\"" );
						tg = st.nextToken();
						String theText = st.nextToken();
						IndexItem  anItem = new IndexItem( theText, theIndex++ ) ;
						m_list.add( anItem );
					}
					else
					{
						if (tg.compareTo("link") == 0)
						{
							// The first quoted value is the topic and the second the display text;
							// a link keeps the current depth.
							st = new StringTokenizer( text, "\t\"" );
							tg = st.nextToken();
							String theTopic = st.nextToken();
							st.nextToken();
							String theText = st.nextToken();
							IndexItem  anItem = new IndexItem( theText,theTopic,  theIndex ) ;
							m_list.add( anItem );
						}
						else
						{
							if (tg.compareTo("/word") == 0)
							{
								if (theIndex > 0)
									theIndex--;
							}
						}
					}
					text = indexData.readLine();
				}

				indexData.close();
			}
			catch (Exception e) {
				if ( VxTrace.DEBUG )
					e.printStackTrace();

				String msg1 = VxHelpUISettings.RESOURCE.getString( "e_invalid_index" );

				String code = " V-23-3 ";
				Object[] objs1 = null;
				String msg2;

				// Parse errors report the parser's current line; read errors, or a missing parser,
				// get a generic suffix. The URL, or a placeholder when it is null, and the help
				// set name are the format arguments.
				if ( !(e instanceof IOException) && indexData != null )
					msg2 = msg1 + "\n\n Error occure at line no : " + indexData.getCurrentLineNumber();
				else
					msg2 = msg1 + "\n\n Error while reading file";

				URL url = (URL)m_indexFiles.elementAt(i);
				if(url!=null)
				{
					objs1 = new Object[] { url.toString(), m_helpset};
					VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error")  ,code,java.text.MessageFormat.format( msg2, objs1), false );
				}
				else
				{//just incase loading from jar file.
					objs1 = new Object[] { "...Unknown...", m_helpset};
					VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error")  ,code,java.text.MessageFormat.format( msg2, objs1), false );
				}
				if (indexData != null)
					indexData.close();
			}
		}

		if(m_list.size() ==0)
			return false;

		return true;
	} //end of loadIndexData

	//method loadJavaIndexData.
	//To load java created .hti file for index.
	public boolean loadJavaIndexData()
	{
		int theIndex = 0;

		if( m_indexFiles.size() == 0)
			return false;
		m_list = new Vector();
		int size = m_indexFiles.size();

		VxFileParser indexData = null;

		for(int i=0;i<size;i++)
		{
			try {
				indexData = new VxFileParser((URL)m_indexFiles.elementAt(i));
				if (!indexData.ready())
					throw new IOException("File not ready");
				indexData.readLine();

				String theHeader = indexData.readLine();
				theHeader = theHeader.trim();

				// A DOCTYPE may span lines: lines are read until one ends with ">", and the line
				// after it is the header, whose element name must be index.
				if ( theHeader.startsWith( "<!DOCTYPE" ) )
				{
					while( !theHeader.endsWith( ">" ) )
						theHeader = indexData.readLine();

					theHeader = indexData.readLine();
				}

				StringTokenizer hToken = new StringTokenizer( theHeader, " <>");
				String tg = hToken.nextToken();
				if (tg.compareTo("index") != 0)
				{
					throw new Exception();
				}

				String text = indexData.readLine();
				while (text != null)
				{
					StringTokenizer st = new StringTokenizer( text," <>\t" );
					tg = st.nextToken();
					String textTrim = text;
					textTrim = textTrim.trim();
					// A line ending in "/>" is self-closed, so the item gets the current level but
					// does not raise the depth, since no closing tag will lower it.
					boolean openTag = true;
					if(textTrim.endsWith("/>"))
						openTag = false;

					if (tg.compareTo("indexitem") == 0)
					{
						String theTopic = null;
						String theText = null;

						st = new StringTokenizer( text, "\t\"" );
						// A token containing "target" takes the next token as topic, and one
						// containing "text" takes the next as text, in either order; <indexitem
						// text="Jobs" target="jobs"/> at depth 1 gives a level-1 item with topic
						// "jobs".
						while(st.hasMoreTokens())
						{
							tg = st.nextToken();
							if(tg.indexOf("target") != -1)
							{
								tg = st.nextToken();
								theTopic = tg;
								continue;
							}
							if(tg.indexOf("text") != -1)
							{
								tg = st.nextToken();
								theText = tg;
								continue;
							}
						}//end of while

						IndexItem  anItem = null;
						// With no target the item is a heading made only from text and level, like
						// a word entry in the other format.
						if(theTopic == null)
							anItem = new IndexItem( theText, theIndex) ;
						else
							anItem = new IndexItem( theText,theTopic,  theIndex ) ;
						m_list.add( anItem );
						if(openTag)
							theIndex++;
					}
					else
					{
						if (tg.compareTo("/indexitem") == 0)
						{
							if (theIndex > 0)
								theIndex--;
						}
						else
						{
							// The closing index element stops the reading; later lines are
							// ignored.
							if (tg.compareTo("/index") == 0)
							{
								//Closing index tag. Done. Exit.
								break;
							}
						}
					}
					text = indexData.readLine();
				}

				indexData.close();
			}
			catch(Exception e) {
				if ( VxTrace.DEBUG )
					e.printStackTrace();

				String msg1 = VxHelpUISettings.RESOURCE.getString( "e_invalid_index" );

				String code = " V-23-3 ";
				Object[] objs1 = null;
				String msg2;

				if ( !(e instanceof IOException) && indexData != null )
					msg2 = msg1 + "\n\n Error occure at line no : " + indexData.getCurrentLineNumber();
				else
					msg2 = msg1 + "\n\n Error while reading file";


				URL url = (URL)m_indexFiles.elementAt(i);
				if(url!=null)
				{
					objs1 = new Object[] { url.toString(), m_helpset};
					VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error")  ,code,java.text.MessageFormat.format( msg2, objs1), false );
				}
				else
				{//just incase loading from jar file.
					objs1 = new Object[] { "...Unknown...", m_helpset};
					VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error")  ,code,java.text.MessageFormat.format( msg2, objs1), false );
				}
				if (indexData != null)
					indexData.close();
			}
		}

		if(m_list.size() ==0)
			return false;
		return true;
	} //end of loadJavaIndexData

	/**
	 * Returns the items in the order they were read, across all files.
	 */
	public Object[] getListItems()
	{
		return m_list.toArray();
    }

    protected void finalize()
    {
	    m_indexFiles = null;
	    m_list.removeAllElements();
	    m_list = null;
    }
}
