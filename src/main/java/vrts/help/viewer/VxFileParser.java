package vrts.help.viewer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads the master, map, contents and index files of a help set line by line.
 * Blank lines and lines that are whole XML comments are skipped.
 */
class VxFileParser
{
    private BufferedReader m_reader = null;
    private int m_lineNumber = 0;

    public VxFileParser(URL url)
    {
        VxTrace.debug("VxFileParser::constructor(" + url + ")");
        try
        {
            m_reader = new BufferedReader(new InputStreamReader(url.openStream(), "utf-8"));
        }
        catch (Exception e)
        {
            m_reader = null;
        }
    }

    public boolean ready()
    {
        return m_reader != null;
    }

    /**
     * @returns the next line holding a tag, or null at the end of the file
     */
    public String readLine() throws java.io.IOException
    {
        if (m_reader == null)
            return null;

        String line = m_reader.readLine();
        while (line != null)
        {
            m_lineNumber++;
            String trimmed = line.trim();
            if (trimmed.length() != 0 && !(trimmed.startsWith("<!--") && trimmed.endsWith("-->")))
                return line;
            line = m_reader.readLine();
        }
        return null;
    }

    public int getCurrentLineNumber()
    {
        return m_lineNumber;
    }

    public void close()
    {
        try
        {
            if (m_reader != null)
                m_reader.close();
        }
        catch (Exception e) { }
        m_reader = null;
    }
}
