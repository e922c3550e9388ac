package vrts.help.viewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.BreakIterator;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.lucene.analysis.Token;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.PrefixQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.OutputStream;
import org.apache.lucene.store.RAMDirectory;

import vrts.help.viewer.lucene.LuceneSearchDataGenerator;
import vrts.help.viewer.lucene.VxStandardAnalyser;
import vrts.help.viewer.lucene.VxStandardTokenizer;

/**
 * Holds the search data of one help set. Two Lucene indexes are kept, one case sensitive and one
 * case insensitive. They are either read from an "index" folder (in a folder or in a compressed
 * .vxa/.jar help set) or built from the older search files when no such folder exists. A Worker
 * thread loads them while holding this object's monitor, and searchWord synchronizes on the same
 * monitor, so a search waits until loading has finished.
 */
public class SearchData {

    private Vector m_searchFiles;
    private Vector m_terms = null;
    private Vector[] m_wordsAndPhrases = null;
    private Thread m_worker = null;
    private RAMDirectory m_ramDir = null;
    private RAMDirectory m_ramDirCaseInSensitive = null;
    private VxHelpSet m_parentHelpset = null;
    /**
     * For compressed help sets this becomes htmlBase + "/index" and is used as a jar entry name
     * prefix. For folders it stays relative to m_helpsetPath.
     */
    private String m_indexfolder = "index";
    private JarFile m_jar = null;
    private String m_helpsetPath = null;
    private boolean m_luceneDataAvailable = false;
    private boolean m_oldDataAvailable = false;
    private boolean m_hasValidData = false;
    private boolean m_bCompressedHelpSet = false;

    public SearchData(Vector v, VxHelpSet hs) {
        m_searchFiles = v;
        m_parentHelpset = hs;
        configure();
    }
    
    /**
     * Sets the flags that pick the Worker's path: an index folder gives lucene data; no folder but
     * old search files means the index is generated; neither means no valid data. Any exception
     * also leaves the data invalid.
     */
    private void configure(){
        try{
            
            if(m_searchFiles.size() == 0){
                m_oldDataAvailable = false;
            }else {
                m_oldDataAvailable = true;
            }
            
            String helpsetLocation = m_parentHelpset.m_helpset;
            // indexOf > 0 matches the extension anywhere after the first character, e.g.
            // "jar:file:/opt/help.vxa!/help.hs".
            if(helpsetLocation.indexOf(".vxa") > 0 || helpsetLocation.indexOf(".jar") > 0){
                m_bCompressedHelpSet = true;
                String htmlbase = m_parentHelpset.m_htmlBase;
                if(htmlbase != null && htmlbase.trim().length() != 0){
                   m_indexfolder = htmlbase + "/" + m_indexfolder;
                }
                // Reduces the URL to a file path, e.g. "jar:file:/opt/my%20help.jar!/help.hs"
                // becomes "/opt/my%20help.jar" and, after decoding, "/opt/my help.jar".
                String jarFilePath = helpsetLocation.toString().replaceFirst("jar:", "");
                jarFilePath = jarFilePath.replaceFirst("file:", "");
                if(jarFilePath.indexOf("!") != -1){
                    jarFilePath = jarFilePath.substring(0, jarFilePath.indexOf("!"));
                }
                JarFile jar = null;
                try{
                    jarFilePath= URLDecoder.decode(jarFilePath, "utf-8");
                    jar = new JarFile(jarFilePath);
                }catch (Exception e) {
                    // the jar file can't be opened, continue without it
                    jar = null;
                }
                m_jar = jar;
                JarEntry indexEntry = null;
                 if(m_jar != null){
                     indexEntry = (JarEntry)m_jar.getEntry(m_indexfolder);
                 }
                // compressed help without index data has valid data only if old search data exists
                if(indexEntry == null) {
                    if(m_oldDataAvailable){
                        m_hasValidData = true;
                        m_luceneDataAvailable = false;
                    } else {
                        m_hasValidData = false;
                    }
                } else {
                    m_hasValidData = true;
                    m_luceneDataAvailable = true;
                }
               
            }else{
                m_bCompressedHelpSet = false;
                try{
                    // A file URL is reduced to its path. A plain path is not a URL, so it is kept
                    // unchanged.
                    helpsetLocation = (new URL(helpsetLocation)).getFile();
                }catch(MalformedURLException ex){
                }
                int endIndex = helpsetLocation.lastIndexOf("/");
                // A location without any "/" is taken as relative to the current directory.
                m_helpsetPath = endIndex == -1 ? "." : helpsetLocation.substring(0,endIndex);
                if(!(new File(m_helpsetPath + "/" + m_indexfolder)).exists()){
                    if(m_oldDataAvailable){
                        m_hasValidData = true;
                        m_luceneDataAvailable = false;
                    } else {
                        m_hasValidData = false;
                    }
                } else {
                    m_hasValidData = true;
                    m_luceneDataAvailable = true;
                }
            }
        }catch (Exception e) {
            m_hasValidData = false;
            if(VxTrace.DEBUG) e.printStackTrace();
        }
    }

