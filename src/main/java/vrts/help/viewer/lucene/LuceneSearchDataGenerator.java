/*
 * Builds two Lucene indexes over the same set of HTML help pages, one with the analyser built from
 * true and one with it built from false. Each constructor opens both writers and records the
 * pages' source, which is either a folder on disk or a jar. generate() then reads that source once
 * per writer, then optimizes and closes each writer, so it can run only once per instance. main
 * drives the folder case from the command line, writing the indexes into "index" and
 * "index_case_insensitive" under the HTML folder.
 */
package vrts.help.viewer.lucene;

import java.io.File;
import java.util.Enumeration;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.RAMDirectory;

import vrts.help.viewer.VxHelpUISettings;

////////////////////////////////////////////////////////////////////////
//  LuceneSearchDataGenerator
////////////////////////////////////////////////////////////////////////

public class LuceneSearchDataGenerator
{
	/**
	 * Stays the system default when the language code matches none of the eight known codes.
	 */
	private Locale m_locale = Locale.getDefault();

	private IndexWriter m_writer = null;
	private IndexWriter m_writerCaseInsensitive = null;
	/**
	 * Holds either a File or a JarFile; indexDocs picks the reading path by its runtime type, and
	 * null marks a failed setup so generate returns false.
	 */
	private Object m_source = null;

	/////////////////////////////////////////////////////////////////////
	//  LuceneSearchDataGenerator ()
	/////////////////////////////////////////////////////////////////////

	public LuceneSearchDataGenerator (String htmlFolder, String language)
	{
		//  Create the locale
		if (language.compareTo ("enu") == 0) m_locale = Locale.ENGLISH;
		else if (language.compareTo ("jpn") == 0) m_locale = Locale.JAPAN;
		else if (language.compareTo ("chi") == 0) m_locale = Locale.CHINESE;
		else if (language.compareTo ("fra") == 0) m_locale = Locale.FRENCH;
		else if (language.compareTo ("ita") == 0) m_locale = Locale.ITALIAN;
		else if (language.compareTo ("kor") == 0) m_locale = Locale.KOREA;
		else if (language.compareTo ("chs") == 0) m_locale = Locale.SIMPLIFIED_CHINESE;
		else if (language.compareTo ("cht") == 0) m_locale = Locale.TRADITIONAL_CHINESE;
		else System.out.println ("Support for specified language \"" + language + "\" is not available, default system language will be used.");

		//  Set the locale
		VxHelpUISettings.setLocale (m_locale);

		//  Create the 2 Lucene index writers
		try
		{
			// With create set to true, any index already at this path is replaced. For example,
			// htmlFolder "help" writes to "help/index".
			m_writer = new IndexWriter (htmlFolder+"/index", new VxStandardAnalyser (true), true);
			m_source = new File (htmlFolder);

			m_writerCaseInsensitive = new IndexWriter (htmlFolder+"/index_case_insensitive", new VxStandardAnalyser (false), true);
			m_source = new File (htmlFolder);
		}
		catch (Exception e)
		{
			// Clearing m_writer and m_source here makes a later generate() call return false at
			// once instead of using a half-built pair.
			System.out.println (e);
			try { if (m_writer != null) m_writer.close (); } catch (Exception ce) { }
			m_writer = null;
			m_source = null;
		}
	}

	/////////////////////////////////////////////////////////////////////
	//  LuceneSearchDataGenerator ()
	/////////////////////////////////////////////////////////////////////

	public LuceneSearchDataGenerator (RAMDirectory directory, RAMDirectory directoryCaseInsensitive, String htmlFolder)
	{
		//  Create the 2 Lucene index writers
		try
		{
			// The caller keeps these directories and reads the finished indexes from them after
			// generate() has closed the writers.
			m_writer = new IndexWriter (directory, new VxStandardAnalyser (true), true);
			m_source = new File (htmlFolder);

			m_writerCaseInsensitive = new IndexWriter (directoryCaseInsensitive, new VxStandardAnalyser (false), true);
			m_source = new File (htmlFolder);
		}
		catch (Exception e)
		{
			m_writer = null;
			m_source = null;
		}
	}

	/////////////////////////////////////////////////////////////////////
	//  LuceneSearchDataGenerator ()
	/////////////////////////////////////////////////////////////////////

	public LuceneSearchDataGenerator (RAMDirectory directory, RAMDirectory directoryCaseInsensitive, JarFile jarFile)
	{
		//  Create the 2 Lucene index writers
		try
		{
			m_writer = new IndexWriter (directory, new VxStandardAnalyser (true), true);
			// The open jar is read twice, once per writer, so it must stay open until generate()
			// returns.
			m_source = jarFile;
			m_writerCaseInsensitive = new IndexWriter (directoryCaseInsensitive, new VxStandardAnalyser (false), true);
			m_source = jarFile;
		}
		catch (Exception e)
		{
			m_writer = null;
			m_source = null;
		}
	}

