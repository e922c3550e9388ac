/*
 * Renders each index list entry as its name, indenting deeper entries so the list shows the index
 * hierarchy.
 */
package vrts.help.viewer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows an index item's name, indented by its depth.
 */
class MyListCellRenderer extends DefaultListCellRenderer
{
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus)
    {
        // Every list value must be an IndexItem, or this cast throws ClassCastException.
        IndexItem item = (IndexItem) value;
        super.getListCellRendererComponent(list, item.getName(), index, isSelected, cellHasFocus);
        // The indent grows by 16 pixels per depth level, so depth 2 gives a 32 pixel left inset
        // inside the default renderer's border.
        setBorder(BorderFactory.createCompoundBorder(getBorder(),
                  BorderFactory.createEmptyBorder(0, 16 * item.getDepth(), 0, 0)));
        return this;
    }
}
