/*
 * Modal dialog that asks for a new transformation button: its title, the transformation file and
 * the function in it. isOK tells whether OK closed the last showing.
 */
package lv.lu.mii.repositoryBrowser;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddButtonDialog extends JDialog implements ActionListener {
    /**
     * True only when the OK button closed the dialog since it was last shown; Cancel or closing
     * the window leaves it false.
     */
    private boolean ok;
    private JPanel contentPane;
    private JTextField titleField;
    /**
     * Holds the transformation file name that getDllName returns.
     */
    private JTextField dllField;
    private JTextField functionField;
    private JButton okButton;
    private JButton cancelButton;

    public AddButtonDialog() {
        $$$setupUI$$$();
        setTitle("Add transformation button");
        setContentPane(contentPane);
        // Being modal, setVisible(true) blocks the caller until the dialog is hidden, so isOK can
        // be read right after it returns.
        setModal(true);
        // Enter in any field acts as a click on OK.
        getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        pack();
    }

    /**
     * Clearing ok on each showing keeps an earlier OK from carrying over: OK, then reopening and
     * closing by the window, gives isOK false.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            ok = false;
        }
        super.setVisible(visible);
    }

    /**
     * Both buttons come here; the event source decides ok, then hiding the dialog lets the blocked
     * setVisible(true) return.
     */
    public void actionPerformed(ActionEvent e) {
        ok = e.getSource() == okButton;
        setVisible(false);
    }

    public boolean isOK() {
        return ok;
    }

    /**
     * The getters read the fields as they are now, and the fields are never cleared, so a new
     * showing starts with the text typed last time.
     */
    public String getTitleName() {
        return titleField.getText();
    }

    public String getDllName() {
        return dllField.getText();
    }

    public String getFunctionName() {
        return functionField.getText();
    }

    // Builds the form layout: a label and a field on each of the first three rows, then OK and Cancel.
    private void $$$setupUI$$$() {
        contentPane = new JPanel();
        // Four rows by two columns, three label and field rows then the button row, with a
        // 10-pixel margin on every side.
        contentPane.setLayout(new GridLayoutManager(4, 2, new Insets(10, 10, 10, 10), -1, -1));
        titleField = new JTextField(25);
        dllField = new JTextField(25);
        functionField = new JTextField(25);
        String[] labels = { "Title:", "Transformation file:", "Function:" };
        JTextField[] fields = { titleField, dllField, functionField };
        // Row i takes labels[i] in column 0 and fields[i] in column 1; only the field may grow
        // sideways.
        for (int i = 0; i < fields.length; i++) {
            contentPane.add(new JLabel(labels[i]), new GridConstraints(i, 0, 1, 1,
                    GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                    GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED,
                    null, null, null, 0, false));
            contentPane.add(fields[i], new GridConstraints(i, 1, 1, 1,
                    GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL,
                    GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED,
                    null, null, null, 0, false));
        }
        okButton = new JButton();
        okButton.setText("OK");
        // OK is right-aligned in column 0 and Cancel left-aligned in column 1, so the two meet in
        // the middle of the button row.
        contentPane.add(okButton, new GridConstraints(3, 0, 1, 1,
                GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED,
                null, null, null, 0, false));
        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        contentPane.add(cancelButton, new GridConstraints(3, 1, 1, 1,
                GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED,
                null, null, null, 0, false));
    }
}
