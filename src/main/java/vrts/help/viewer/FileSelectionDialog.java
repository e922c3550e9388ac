/*
 * Asks the user for a help set file in a modal dialog that has no owner and is centred on the
 * screen. The constructor builds a text field with a Browse button and Display and Cancel buttons,
 * then shows the dialog and blocks until it is disposed. Afterwards getSelectedFile gives the
 * trimmed path that was typed or browsed to, or null if the user cancelled. All three buttons
 * share actionPerformed, which tells them apart by the event's source.
 */
package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The modal dialog the program shows when it is started without a help set.
 */
class FileSelectionDialog extends JDialog implements ActionListener
{
    private JTextField m_fileName = new JTextField(30);
    /**
     * Field initialisers run before the constructor body, so these buttons exist when it lays them
     * out, and button registers this dialog as their listener.
     */
    private JButton    m_browse   = button("button_browse");
    private JButton    m_display  = button("button_display");
    private JButton    m_cancel   = button("button_cancel");
    /**
     * Stays null unless Display is pressed while the field holds non-blank text.
     */
    private String     m_selectedFile = null;

    FileSelectionDialog()
    {
        // The cast selects the Frame-owner constructor, and the null owner leaves the dialog
        // without a parent window.
        super((java.awt.Frame) null, VxHelpUISettings.RESOURCE.getString("fsd_select_helpset"), true);
        VxTrace.debug("FileSelectionDialog::constructor");

        JLabel label = new JLabel(VxHelpUISettings.RESOURCE.getString("fsd_file_name") + " : ");
        label.setLabelFor(m_fileName);
        JPanel field = new JPanel(new BorderLayout(5, 10));
        field.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        field.add(new JLabel(VxHelpUISettings.RESOURCE.getString("fsd_helpset_info")), BorderLayout.NORTH);
        field.add(label, BorderLayout.WEST);
        field.add(m_fileName, BorderLayout.CENTER);
        field.add(m_browse, BorderLayout.EAST);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(m_display);
        buttons.add(m_cancel);

        getContentPane().add(field, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(m_display);
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private JButton button(String key)
    {
        JButton button = new JButton(VxHelpUISettings.RESOURCE.getString(key));
        // Each label key has a companion key with the suffix _mnemonic, for example button_browse
        // and button_browse_mnemonic. The first character of that value becomes the mnemonic.
        button.setMnemonic(VxHelpUISettings.RESOURCE.getString(key + "_mnemonic").charAt(0));
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == m_browse)
        {
            // The chooser starts in the current working directory, and cancelling it leaves the
            // field unchanged.
            JFileChooser chooser = new JFileChooser(".");
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
                m_fileName.setText(chooser.getSelectedFile().getPath());
        }
        else if (e.getSource() == m_display)
        {
            // Input that is blank or only whitespace keeps the dialog open and leaves the
            // selection null.
            if (m_fileName.getText().trim().length() == 0)
                return;
            m_selectedFile = m_fileName.getText().trim();
            dispose();
        }
        else
        {
            // Only Cancel reaches this branch, so the dialog closes with no file selected.
            dispose();
        }
    }

    /**
     * @returns the help set file the user chose, or null
     */
    String getSelectedFile()
    {
        return m_selectedFile;
    }
}
