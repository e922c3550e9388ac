package vrts.help.viewer;

/**
 * Told by the VxHTMLWindow each time it loads a page; source is who asked for it.
 */
public interface PageListener
{
    void pageChanged(Object source);
}
