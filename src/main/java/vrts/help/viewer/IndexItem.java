package vrts.help.viewer;

/**
 * An entry of the index: a heading word (no id) or a link to a topic.
 */
public class IndexItem
{
    private String m_name;
    private String m_id;
    private int m_depth;

    public IndexItem(String name, int depth)
    {
        this(name, null, depth);
    }

    public IndexItem(String name, String id, int depth)
    {
        m_name = name;
        m_id = id;
        m_depth = depth;
    }

    public String getName()
    {
        return m_name;
    }

    public String getId()
    {
        return m_id;
    }

    public int getDepth()
    {
        return m_depth;
    }

    public int compareTo(IndexItem item)
    {
        return m_name.compareToIgnoreCase(item.getName());
    }

    public String toString()
    {
        return m_name;
    }
}
