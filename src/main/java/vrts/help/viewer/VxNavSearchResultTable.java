/*
 * Shows search results in a JTable with automatic column resizing turned off, and adds row
 * tooltips, a hand cursor over rows, and row-height and width adjustments. When the table is
 * placed in a scroll pane, a listener on that pane widens the table and its third column whenever
 * the viewport grows wider than the table. A property listener raises the row height to the Swing
 * Table.font size when that font exceeds 16 points. Tooltips show the second column of the row
 * under the mouse, drawn at x 50 and aligned to the top of that row.
 */
package vrts.help.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

public class VxNavSearchResultTable extends JTable{
	
	private String m_toolTip = null;
    /**
     * Scroll pane that already has a resize listener; checked so the same pane never gets a second
     * one.
     */
    private JScrollPane m_scrollPane = null;
    private VxNavSearchResultTable m_resultTable;
    private SearchResultTableModel m_resultTableModel;
    private class SPComponentListener implements ComponentListener {
        private VxNavSearchResultTable m_table;

        SPComponentListener(VxNavSearchResultTable table) {
            m_table = table;
        }

        // Widen the table (and its third column) to fill the viewport
        public void componentResized(ComponentEvent e) {
            int myWidth = (VxNavSearchResultTable.this).getSize().width;
            Component source = e.getComponent();
            if (!(source instanceof JScrollPane))
                return;
            JScrollPane sp = (JScrollPane) source;
            JViewport vp = sp.getViewport();
            int vpWidth = vp.getSize().width;
            // Example: table 300 wide, viewport 420 wide, so the table becomes 420 wide and column
            // 2's preferred width grows by 120; a narrower or equal viewport changes nothing, so
            // the table is never shrunk here.
            if (vpWidth > myWidth) {
                Dimension dim = new Dimension(vpWidth, m_table.getSize().height);
                m_table.setSize(dim);
                TableColumn col = m_table.getColumnModel().getColumn(2);
                int prevWidth = col.getWidth();
                col.setPreferredWidth(prevWidth + (vpWidth-myWidth));
            }
        }
        public void componentMoved(ComponentEvent e) { }
        public void componentShown(ComponentEvent e) { }
        public void componentHidden(ComponentEvent e) { }
    }

    private class TablePropertyListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e) {
            JTable table = (JTable)e.getSource();
            Font myFont = (Font)UIManager.getDefaults().get("Table.font");
            int currFontsize = myFont.getSize();
            // Runs on every property change; an 18-point font sets the row height to 18, while a
            // 12-point font leaves it untouched.
            if (table.getRowHeight() != currFontsize && currFontsize > 16)
                table.setRowHeight(currFontsize);
		}
    }

    public VxNavSearchResultTable(SearchResultTableModel dataModel) {
        super(dataModel);
        addPropertyChangeListener(new TablePropertyListener());
        // With auto-resize off, columns keep their widths and the table may be wider than its
        // viewport, which the scroll-pane listener relies on.
        setAutoResizeMode(AUTO_RESIZE_OFF);
    }

    protected void configureEnclosingScrollPane() {
        super.configureEnclosingScrollPane();
        Container p = getParent();
        if (p instanceof JViewport) {
            Container gp = p.getParent();
            // JTable calls this when the table is added to a container; a listener is attached
            // only when the grandparent is a scroll pane not seen before.
            if (gp instanceof JScrollPane && gp != m_scrollPane) {
                m_scrollPane = (JScrollPane)gp;
                m_scrollPane.addComponentListener(new SPComponentListener(this));
            }
        }
    }
    
    public String getToolTipText(MouseEvent e) {
        m_resultTableModel = new SearchResultTableModel();
        m_resultTable = new VxNavSearchResultTable(m_resultTableModel);
        m_resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        Point p = new Point(e.getX(),e.getY());
        int row = rowAtPoint(p);
        // The tooltip text is the second column's value for the row under the mouse, cast to
        // String.
        String tip = (String)getValueAt(row, 1);
        return tip;
	}
    
    public Point getToolTipLocation(MouseEvent e){
	  int fHeight = getRowHeight();
      // Integer division snaps to the top of the hovered row: row height 16 and y 40 give 40/16 =
      // 2, so yPos is 32.
      int yPos = (e.getY()/fHeight)*fHeight ; 
      Point p = new Point( 50, yPos );
      return p;
	}
    
    public JToolTip createToolTip() {
    	JToolTip tip = super.createToolTip();
        // The hand cursor is copied to the tooltip only when the table currently shows it; every
        // tooltip gets the same fixed background colour.
        if(getCursor().equals(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)))
        	tip.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        tip.setBackground(new Color(255, 255, 204));
        return tip;
	} 
    
    
    protected void processMouseMotionEvent(MouseEvent e){
    	if(e == null){
    		super.processMouseMotionEvent(e);
    		return;
    	}
    	// An exit event resets the cursor and is not passed on to the superclass.
    	if(e.getID() == MouseEvent.MOUSE_EXITED){
    		setCursor(Cursor.getDefaultCursor());
			return;
    	}
		int yPos = e.getY();
    	int fHeight = getRowHeight();
    	// Row index from y assuming equal row heights: y 50 with height 16 gives 3, so the hand
    	// cursor appears only if there are at least 4 rows; below the last row the default cursor
    	// returns.
    	int pos = yPos/fHeight; 
    	int rcount = getRowCount();
    	if(pos < rcount ){
    		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		else{
    		setCursor(Cursor.getDefaultCursor());
		}
		super.processMouseMotionEvent(e);		
    }
    
    protected void finalize(){
	}    
}
