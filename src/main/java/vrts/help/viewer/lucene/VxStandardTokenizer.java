package vrts.help.viewer.lucene;

import java.io.Reader;

import org.apache.lucene.analysis.standard.StandardTokenizer;

/**
 * Lucene's StandardTokenizer, as the viewer's analyser uses it.
 */
public class VxStandardTokenizer extends StandardTokenizer
{
	public VxStandardTokenizer (Reader reader)
	{
		super (reader);
	}
}
