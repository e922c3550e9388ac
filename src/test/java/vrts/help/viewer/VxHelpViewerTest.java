/*
 * Drives the viewer singleton end to end through topics by id, adding and removing help sets, F1
 * help for registered components, menu commands and a modal parent. The singleton is loaded once
 * with the sample help set and closed after the class. Each test body runs on the event thread via
 * onEdt, and the helpers find components by type in the viewer window and menu items by their
 * text. Because the viewer is shared, each test shows its own topic first or restores what it
 * changed.
 */
package vrts.help.viewer;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class VxHelpViewerTest
{
    static VxHelpViewer s_viewer;

    @BeforeClass
    public static void initialize()
    {
        HelpSetLoadingTest.initialize();
        s_viewer = (VxHelpViewer) VxHelpViewer.getInstance();
        // initializeHelp reports success, and the rest of the class depends on it.
        assertTrue(s_viewer.initializeHelp(HelpSetLoadingTest.resource("/sample/sample.vxh")));
    }

    @AfterClass
    public static void close()
    {
        s_viewer.closeHelpViewer();
    }

    interface Body
    {
        /**
         * Unlike Runnable, run may throw checked exceptions, so test bodies can call methods that
         * declare them.
         */
        void run() throws Exception;
    }

    /** Runs the body on the event thread, as the viewer's own events are */
    static void onEdt(Body body) throws Throwable
    {
        try
        {
            // invokeAndWait blocks until the body ends. Assertion failures are Errors, so they
            // pass through the catch and arrive wrapped in InvocationTargetException, which is
            // unwrapped below so JUnit reports them directly. Checked exceptions arrive wrapped in
            // RuntimeException.
            SwingUtilities.invokeAndWait(() -> {
                try
                {
                    body.run();
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            });
        }
        catch (InvocationTargetException e)
        {
            throw e.getCause();
        }
    }

    static Component find(Container container, Class type)
    {
        for (Component child : container.getComponents())
        {
            // Searches depth-first in component order and returns the first match. A matching
            // container's children are not searched, and null means no match.
            Component found = type.isInstance(child) ? child
                : (child instanceof Container ? find((Container) child, type) : null);
            if (found != null)
                return found;
        }
        return null;
    }

    static Component find(Class type)
    {
        return find(s_viewer.getViewerWindow(), type);
    }

    static JMenuItem menuItem(String text)
    {
        // Only the direct items of each top-level menu are compared; getItem returns null for
        // separators, hence the check.
        JMenuBar bar = ((RootPaneContainer) s_viewer.getViewerWindow()).getRootPane().getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++)
        {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++)
                if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText()))
                    return menu.getItem(j);
        }
        return null;
    }

    static String page()
    {
        String url = ((VxHTMLWindow) find(VxHTMLWindow.class)).getURL().toString();
        return url.substring(url.lastIndexOf('/') + 1);
    }

    static String helpSetNames()
    {
        // Joins the entries of the first combo box found, with a ; after each, e.g. [All];Sample
        // Help;Advanced Topics;.
        JComboBox box = (JComboBox) find(JComboBox.class);
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < box.getItemCount(); i++)
            names.append(box.getItemAt(i)).append(';');
        return names.toString();
    }

    @Test
    public void topicByIdAndTheRootForAnUnknownId() throws Throwable
    {
        onEdt(() -> {
            assertTrue(s_viewer.displayHelpTopic("install.steps"));
            assertTrue(s_viewer.getViewerWindow().isShowing());
            assertEquals("install.html#steps", page());
            // Unlike the contents tab, the viewer accepts an unknown id and shows intro.html.
            assertTrue(s_viewer.displayHelpTopic("nosuch"));
            assertEquals("intro.html", page());
        });
    }

    @Test
    public void helpSetsAddedReplacedAndRemoved() throws Throwable
    {
        onEdt(() -> {
            String javaHelp = HelpSetLoadingTest.resource("/sample/sample.hs");
            String compressed = HelpSetLoadingTest.zipHelpSet("/sample/sub");
            VxNavIndex index = (VxNavIndex) find(VxNavIndex.class);
            assertEquals("[All];Sample Help;Advanced Topics;", helpSetNames());

            assertTrue(s_viewer.addHelpSet(javaHelp));
            assertEquals("[All];Sample Help;Advanced Topics;Sample JavaHelp;", helpSetNames());
            // The index size tracks the loaded sets: 10 with the JavaHelp set added, 9 after it is
            // swapped for the zipped set, and 7 once that is removed. A second removal returns
            // false.
            assertEquals(10, index.getModel().getSize());

            assertTrue(s_viewer.replaceHelpSet(javaHelp, compressed));
            assertEquals("[All];Sample Help;Advanced Topics;", helpSetNames());
            assertEquals(9, index.getModel().getSize());

            assertTrue(s_viewer.removeHelpSet(compressed));
            assertFalse(s_viewer.removeHelpSet(compressed));
            assertEquals(7, index.getModel().getSize());
        });
    }

    @Test
    public void f1ShowsTheTopicOfARegisteredComponent() throws Throwable
    {
        onEdt(() -> {
            JTextField field = new JTextField();
            assertTrue(s_viewer.registerComponent(field, "search"));
            s_viewer.displayHelpTopic("install");
            // F1 pressed on the registered field switches to its topic; after unregistering, the
            // same key leaves the install page shown.
            NavigatorViewTest.key(field, KeyEvent.VK_F1, true);
            assertEquals("search.html", page());

            assertTrue(s_viewer.unregisterComponent(field));
            assertFalse(s_viewer.unregisterComponent(field));
            s_viewer.displayHelpTopic("install");
            NavigatorViewTest.key(field, KeyEvent.VK_F1, true);
            assertEquals("install.html", page());
        });
    }

    @Test
    public void hideAndShowTabs() throws Throwable
    {
        onEdt(() -> {
            s_viewer.displayHelpContent();
            // The tab pane is the navigator's parent; the menu item toggles both its visibility
            // and its own label.
            Component tabs = find(NavigatorView.class).getParent();
            JMenuItem item = menuItem("Hide Tabs");
            item.doClick();
            assertFalse(tabs.isVisible());
            assertEquals("Show Tabs", item.getText());
            item.doClick();
            assertTrue(tabs.isVisible());
            assertEquals("Hide Tabs", item.getText());
        });
    }

    @Test
    public void findNextPastTheLastOccurrence() throws Throwable
    {
        onEdt(() -> {
            s_viewer.displayHelpTopic("install");
            assertTrue(((VxHTMLWindow) find(VxHTMLWindow.class)).find("jar") > 0);
            // The log is cleared so that only messages from the two Find Next actions are checked.
            // The first finds the second jar silently; the next has none left and logs the
            // warning.
            HelpSetLoadingTest.s_log.reset();
            ActionEvent findNext = new ActionEvent(menuItem("Find Next"), ActionEvent.ACTION_PERFORMED, "");
            s_viewer.actionPerformed(findNext);
            assertEquals("", HelpSetLoadingTest.s_log.toString());
            s_viewer.actionPerformed(findNext);
            assertTrue(HelpSetLoadingTest.s_log.toString().startsWith("Warning: V-23-11 No more occurrences"));
        });
    }

    @Test
    public void modalHelpDialogClosesWithItsParent() throws Throwable
    {
        Dialog parent = new Dialog((Frame) null, true);
        Window[] help = new Window[1];
        onEdt(() -> {
            // With a Dialog as parent, the viewer window becomes a JDialog owned by it.
            s_viewer.setParentWindow(parent);
            s_viewer.displayHelpTopic("intro");
            help[0] = s_viewer.getViewerWindow();
            assertTrue(help[0] instanceof JDialog);
            assertSame(parent, help[0].getOwner());
            assertTrue(help[0].isShowing());
            // The close is dispatched to the parent directly. The checks run in a second onEdt
            // call so that any events posted while handling the close are processed first.
            parent.dispatchEvent(new WindowEvent(parent, WindowEvent.WINDOW_CLOSING));
        });
        onEdt(() -> {
            assertFalse(help[0].isDisplayable());
            assertFalse(s_viewer.m_visible);

            s_viewer.setParentWindow(null);
            s_viewer.displayHelpTopic("intro");
            // Clearing the parent makes the viewer use a Frame again.
            assertTrue(s_viewer.getViewerWindow() instanceof Frame);
        });
    }
}
