/*
 * Swing panel that shows the instances of one InstanceLister in a table and lets the user browse
 * between listers like a web browser. goTo and the back and forward buttons move through a
 * BrowseHistory. changeContents then switches the table to the chosen entry, tearing down the old
 * structure and building TableData for the new one. Clicking an association cell follows its
 * links, and clicking the class cell narrows the list to the instance's real class, either in
 * place or, with Alt held, in a new view. A popup offers creating and deleting instances.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repositoryBrowser.BrowserApplication;
import lv.lu.mii.repositoryBrowser.BrowserDocument;
import lv.lu.mii.repositoryBrowser.instanceBrowser.BrowseHistory.HistoryEntry;

public class InstanceTable implements ActionListener, MouseListener, AncestorListener {
    /**
     * Class of the lister shown now, compared with an instance's real class when the class cell is
     * clicked.
     */
    private ClassObject currentClass;
    /**
     * Row data for the current entry. It stays null until the first entry is shown, and the
     * refresh, export, click and popup handlers do nothing while it is null.
     */
    private TableData data;
    /**
     * Entry currently displayed; its structure is torn down before another entry takes its place.
     */
    private HistoryEntry currentEntry;
    private BrowseHistory history;
    private JPanel mainFrame;
    private JButton reload;
    private JButton back;
    private JButton forward;
    private JTable table;
    private JButton duplicate;
    private JComboBox addressField;
    private JScrollPane tableScroll;
    private JButton saveToCSVButton;
    private BrowserDocument document;
    private BrowserApplication app;

    public InstanceTable(BrowserApplication app, BrowserDocument document) {
        // Must run first, because it creates the panel, buttons, combo box and scroll pane that
        // the following lines attach listeners to.
        $$$setupUI$$$();
        mainFrame.addAncestorListener(this);
        this.app = app;
        this.document = document;
        // Keeps at most 100 entries behind the current one.
        history = new BrowseHistory(100);
        reload.addActionListener(this);
        forward.addActionListener(this);
        back.addActionListener(this);
        duplicate.addActionListener(this);
        saveToCSVButton.addActionListener(this);
        // The table is created here rather than in the layout method, and is placed into the
        // scroll pane's viewport below.
        table = new JTable();
        table.addMouseListener(this);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setColumnSelectionAllowed(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setPreferredScrollableViewportSize(new Dimension(-1, -1));
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        // The scroll pane listens as well, so a popup can also be opened on it outside the table.
        tableScroll.addMouseListener(this);
        tableScroll.setViewportView(table);
        // Starts with back and forward disabled and an empty address list, because the history is
        // still empty.
        updateControls();
    }

    public JPanel getMainFrame() {
        return mainFrame;
    }

    public void goTo(InstanceLister instanceLister) {
        // A fresh entry has no structure yet; changeContents builds one the first time the entry
        // is shown.
        HistoryEntry entry = new HistoryEntry();
        entry.lister = instanceLister;
        // Recording in the history first clears the forward entries, and then the table shows the
        // new entry.
        history.goTo(entry);
        changeContents(entry);
    }

    public void refresh() {
        // Reloads the data from the current lister, as the popup's create and delete actions need
        // afterwards.
        if (data != null) {
            data.refreshData(getCurrent());
        }
    }

    private void changeContents(HistoryEntry entry) {
        // The previous entry's setup must be undone before the new structure sets up the same
        // table and scroll pane.
        if (currentEntry != null) {
            currentEntry.structure.cleanupTable(tableScroll, table);
        }
        currentEntry = entry;
        if (currentEntry != null) {
            currentClass = currentEntry.lister.getInstancesClass();
            // The structure is built once per entry and stored in it, so back and forward reuse
            // it, while TableData is rebuilt on every switch.
            if (currentEntry.structure == null) {
                currentEntry.structure = new TableStructure(getStore(), currentEntry.lister.getInstancesClass());
            }
            data = new TableData(currentEntry.structure, currentEntry.lister);
            currentEntry.structure.setupTable(tableScroll, table, data);
        }
        updateControls();
    }

    private void updateControls() {
        back.setEnabled(history.canGoBack());
        forward.setEnabled(history.canGoForward());
        // The address box is refilled from the whole history on every change, listing entries by
        // their lister text, and the current entry is then selected.
        ComboBoxModel model = new DefaultComboBoxModel(history.getList().toArray());
        addressField.setModel(model);
        addressField.setSelectedItem(history.getCurrent());
    }

    public InstanceLister getCurrent() {
        return currentEntry.lister;
    }

    public ModelStore getStore() {
        return document.getStore();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == forward) {
            // The history moves first and its current entry is then shown; if there is nothing to
            // move to, the same entry is rebuilt.
            history.goForward();
            changeContents(history.getCurrent());
        } else if (e.getSource() == back) {
            history.goBack();
            changeContents(history.getCurrent());
        } else if (e.getSource() == duplicate) {
            // Opens another view through the application on the lister currently shown.
            app.createSimpleView(currentEntry.lister);
        }  else if (e.getSource() == reload) {
            refresh();
        } else if (e.getSource() == saveToCSVButton) {
            if (data != null) {
                app.doExport(data, null);
            }
        }
    }

    public void mouseClicked(MouseEvent e) {
        // Only a left click on the table itself follows the cell; a right click opens the popup.
        if (data != null && e.getButton() == MouseEvent.BUTTON1 && e.getComponent() == table) {
            // The current selection is converted to model indices by the structure before the data
            // and column property are read.
            int rowInData = currentEntry.structure.getRowIndexInModel(table.getSelectedRow());
            int colInData = currentEntry.structure.getColumnIndexInModel(table.getSelectedColumn());
            InstanceObject inst = data.getInstance(rowInData);
            if (inst != null) {
                InstanceLister lister = null;
                Object property = currentEntry.structure.getProperty(colInData);
                // An association column opens the instances linked from the clicked instance, but
                // only when at least one exists; an empty link list does nothing.
                if (property != null && property instanceof AssociationObject) {
                    lister = new InstanceLinksLister(document, inst, (AssociationObject) property);
                    if (lister.getInstances().size() == 0) {
                        lister = null;
                    }
                } else if (colInData == currentEntry.structure.CLASS_COL_ID) {
                    ClassObject realClass = getStore().getInstanceClass(inst);
                    if (realClass != currentClass) {
                        lister = new InstanceSubclassFilter(getStore(), realClass, currentEntry.lister);
                    }
                }
                if (lister != null) {
                    // With Alt held, the target opens in a separate view and this table and its
                    // history stay unchanged; otherwise it becomes a new history entry here.
                    if (e.isAltDown()) {
                        app.createSimpleView(lister);
                    } else {
                        goTo(lister);
                    }
                }
            }
        }
    }

    public void mousePressed(MouseEvent e) {
        // Both press and release are checked because platforms differ in which of the two reports
        // the popup trigger.
        if (e.isPopupTrigger()) {
            if (data != null) {
                showPopup(e);
            }
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            if (data != null) {
                showPopup(e);
            }
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    private void showPopup(MouseEvent e) {
        // Moves the selection to the cell under the pointer first, so the row read below, and the
        // instance that may be deleted, are the ones right-clicked.
        table.changeSelection(table.rowAtPoint(e.getPoint()), table.columnAtPoint(e.getPoint()), false, false);
        int rowInData = currentEntry.structure.getRowIndexInModel(table.getSelectedRow());
        InstanceObject inst = data.getInstance(rowInData);

        JPopupMenu popupMenu = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem("Create new instance matching filter");
        // Enabled only when the current lister supports creation; it passes null so the lister
        // makes the new instance itself, and then reloads.
        if (getCurrent().canCreateInstacne()) {
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    getCurrent().createNewInstance(null);
                    refresh();
                }
            });
        } else {
            menuItem.setEnabled(false);
        }
        popupMenu.add(menuItem);
        menuItem = new JMenuItem("Delete selected instance");
        // Delete is offered only when the row maps to an instance, and the data is reloaded
        // afterwards.
        if (inst != null) {
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    getStore().deleteInstance(inst);
                    refresh();
                }
            });
        } else {
            menuItem.setEnabled(false);
        }
        popupMenu.add(menuItem);
        popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }


    public void ancestorAdded(AncestorEvent event) {
        // Registers with the application when the panel gains a displayed ancestor;
        // ancestorRemoved undoes this.
        app.addInstanceTable(this);
    }

    public void ancestorRemoved(AncestorEvent event) {
        app.removeInstaceTable(this);
    }

    public void ancestorMoved(AncestorEvent event) {
    }

    // Builds the form layout: address box on top, button row, then the table scroll pane.
    private void $$$setupUI$$$() {
        mainFrame = new JPanel();
        // Three rows by six columns: the address box spans row 0, the buttons share row 1, and the
        // table fills row 2.
        mainFrame.setLayout(new GridLayoutManager(3, 6, new Insets(0, 0, 0, 0), -1, -1));
        addressField = new JComboBox();
        addressField.setEditable(false);
        addressField.setToolTipText("The location");
        mainFrame.add(addressField, new GridConstraints(0, 0, 1, 6,
                GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED,
                null, null, null, 0, false));
        back = new JButton();
        back.setText("Back");
        back.setMnemonic('B');
        back.setDisplayedMnemonicIndex(0);
        mainFrame.add(back, new GridConstraints(1, 0, 1, 1,
                GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        forward = new JButton();
        forward.setText("Forward");
        forward.setMnemonic('F');
        forward.setDisplayedMnemonicIndex(0);
        mainFrame.add(forward, new GridConstraints(1, 1, 1, 1,
                GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        duplicate = new JButton();
        duplicate.setText("Duplicate");
        duplicate.setMnemonic('D');
        duplicate.setDisplayedMnemonicIndex(0);
        mainFrame.add(duplicate, new GridConstraints(1, 5, 1, 1,
                GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        reload = new JButton();
        reload.setText("Refresh");
        reload.setMnemonic('R');
        reload.setDisplayedMnemonicIndex(0);
        mainFrame.add(reload, new GridConstraints(1, 4, 1, 1,
                GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        // The spacer in column 2 wants to grow, so save, refresh and duplicate are pushed right
        // while back and forward stay on the left.
        Spacer spacer = new Spacer();
        mainFrame.add(spacer, new GridConstraints(1, 2, 1, 1,
                GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK,
                null, null, null, 0, false));
        tableScroll = new JScrollPane();
        tableScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tableScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Only the table's cell fills both ways and wants to grow in both directions, so extra
        // height goes to the table.
        mainFrame.add(tableScroll, new GridConstraints(2, 0, 1, 6,
                GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW,
                null, null, null, 0, false));
        saveToCSVButton = new JButton();
        saveToCSVButton.setText("Save to CSV");
        mainFrame.add(saveToCSVButton, new GridConstraints(1, 3, 1, 1,
                GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    }

    public JComponent $$$getRootComponent$$$() {
        return mainFrame;
    }
}
