/*
 * Builds the column layout for a table of instances of one model class: a class column, an id
 * column, then one column per attribute and one per association. columnTypes holds the matching
 * property for each model column. setupTable chains the TableData rows through a TableSorter and
 * then a TableFilterModel into the JTable, shares this column model with it, and places the filter
 * row under the header. Typing in the filter row calls back actionPerformed, which pushes every
 * field's text into the filter model. cleanupTable saves the scroll positions and the selected
 * row, and setupTable restores them across table rebuilds.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;

/**
 * Model table structure container.
 * Creates model columns from model properties.
 */
public class TableStructure implements ActionListener {

	/**
	 * Repository the structure is read from.
	 */
	protected ModelStore store;
	
	/**
	 * Model class for which the table is being designed.
	 */
	private ClassObject currentClass;
	
	/**
	 * Cached name of the current class.
	 * Some property names my coincide with class name, using the cache for referance.
	 */
	private String className;

	/**
	 * Array, describing the column type for each column.
	 * Each element of this array is either <code>null</code>,
	 * <code>AttributeObject</code> or <code>AssociationObject</code>.
	 */
	public Object[] columnTypes;
	
	/**
	 * Columns, composing the table.
	 * Column setup is done by this class only.
	 */
	public TableColumnModel columns;

    /**
     * Sorting engine
     */
    private TableSorter sorter;
    
    /**
     * Filter text fields
     */
    private TableFilterRow filterRow;
    
    /**
     * Filtering engine
     */
    private TableFilterModel filterModel;
    
    /**
     * Remembered scrollbar positions.
     */
    private int hScrollPosition, vScrollPosition;
    
    /**
     * Row that was selected in last table updated
     */
    private int selectedRow = -1;
    
	/**
	 * Empy link text.
	 * For cell renderer.
	 */
	 static final String EMPTY_LINK_TEXT = "no links";
	 
	/**
	 * Empty attribute text.
	 * For cell renderer.
	 */
	public static final String NOT_SET_VALUE_TEXT = "[not set]";

	/**
	 * Creates a new table for the model class.
	 * 
	 * @param cl Model class
	 */
	public TableStructure(ModelStore store, ClassObject cl) {
		this.store = store;
		
		// get needed information
		this.currentClass = cl;
		this.className = this.store.getClassName(this.currentClass);
		List attributes = this.store.getAttributeList(this.currentClass);
		List associations = this.store.getAssociationList(this.currentClass);
		// Two fixed columns plus one per attribute and association; for example, 3 attributes and
		// 2 associations give 7 slots.
		this.columnTypes = new Object[attributes.size() + associations.size() + 2];
		this.columns=  new DefaultTableColumnModel();
		this.columns.setColumnSelectionAllowed(false);

		// first column is object class
		TableColumn clColumn;
		clColumn = new TableColumn(CLASS_COL_ID, CELL_SIZE);
		clColumn.setHeaderValue("Class");
		clColumn.setCellRenderer(new InstanceCellRendererEditor());
		this.columns.addColumn(clColumn);
		// Null marks the class and id columns, which are not editable and get no header color.
		this.columnTypes[CLASS_COL_ID] = null;
		
		// second column is object ID
		TableColumn idColumn;
		idColumn = new TableColumn(INSTANCE_COL_ID, CELL_SIZE);
		idColumn.setHeaderValue("Id");
		this.columns.addColumn(idColumn);
		this.columnTypes[INSTANCE_COL_ID] = null;

		// next - model attributes
		int index = 2;
		ValueCellRendererEditor valueRenderer = new ValueCellRendererEditor();
		for (Iterator iterator = attributes.iterator(); iterator.hasNext();) {
			AttributeObject atr = (AttributeObject) iterator.next();
			String atrName = this.store.getAttributeName(atr);
			// The model index equals the slot in columnTypes, so getColumnType can map back from
			// any view position.
			TableColumn atrColumn = new TableColumn(index, CELL_SIZE);
			atrColumn.setCellRenderer(valueRenderer);
			atrColumn.setHeaderValue(atrName);
			this.columns.addColumn(atrColumn);
			this.columnTypes[index] = atr;
			index++;
		}

		// for the rest, it's links
		LinkCellRendererEditor linkRenderer = new LinkCellRendererEditor(); 
		for (Iterator iterator = associations.iterator(); iterator.hasNext();) {
			AssociationObject assoc = (AssociationObject) iterator.next();
			String atrName = this.store.getAssociationName(assoc);
			TableColumn atrColumn = new TableColumn(index, CELL_SIZE);
			atrColumn.setCellRenderer(linkRenderer);
			atrColumn.setHeaderValue(atrName);
			columns.addColumn(atrColumn);
			this.columnTypes[index] = assoc;
			index++;
		}
		
		this.sorter = new TableSorter();
		this.filterRow = new TableFilterRow(this.columns);
		this.filterRow.setListener(this);
		// Filter field i was created for column i, since view order still equals model order at
		// this point.
		for (int i=0; i<columnTypes.length; i++ ) {
			this.filterRow.getFilterFor(i).setBackground(FILTER_COLOR);
		}
	}
	
