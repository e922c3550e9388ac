/*
 * Checks that O2.multiLineLabel makes one aligned label per row, with a monospaced font between tt
 * tags, that O2.getCaret returns one shared caret without starting a thread that would keep the
 * program running, and that text put on the clipboard comes back.
 */
package horst.webwindow.controls.o2;

import static org.junit.Assert.*;

import java.awt.Label;
import java.awt.Panel;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class O2Test
{
    /**
     * Non-daemon threads keep the JVM alive, so comparing the set before and after getCaret shows
     * any such thread it started.
     */
    static Set nonDaemonThreads()
    {
        Set threads = new HashSet();
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (!thread.isDaemon())
                threads.add(thread);
        return threads;
    }

    @Test
    public void multiLineLabelMakesOneLabelARow()
    {
        // The text splits into four rows at the line breaks; the two rows between the tags are
        // expected in Monospaced at size 13 while 14 is passed, and O2.E aligns every row right.
        Panel panel = O2.multiLineLabel("plain\n<tt>code\nmore code\n</tt>back", O2.E, false, 14);
        assertEquals(4, panel.getComponentCount());
        String[] rows = { "plain", "code", "more code", "back" };
        boolean[] mono = { false, true, true, false };
        for (int i = 0; i < rows.length; i++)
        {
            Label label = (Label) panel.getComponent(i);
            assertEquals(rows[i], label.getText());
            assertEquals(Label.RIGHT, label.getAlignment());
            assertEquals(mono[i], label.getFont() != null && "Monospaced".equals(label.getFont().getName()));
        }
        assertEquals(13, panel.getComponent(1).getFont().getSize());
    }

    @Test
    public void caretIsSharedAndDoesNotHoldTheProgram()
    {
        Set before = nonDaemonThreads();
        O2Caret caret = O2.getCaret();
        assertSame(caret, O2.getCaret());
        Set after = nonDaemonThreads();
        after.removeAll(before);
        assertTrue(after.toString(), after.isEmpty());
    }

    @Test
    public void clipboardRoundTrip()
    {
        // setClipboard is expected to return an empty string when the copy works.
        assertEquals("", O2.setClipboard("copied text"));
        assertEquals("copied text", O2.getClipboard());
    }
}
