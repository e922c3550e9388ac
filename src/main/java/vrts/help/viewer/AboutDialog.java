package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help > About: the product, its version and copyrights. Modal, shown by its constructor.
 */
class AboutDialog extends JDialog implements ActionListener
{
    AboutDialog(Frame owner, boolean highContrast)
    {
        super(owner, VxHelpUISettings.RESOURCE.getString("menu_help_about"), true);
        init(highContrast);
    }

    AboutDialog(Dialog owner, boolean highContrast)
    {
        super(owner, VxHelpUISettings.RESOURCE.getString("menu_help_about"), true);
        init(highContrast);
    }

    private void init(boolean highContrast)
    {
        VxTrace.debug("AboutDialog::init");
        // Zero rows with one column stacks the labels vertically, with 4 pixels between them.
        JPanel text = new JPanel(new GridLayout(0, 1, 0, 4));
        text.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        text.add(new JLabel(Version.getProductName() + " " + Version.getVersion().trim()));
        text.add(new JLabel(Version.getCopyrightString()));
        text.add(new JLabel(VxHelpUISettings.RESOURCE.getString("lucene_copyright")));

        JButton ok = new JButton(VxHelpUISettings.RESOURCE.getString("button_ok"));
        // The mnemonic is the first character of the resource value, so charAt(0) needs that value
        // to be non-empty.
        ok.setMnemonic(VxHelpUISettings.RESOURCE.getString("button_ok_mnemonic").charAt(0));
        ok.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);

        getContentPane().add(text, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        if (highContrast)
        {
            // Indexes 0 to 2 are the three labels added above, in that order, so adding or
            // removing a label means updating this array.
            Component[] parts = { text, buttons, text.getComponent(0), text.getComponent(1), text.getComponent(2) };
            for (int i = 0; i < parts.length; i++)
            {
                parts[i].setBackground(Color.black);
                parts[i].setForeground(Color.white);
            }
        }
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(getOwner());
        // The dialog is modal, so this call blocks until actionPerformed disposes it.
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        // OK is the only registered source, so any action closes the dialog.
        dispose();
    }
}
