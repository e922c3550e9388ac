/*
 * Maps help ids to page targets read from a list of map-file URLs, either as plain key = target
 * lines through loadMapData or as XML mapID elements through loadJavaMapData. Each load replaces
 * the table and records the first key of a file as the main id. m_map stays null until a load
 * method runs, so get, getId and getMatchingId need a load first.
 */
package vrts.help.viewer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MapInfo {

	/* key: mapID, value: target. */
	Hashtable m_map = null;

	/**
	 * Read in vector order; a later file's duplicate key overwrites the earlier target.
	 */
	Vector m_mapFiles;
	String m_mainId;

	/**
	 * Constructor.
	 * Note: all map files URLs must be provided.
	 */
	public MapInfo(Vector mapFiles) {

		m_mapFiles = mapFiles;
	}

	/**
	 * Return  value for the key.
	 */
	public String get(String key) {
		return (String)m_map.get(key);
	}

	/**
	 * Reverse lookup returning every key whose target equals target. With isBaseComparison, text
	 * from the last '#' on is dropped from both sides when that '#' is past position 0, so
	 * a.htm#s1 matches a stored a.htm#s2.
	 */
	public Vector getId(String target, boolean isBaseComparison) {

		Vector vRet = new Vector(2);

		// keyE advances once per value to stay paired with valE, relying on a Hashtable
		// enumerating keys and elements in the same order.
		Enumeration valE = m_map.elements();
		Enumeration keyE = m_map.keys();
		String valStr; 
		String targetStr = target;

		while (valE.hasMoreElements()) {
			valStr = (String)valE.nextElement();
			if(isBaseComparison) {
				int markPos = target.lastIndexOf('#');
				if ( markPos > 0 ) {
					// use part before end mark
					String base = target.substring( 0, markPos ); 
					targetStr = base;
				}
				int markPos2 = valStr.lastIndexOf('#');
				if ( markPos2 > 0 ) {
					// use part before end mark
					String base = valStr.substring( 0, markPos2 ); 
					valStr = base;
				}
				if (valStr.compareTo(targetStr) == 0) {
					String elem = (String)keyE.nextElement();
					vRet.add(elem);
				} else {
					keyE.nextElement();
				}
			} else {
				if (valStr.compareTo(targetStr) == 0) {
					String elem = (String)keyE.nextElement();
					vRet.add(elem);
				} else {
					keyE.nextElement();
				}
			}

		}
		return vRet;
	}

	/**
	 * Returns the first key ending with postfix in hash order, or null.
	 */
	public String getMatchingId(String postfix) {
		// find a key ending with the postfix
		Enumeration keys = m_map.keys();
		while ( keys.hasMoreElements() ) {
			String cand = (String)keys.nextElement();
			if ( cand.endsWith(postfix) ) {
				return cand;
			}
		}
		return null;
	}

	public String getMainId() {

		return m_mainId;
	}

	public boolean loadMapData() {

		m_map = new Hashtable();
		InputStreamReader rdr = null;

        try {
			int i;
			// bFirst is reset per file, so m_mainId ends as the first key of the last file with a
			// parsed line.
			for( i = 0; i < m_mapFiles.size(); ++ i ) {
				URL mapFile = (URL)(m_mapFiles.elementAt(i));
				VxTrace.debug("loadMapData(" + mapFile + ")");
				rdr = new InputStreamReader(mapFile.openStream(), "utf-8");
				BufferedReader brdr = new BufferedReader(rdr);

				boolean bFirst = true;
	            String line = brdr.readLine();

				while (line != null) {
					line = line.trim();
					// Lines of three or more characters are parsed unless the second or third
					// character is a slash; a line with one token throws, ending the load with
					// false while entries already read stay.
					if ((line.length() > 2) &&
	                    (line.charAt(1) != '/') &&
	                    (line.charAt(2)!='/')) {
						// Space, '=' and '/' all separate tokens, so main = main.htm gives key
						// main and target main.htm.
						StringTokenizer tok = new StringTokenizer(line, " =/");
	                    String str = tok.nextToken();
	                    String target = tok.nextToken();
						if (bFirst) {
							// save mapId to mainFile as the key of first element
							bFirst = false;
							m_mainId = str;
						}
	                    m_map.put(str, target);
					}
					line = brdr.readLine();
				} // end while
				brdr.close();
			}
		} catch (Exception e) {
			try {
				if (rdr != null)
					rdr.close();
			} catch (Exception ce) { }
			return false;
		}
		return true;
	}

	public boolean loadJavaMapData() {

		m_map = new Hashtable();
		VxFileParser fp = null;

        try {
			int i;
			for( i = 0; i < m_mapFiles.size(); ++ i ) {
				URL mapFile = (URL)(m_mapFiles.elementAt(i));
				VxTrace.debug("loadMapData(" + mapFile + ")");
			
				fp = new VxFileParser(mapFile);
				if(fp.ready() != true) {
				    return false;
				}
	            boolean bFirst = true;

				// The first line is discarded; a DOCTYPE starting the second line is skipped
				// through the line ending in '>', and the next line must begin with a map element.
				String line = fp.readLine();
				line = fp.readLine();
				line = line.trim();
			    if (line.startsWith("<!DOCTYPE")) { 
			    	while (line.endsWith(">") != true) {
			    		line = fp.readLine();
			    	}
			    	line = fp.readLine();
			    }
			    StringTokenizer tok = new StringTokenizer(line, " <>");
			    String str = tok.nextToken();
			    if (str.compareTo("map") != 0)
			    	    throw new Exception();
				while (true) {
					line = fp.readLine();
					tok = new StringTokenizer(line, "<> ");
					str = tok.nextToken();	    	    
	    	    	if (str.compareTo("/map") == 0) {
	    	    		fp.close();
	    	    		break;
	    	    	}
					if (str.compareTo("mapID") == 0) { 
					    // Splitting on double quotes puts each value in the token after its name,
					    // so <mapID target="intro" url="intro.htm"/> maps intro to intro.htm.
					    tok = new StringTokenizer(line, "\"");
					    String target = null;
					    String id = null;
						while (tok.hasMoreTokens()) {
							str = tok.nextToken();
							if (str.indexOf("target") != -1) {
								target = tok.nextToken();
							} else if (str.indexOf("url") != -1) {
								id = tok.nextToken();
							}
						}
						if (bFirst) { 
							// save mapId to mainFile as the key of first element
							bFirst = false;
							m_mainId = target;
						}
	                    m_map.put(target, id);
					}
				} // end while
			}
		} catch (Exception e) {
			// Any exception, including a line with no token or end of file before /map, closes the
			// parser and returns false.
			if (fp != null)
				fp.close();
			return false;
		}
		return true;
	}


	/**
	 * Free resources
	 */
	@Override
	protected void finalize() {

		m_map = null;
		m_mapFiles = null;
		m_mainId = null;
	}

}
