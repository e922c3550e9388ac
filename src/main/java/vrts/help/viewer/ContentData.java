package vrts.help.viewer;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Merges every content file into one tree under m_root and maps each node's id to its tree node
 * for lookup by help id.
 */
public class ContentData 
{
	Vector m_contentFiles;
	DefaultMutableTreeNode m_root = null;
	VxFileParser m_contentData = null;
	HashMap m_mapId2TreeNode = new HashMap();
	String m_helpset = null;

	//constructor with url's which contains content data
	//.contstructor is provided with url,since it provide the following advantage:
	//.it is possibe to construct loadable html topic from url(no additional knowledge of
	//.different locale directory name is needed)
	public ContentData(Vector contentFiles, String helpsetName)
	{
		m_contentFiles = contentFiles;
		m_helpset = helpsetName;
	}

	//loads all the corresponding content files
	//returns true if atlest one content files is loaded
	//.NOTE:if there are multiple content files,then the file compatibility is not checked
	public boolean loadContentData()
	{
		VxTrace.debug("ContentData::load");
		// An empty file list returns false without creating m_root, so getRootNode() stays null.
		if(m_contentFiles.size()==0)
			return false;
		int size = m_contentFiles.size();

		for(int i=0;i<size;i++)
		{
			try {
				// The parser field is replaced for each file; loadContentTree reads from whichever
				// file is current.
				m_contentData = new VxFileParser((URL)m_contentFiles.elementAt(i));

				if (!m_contentData.ready())
					throw new IOException("File not ready");

				// The first line is skipped. The second line is split on quotes and its second
				// piece must be "contents", e.g. a header like <x y="contents"> yields "<x y=",
				// "contents", ">".
				m_contentData.readLine();
				String theHeader = m_contentData.readLine();
				StringTokenizer hToken = new StringTokenizer( theHeader, "\"");
				//ignore the starting part.
				hToken.nextToken();
				String tg = hToken.nextToken();
				if (tg.compareTo("contents") != 0)
					throw new Exception("Invalid content file");

				// The root is created once and shared by all files. The first file's top branch
				// fills the root itself, and the top branches of later files become its children.
				if (m_root == null )
					m_root = new DefaultMutableTreeNode();

				loadContentTree(m_root);
				m_contentData.close();
			}
			catch (Exception e) {
				// A failing file is logged and the loop moves on to the next file. Nodes added
				// before the failure stay in the tree and in the id map.
				if ( VxTrace.DEBUG )
					e.printStackTrace();

				String msg1 = VxHelpUISettings.RESOURCE.getString( "e_invalid_toc" );
				String code = " V-23-2 ";
				Object[] objs1 = null;
				String msg2;
				// A line number is reported only for parse errors such as a missing token. IO
				// failures get the generic reading message.
				if ( !(e instanceof IOException) && m_contentData != null )
				{
					msg2 = msg1 + "\n\n Error occure at line no : " + m_contentData.getCurrentLineNumber();
				}
				else
				{
					msg2 = msg1 + "\n\n Error while reading file";
				}

				URL url = (URL)m_contentFiles.elementAt(i);
				if(url!=null)
				{
					// The message is formatted with the file URL as argument 0 and the helpset
					// name as argument 1.
					objs1 = new Object[] { url.toString(),m_helpset};
					VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error") ,code,java.text.MessageFormat.format( msg2, objs1), false );
				}else
				{//just incase loading from jar file.
					objs1 = new Object[] { "...Unknown...",m_helpset};
					VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error") , code,java.text.MessageFormat.format( msg2, objs1), false );
				}
				if (m_contentData != null)
					m_contentData.close();
			}
		}//end of for
		// Success means some file supplied at least one branch, which set the root's user object.
		if(m_root != null)
		{
			if(m_root.getUserObject()==null)
				return false;
			else
				return true;
		}
		return false;
	}//end of loadContentData

