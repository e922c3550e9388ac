package vrts.help.viewer;

/**
 * User object of a contents tree node: the text shown and the map id of its page.
 */
public class ContentTreeNode
{
    private String m_text;
    private String m_id;

    public ContentTreeNode(String text, String id)
    {
        m_text = text;
        m_id = id;
    }

    public String getId()
    {
        return m_id;
    }

    public String toString()
    {
        return m_text;
    }
}
