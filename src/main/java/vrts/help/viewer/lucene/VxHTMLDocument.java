package vrts.help.viewer.lucene;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.text.html.parser.ParserDelegator;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;

/**
 * The Lucene document of one HTML page: stored fields id, title and context,
 * and the indexed text of the page in the field contents.
 */
public class VxHTMLDocument
{
	/**
	 * At most this many characters of the normalized text are stored as context: a 50-character
	 * page stores all 50.
	 */
	private static final int CONTEXT_LENGTH = 200;

	private Document m_document = null;

	public VxHTMLDocument (File file)
	{
		try
		{
			// The stream is closed by parse, whether it succeeds or fails.
			InputStream in = new FileInputStream (file);
			parse (in, file.getName ());
		}
		catch (Exception e)
		{
			m_document = null;
		}
	}

	public VxHTMLDocument (InputStream in, String fileName)
	{
		parse (in, fileName);
	}

	private void parse (InputStream in, String fileName)
	{
		try
		{
			VxHTMLParserCallback page = new VxHTMLParserCallback ();
			// Pages are read as UTF-8; true makes the parser ignore a charset the page declares.
			new ParserDelegator ().parse (new InputStreamReader (in, "utf-8"), page, true);
			in.close ();

			String id = fileName;
			// The id is the name without its last extension: "install.html" gives "install",
			// "a.b.html" gives "a.b".
			if (id.lastIndexOf ('.') != -1) id = id.substring (0, id.lastIndexOf ('.'));
			String title = page.m_title.toString ().trim ();
			if (title.length () == 0) title = fileName;
			// Each run of whitespace becomes one space, so the context is not cut short by blank
			// runs.
			String text = page.m_text.toString ().replaceAll ("\\s+", " ").trim ();

			m_document = new Document ();
			// Keyword is stored and indexed as one term for exact lookup; UnIndexed is stored
			// only; UnStored is indexed but not stored.
			m_document.add (Field.Keyword ("id", id));
			m_document.add (Field.UnIndexed ("title", title));
			m_document.add (Field.UnIndexed ("context", text.substring (0, Math.min (CONTEXT_LENGTH, text.length ()))));
			m_document.add (Field.UnStored ("contents", text));
		}
		catch (Exception e)
		{
			// A page that cannot be parsed gives a null document.
			m_document = null;
			try { in.close (); } catch (Exception ce) { }
		}
	}

	/**
	 * @returns the Lucene document of the page, or null when it cannot be read
	 */
	public Document getDocument ()
	{
		return m_document;
	}
}