    public boolean hasValidData(){
        return m_hasValidData;
    }

    public boolean loadSearchData() {
        if(!hasValidData()) {
            return false;
        }

        m_worker = new Worker(this, this);

        try{
            // A daemon thread does not keep the JVM alive. If a SecurityException stops these
            // calls, the worker still starts, at the default priority, and a warning is logged.
            m_worker.setDaemon(true);
            m_worker.setPriority(Thread.MIN_PRIORITY);
        }catch(Exception ee) {
            String msg = VxHelpUISettings.RESOURCE.getString("e_search_normalthread");
            VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_warning")," V-23-18 " ,msg, false);
        }

        m_worker.start();
        
        return true;
    }

    public Vector searchWord(String toFind, boolean boolCaseSensitive) throws org.apache.lucene.queryParser.ParseException {
        try{
            // The search below blocks until the worker releases the monitor, so the load is sped
            // up first. If loadSearchData was never called, m_worker is null and the exception is
            // ignored.
            if (m_worker.isAlive()) {
                m_worker.setPriority(Thread.NORM_PRIORITY);
            }
        } catch (Exception ignored) {}
        synchronized (this) {
            // An empty query returns null rather than an empty Vector; callers must handle both.
            if (toFind.length() == 0) {
                return null;
            }

            Vector result = new Vector();
            Searcher searcher = null;

            try {
                VxStandardAnalyser analyzer = null;
                if(m_ramDir != null){
                    if(boolCaseSensitive){
                        searcher = new IndexSearcher(m_ramDir);
                        analyzer = new VxStandardAnalyser(true);
                    }else {
                        searcher = new IndexSearcher(m_ramDirCaseInSensitive);
                        analyzer = new VxStandardAnalyser(false);
                    }
                } else if ((new File(m_helpsetPath + "/index")).isDirectory()){
                    if(boolCaseSensitive){
                        searcher = new IndexSearcher(m_helpsetPath + "/index");
                        analyzer = new VxStandardAnalyser(true);
                    }else {
                        searcher = new IndexSearcher(m_helpsetPath + "/index" + "_case_insensitive");
                        analyzer = new VxStandardAnalyser(false);
                    }
                } else {
                    return null;
                }
                
                // for cj locale check for double quotes.
                // if missed, add them and continue
                toFind = modifyQueryForCJLocale(toFind);

                // "contents" is the default field. The analyzer's case handling must match the
                // index chosen above, or terms will not match.
                Query query = QueryParser.parse(toFind, "contents", analyzer);

                Hits hits = searcher.search(query);
                // Highlight terms are kept only when something matched. Otherwise getTerms returns
                // null.
                if(hits.length() > 0){
                    m_terms = getQueryTerms(query);
                } else{
                    m_terms = null;
                }
                
                // If phrases exist in the search string then get the phrases and extract
                // the words from it. Else treat the whole string as a term and dont attempt
                // to split it.
                // Get the terms for highlighting. If phrases appear in terms list, remove them
                // from first list, and represent a separate list for them.
                if(m_terms != null) {
                    // vPhrases is null when the query has no quoted phrase of two or more words.
                    Vector vPhrases = parse(toFind, boolCaseSensitive);
                    if(vPhrases != null) {
                        removeDuplicates(m_terms, vPhrases);
                    }
                    
                    // Index 0 holds the single words not already covered by a phrase. Index 1
                    // holds the phrases, or null.
                    m_wordsAndPhrases = new Vector[2];
                    m_wordsAndPhrases[0] = m_terms;
                    m_wordsAndPhrases[1] = vPhrases;
                } else {
                    m_wordsAndPhrases = null;
                }
                
                
                for (int i = 0; i < hits.length(); i++) {
                    KeyWordHit keyWord = new KeyWordHit();
                    Document doc = hits.doc(i);
                    
                    // The score is scaled to a whole percentage and truncated, e.g. 0.734 becomes
                    // 73.
                    keyWord.m_count = (int) (100.0F * hits.score(i));
                    keyWord.m_title = doc.get("title").toCharArray();
                    keyWord.m_id = doc.get("id").toCharArray();

                    keyWord.m_context = doc.get("context").toCharArray();

                    // Change the ID to that given by the MAP file.
                    String sTmp = doc.get("id");
                    // Hits whose id has no entry in the map data are dropped, so the result can be
                    // shorter than hits.length().
                    sTmp = m_parentHelpset.getMapData().getMatchingId(sTmp);
                    if (sTmp != null) {
                        keyWord.m_id = sTmp.toCharArray();
                        result.add(keyWord);
                    }
                }
            }catch(ArrayIndexOutOfBoundsException e) {
                String msg =  VxHelpUISettings.RESOURCE.getString("e_invalid_search_query");
                VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), " V-23-13 ",MessageFormat.format(msg, (Object [])new String [] {toFind}) , false);
            }catch(IOException e){
                String msg = VxHelpUISettings.RESOURCE.getString("e_invalid_lucene_index");
                VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), " V-23-12 ",msg, false);
            }finally{
                try{
                    // Only the searcher is closed. The in-memory directories stay loaded for later
                    // searches.
                    if(searcher != null) searcher.close();
                }catch(IOException ignored){}
            }
            return result;
        }
    }

    // The texts of the terms of a query: its words, prefixes, the words of its
    // phrases, and those of the clauses of a boolean query that are not prohibited
    private Vector getQueryTerms(Query query) {
        Vector terms = new Vector();
        if (query instanceof TermQuery) {
            terms.add(((TermQuery) query).getTerm().text());
        } else if (query instanceof PrefixQuery) {
            terms.add(((PrefixQuery) query).getPrefix().text());
        } else if (query instanceof PhraseQuery) {
            Term[] phraseTerms = ((PhraseQuery) query).getTerms();
            for (int i = 0; i < phraseTerms.length; i++) {
                terms.add(phraseTerms[i].text());
            }
        } else if (query instanceof BooleanQuery) {
            BooleanClause[] clauses = ((BooleanQuery) query).getClauses();
            for (int i = 0; i < clauses.length; i++) {
                // Prohibited (NOT) clauses are left out so their words are not highlighted.
                if (!clauses[i].prohibited)
                    terms.addAll(getQueryTerms(clauses[i].query));
            }
        }
        return terms;
    }

    // Method to get the phrases from the search string. A group of words between 2 double
    // quotes make a phrase. 
    public Vector parse(String str, boolean boolCaseSensitive) {
        int  iQuote = str.indexOf('"');
        if(iQuote == -1) 
            return null;
        
        Vector vPhrases = new Vector();
        // Text before the first quote is ignored. Tokens then alternate between phrase and gap,
        // e.g. '"b c" d "e f"' gives "b c", " d ", "e f", and only the first and third are kept.
        String sSubString = str.substring(iQuote);
        StringTokenizer st = new StringTokenizer(sSubString, "\"");
        while (st.hasMoreTokens()) {
            String sBlock = st.nextToken();
            if(!boolCaseSensitive) {
                sBlock = sBlock.toLowerCase();
            }
            
            // CJK phrases can't be split into words, so treat as a single word irrespective
            // of number of words in between quotes
            Locale currLocale = Locale.getDefault();
            if ( (currLocale.equals(Locale.SIMPLIFIED_CHINESE)) || 
                 (currLocale.equals(Locale.JAPAN))   ||
                 (currLocale.equals(Locale.KOREA))
               ){
                vPhrases.add(sBlock);
            }
            else {
                // Outside CJK locales, a quoted single word is not kept as a phrase.
                if(isValidPhrase(sBlock)) {
                    vPhrases.add(sBlock);
                }
            }
            if(st.hasMoreTokens()) {
                st.nextToken();     // discard the next token since it is between 2 phrases
            }
            else {
                break;
            }
        }
        
        if(vPhrases.size() > 0)
           return vPhrases;
        return null;
    }
    
    /**
     * Removes from v1, in place, one matching entry for each word of the phrases in v2. For
     * example, terms [b, c, d, e, f] with phrases ["b c", "e f"] leave [d].
     */
    public void removeDuplicates(Vector v1, Vector v2) { 
        Vector vTmp2;
        String word1, word2;

        vTmp2 = splitPhrases(v2); 
        
        for(int i = 0; i< vTmp2.size(); i++) { 
            word2 =  (String) vTmp2.elementAt(i);
            for(int j = 0; j< v1.size(); j++) {
                word1 =  (String) v1.elementAt(j);
                if(word2.equals(word1)) {
                    v1.removeElementAt(j);
                    break;
                }
            }
        }
    }
      
    public Vector splitPhrases(Vector vPhrases) {
        Vector vWords = new Vector();
        // to check whether the current language support CJK charsets
        Locale currLocale = Locale.getDefault();
        
        if ( (currLocale.equals(Locale.SIMPLIFIED_CHINESE)) || 
             (currLocale.equals(Locale.JAPAN))   ||
             (currLocale.equals(Locale.KOREA))
           ){
        
            // CJK phrases are split into words by the Lucene tokenizer
            for(int i = 0; i < vPhrases.size(); i++) {
                String sStr = (String) vPhrases.elementAt(i);
                // The same tokenizer family as the index is used, so the words match the index
                // terms. A tokenizer error drops the rest of that phrase only.
                VxStandardTokenizer tk = new VxStandardTokenizer(new StringReader(sStr));
                try {
                    for (Token t = tk.next(); t != null; t = tk.next()) {
                        String sWord = t.termText();
                        vWords.add(sWord);
                    }
                } catch (Exception ignored) {}
            }
        }
        else {
            for(int i = 0; i< vPhrases.size(); i++) {
                String sBlock = (String) vPhrases.elementAt(i);
                BreakIterator boundary = BreakIterator.getWordInstance(Locale.getDefault());
                boundary.setText(sBlock);  // Set the text string to be scanned.
                int start = boundary.first();
                for(int end = boundary.next(); end != BreakIterator.DONE; start = end, end = boundary.next()) {
                    // Word segments include spaces and punctuation; the spaces are trimmed away
                    // here, but punctuation such as "," stays as a word.
                    String sWord = sBlock.substring(start,end).trim();
                    // Ignore empty spaces in between words
                    if(sWord.length() > 0) {
                       vWords.add(sWord);
                    }
                }
            }
        }
        
        return vWords;
        
    }
    
    /**
     * BreakIterator segments include the spaces between words, so "foo bar" counts 3 segments and
     * "foo" counts 1. Only a single unbroken segment is rejected.
     */
    public boolean isValidPhrase(String s) {
        // A single word is not a phrase. So count words in the string and consider it a phrase
        // word count > 1
        BreakIterator bi = BreakIterator.getWordInstance();
        bi.setText(s);
        int start = bi.first();
        int end = bi.next();
        int wordCount = 0;
        while (end != BreakIterator.DONE) {
            wordCount++;
            start = end;
            end = bi.next();
        }
        
        if(wordCount > 1){
            // valid phrases
            return true;
        }else {
            // Just one word
            return false;
        }
    }
    
    // In CJ locales, inserts double quotes around runs of CJ characters so that the
    // search string is valid for a Lucene search. A double quote without a matching
    // closing quote makes the query invalid and a ParseException is thrown.
    public String modifyQueryForCJLocale(String sSearch) throws org.apache.lucene.queryParser.ParseException{
        // to check whether the current language support CJK charsets
        Locale currLocale = Locale.getDefault();
        
        // Return without making any change to the string if we are not in CJ locale.
        if( !(currLocale.equals(Locale.SIMPLIFIED_CHINESE)) && 
            !(currLocale.equals(Locale.JAPAN))   &&
            !(currLocale.equals(Locale.KOREA))
          ) { 
            return sSearch;
        }
        
        // replace full width space with regular space
        sSearch = sSearch.replace('\u3000',' ');
        
        // replace full width double quotes with regular double quotes
        sSearch = sSearch.replace('\u201c','"');
        sSearch = sSearch.replace('\u201d','"');
        
        // Spaces are collapsed first so that one space, not a run, separates the quoted groups.
        sSearch = removeDuplicateSpaces(sSearch);
        
        StringBuffer sb = new StringBuffer(sSearch); 
        // bInCJ: a quote was opened before the current run of CJ chars
        // bAfterAlnum: previous char was a latin letter or a digit
        // bAfterSpace: at the beginning of the string or previous char was a space
        boolean bInCJ = false;
        // Example results: "abc日本" becomes abc"日本", and "日本 語" becomes "日本" "語".
        boolean bAfterAlnum = false;
        boolean bAfterSpace = true;
        
        for(int j = 0; j< sb.length(); j++) {
            char ch = sb.charAt(j); 
            switch (Character.getType(ch))
            {
            case Character.UPPERCASE_LETTER:
            case Character.LOWERCASE_LETTER:
            case Character.DECIMAL_DIGIT_NUMBER:
                if(bInCJ) {
                    // The quote is inserted before the current character, and j++ keeps j on that
                    // character so the loop moves past it.
                    sb.insert(j,'"');
                    j++;
                }
                bAfterSpace = false;
                bInCJ = false;
                bAfterAlnum = true;
                break;
            // Hangul and kana also have this type, so they are quoted the same way.
            case Character.OTHER_LETTER:  // CJ LETTER
                if(bAfterSpace) {
                    sb.insert(j,'"');
                    j++;
                }
                if(bAfterAlnum) {
                    sb.insert(j,'"');
                    j++;
                }
                bInCJ = true;
                bAfterSpace = false;
                bAfterAlnum = false;
                break;
            case Character.SPACE_SEPARATOR:
                if(bInCJ) {
                    sb.insert(j,'"');
                    j++;
                }
                bAfterSpace = true;
                bInCJ = false;
                bAfterAlnum = false;
                break;
            // The ASCII double quote has type OTHER_PUNCTUATION, so it reaches this case.
            case Character.OTHER_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
                // skip to the closing double quote of a phrase
                if(ch == '"') {
                    // A phrase the user already quoted is left as it is; j jumps to its closing
                    // quote.
                    j = sb.indexOf("\"", j + 1);
                    if(j == -1) { // a single double quote makes the query invalid
                        throw new org.apache.lucene.queryParser.ParseException();
                    }
                    bAfterSpace = false;
                    bInCJ = false;
                    bAfterAlnum = false;
                }
                break;
            default: break;
            }
        }// end for
        
        // If string ends in a CJ char close the quote
        if(bInCJ) {
            sb.insert(sb.length(),'"');
        }
        
        return sb.toString();
    }
    
    /**
     * Collapses runs of ASCII spaces to one and drops leading and trailing spaces, e.g. "  a   b "
     * becomes "a b". Tabs and other whitespace are untouched.
     */
    public String removeDuplicateSpaces(String sSearch) {
        StringBuffer sb = new StringBuffer(sSearch);
        int i = -1;
        while(true) {
            i = sb.indexOf(" ",i+1); // i + 1 to avoid infinite loop
            if(i == -1 || i == sb.length() - 1) 
                break;
            while( sb.charAt(i+1) == ' ') {
                sb.deleteCharAt(i + 1);
                if(i == sb.length() - 1)   // end of string
                    break;
            }
            // A single space left at the start of the string is removed.
            if(i == 0) 
                sb.deleteCharAt(i);
        }
        // Remove any trailing spaces
        if(sb.length() > 0 && sb.charAt(sb.length() - 1) == ' ') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
   
    /**
     * This is null after a search with no hits or before any search. Otherwise index 0 holds the
     * words and index 1 the phrases, or null.
     */
    public Vector[] getTerms() {
        return m_wordsAndPhrases;
    }

    protected void finalize(){
        m_worker.interrupt();
        try {
            super.finalize();
        }catch (Throwable e){
        }
        m_searchFiles = null;
        m_worker = null;
        m_ramDir = null;
        m_ramDirCaseInSensitive = null;
    }

    /**
     * Runs once, holding the SearchData monitor for the whole load so that searches wait. Failures
     * are logged only. The in-memory directories may then be empty or null, and searchWord falls
     * back to the on-disk folders.
     */
    private static class Worker extends Thread {

        private SearchData m_searchData = null;

        public Worker(SearchData sData, SearchData searchObj){
            m_searchData =  searchObj;
        }

        public void run(){
            synchronized(m_searchData){
                try{
                	if(m_searchData.m_bCompressedHelpSet){
                        if(m_searchData.m_luceneDataAvailable){
                            loadLuceneDataToRAMDirectory(m_searchData.m_jar,m_searchData.m_indexfolder);
                        }else{
                            generateLuceneData(m_searchData.m_jar);
                        }
                    }else{
                        if(m_searchData.m_luceneDataAvailable){
                            loadLuceneDataToRAMDirectory(m_searchData.m_helpsetPath);
                        }else{
                            generateLuceneData(m_searchData.m_helpsetPath);
                        }
                    }
                }catch(Exception e){
                    String msg = VxHelpUISettings.RESOURCE.getString("e_invalid_lucene_index");
                    VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), " V-23-12 ", msg, false);
                }
            }

        }
        
       /**
        * Entries under indexPath + "_case_insensitive" must be tested first, since they also start
        * with indexPath. Entry names are flattened to their last segment, e.g.
        * "html/index/segments" is stored as "segments".
        */
       private void loadLuceneDataToRAMDirectory(JarFile jar,String indexPath) throws Exception {
    	   m_searchData.m_ramDir = new RAMDirectory();
    	   m_searchData.m_ramDirCaseInSensitive = new RAMDirectory();
    	   InputStream in = null;
    	   for (Enumeration e = jar.entries(); e.hasMoreElements();) {
    		   JarEntry je = (JarEntry) e.nextElement();
               String entryName = je.getName();               
    		   if(entryName.startsWith(indexPath + "_case_insensitive")){
    			   if(!je.isDirectory()){
    				   in = jar.getInputStream(je);
    				   String fileName = entryName.substring(entryName.lastIndexOf("/") + 1) ;
    				   OutputStream ostream = m_searchData.m_ramDirCaseInSensitive.createFile(fileName);
    				   byte[] buf = new byte[100];
    				   int len = in.read(buf);
    				   while (len != -1) {
    					   ostream.writeBytes(buf, len);
    					   len = in.read(buf);
    				   }
    				   in.close();
    				   ostream.close();
    			   }
    		   } else if (entryName.startsWith(indexPath)) {
    			   if(!je.isDirectory()){
    				   in = jar.getInputStream(je);
    				   String fileName = entryName.substring(entryName.lastIndexOf("/") + 1);
    				   OutputStream ostream = m_searchData.m_ramDir.createFile(fileName);
    				   byte[] buf = new byte[100];
    				   int len = in.read(buf);
    				   while (len != -1) {
    					   ostream.writeBytes(buf, len);
    					   len = in.read(buf);
    				   }
    				   in.close();
    				   ostream.close();
    			   }
    		   }
    	   }
       }
       
        private void copyFileContent(InputStream in,
                OutputStream ostream) throws Exception{
            byte[] buf =  new byte[100];
            int len = in.read(buf);
            while(len != -1){
                ostream.writeBytes(buf, len);
                len = in.read(buf);
            }
        }
                
        private void loadLuceneDataToRAMDirectory(String helpsetPath) throws Exception {
            InputStream in = null;
            m_searchData.m_ramDir = new RAMDirectory();
            m_searchData.m_ramDirCaseInSensitive = new RAMDirectory();
            File filePath = new File(helpsetPath + "/" + m_searchData.m_indexfolder);
            File filePathCaseInSensitive = new File(helpsetPath + "/" + m_searchData.m_indexfolder + "_case_insensitive");
            // Both folders must exist. If either is missing, both fields are set to null, and
            // searchWord then reads the on-disk folders directly.
            if(filePath.isDirectory() && filePathCaseInSensitive.isDirectory()){
                File[] indexFiles = filePath.listFiles();
                for (int i = 0; i < indexFiles.length; i++) {
                    File file = indexFiles[i];
                    if(!file.isDirectory()){
                        in =  new FileInputStream(file);
                        String fileName = file.getName();
                        OutputStream ostream = m_searchData.m_ramDir.createFile(file.getName());
                        copyFileContent(in, ostream);
                        in.close();
                        ostream.close();
                    }
                }

                indexFiles = filePathCaseInSensitive.listFiles();
                for(int i = 0; i < indexFiles.length; i++) {
                    File file = indexFiles[i];
                    if(!file.isDirectory()){
                        in =  new FileInputStream(file);
                        String fileName = file.getName();
                        OutputStream ostream = m_searchData.m_ramDirCaseInSensitive.createFile(file.getName());
                        copyFileContent(in, ostream);
                        in.close();
                        ostream.close();
                    }
                }
            } else {
                m_searchData.m_ramDir = m_searchData.m_ramDirCaseInSensitive = null;
            }
        }

        /**
         * Builds both indexes from the help set's content. On failure the partly filled
         * directories remain in place and searches run against them.
         */
        private void generateLuceneData(JarFile jar) throws Exception {
            m_searchData.m_ramDir = new RAMDirectory();
            m_searchData.m_ramDirCaseInSensitive = new RAMDirectory();
            LuceneSearchDataGenerator dataGen = new LuceneSearchDataGenerator(m_searchData.m_ramDir, m_searchData.m_ramDirCaseInSensitive, jar);
            if(! dataGen.generate()) {
                // Something went wrong while generating data but continue
                String msg = VxHelpUISettings.RESOURCE.getString("e_invalid_lucene_index");
                VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), " V-23-12 ", msg, false);
            }
        }

	private void generateLuceneData(String helpsetPath) throws Exception {
	    m_searchData.m_ramDir = new RAMDirectory();
	    m_searchData.m_ramDirCaseInSensitive = new RAMDirectory();
	    LuceneSearchDataGenerator dataGen = new LuceneSearchDataGenerator(m_searchData.m_ramDir, m_searchData.m_ramDirCaseInSensitive, helpsetPath);
	    if(! dataGen.generate()) {
		// Something went wrong while generating data but continue
		String msg = VxHelpUISettings.RESOURCE.getString("e_invalid_lucene_index");
		VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_error"), " V-23-12 ", msg, false);
	    }
	}

        protected void finalize(){
        }
    }

}
