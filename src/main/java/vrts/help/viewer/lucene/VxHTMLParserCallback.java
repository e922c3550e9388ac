package vrts.help.viewer.lucene;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Parser callback of VxHTMLDocument: collects the title and the text of a page,
 * without its style sheets and scripts.
 */
class VxHTMLParserCallback extends HTMLEditorKit.ParserCallback
{
	StringBuffer m_title = new StringBuffer ();
	StringBuffer m_text = new StringBuffer ();
	private boolean m_inTitle = false;
	/**
	 * The flags are not nested; any end tag of style or script clears the flag.
	 */
	private boolean m_inStyleOrScript = false;

	public void handleStartTag (HTML.Tag tag, MutableAttributeSet attributes, int pos)
	{
		if (tag == HTML.Tag.TITLE) m_inTitle = true;
		if (tag == HTML.Tag.STYLE || tag == HTML.Tag.SCRIPT) m_inStyleOrScript = true;
	}

	public void handleEndTag (HTML.Tag tag, int pos)
	{
		if (tag == HTML.Tag.TITLE) m_inTitle = false;
		if (tag == HTML.Tag.STYLE || tag == HTML.Tag.SCRIPT) m_inStyleOrScript = false;
	}

	public void handleText (char[] data, int pos)
	{
		if (m_inStyleOrScript) return;
		// Title pieces are joined without a separator. Text pieces get a trailing space so that
		// words of adjacent elements stay apart: two cells "a" and "b" give "a b ".
		if (m_inTitle) m_title.append (data);
		else m_text.append (data).append (' ');
	}
}