	//This is a recursive method. Load the tree by reading branch containing
	//several leaf or other branches.
	private boolean loadContentTree( DefaultMutableTreeNode base)
		throws IOException, NullPointerException, Exception
	{
		// Reads lines until end of file, "/branch" or "/vxhelp". cont is never changed, so each of
		// these exits returns true.
		boolean cont = true;
		DefaultMutableTreeNode node = null;
		while (cont)
		{
			node = null;
			String theTopic = null;
			String text = m_contentData.readLine();
			if(text == null)
				return cont;

			// The first token, with angle brackets and whitespace removed, is the tag name. A
			// blank line makes nextToken throw, and the caller reports it with a line number.
			StringTokenizer st = new StringTokenizer( text," <>\t" );
			String tg = st.nextToken();
			if (tg.compareTo("/branch") == 0)
				return cont;

			if (tg.compareTo("/vxhelp") == 0)
				return cont;

			st = new StringTokenizer( text, "\t\"" );
			// A line without quoted values is logged with the first content file's URL and
			// skipped, so no node is added for it.
			if(st.countTokens() == 1)
			{
				ContentTreeNode nullNode = new ContentTreeNode("","");
				String msg1 = VxHelpUISettings.RESOURCE.getString( "e_skipped_level" );
				String code = " V-23-17 ";
				Object[] objs1 = null;
				URL url = (URL)m_contentFiles.elementAt(0);
				objs1 = new Object[] { url};

				VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"),code,java.text.MessageFormat.format( msg1, objs1), true );
				continue;
			}

			// Splitting on tabs and quotes gives: tag part, topic id, separator, display text. For
			// <t a="T1" b="Intro">, the topic is T1 and the text is Intro.
			st.nextToken();

			theTopic = st.nextToken();
			st.nextToken();
			String theText = st.nextToken();
			ContentTreeNode contentNode = new ContentTreeNode( theText,theTopic );

			if (tg.compareTo("branch") == 0)
			{
				// The first branch of an empty root becomes the root. A repeated id replaces the
				// earlier map entry.
				if (base.getUserObject() == null)
				{
					base.setUserObject( contentNode );
					node = base;
					m_mapId2TreeNode.put(contentNode.getId(), node);
				}
				else
				{
					node = new DefaultMutableTreeNode( contentNode );
					base.add( node );
					m_mapId2TreeNode.put(contentNode.getId(), node);
				}
				//this is recursive method. This method returns when branch has been exhausted.
				if(loadContentTree(node)== false)
						return false;
			}
			else
			{
				//This is a leaf
				if (tg.compareTo("leaf") == 0)
				{
					node = new DefaultMutableTreeNode( contentNode );
					//Add leaf to the root
					base.add( node );
					m_mapId2TreeNode.put(contentNode.getId(), node);
				}

			}
		}
		return true;
	}//end of method loadContentTree

	// method loadJavaContentData.
	// Purpose :
	// The method read Java created .hts files and load into tree.
	// parameters:
	// none.
	// return type:
	// boolean
	public boolean loadJavaContentData()
	{
		VxTrace.debug("ContentData::loadJavaContentData");
		if(m_contentFiles.size()==0)
			return false;

		int size = m_contentFiles.size();

		for(int i=0;i<size;i++)
		{
			try
			{
				m_contentData = new VxFileParser((URL)m_contentFiles.elementAt(i));
				if(!m_contentData.ready())
					throw new IOException("File not ready");

				// The XML declaration line is skipped. A DOCTYPE may span several lines, so lines
				// are read until one ends with ">", and the line after it is the header.
				m_contentData.readLine( );
				String theHeader = m_contentData.readLine( );
				theHeader = theHeader.trim();

				if ( theHeader.startsWith( "<!DOCTYPE" ) )
				{
					while( !theHeader.endsWith( ">" ) )
						theHeader = m_contentData.readLine( );

					theHeader = m_contentData.readLine( );
				}

				StringTokenizer hToken = new StringTokenizer( theHeader, " <>" );
				// The header's first tag must be "toc". A missing header line causes a
				// NullPointerException, which is handled like any parse error.
				String tg = hToken.nextToken();
				if (tg.compareTo("toc") != 0)
					throw new Exception();

				if (m_root == null )
					m_root = new DefaultMutableTreeNode();
				loadJavaContentTree(m_root);
				m_contentData.close();
			}
			catch(Exception e)
			{
				if ( VxTrace.DEBUG )
					e.printStackTrace();

				String msg1 = VxHelpUISettings.RESOURCE.getString( "e_invalid_toc" );
				String code = " V-23-2 ";
				Object[] objs1 = null;
				String msg2;

				if ( !(e instanceof IOException) && m_contentData != null )
					msg2 = msg1 + "\n\n Error occure at line no : " + m_contentData.getCurrentLineNumber();
				else
					msg2 = msg1 + "\n\n Error while reading file";


				URL url = (URL)m_contentFiles.elementAt(i);
				if(url!=null)
				{
					objs1 = new Object[] { url.toString(),m_helpset};
					VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error") ,code,java.text.MessageFormat.format( msg2, objs1), false );
				}
				else
				{//just incase loading from jar file.
					objs1 = new Object[] { "...Unknown...",m_helpset};
					VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error") , code,java.text.MessageFormat.format( msg2, objs1), false );
				}
				if (m_contentData != null)
					m_contentData.close();
			}
		}
		if(m_root != null)
		{
			if(m_root.getUserObject()==null)
				return false;
			else
				return true;
		}

		return false;
	}//end of method