	/**
	 * Transforms column row to the table model.
	 * 
	 * @param position Table column index
	 * @return - Model index for the column
	 */
	public int getColumnIndexInModel(int position) {
		if (position == -1) {
			return -1;
		}
		// Once columns are dragged, view position and model index differ; each TableColumn keeps
		// its model index.
		return columns.getColumn(position).getModelIndex();
	}

	/**
	 * Transforms a table row through the filter and the sorter to the model row.
	 * 
	 * @param position Table row index
	 * @return - Model index for the row
	 */
	public int getRowIndexInModel(int position) {
		if (position == -1) {
			return -1;
		}		
		// The filter model is built over the sorter, so a view row first maps to a sorted row and
		// then to a TableData row. For example, if the filter keeps sorted rows {2, 4}, view row 1
		// becomes sorted row 4, which the sorter then maps to its data row.
		int filterPosition = filterModel.getRowInModel(position);
		if (filterPosition == -1) {
			return -1;
		}
		return sorter.modelIndex(filterPosition);
	}	
	
	
	/**
	 * Returns either <code>AssociationObject</code>, <code>AttributeObject</code>
	 * or <code>null</code> for the column index.
	 * 
	 * @param position Table column index
	 * @return Corresponding model property
	 */
	public Object getColumnType(int position) {
		// Expects a view position; the model index it maps to is then used to look up columnTypes.
		int index = getColumnIndexInModel(position);
		return columnTypes[index];
	}

    /**
     * Set up th table, using the structure elements.
     * 
     * @param scrollpane Scrollpane, where the table will be placed into.
     * @param table The table itself.
     * @param model Table data.
     */
	public void setupTable(JScrollPane scrollpane, JTable table,
							TableData model) {
		// set model and install sorter
		sorter.setTableModel(model);
		// A new filter model is made on every setup and wraps the sorter, so filtering works on
		// rows that are already sorted.
		filterModel = new TableFilterModel(sorter);
		// Reapplies the texts still in the filter fields; until filterModel exists, updateFilter
		// does nothing.
		updateFilter();
		// Must be off before setModel, or the table would rebuild its columns from the model
		// instead of using the shared column model.
		table.setAutoCreateColumnsFromModel(false); // set manually
		table.setModel(filterModel);
		table.setColumnModel(columns);
		
		// create table header
		table.getTableHeader().setDefaultRenderer(
				new MyHeaderRenderer(table.getTableHeader()));
        sorter.setTableHeader(table.getTableHeader());
		
		JPanel headerPanel = new JPanel(new BorderLayout());
		headerPanel.add(this.filterRow.getMainPanel(), BorderLayout.SOUTH);
		// The header goes on top and the filter fields below it; both scroll horizontally with the
		// table as the column header view.
		headerPanel.add(table.getTableHeader(), BorderLayout.NORTH);
		scrollpane.setColumnHeaderView(headerPanel);
		
		scrollpane.getHorizontalScrollBar().setValue(hScrollPosition);
		scrollpane.getVerticalScrollBar().setValue(vScrollPosition);
		// Restores the view row remembered by cleanupTable, which starts as -1.
		table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
	}

	/**
     * Remember some table parameters on cleanup.
     * 
     * @param scrollpane ScrollPane, were the table is placed into.
     * @param table The table itself.
     */
	public void cleanupTable(JScrollPane scrollpane,JTable table) {
		// These values are read here and applied by the next setupTable.
		hScrollPosition = scrollpane.getHorizontalScrollBar().getValue();
		vScrollPosition = scrollpane.getVerticalScrollBar().getValue();
		selectedRow = table.getSelectedRow();
	}
	
	public Object getProperty(int colInData) {
		// Indexed by model column, unlike getColumnType, which takes a view position.
		return columnTypes[colInData];
	}

	public int getNumberOfColumns() {
		return columnTypes.length;
	}

