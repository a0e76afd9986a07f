/*
 * Wraps another table model and hides rows that fail any non-empty per-column substring filter.
 * The view-to-model row map is built lazily on first use and discarded by clearState whenever the
 * filters or the wrapped data change. Every read and write passes the view row through
 * getRowInModel to the wrapped model. As a listener on that model, it either forwards single-cell
 * changes or announces a full data change.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import java.util.Arrays;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Table model which shows only the rows of the underlying model that
 * contain the filter text in every filtered column.
 */
public class TableFilterModel extends AbstractTableModel implements TableModelListener {

	protected TableModel data;
	private int[] viewToModel, modelToView;
	/**
	 * Holds one filter text per wrapped column, indexed by model column; null or empty means the
	 * column is not filtered.
	 */
	private String[] filters = null;

	public TableFilterModel() {
		super();
	}

	public TableFilterModel(TableModel tableModel) {
		this();
		setTableModel(tableModel);
	}

	public TableModel getTableModel() {
		return data;
	}

	public void setFilter(int column, String filter) {
		filters[column] = filter;
		filteringStatusChanged();
	}
	
	public void setTableModel(TableModel tableModel) {
		if (this.data != null) {
			// Detach from the old model so its events no longer reach this filter.
			this.data.removeTableModelListener(this);
			this.filters = null;
		}

		this.data = tableModel;
		if (this.data != null) {
			filters = new String[data.getColumnCount()];
			this.data.addTableModelListener(this);
		}
		clearState();
		fireTableStructureChanged();
	}

	public int getRowInModel(int rowInView) {
		int[] viewToModel = getViewToModel();
		// Any row outside the filtered list, including -1, maps to -1.
		if (rowInView != -1 && viewToModel.length > rowInView) {
			return viewToModel[rowInView];
		} else {
			return -1;
		}
	}

	private void clearState() {
		viewToModel = null;
		modelToView = null;
	}

	private void filteringStatusChanged() {
		clearState();
		fireTableDataChanged();
	}

	private void cancelFilter() {
		filters = new String[data.getColumnCount()];
		filteringStatusChanged();
	}

	/**
	 * Returns an array that maps view-based row indexes to model-based row
	 * indexes. This array is created on demand.
	 * 
	 * @return an array that maps view-based row indexes to model-based row
	 *         indexes
	 */
	private int[] getViewToModel() {
		if (viewToModel == null) {
			viewToModel = calculateViewRows();
		}
		return viewToModel;
	}

	/**
	 * Creats an array that maps view-based row indexes to model-based row
	 * indexes and returns the array.
	 * 
	 * @return an array that maps view-based row indexes to model-based row
	 *         indexes
	 */
	private int[] calculateViewRows() {
		if (data == null) {
			return new int[0];
		}
		int totalRows = data.getRowCount();
		int noOfCols = data.getColumnCount();
		
		int[] fullList = new int[totalRows];
		int viewRows = 0;
		for (int i = 0; i < totalRows; i++) {
			boolean good = true;
			// Once a filter fails, good stays false and the column loop stops for that row.
			for (int j = 0; good & j < noOfCols; j++) {
				String filter = filters[j];
				if (null != filter && filter.length() > 0) {
					// Filtered columns must hold String values. The match is a case-sensitive
					// substring test, and a null cell fails an active filter. For example, with
					// filter "b" on column 0 and values "abc", "xyz", "bb", rows 0 and 2 are kept
					// and the result is {0, 2}.
					String value = (String)data.getValueAt(i, j);
					good = value != null && value.contains(filter);
				}
			}
			if (good) {
				fullList[viewRows] = i;
				viewRows++;
			}
		}
		int[] result = new int[viewRows];
		System.arraycopy(fullList, 0, result, 0, viewRows);
		return result;
	}

	private int[] getModelToView() {
		if (modelToView == null) {
			int size = getViewToModel().length;
			// A model row hidden by the filters maps to -1.
			modelToView = new int[data.getRowCount()];
			Arrays.fill(modelToView, -1);
			for (int i = 0; i < size; i++) {
				// Inverts the view map: each view row i is stored under the model row it shows.
				modelToView[getRowInModel(i)] = i;
			}
		}
		return modelToView;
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
		return data.isCellEditable(getRowInModel(rowIndex), columnIndex);
	}

	public Object getValueAt(int aRow, int aColumn) {
		return data.getValueAt(getRowInModel(aRow), aColumn);
	}

	public void setValueAt(Object aValue, int aRow, int aColumn) {
		data.setValueAt(aValue, getRowInModel(aRow), aColumn);
	}

	//
	// Implementation of the TableModelListener interface
	//
	public void tableChanged(TableModelEvent e) {
		// A structure change clears the filters; a single cell change in an
		// unfiltered column is forwarded for the matching view row; anything
		// else recalculates the filtered rows.
		
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			// clear all filters
			cancelFilter();
			// Every filter is reset to an empty array sized to the current column count, and the
			// original event is passed on unchanged.
			fireTableChanged(e);
		} else if ((e.getFirstRow() == e.getLastRow()) && 
				e.getColumn() != TableModelEvent.ALL_COLUMNS 	&&	
				filters[e.getColumn()] == null &&
				getModelToView()[e.getFirstRow()] != -1) {
			// With no filter on the changed column, the shown row's visibility cannot change, so
			// the event is resent for the view row.
			int viewIndex = getModelToView()[e.getFirstRow()];
			fireTableChanged(new TableModelEvent(this, viewIndex, viewIndex,
												e.getColumn(), e.getType()));
		} else {
			// Any other change can add or remove rows from the filtered set, so the map is rebuilt
			// on next use.
			clearState();
			fireTableDataChanged();
		}
	}	
}
