/*
 * Loads a list of repository instances into a Swing table model, one row per instance, and writes
 * user edits of attribute cells back to the store. TableStructure supplies the store and the
 * column layout. refreshData fills each row with the class name, the id description, and one text
 * cell per attribute or association column, while the loadingData flag keeps those fills from
 * being written back. getInstance maps a model row to its instance through the instances list,
 * which keeps the same order as the rows.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;

/**
 * Table content for modelled instances.
 * Automatically initializes itself on construction.
 */
public 	class TableData extends DefaultTableModel {

	/**
	 * Table structure information.
	 * Initialized on construction only.
	 */
	private TableStructure structure;
	
	/**
	 * Current data set for the table. Used to simplify modifications.
	 */
	public List instances;
	
	/**
	 * Repository, containing the data
	 */
	private ModelStore store;
	
	/**
	 * Editing is disabled while loading data.
	 */
	public boolean loadingData;
	
	/**
	 * Data will be loaded on construction.
	 * 
	 * @param structure Table structure
	 * @param lister Provides the instances to show
	 */
	public TableData(TableStructure structure, InstanceLister lister) {
		this.structure = structure;
		this.store = this.structure.store;
		// The column count must be set before refreshData, since setValueAt on a DefaultTableModel
		// needs the row and column to exist.
		setColumnCount(this.structure.getNumberOfColumns());
		refreshData(lister);
	}

	public void reset() {
		// The rows go together with the instance list, so no row is left without its instance.
		this.instances = Collections.EMPTY_LIST;
		setRowCount(0);
	}
	
	/**
	 * Editing enabled only for attribute values.
	 */
	public boolean isCellEditable(int row, int column) {
		Object type = structure.getProperty(column);
		if (type instanceof AttributeObject) {
			return true;
		}
		return false;
	}
	
	public void setValueAt(Object value, int row, int column) {
		// The cell text is always stored in the model. The store is written only for edits of
		// attribute columns, not for the fills made by refreshData.
		super.setValueAt(value, row, column);
		if (!loadingData) {
			Object type = structure.getProperty(column);
			InstanceObject instance = getInstance(row);
			if (type instanceof AttributeObject) {
				AttributeObject attribute = (AttributeObject) type;
				store.setAttributeValue(instance, attribute, value);
			}
		}
	}
	
	/**
	 * Get instance, displayed in a particualr row.
	 * 
	 * @param row Row number.
	 * @return Instance.
	 */
	public InstanceObject getInstance(int row) {
		InstanceObject result = null;
		// Row -1, the usual no-selection index, gives null. The row indexes the instances list, so
		// it must be a TableData row, not a view row after sorting or filtering.
		if (row != -1) {
			result = (InstanceObject) instances.get(row);	
		}
		return result;
	}
	
	/**
	 * Get all the table data.
	 * 
	 * @param lister Should describe the data
	 */
	public void refreshData(InstanceLister lister) {
		// Set before any setValueAt so that the fills below are not written back to the store; it
		// is cleared again at the end.
		loadingData = true;
		instances = lister.getInstances();
		setRowCount(instances.size());
		
		InstanceDescriber desc = new InstanceDescriber();
		
		int row = 0;
		for (Iterator iterator = instances.iterator(); iterator.hasNext();) {
			InstanceObject inst = (InstanceObject) iterator.next();
			ClassObject icl = store.getInstanceClass(inst);
			
			// class name
			String className = store.getClassName(icl);
			setValueAt(className, row, structure.CLASS_COL_ID);
			
			// instance description
			String idName = desc.getIdDescription(inst);
			setValueAt(idName, row, structure.INSTANCE_COL_ID);
			
			// set property values
			for (int index=2; index<structure.getNumberOfColumns(); index++) {
				Object feature = structure.getProperty(index);
				if (feature instanceof AttributeObject) {
					AttributeObject attribute = (AttributeObject) feature;
					Object attributeValue = store.getAttributeValue(inst, attribute);
					// The shared constant itself is stored, not an equal string, so the value
					// renderer can recognise an unset value by reference.
					String value = TableStructure.NOT_SET_VALUE_TEXT;
					if (attributeValue != null) {
						value = attributeValue.toString();
					}
					setValueAt(value, row, index);
				} else if (feature instanceof AssociationObject) {
					AssociationObject assoc = (AssociationObject) feature;
					List linkInstances = store.getLinkInstances(inst, assoc);
					String value;
					// For example, three links give "3 links", one link gives the target's
					// description, and none gives the empty-link text.
					if (linkInstances.size() > 1) {
						value = "" + linkInstances.size() + " links";
					} else if (linkInstances.size() == 1) {
						InstanceObject target = (InstanceObject) linkInstances.get(0);
						value = desc.getDescription(target);
					} else {
						value = TableStructure.EMPTY_LINK_TEXT;
					}
					setValueAt(value, row, index);
				}
			}
			
			row++;
		}
		
		loadingData = false;
	}

	public TableStructure getStructure() {
		return structure;
	}
}
