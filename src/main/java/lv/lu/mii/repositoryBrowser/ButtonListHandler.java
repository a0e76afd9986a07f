/*
 * Shows the document's button list in a one-column JTable and serves as both the cell renderer and
 * the cell editor. Each cell is a panel with a Run button beside the entry's title. A single click
 * starts editing, which puts the live editor panel in the cell. Pressing its Run button runs that
 * entry's transformation through BrowserDocument and then refreshes every instance table. Adding
 * and removing entries change the document's live list and rebuild the table model.
 */
package lv.lu.mii.repositoryBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ButtonListHandler extends DefaultCellEditor implements TableCellRenderer, ActionListener
{
	private BrowserApplication app;
	private BrowserDocument doc;
	private JTable table;
	/**
	 * Shared panel for painting every cell, reconfigured for each call; it has no listener, so it
	 * only shows the button.
	 */
	private MyButton showButton;
	/**
	 * The one panel that holds the listener, placed in the cell being edited.
	 */
	private MyButton editButton;
	/**
	 * Entry of the cell being edited; actionPerformed runs it, and getCellEditorValue hands it
	 * back unchanged.
	 */
	private BrowserDocument.MyButton editValue;
	private AddButtonDialog addDialog;

	public ButtonListHandler( BrowserApplication application, JTable table)
	{
		// DefaultCellEditor needs a component, but getTableCellEditorComponent returns editButton
		// instead of this text field.
		super( new JTextField());
		// One click starts editing, so the Run button answers the first click.
		setClickCountToStart(1);
		this.showButton = new MyButton();
		this.editButton = new MyButton();
		app = application;
		doc = app.getActiveDocument();
		this.table = table;
		this.table.setRowHeight(25);
		editButton.addActionListener(this);
		updateButtonList();

		addDialog = new AddButtonDialog();
	}

	void updateButtonList()
	{
        // Stops JTable from rebuilding columns from the model, which on setModel would drop this
        // renderer and editor.
        table.setAutoCreateColumnsFromModel(false);
        TableColumn col = new TableColumn(0);
        col.setHeaderValue("");
        col.setCellRenderer(this);
        col.setCellEditor(this);
        table.setColumnModel(new DefaultTableColumnModel());
        table.addColumn(col);

		List buttons = doc.getButtonList();
		// One row per button, each cell holding the document's own MyButton object.
		DefaultTableModel model = new DefaultTableModel(buttons.size(),1);
		int row = 0;
		Iterator iterator = buttons.iterator();
		while (iterator.hasNext()) {
			BrowserDocument.MyButton button = (BrowserDocument.MyButton) iterator.next();
			model.setValueAt(button, row, 0);
			row++;
		}
		table.setModel(model);
	}

	public void processAddButton()
	{
		addDialog.setVisible(true);
		if (addDialog.isOK())
		{
			BrowserDocument.MyButton newButton = new BrowserDocument.MyButton();
			newButton.title = addDialog.getTitleName();
			newButton.function = addDialog.getFunctionName();
			newButton.file = addDialog.getDllName();
			// An empty title, function or file discards the new entry.
			if (!"".equals(newButton.title) && !"".equals(newButton.function) && !"".equals(newButton.file))
			{
				List list = doc.getButtonList();
				list.add(newButton);
				updateButtonList();
			}
		}
	}

	public void processRemoveButton()
	{
		List list = doc.getButtonList();
		int row = table.getSelectedRow();
		if (row != -1)
		{
			// The model holds the list's own objects, so remove finds the selected entry by
			// identity.
			BrowserDocument.MyButton selected = (BrowserDocument.MyButton) table.getModel().getValueAt(row, 0);
			list.remove(selected);
			updateButtonList();
		}
	}

	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		// The same panel is returned for every cell; the table paints it and then reuses it for
		// the next cell.
		showButton.setValue((BrowserDocument.MyButton) value);
		showButton.setSelected(isSelected);
		return showButton;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column)
	{
		editValue = (BrowserDocument.MyButton) value;
		editButton.setValue(editValue);
		// The edited cell is always shown as selected, so its Run button is enabled.
		editButton.setSelected(true);
		return editButton;
	}

	public Object getCellEditorValue()
	{
		return editValue;
	}

	public boolean isCellEditable( EventObject anEvent)
	{
		return true;
	}

	public boolean shouldSelectCell( EventObject anEvent)
	{
		return true;
	}

	public void actionPerformed(ActionEvent e) {
		if (editValue != null)
		{
			// Runs the entry's transformation and saves the repository, then refreshes the
			// instance tables so they show the result.
			doc.executeButton( editValue );
			app.refrehData();
		}
	}

	/**
	 * Cell panel, separate from BrowserDocument.MyButton, whose entry it displays.
	 */
	private class MyButton extends JPanel
	{
		private BrowserDocument.MyButton value;
		private JButton button;
		private JLabel label;

		MyButton()
		{
			this.button = new JButton("Run");
			this.label = new JLabel("");
			label.setForeground(null);
			label.setBackground(null);
			label.setOpaque(false);
			setLayout( new BorderLayout());
			add( button, BorderLayout.WEST);
			add( label, BorderLayout.CENTER);
			setOpaque(true);
		}

		public void setValue( BrowserDocument.MyButton value)
		{
			this.value = value;
			label.setText( this.value.title);
		}

		public BrowserDocument.MyButton getValue()
		{
			return value;
		}

		public void addActionListener( ActionListener l)
		{
			button.addActionListener( l);
		}

		/**
		 * Run is enabled only for a selected cell, which also gets a light blue background;
		 * unselected cells show a disabled button on the default background.
		 */
		public void setSelected(boolean selected) {
			button.setEnabled(selected);
			if (selected) {
				this.setBackground(new Color(150, 150, 255));
			} else {
				this.setBackground(null);
			}
		}

	}

}
