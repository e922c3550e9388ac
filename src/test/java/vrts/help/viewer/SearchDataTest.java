/*
 * Exercises full-text search over the sample help sets: single words, case-sensitive lookups,
 * quoted phrases, boolean operators, parse errors, an index built on disk by the Lucene generator,
 * and a zipped help set. The sample's search data is loaded once for the class and shared, which
 * works because each test reads getTerms right after its own searchWord call. load and ready are
 * also used by NavigatorViewTest to wait for background indexing.
 */
package vrts.help.viewer;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.apache.lucene.queryParser.ParseException;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.help.viewer.lucene.LuceneSearchDataGenerator;

public class SearchDataTest
{
    static SearchData s_sample;

    @BeforeClass
    public static void loadSample() throws Exception
    {
        HelpSetLoadingTest.initialize();
        s_sample = load(HelpSetLoadingTest.resource("/sample/sample.vxh"));
    }

    /** The search data of a help set, once its worker has built or read the index */
    static SearchData load(String helpFile) throws Exception
    {
        VxHelpSet helpSet = new VxHelpSet(helpFile);
        helpSet.loadSearchData();
        return ready(helpSet.getSearchData());
    }

    static SearchData ready(SearchData data) throws Exception
    {
        // A null result is taken to mean the index isn't ready yet. Polling stops after 100 tries
        // of 50 ms, about 5 seconds, and then returns the data whether or not it answered.
        for (int i = 0; i < 100 && data.searchWord("x", false) == null; i++)
            Thread.sleep(50);
        return data;
    }

    static String hits(Vector hits)
    {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < hits.size(); i++)
            text.append(((KeyWordHit) hits.elementAt(i)).getId()).append(' ');
        // Ids are joined by single spaces and the trailing one is trimmed, so an empty vector
        // gives an empty string.
        return text.toString().trim();
    }

    @Test
    public void wordFindsItsPagesWithTitleAndContext() throws Exception
    {
        Vector hits = s_sample.searchWord("java", false);
        assertEquals("install", hits(hits));
        KeyWordHit hit = (KeyWordHit) hits.elementAt(0);
        assertEquals("Installing the Viewer", new String(hit.m_title));
        assertTrue(new String(hit.m_context).startsWith("Installing The Viewer needs Java."));
        assertTrue(hit.getCount() > 0);
    }

    @Test
    public void styleSheetIsNotPageText() throws Exception
    {
        // An empty vector, not null, is expected when nothing matches.
        assertEquals(0, s_sample.searchWord("navy", false).size());
    }

    @Test
    public void caseSensitiveSearchUsesItsOwnIndex() throws Exception
    {
        assertEquals(2, s_sample.searchWord("viewer", false).size());
        assertEquals(0, s_sample.searchWord("viewer", true).size());
        // The case-sensitive search finds Viewer on 2 pages but nothing for lowercase viewer,
        // while the case-insensitive search finds lowercase viewer on 2.
        assertEquals(2, s_sample.searchWord("Viewer", true).size());
    }

    @Test
    public void phraseAndTermsForHighlighting() throws Exception
    {
        assertEquals("intro", hits(s_sample.searchWord("\"the help\"", false)));
        // Quoted, the phrase matches only intro; unquoted, the two words match 3 pages.
        assertEquals(3, s_sample.searchWord("the help", false).size());
        s_sample.searchWord("\"Help Set\" JAVA", false);
        Vector[] terms = s_sample.getTerms();
        // Terms come back lowercased, with single words in slot 0 and phrases in slot 1.
        assertEquals(Arrays.asList("java"), terms[0]);
        assertEquals(Arrays.asList("help set"), terms[1]);
    }

    @Test
    public void prohibitedWordsAreNotHighlighted() throws Exception
    {
        // NOT removes the java pages from the hits and keeps java out of the terms to highlight.
        assertEquals("intro search", hits(s_sample.searchWord("help NOT java", false)));
        assertEquals(Arrays.asList("help"), s_sample.getTerms()[0]);
    }

    @Test
    public void invalidQueries() throws Exception
    {
        // An unclosed quote and a lone operator must both throw ParseException; fail runs only if
        // no exception is thrown.
        String[] queries = { "\"help set", "AND" };
        for (int i = 0; i < queries.length; i++)
        {
            try
            {
                s_sample.searchWord(queries[i], false);
                fail(queries[i]);
            }
            catch (ParseException expected) { }
        }
    }

    @Test
    public void generatedIndexIsReadBack() throws Exception
    {
        // Copies only plain files into a fresh temporary folder, so the generator writes its index
        // directories there and not into the test resources.
        File folder = Files.createTempDirectory("help").toFile();
        for (File file : new File(HelpSetLoadingTest.resource("/sample")).listFiles())
            if (file.isFile())
                Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
        LuceneSearchDataGenerator.main(new String[] { folder.getPath(), "enu" });
        assertTrue(new File(folder, "index").isDirectory());
        assertTrue(new File(folder, "index_case_insensitive").isDirectory());

        // the index, not the page, answers
        new File(folder, "intro.html").delete();
        SearchData data = load(new File(folder, "sample.vxh").getPath());
        assertEquals("intro install", hits(data.searchWord("Viewer", true)));
    }

    @Test
    public void compressedHelpSetIsSearched() throws Exception
    {
        SearchData data = load(HelpSetLoadingTest.zipHelpSet("/sample/sub"));
        assertEquals("advanced", hits(data.searchWord("merge", false)));
    }
}
