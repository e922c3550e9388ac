package vrts.help.viewer.lucene;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.LowerCaseFilter;
import org.apache.lucene.analysis.TokenStream;

/**
 * The analyser of the "contents" field: VxStandardTokenizer, then lower case
 * when the index is not case sensitive.
 */
public class VxStandardAnalyser extends Analyzer
{
	private boolean m_caseSensitive;

	public VxStandardAnalyser (boolean caseSensitive)
	{
		m_caseSensitive = caseSensitive;
	}

	public TokenStream tokenStream (String fieldName, Reader reader)
	{
		TokenStream result = new VxStandardTokenizer (reader);
		if (!m_caseSensitive) result = new LowerCaseFilter (result);
		return result;
	}
}
