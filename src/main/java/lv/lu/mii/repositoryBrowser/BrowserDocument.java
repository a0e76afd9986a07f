/*
 * Holds one open repository together with the browser settings and the user-defined transformation
 * buttons. The folder constructor opens a KPRepository, wraps it as a ModelStore and builds the
 * button list from properties keys of the form Button<id>.title, .file and .function.
 * saveProperties rewrites those keys from the current list and writes the settings out. The
 * ModelStore constructor has no repository or properties, so reloadStore, executeButton and
 * closeDocument do nothing for it.
 */
package lv.lu.mii.repositoryBrowser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import lv.lu.mii.graphlab.commonutils.datastructures.utils.OrderedSet;
import lv.lu.mii.repository.KPImpl.KPRepository;
import lv.lu.mii.repository.implementations.modelstore.FullModelStoreOnKPRepository;
import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repositoryBrowser.instanceBrowser.InstanceDescriber;

public class BrowserDocument
{
	private String folderName;
	private Properties properties;
	/**
	 * Underlying repository; null when built from a ModelStore, which makes the repository calls
	 * no-ops.
	 */
	private KPRepository kpstore;
	private ModelStore store;
	private InstanceDescriber describer;
	/**
	 * Live list of MyButton entries, edited in place by the UI and written back by saveButtonList.
	 */
	private List buttonList;

	public BrowserDocument(String folderName, Properties prop)
	{
		this.folderName = folderName;
		this.properties = prop;
		kpstore = new KPRepository();
		kpstore.openRepository(this.folderName);
		store = new FullModelStoreOnKPRepository(kpstore);
		describer = new InstanceDescriber();
		buttonList = new ArrayList();
		loadButtonList();
	}

	private void loadButtonList() {
		// Each button owns three keys, so the set keeps one entry per id.
		OrderedSet buttonNames = new OrderedSet();
		Enumeration names = properties.propertyNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			if ( name.startsWith(BrowserOptions.BUTTON))
			{
				// the button id is the key part before the first '.'
				int position;
				// Scans from just after the prefix up to the first '.', so "Button002.title"
				// yields the id "Button002"; a key with no dot yields the whole key.
				for (position = BrowserOptions.BUTTON.length(); position < name.length(); position++ )
				{
					if (name.charAt(position) == '.' )
					{
						break;
					}
				}
				String buttonId = name.substring(0,position);
				buttonNames.add(buttonId);
			}
		}
		List sortedList = new ArrayList( buttonNames);
		// Ids are sorted as strings; the three-digit padding used when saving keeps this equal to
		// numeric order, so Button002 comes before Button010.
		Collections.sort(sortedList);
		Iterator iterator = sortedList.iterator();
		while (iterator.hasNext()) {
			String buttonId = (String) iterator.next();
			MyButton button = new MyButton();
			button.file = properties.getProperty(buttonId + '.' + BrowserOptions.BUTTON_FILE);
			button.function = properties.getProperty(buttonId + '.' + BrowserOptions.BUTTON_FUNCTION);
			button.title = properties.getProperty(buttonId + '.' + BrowserOptions.BUTTON_TITLE);
			// A button missing any of its three keys is dropped.
			if (button.function != null && button.file != null && button.title != null)
			{
				buttonList.add(button);
			}
		}
	}

	private void saveButtonList()
	{
		// Every Button key is removed, including incomplete ones, so the list alone decides what
		// is written.
		List namesToRemove = new ArrayList();
		Enumeration names = properties.propertyNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			if ( name.startsWith(BrowserOptions.BUTTON))
			{
				namesToRemove.add(name);
			}
		}
		Iterator iterator = namesToRemove.iterator();
		while (iterator.hasNext()) {
			String name = (String) iterator.next();
			properties.remove(name);
		}
		// Buttons are renumbered from 1 in list order and padded to three digits, so the first
		// gives "Button001." and removed entries leave no gaps.
		int id = 0;
		iterator = buttonList.iterator();
		while (iterator.hasNext()) {
			id++;
			String buttonId = "" + id;
			while (buttonId.length() < 3) {
				buttonId = "0" + buttonId;
			}
			buttonId = BrowserOptions.BUTTON + buttonId + ".";
			MyButton button = (MyButton) iterator.next();
			properties.setProperty(buttonId+BrowserOptions.BUTTON_TITLE, button.title);
			properties.setProperty(buttonId+BrowserOptions.BUTTON_FILE, button.file);
			properties.setProperty(buttonId+BrowserOptions.BUTTON_FUNCTION, button.function);
		}
	}

	public BrowserDocument(ModelStore store)
	{
		this.store = store;
		describer = new InstanceDescriber();
		buttonList = new ArrayList();
	}

	public Properties getProperties()
	{
		return properties;
	}

	public void saveProperties()
	{
		// The button list is copied into the properties before they are written, so edits to the
		// list reach the file.
		saveButtonList();
		BrowserOptions.saveOptions(properties);
	}

	public ModelStore getStore()
	{
		return store;
	}

	public InstanceDescriber getDescriber()
	{
		return describer;
	}

	public void reloadStore()
	{
		// Closing and reopening the same folder discards unsaved in-memory state; the store
		// wrapper keeps the same KPRepository object.
		if (kpstore != null)
		{
			kpstore.closeRepository();
			kpstore.openRepository(folderName);
		}
	}

	public void executeButton( MyButton button)
	{
		if (kpstore != null)
		{
			// Runs the button's function from its file against the repository and then saves the
			// result at once.
			kpstore.executeTransformation(button.file, button.function);
			kpstore.saveRepository();
		}
	}

	public void closeDocument()
	{
		if (kpstore != null)
		{
			// Saves before closing, so changes are written on exit.
			kpstore.saveRepository();
			kpstore.closeRepository();
		}
	}

	public List getButtonList()
	{
		// Returns the live list, so callers that add or remove entries change what saveProperties
		// writes.
		return buttonList;
	}


	/**
	 * Plain description of a transformation button: its label, the file holding the code and the
	 * function to call.
	 */
	static public class MyButton
	{
		public String title;
		public String file;
		public String function;
	}

}