    //
    // Filter row
    //
	public void actionPerformed(ActionEvent e) {
		// Only events from the filter row rebuild the filter.
		if (e.getSource() == this.filterRow) {
			updateFilter();
		}
	}
	
	private void updateFilter() {
		if (filterModel != null) {
			for (int col=0; col<columnTypes.length; col++) {
				// Each setFilter call clears the row map and fires a data change, so one event is
				// fired per column.
				filterModel.setFilter(col, filterRow.getFilterFor(col).getText());
			}
		}
	}
	
	/**
     * This class is needed for our fancy header.
     * Adds tooltips and background color, when needed.
     */
    private class MyHeaderRenderer extends DefaultTableCellRenderer {
        
    	/**
    	 * Main table header, which is created by default.
    	 */
        private JTableHeader header;

        public MyHeaderRenderer(JTableHeader header) {
            this.header = header;
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            setHorizontalAlignment(SwingConstants.CENTER);
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
            // Starts from the header's own colors and font; the property type then overrides the
            // background.
            if (header != null) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
            // vColIndex is a view position, which getColumnType maps through the column model.
            Object obj = getColumnType(vColIndex);
            if (obj instanceof AssociationObject) {
				setBackground(ASSOC_COLOR);
            } else if (obj instanceof AttributeObject) {
				setBackground(ATTR_COLOR);
            }
            
            setText(value.toString());
            // Header values are set as strings in the constructor, so the cast holds for these
            // columns.
            setToolTipText((String) value);
            return this;
        }
    }

    /**
     * Special attribute value renderer, which adds some color magic.
     * Could differentiate empty attribute values from the empty string.
     */
    private class ValueCellRendererEditor extends DefaultTableCellRenderer {
        
	    public ValueCellRendererEditor() {
	    }
	
	    public Component getTableCellRendererComponent(JTable table, Object value,
	            boolean isSelected, boolean hasFocus, int row, int column) {
	        Component comp;
	        comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
	                column);
	        // This is an identity check: TableData stores the NOT_SET_VALUE_TEXT constant itself
	        // for unset values, while text entered by the user is a separate string object.
	        if (NOT_SET_VALUE_TEXT==(value)) {
	        	comp.setForeground(Color.LIGHT_GRAY);
	        } else {
	        	// The renderer is shared by all attribute columns, so the color must be reset on
	        	// every call or the gray would carry over to the next cell.
	        	comp.setForeground(null);
	        }
	        return comp;
	    }	
    }
    
    /**
     * Special link renderer, which adds some color magic.
     * Could differentiate empty links from those, having links.
     */
    private class LinkCellRendererEditor extends DefaultTableCellRenderer {
        
	    public LinkCellRendererEditor() {
	    }
	
	    public Component getTableCellRendererComponent(JTable table, Object value,
	            boolean isSelected, boolean hasFocus, int row, int column) {
	        Component comp;
	        comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
	                column);
	        // Uses the same identity check against the constant that TableData stores for an
	        // instance with no links.
	        if (EMPTY_LINK_TEXT == (value)) {
	        	comp.setForeground(Color.LIGHT_GRAY);
	        } else {
	        	// Any other text, whether a link count or a target description, is shown in blue.
	        	comp.setForeground(Color.BLUE);
	        }
	        return comp;
	    }
    }

    /**
     * Special instance class renderer, which adds some color magic.
     * Class names that differ from the table's class are shown in blue.
     */
    private class InstanceCellRendererEditor extends DefaultTableCellRenderer {
        
	    public InstanceCellRendererEditor() {
	    }
	
	    public Component getTableCellRendererComponent(JTable table, Object value,
	            boolean isSelected, boolean hasFocus, int row, int column) {
	        Component comp;
	        comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
	                column);
	        // Compares against the className cached in the constructor; a null value is treated
	        // like a match.
	        if (value == null || value.equals(className)) {
	        	comp.setForeground(null);
	        } else {
	        	comp.setForeground(Color.BLUE);
	        }
	        return comp;
	    }
    }

	/**
	 * These are the header backgrounds for attribute and association columns, and the background
	 * of every filter field.
	 */
	private static final Color ATTR_COLOR = new Color(180, 240, 180);
	private static final Color ASSOC_COLOR = new Color(180, 180, 240);
	private static final Color FILTER_COLOR = new Color(255, 255, 196);
	
	/**
	 * Invariant of cell size.
	 */
	private static final int CELL_SIZE = 110;
	
	/**
	 * Invariant of class column index
	 */
	public int CLASS_COL_ID = 0;
	
	/**
	 * Invariant of instance column index
	 */
	public int INSTANCE_COL_ID = 1;
}
