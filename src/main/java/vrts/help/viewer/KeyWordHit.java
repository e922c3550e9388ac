/*
 * Holds one keyword search hit: title, context and id as char arrays, plus a count.
 */
package vrts.help.viewer;

public class KeyWordHit {

	public char m_title[];
	public char m_context[];
	public char m_id[];
	public int m_count;

	public int getCount() {
		return m_count;
	}

	public void setId(char chbuf[]) 
	{
		m_id = chbuf;
	}

	public String getId() 
	{
		return new String(m_id);
	}


}
