package vrts.help.viewer;

import java.io.PrintStream;

import javax.swing.JOptionPane;

/**
 * Debug output and error reports of the viewer.
 */
public class VxTrace
{
    public static boolean DEBUG = false;
    public static boolean MOREINFO = false;

    private static PrintStream m_errorLog = null;

    public static void debug(String message)
    {
        if (DEBUG)
            System.out.println(message);
    }

    /**
     * Sets the stream the error reports are written to; null goes back to System.err
     */
    public static void setErrorLogFile(PrintStream printstream)
    {
        m_errorLog = printstream;
    }

    /**
     * Reports an error: always to the error log, and to the user in a message
     * dialog when no log file is set and logOnly is false.
     */
    public static void log(String title, String code, String message, boolean logOnly)
    {
        PrintStream log = (m_errorLog != null) ? m_errorLog : System.err;
        log.println(title + ":" + code + message);
        if (MOREINFO)
            new Throwable(code.trim()).printStackTrace(log);

        if (m_errorLog == null && !logOnly)
        {
            boolean warning = VxHelpUISettings.RESOURCE != null
                && title.equals(VxHelpUISettings.RESOURCE.getString("e_warning"));
            JOptionPane.showMessageDialog(null, code + message, title,
                warning ? JOptionPane.WARNING_MESSAGE : JOptionPane.ERROR_MESSAGE);
        }
    }
}