	/////////////////////////////////////////////////////////////////////
	//  generate ()
	/////////////////////////////////////////////////////////////////////

	public boolean generate ()
	{
		//  If the 2 index writers are not created
		if (!((m_writer != null) && (m_source != null))) return false;

		// The first index is fully written and closed before the second starts, and the source is
		// walked again for the second.
		try
		{
			//  First one
			indexDocs (m_writer);
			m_writer.optimize ();
			m_writer.close ();

			//  Second one
			indexDocs (m_writerCaseInsensitive);
			m_writerCaseInsensitive.optimize ();
			m_writerCaseInsensitive.close ();
		}
		catch (Exception e)
		{
			// Both writers are closed whichever step failed; errors from closing are ignored so
			// false is still returned.
			try { m_writer.close (); } catch (Exception ce) { }
			try { m_writerCaseInsensitive.close (); } catch (Exception ce) { }
			return false;
		}

		return true;
	}

	/////////////////////////////////////////////////////////////////////
	//  indexDocs ()
	/////////////////////////////////////////////////////////////////////

	private void indexDocs (IndexWriter writer) throws Exception
	{
		// Anything that is not a JarFile is treated as a File.
		if (m_source instanceof JarFile) indexDocsFromJar (writer, (JarFile)m_source);
		else indexDocsFromFile (writer, (File)m_source);
	}

	/////////////////////////////////////////////////////////////////////
	//  indexDocsFromFile ()
	/////////////////////////////////////////////////////////////////////

	private void indexDocsFromFile (IndexWriter writer, File file) throws Exception
	{
		//  If the specified file is a directory
		if (file.isDirectory ())
		{
			// Only children whose names end in ".html" are followed, so ordinary subfolders such
			// as "index" are not searched and only the top level is indexed.
			String[] files = file.list ();
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].endsWith (".html")) indexDocsFromFile (writer, new File (file, files[i]));
			}
		}
		//  If the specified file is an ordinary file
		else
		{
			//  Get the Lucene document and add it to the writer
			Document doc = (new VxHTMLDocument (file)).getDocument ();
			// A page that yields no document is skipped, not treated as an error.
			if (doc != null) writer.addDocument (doc);
		}
	}

	/////////////////////////////////////////////////////////////////////
	//  indexDocsFromJar ()
	/////////////////////////////////////////////////////////////////////

	private void indexDocsFromJar (IndexWriter writer, JarFile jarFile) throws Exception
	{
		for (Enumeration entries = jarFile.entries (); entries.hasMoreElements (); )
		{
			JarEntry jarEntry = (JarEntry)entries.nextElement ();
			String entryName = jarEntry.getName ().trim ();
			// Keeps the base name after the last slash: "docs/intro.html" gives "intro.html", and
			// a name with no slash stays whole because lastIndexOf returns -1. Unlike the folder
			// path, entries at any depth are indexed.
			String fileName = entryName.substring (entryName.lastIndexOf ("/") + 1);
			if (fileName.endsWith (".html"))
			{
				//  Get the Lucene document and add it to the writer
				Document doc = (new VxHTMLDocument (jarFile.getInputStream (jarEntry), fileName)).getDocument ();
				if (doc != null) writer.addDocument (doc);
			}
		}
	}

	/////////////////////////////////////////////////////////////////////
	//  printUsage ()
	/////////////////////////////////////////////////////////////////////

	private static void printUsage ()
	{
		System.out.println ("Usage => java vrts.help.viewer.lucene.LuceneSearchDataGenerator <HTML Folder> <Language>");
		// Exits with status 0 even when arguments were missing.
		System.exit (0);
	}

	/////////////////////////////////////////////////////////////////////
	//  printUsage ()
	/////////////////////////////////////////////////////////////////////

	private static void printUsage (String message)
	{
		System.out.println (message);
		System.out.println ("");
		System.out.println ("Usage => java vrts.help.viewer.lucene.LuceneSearchDataGenerator <HTML Folder> <Language>");
		System.exit (0);
	}

	/////////////////////////////////////////////////////////////////////
	//  main ()
	/////////////////////////////////////////////////////////////////////

	public static void main (String[] args)
	{
		// Both the HTML folder and the language code are required, so a lone "-h" falls into this
		// branch.
		if (args.length < 2)
		{
			//  Not enough arguments
			printUsage ();
		}
		else
		{
			//  Help asked on command line
			if ("h".equals (args[0]) || "-h".equals (args[0]) || "?".equals (args[0]) || "-?".equals (args[0]))
			{
				// printUsage exits the JVM, so no generator is built after a help flag.
				printUsage ();
			}

			LuceneSearchDataGenerator gen = new LuceneSearchDataGenerator (args[0], args[1]);
			// Failure is only printed; the process still ends normally.
			if (!gen.generate ()) System.out.println("Fail to generate Lucene data");
		}
	}
}
