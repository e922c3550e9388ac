package vrts.help.viewer;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;

/**
 * A label with a mnemonic that gets the focus hands it to the component it labels.
 */
class FocusMngrForLabels extends FocusAdapter
{
    public void focusGained(FocusEvent e)
    {
        Component target = ((JLabel) e.getComponent()).getLabelFor();
        if (target != null)
            target.requestFocus();
    }
}
