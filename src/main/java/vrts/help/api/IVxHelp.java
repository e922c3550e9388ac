/*
 * Lists what an application can ask of the help viewer running in its own process: start it on a
 * help file and close it, show a topic, the contents, the index or the search dialog, size and
 * place its window, tie components to topics, add, remove or swap help sets, and set its parent
 * window, error log, title, icon, tool tips, printing and contrast.
 */
package vrts.help.api;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.io.PrintStream;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * The help viewer as an application uses it in-process: VxHelpViewer.getInstance()
 */
public interface IVxHelp
{
    boolean initializeHelp(String helpFile);
    void closeHelpViewer();

    boolean displayHelpTopic(String topicId);
    boolean displayHelpTopic(String topicId, boolean hideTabs);
    boolean displayHelpOnHelp();
    boolean displayHelpContent();
    boolean displayHelpIndex();
    boolean displaySearchDlg();

    void setSize(int width, int height);
    void setLocation(int x, int y);

    boolean registerComponent(Component component, String topicId);
    boolean unregisterComponent(Component component);

    /**
     * Help sets can be named either by a path string or by a URL, but only the string form has a
     * replace operation.
     */
    boolean addHelpSet(String helpSet);
    boolean addHelpSet(URL helpSet);
    boolean removeHelpSet(String helpSet);
    boolean removeHelpSet(URL helpSet);
    boolean replaceHelpSet(String oldHelpSet, String newHelpSet);

    void setParentWindow(Window parentWindow);
    void setErrorLogFile(PrintStream printstream);
    void enableToolTips(boolean enable);
    void enablePrinting(boolean enable);
    void updateUI();
    void setTitle(String title);
    void setIcon(ImageIcon icon);
    ImageIcon getIcon();
    Window getViewerWindow();
    void hideHelpMenu();
    void setApplnWindowListener(WindowListener listener);
    void setHighContrastMode(boolean on);
}
