/*
 * Loads sample help sets through VxConfiguration and checks their map ids, contents trees and
 * index items, as well as the error reports written to the log. The class setup initializes the UI
 * settings and sends VxTrace reports to an in-memory stream, and each test starts with that stream
 * emptied, so a test can assert on exactly the errors its own loads reported. The helpers turn a
 * loaded contents tree and index into short strings that compare in one assertion. The tests cover
 * a .vxh set with a sub set, JavaHelp .hs sets, a zipped .vxa set and sets with missing or broken
 * files.
 */
package vrts.help.viewer;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class HelpSetLoadingTest
{
    static ByteArrayOutputStream s_log = new ByteArrayOutputStream();

    @BeforeClass
    public static void initialize()
    {
        VxHelpUISettings.InitializeUISettings(true);
        // With a log stream set, VxTrace.log writes errors there instead of showing message
        // dialogs, so no test waits on a dialog.
        VxTrace.setErrorLogFile(new PrintStream(s_log, true));
    }

    @Before
    public void clearLog()
    {
        s_log.reset();
    }

    static String resource(String name)
    {
        // getResource returns null for a missing resource, so a wrong name fails with a
        // NullPointerException.
        return HelpSetLoadingTest.class.getResource(name).getPath();
    }

    static VxConfiguration load(String helpFile)
    {
        VxConfiguration config = new VxConfiguration();
        config.setMasterHelpFile(helpFile);
        // Returns null when load reports failure, so tests can assert on either outcome.
        return config.load() ? config : null;
    }

    /** Zips the files of a folder, at the root of the archive, into a .vxa */
    static String zipHelpSet(String folder) throws Exception
    {
        File vxa = File.createTempFile("help", ".vxa");
        vxa.deleteOnExit();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(vxa));
        for (File file : new File(resource(folder)).listFiles())
        {
            zip.putNextEntry(new ZipEntry(file.getName()));
            zip.write(Files.readAllBytes(file.toPath()));
        }
        zip.close();
        return vxa.getPath();
    }

    static String items(VxHelpSet helpSet)
    {
        StringBuffer text = new StringBuffer();
        Object[] items = helpSet.getIndexData().getListItems();
        for (int i = 0; i < items.length; i++)
        {
            IndexItem item = (IndexItem) items[i];
            // Each item becomes depth, name, '>' and id, so "1steps>install.steps" is a depth 1
            // item linked to install.steps, and a null id marks a heading word.
            text.append(item.getDepth()).append(item.getName()).append('>').append(item.getId()).append(' ');
        }
        return text.toString().trim();
    }

    static String children(DefaultMutableTreeNode node)
    {
        StringBuffer text = new StringBuffer(node.toString());
        for (int i = 0; i < node.getChildCount(); i++)
            text.append(i == 0 ? "(" : ",").append(children((DefaultMutableTreeNode) node.getChildAt(i)));
        // A node prints as its text followed by its children in parentheses, comma separated: a
        // root A with children B and C gives "A(B,C)", and a leaf gives its text alone.
        return node.getChildCount() == 0 ? text.toString() : text.append(")").toString();
    }

    @Test
    public void vxhelpSetWithItsMergedSubSet() throws Exception
    {
        VxConfiguration config = load(resource("/sample/sample.vxh"));
        assertTrue(config.getURLForId("install.steps").toString().endsWith("/sample/install.html#steps"));
        assertTrue(config.getURLForId("advanced").toString().endsWith("/sample/sub/advanced.html"));
        assertNull(config.getURLForId("nosuch"));

        // Two help sets are expected, and the first one's tree still includes Advanced Topics,
        // whose id maps into the sub folder.
        assertEquals(2, config.getHelpSets().size());
        VxHelpSet helpSet = (VxHelpSet) config.getHelpSets().elementAt(0);
        assertEquals("Sample Help(Installing the Viewer,Searching(Installation Steps),Advanced Topics)",
                     children(helpSet.getContentData().getRootNode()));
        DefaultMutableTreeNode steps = helpSet.getContentData().getTreeNodeForMapId("install.steps");
        assertEquals("install.steps", ((ContentTreeNode) steps.getUserObject()).getId());
        assertEquals("0installing>null 1requirements>install 1steps>install.steps 0search>null 1phrases>search",
                     items(helpSet));
        // An empty log confirms that loading reported no errors.
        assertEquals("", s_log.toString());
    }

    @Test
    public void javaHelpSet()
    {
        VxConfiguration config = load(resource("/sample/sample.hs"));
        assertEquals("Sample JavaHelp", config.getHelpTitle());
        assertTrue(config.getURLForId("search").toString().endsWith("/sample/search.html"));
        VxHelpSet helpSet = (VxHelpSet) config.getHelpSets().elementAt(0);
        assertEquals("Sample JavaHelp(Installing the Viewer,Searching)", children(helpSet.getContentData().getRootNode()));
        assertEquals("0installing>null 1requirements>install 0search>search", items(helpSet));

        // two contents files, an index file that is not one and an index file without a DOCTYPE
        helpSet = (VxHelpSet) load(resource("/sample/two.hs")).getHelpSets().elementAt(0);
        assertEquals("Sample JavaHelp(Installing the Viewer,Searching,Sample JavaHelp(Installing the Viewer,Searching))",
                     children(helpSet.getContentData().getRootNode()));
        assertEquals("0search>search", items(helpSet));
        // The index file that is not one is reported as V-23-3 naming sampleTOC.xml, while the
        // other index still yields its item.
        assertTrue(s_log.toString(), s_log.toString().matches("(?s).*V-23-3 The index file \\S*sampleTOC.xml .*"));
    }

    @Test
    public void compressedHelpSet() throws Exception
    {
        VxConfiguration config = load(zipHelpSet("/sample/sub"));
        URL page = config.getURLForId("advanced");
        // Pages of a .vxa set are reached through jar URLs into the archive and open like any
        // other URL.
        assertEquals("jar", page.getProtocol());
        InputStream in = page.openStream();
        assertTrue(new String(in.readAllBytes(), "utf-8").contains("merge other help sets"));
        in.close();
        VxHelpSet helpSet = (VxHelpSet) config.getHelpSets().elementAt(0);
        assertEquals("Advanced Topics", children(helpSet.getContentData().getRootNode()));
        assertEquals("0merging>null 1help sets>advanced", items(helpSet));
    }

    @Test
    public void brokenHelpSetsAreReported()
    {
        // nomap.vxh does not load at all: load returns null and the log holds an Error V-23-6
        // report.
        assertNull(load(resource("/broken/nomap.vxh")));
        assertTrue(s_log.toString(), s_log.toString().contains("Error: V-23-6 The help set "));

        s_log.reset();
        // badfiles.vxh still loads and resolves its map ids, while the broken contents and index
        // files are each reported with line number 4.
        assertNotNull(load(resource("/broken/badfiles.vxh")).getURLForId("page"));
        String log = s_log.toString();
        assertTrue(log, log.matches("(?s).*V-23-2 The contents file \\S*bad.toc .*line no : 4.*"));
        assertTrue(log, log.matches("(?s).*V-23-3 The index file \\S*bad.idx .*line no : 4.*"));
    }
}
