/*
 * Lets the user search the displayed help page for a text, in a modal dialog owned by either a
 * frame or a dialog. Both constructors hand the page window to init, which lays out a labelled
 * field with Find and Cancel buttons. It binds Enter to Find and Escape to closing, then shows the
 * dialog and blocks until it is disposed. Find calls the window's find method: when that returns
 * -1, a warning is reported and the dialog stays open for another try, and otherwise it closes.
 */
package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Edit > Find: looks for a text in the page shown. Shown by its constructor.
 */
class FindTextDialog extends JDialog implements ActionListener
{
    /**
     * The window that Find searches, set in init before the dialog is shown.
     */
    private VxHTMLWindow m_htmlWindow;
    private JTextField   m_text   = new JTextField(20);
    private JButton      m_find   = new JButton(VxHelpUISettings.RESOURCE.getString("button_find"));
    private JButton      m_cancel = new JButton(VxHelpUISettings.RESOURCE.getString("button_cancel"));

    FindTextDialog(Frame owner, VxHTMLWindow htmlWindow)
    {
        super(owner, VxHelpUISettings.RESOURCE.getString("ftd_find_text"), true);
        init(htmlWindow);
    }

    FindTextDialog(Dialog owner, VxHTMLWindow htmlWindow)
    {
        super(owner, VxHelpUISettings.RESOURCE.getString("ftd_find_text"), true);
        init(htmlWindow);
    }

    private void init(VxHTMLWindow htmlWindow)
    {
        VxTrace.debug("FindTextDialog::init");
        m_htmlWindow = htmlWindow;

        JLabel label = new JLabel(VxHelpUISettings.RESOURCE.getString("ftd_text") + " : ");
        // The label's mnemonic comes from its own key, label_text_mnemonic, which is separate from
        // the text key ftd_text. Because of setLabelFor, pressing the mnemonic moves focus into
        // the field.
        label.setDisplayedMnemonic(VxHelpUISettings.RESOURCE.getString("label_text_mnemonic").charAt(0));
        label.setLabelFor(m_text);
        JPanel field = new JPanel(new BorderLayout(5, 0));
        field.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        field.add(label, BorderLayout.WEST);
        field.add(m_text, BorderLayout.CENTER);

        m_find.setMnemonic(VxHelpUISettings.RESOURCE.getString("button_find_mnemonic").charAt(0));
        m_cancel.setMnemonic(VxHelpUISettings.RESOURCE.getString("button_cancel_mnemonic").charAt(0));
        m_find.addActionListener(this);
        m_cancel.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(m_find);
        buttons.add(m_cancel);

        getContentPane().add(field, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(m_find);
        // Escape arrives as an action whose source is the root pane, not m_find, so
        // actionPerformed takes the closing branch.
        getRootPane().registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                             JComponent.WHEN_IN_FOCUSED_WINDOW);
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Any source other than Find, whether Cancel or Escape, closes the dialog.
        if (e.getSource() != m_find)
        {
            dispose();
        }
        else if (m_htmlWindow.find(m_text.getText()) == -1)
        {
            // With the e_warning title, VxTrace uses a warning icon rather than an error icon when
            // it shows a message dialog. This dialog stays open so the text can be changed.
            VxTrace.log(VxHelpUISettings.RESOURCE.getString("e_warning"), " V-23-10 ",
                        VxHelpUISettings.RESOURCE.getString("e_text_not_found"), false);
        }
        else
        {
            dispose();
        }
    }
}
