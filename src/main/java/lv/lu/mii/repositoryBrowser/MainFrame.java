/*
 * Main window of the browser: the classes of the document's store, where a double click opens
 * a view of a class's instances, and the table of transformation buttons with Add and Remove.
 * Reload reopens the repository and refreshes the open views. Closing the window hides it, which
 * ends BrowserApplication.waitForClose. The settings are saved whenever the buttons change.
 */
package lv.lu.mii.repositoryBrowser;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repositoryBrowser.instanceBrowser.ClassInstanceLister;

public class MainFrame extends JFrame implements ActionListener {
    private BrowserApplication application;
    /**
     * getStore asks the document on every call instead of keeping a store reference, so after
     * reloadStore the frame reads whatever the document then returns.
     */
    private BrowserDocument document;
    /**
     * Classes of the store, in the order of their names in the class list.
     */
    private List classes;
    /**
     * Made from buttonTable; it edits the button list, and the frame saves the settings after each
     * edit.
     */
    private ButtonListHandler buttonHandler;
    private JPanel mainPanel;
    private JList classList;
    private JTable buttonTable;
    private JButton reload;
    private JButton addButton;
    private JButton removeButton;

    public MainFrame(BrowserApplication application, BrowserDocument document) {
        super("Repository Browser");
        this.application = application;
        this.document = document;
        // The components must exist before setContentPane and fillClassList use mainPanel and
        // classList.
        $$$setupUI$$$();
        setContentPane(mainPanel);
        fillClassList();
        classList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // locationToIndex gives -1 only for an empty list; a click below the last item
                // yields the nearest item, so a double click there also opens that class.
                int index = classList.locationToIndex(e.getPoint());
                if (e.getClickCount() == 2 && index != -1) {
                    // List position i matches classes.get(i) because fillClassList adds the names
                    // in the iteration order of the same list.
                    ClassObject cl = (ClassObject) classes.get(index);
                    // A new lister is made on each double click, taking the store as it is at that
                    // moment.
                    MainFrame.this.application.createSimpleView(new ClassInstanceLister(cl, getStore()));
                }
            }
        });
        // Needs buttonTable, so it must come after $$$setupUI$$$.
        buttonHandler = new ButtonListHandler(application, buttonTable);
        reload.addActionListener(this);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
    }

    private ModelStore getStore() {
        return document.getStore();
    }

    /**
     * Replaces both classes and the list model together, so the shown names always line up with
     * the ClassObjects a double click reads; runs at start and after each reload.
     */
    private void fillClassList() {
        classes = getStore().getClassList();
        DefaultListModel model = new DefaultListModel();
        for (Iterator iterator = classes.iterator(); iterator.hasNext();) {
            model.addElement(getStore().getClassName((ClassObject) iterator.next()));
        }
        classList.setModel(model);
    }

    /**
     * One listener serves all three buttons; the event source picks the branch.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == reload) {
            // Order matters: the store is reloaded first, the class list is then rebuilt from it,
            // and only then are the open views refreshed.
            document.reloadStore();
            fillClassList();
            application.refrehData();
        } else if (e.getSource() == addButton) {
            buttonHandler.processAddButton();
            // Saved after every add or remove, whether or not the handler changed anything.
            document.saveProperties();
        } else if (e.getSource() == removeButton) {
            buttonHandler.processRemoveButton();
            document.saveProperties();
        }
    }

    // Builds the form layout: the class list and the button table side by side, the buttons below.
    private void $$$setupUI$$$() {
        mainPanel = new JPanel();
        // Two rows by four columns: the class list in column 0 and the table over columns 1 to 3,
        // then Reload, Add, Remove and a spacer below them.
        mainPanel.setLayout(new GridLayoutManager(2, 4, new Insets(0, 0, 0, 0), -1, -1));
        classList = new JList();
        classList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        classList.setToolTipText("Double click a class to see its instances");
        JScrollPane classScroll = new JScrollPane(classList);
        mainPanel.add(classScroll, new GridConstraints(0, 0, 1, 1,
                GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW,
                null, null, null, 0, false));
        buttonTable = new JTable();
        buttonTable.setToolTipText("Transformations");
        JScrollPane buttonScroll = new JScrollPane(buttonTable);
        // Spanning three columns puts the table above Add, Remove and the spacer.
        mainPanel.add(buttonScroll, new GridConstraints(0, 1, 1, 3,
                GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW,
                null, null, null, 0, false));
        reload = new JButton();
        reload.setText("Reload");
        // Alt+R, with index 0 underlining the R of Reload.
        reload.setMnemonic('R');
        reload.setDisplayedMnemonicIndex(0);
        mainPanel.add(reload, new GridConstraints(1, 0, 1, 1,
                GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        addButton = new JButton();
        addButton.setText("Add");
        addButton.setMnemonic('A');
        addButton.setDisplayedMnemonicIndex(0);
        mainPanel.add(addButton, new GridConstraints(1, 1, 1, 1,
                GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        removeButton = new JButton();
        removeButton.setText("Remove");
        // Alt+R already belongs to Reload, so Remove uses M, and index 2 underlines the m in its
        // label.
        removeButton.setMnemonic('M');
        removeButton.setDisplayedMnemonicIndex(2);
        mainPanel.add(removeButton, new GridConstraints(1, 2, 1, 1,
                GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        // The spacer takes the spare width, so Add and Remove stay under the left of the table.
        Spacer spacer = new Spacer();
        mainPanel.add(spacer, new GridConstraints(1, 3, 1, 1,
                GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK,
                null, null, null, 0, false));
    }
}
