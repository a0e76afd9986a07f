/*
 * Wraps another table model and shows its rows sorted by one column. A click on a column header
 * sorts by that column, and a second click on the same column reverses the order. Values that both
 * read as numbers compare as numbers, every number comes before every text, and texts compare as
 * text. The row map is rebuilt on first use after any change of the sorting or of the wrapped
 * data, and every data change is passed on.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class TableSorter extends AbstractTableModel implements TableModelListener {

	protected TableModel data;
	/**
	 * Model column the rows are sorted by; -1 keeps the model order.
	 */
	private int sortColumn = -1;
	private boolean ascending = true;
	private Integer[] viewToModel;
	private JTableHeader tableHeader;
	private MouseListener headerListener = new HeaderListener();

	public TableSorter() {
		super();
	}

	public void setTableModel(TableModel tableModel) {
		if (this.data != null) {
			this.data.removeTableModelListener(this);
		}
		this.data = tableModel;
		if (this.data != null) {
			this.data.addTableModelListener(this);
		}
		viewToModel = null;
		fireTableStructureChanged();
	}

	/**
	 * Listens to the clicks on the header; one header serves one sorter at a time, so the listener
	 * of any other sorter is removed from it.
	 */
	public void setTableHeader(JTableHeader tableHeader) {
		if (this.tableHeader != null) {
			this.tableHeader.removeMouseListener(headerListener);
		}
		this.tableHeader = tableHeader;
		if (this.tableHeader != null) {
			MouseListener[] listeners = this.tableHeader.getMouseListeners();
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] instanceof HeaderListener) {
					this.tableHeader.removeMouseListener(listeners[i]);
				}
			}
			this.tableHeader.addMouseListener(headerListener);
		}
	}

	/**
	 * Maps a sorted row to the row of the wrapped model.
	 */
	public int modelIndex(int viewIndex) {
		return getViewToModel()[viewIndex].intValue();
	}

	private Integer[] getViewToModel() {
		if (viewToModel == null) {
			viewToModel = new Integer[data == null ? 0 : data.getRowCount()];
			for (int i = 0; i < viewToModel.length; i++) {
				viewToModel[i] = Integer.valueOf(i);
			}
			if (sortColumn != -1) {
				// a stable sort, so equal values keep the model order
				Arrays.sort(viewToModel, new Comparator() {
					public int compare(Object row1, Object row2) {
						int result = compareValues(data.getValueAt(((Integer) row1).intValue(), sortColumn),
								data.getValueAt(((Integer) row2).intValue(), sortColumn));
						return ascending ? result : -result;
					}
				});
			}
		}
		return viewToModel;
	}

	private static int compareValues(Object value1, Object value2) {
		String text1 = value1 == null ? "" : value1.toString();
		String text2 = value2 == null ? "" : value2.toString();
		Double number1 = parseNumber(text1);
		Double number2 = parseNumber(text2);
		if (number1 != null && number2 != null) {
			return number1.compareTo(number2);
		} else if (number1 != null || number2 != null) {
			return number1 != null ? -1 : 1;
		}
		return text1.compareTo(text2);
	}

	private static Double parseNumber(String text) {
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	// TableModel interface methods
	public int getRowCount() {
		return getViewToModel().length;
	}

	public int getColumnCount() {
		return (data == null) ? 0 : data.getColumnCount();
	}

	public String getColumnName(int aColumn) {
		return data.getColumnName(aColumn);
	}

	public Class getColumnClass(int aColumn) {
		return data.getColumnClass(aColumn);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return data.isCellEditable(modelIndex(rowIndex), columnIndex);
	}

	public Object getValueAt(int aRow, int aColumn) {
		return data.getValueAt(modelIndex(aRow), aColumn);
	}

	public void setValueAt(Object aValue, int aRow, int aColumn) {
		data.setValueAt(aValue, modelIndex(aRow), aColumn);
	}

	//
	// Implementation of the TableModelListener interface
	//
	public void tableChanged(TableModelEvent e) {
		viewToModel = null;
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			fireTableStructureChanged();
		} else {
			fireTableDataChanged();
		}
	}

	private class HeaderListener extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			int position = tableHeader.columnAtPoint(e.getPoint());
			if (position != -1) {
				int column = tableHeader.getColumnModel().getColumn(position).getModelIndex();
				ascending = column != sortColumn || !ascending;
				sortColumn = column;
				viewToModel = null;
				fireTableDataChanged();
			}
		}
	}
}