	// method loadJavaContentTree.
	// Purpose :
	// The method is called from loadJavaContentData().
	// parameters:
	// DefaultMutableTreeNode: base
	// return type:
	// boolean
	private boolean loadJavaContentTree( DefaultMutableTreeNode base) throws IOException, NullPointerException, Exception
	{
		boolean cont = true;
		DefaultMutableTreeNode node = null;
		int curDepth = 1;

		while (cont)
		{
			boolean openTag = true; //tells whether given tag is open/close tag.
			node = null;

			String text = m_contentData.readLine();
			if(text == null)
				return cont;

			StringTokenizer st = new StringTokenizer( text, " <>\t" );
			// A blank line returns false. That value passes up through every recursion level and
			// ends this file quietly, without logging an error.
			if(!st.hasMoreTokens())
				return false;

			String tg = st.nextToken();
			if (tg.compareTo("/tocitem") == 0)
				return cont;

			if (tg.compareTo("/toc") == 0)
				return cont;

			String textTrim = text;
			textTrim = textTrim.trim();
			// A self-closing tag becomes a leaf. Any other tag is a branch whose children are read
			// recursively until "/tocitem".
			if(textTrim.endsWith("/>"))
				openTag = false;

			String theText = "";
			String target = "";

			st = new StringTokenizer( text, "\t\"" );
			while(st.hasMoreTokens())
			{
				tg = st.nextToken();
				// The token after any token containing "target" or "text" is taken as that
				// attribute's value. Attributes that are absent stay as empty strings.
				if(tg.indexOf("target") != -1)
				{
					tg = st.nextToken();
					target = tg;
					continue;
				}
				if(tg.indexOf("text") != -1)
				{
					tg = st.nextToken();
					theText = tg;
					continue;
				}
			}//end of while

			ContentTreeNode contentNode = new ContentTreeNode( theText,target );
			//since node is not a leaf node, make it a branch

			if(openTag)
			{
				if (base.getUserObject() == null)
				{
					base.setUserObject( contentNode );
					node = base;
					m_mapId2TreeNode.put(contentNode.getId(), node);
				}
				else
				{
					node = new DefaultMutableTreeNode( contentNode );
					base.add( node );
					m_mapId2TreeNode.put(contentNode.getId(), node);
				}
				//this is recursive method. This method returns when branch has been exhausted.

				if(loadJavaContentTree(node)== false)
					return false;

			}
			else
			{
				node = new DefaultMutableTreeNode( contentNode );
				//Add leaf to the root
				base.add( node );
				m_mapId2TreeNode.put(contentNode.getId(), node);
			}//end of if - else
		}//end of while
		return true;
	}//end of method loadJavaContentTree


	public DefaultMutableTreeNode getTreeNodeForMapId(String mapId)
	{
		return (DefaultMutableTreeNode)m_mapId2TreeNode.get(mapId);
	}

	public DefaultMutableTreeNode getRootNode()
	{
		return m_root;
	}

	protected void finalize()
	{
		m_contentFiles = null;
		m_root = null;
		m_contentData = null;
		m_mapId2TreeNode = null;
	}
}
