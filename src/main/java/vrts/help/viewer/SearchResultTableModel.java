/*
 * Presents a list of KeyWordHit search results as a three-column Swing table of count, title and
 * context, with localized column headers. setResult swaps in a new list and tells listeners to
 * redraw, and getKeyWordHit gives a row's hit object back to the caller.
 */
package vrts.help.viewer;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class SearchResultTableModel extends AbstractTableModel{

    /**
     * Header names, stored at the positions given by the COLUMN_ constants.
     */
    Vector m_columnNames = null;
    /**
     * Holds KeyWordHit objects and stays null until setResult is called.
     */
    Vector m_resultList = null;

    /**
     * These values are both column indices and vector positions, so the constructor must add
     * headers in this order.
     */
    public static final int COLUMN_COUNT = 0;
    public static final int COLUMN_TITLE = 1;
    public static final int COLUMN_DESCRIPTION = 2;

    
    public SearchResultTableModel(){
        super();
        m_columnNames = new Vector(3);
        m_columnNames.add(COLUMN_COUNT, VxHelpUISettings.RESOURCE.getString("sv_count"));
        m_columnNames.add(COLUMN_TITLE, VxHelpUISettings.RESOURCE.getString("sv_title"));
        m_columnNames.add(COLUMN_DESCRIPTION, VxHelpUISettings.RESOURCE.getString("sv_description"));
    }

    public int getColumnCount(){
        // 3 columns
        return m_columnNames.size();
    }

    public Object getValueAt(int row, int column){
        Object obj = null;
        // A column number outside the three known ones yields null.
        KeyWordHit keyWord = (KeyWordHit) m_resultList.get(row);
        if(column == COLUMN_COUNT){
            obj = new Integer(keyWord.m_count);
        } else if(column == COLUMN_TITLE){
            obj = new String(keyWord.m_title);
        }else if(column == COLUMN_DESCRIPTION){
            obj = new String(keyWord.m_context);
        }
        return obj;
    }

    public int getRowCount(){
        // A null list reports zero rows, so the table can render before any search.
        if(m_resultList == null) {
            return 0;
        }
        return m_resultList.size();
    }

    public String getColumnName(int column){
        return (String)m_columnNames.get(column);
    }

    public void clear(){
        // The old vector is emptied in place, so passing the vector that is already held to
        // setResult would empty it.
        if(m_resultList != null) {
            m_resultList.removeAllElements();
        }
        m_resultList = null;
    }

    public void setResult(Vector resultList){
        clear();
        m_resultList = resultList;
        fireTableDataChanged();
    }

    public Object getKeyWordHit(int row){
        return m_resultList.get(row);
    }

    protected void finalize(){
        m_columnNames.removeAllElements();
        m_columnNames = null;
        m_resultList.removeAllElements();
        m_resultList = null;
    }
}
