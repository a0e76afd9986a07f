/*
 * Keeps a row of text fields, one per table column, whose widths and order follow a table column
 * model, so the row can sit under the header as filter inputs. Width changes resize each field to
 * its column, and column moves reorder the fields. Every caret change in a field is reported to a
 * single listener as an ActionEvent whose source is this object.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumnModel;

public class TableFilterRow implements TableColumnModelListener, CaretListener {
	
	private JPanel filterRow;
	private TableColumnModel columns;
	private JTextField[] fields;
	
	private ActionListener listener;
	
	public TableFilterRow(TableColumnModel columns) {
		this.columns = columns;
		this.columns.addColumnModelListener(this);
		// Zero gaps make each field start exactly where its column does.
		this.filterRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		int count = this.columns.getColumnCount();
		this.fields = new JTextField[count];
		for (int i = 0; i < count; i++) {
			JTextField text = new JTextField("");
			text.addCaretListener(this);
			this.fields[i] = text;
			this.filterRow.add(text);
		}
		// Sizes the fields once from the current column widths.
		columnMarginChanged(new ChangeEvent(this.columns));
	}
	
	public void columnMarginChanged(ChangeEvent e) {
        int colCount = this.columns.getColumnCount();
        Dimension d = this.filterRow.getPreferredSize();
        // The panel gets the total column width so it lines up with the header.
        d.width = this.columns.getTotalColumnWidth();
        this.filterRow.setPreferredSize(d);
        for (int i = 0; i < colCount; i++) {
            JTextField textField = (JTextField) this.filterRow.getComponent(i);
            d = textField.getPreferredSize();
            d.width = this.columns.getColumn(i).getWidth();
            textField.setPreferredSize(d);
        }
        // Revalidation is deferred to run on the event thread after the current event is handled.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                filterRow.revalidate();
            }
        });
	}
	
	public void columnMoved(TableColumnModelEvent e) {
        // Panel children are kept in view order, so moving the component keeps each field under
        // its column. The fields array keeps creation order, so getFilterFor still finds a
        // column's field by its original index.
        Component moved = this.filterRow.getComponent(e.getFromIndex());
        this.filterRow.remove(e.getFromIndex());
        this.filterRow.add(moved, e.getToIndex());
        this.filterRow.validate();
	}
	
	//
	// CaretListener
	//		
	public void caretUpdate(CaretEvent e) {
		if (this.listener != null) {
			// Fires on typing and on plain cursor moves alike.
			listener.actionPerformed(new ActionEvent(this, 0, null));	
		}
	}
	
	//
	// Unused mandatory listener methods.
	//		
	public void columnAdded(TableColumnModelEvent e) {}
    public void columnRemoved(TableColumnModelEvent e) {}
    public void columnSelectionChanged(ListSelectionEvent e) {}
    public void keyPressed(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}
	
	//
	// Table interface.
	//
	public JTextField getFilterFor(int index) {
		return this.fields[index];
	}

	public JPanel getMainPanel() {
		return this.filterRow;
	}
	
	public void setListener(ActionListener l) {
		this.listener = l;
	}
}
