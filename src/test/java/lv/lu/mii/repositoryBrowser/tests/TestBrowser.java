/*
 * Exercises the Swing repository browser through its real windows and components. setUp copies the
 * example metamodel and data into a temporary folder, opens a BrowserDocument and
 * BrowserApplication on it and picks up the showing MainFrame; tearDown disposes every window and
 * closes the document. The helpers walk the component tree to find lists, tables, fields and
 * buttons by type and text, and they send synthetic mouse events. Every Swing access goes through
 * onEdt, which runs on the event thread and rethrows on the test thread, and waitFor polls on the
 * event thread for things that appear later, such as dialogs and files.
 */
package lv.lu.mii.repositoryBrowser.tests;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import junit.framework.TestCase;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repositoryBrowser.AddButtonDialog;
import lv.lu.mii.repositoryBrowser.BrowserApplication;
import lv.lu.mii.repositoryBrowser.BrowserDocument;
import lv.lu.mii.repositoryBrowser.MainFrame;
import lv.lu.mii.repositoryBrowser.instanceBrowser.ClassInstanceLister;
import lv.lu.mii.repositoryBrowser.instanceBrowser.InstanceAttributeFilter;
import lv.lu.mii.repositoryBrowser.instanceBrowser.TableData;
import lv.lu.mii.repositoryBrowser.instanceBrowser.TableStructure;

/**
 * Drives the browser as a user would, on a copy of the example repository. The tests run with
 * the build directory as working directory, where the settings file is written.
 */
public class TestBrowser extends TestCase
{
	/**
	 * Temporary copy of the repository, so edits made by a test never reach the stubs.
	 */
	private File folder;
	private BrowserDocument document;
	private BrowserApplication application;
	private MainFrame mainFrame;

	public void setUp() throws Exception
	{
		folder = Files.createTempDirectory("browser").toFile();
		// The path is relative to the working directory, which the class comment names as the
		// build directory.
		for (String name : new String[] { "metamodel.xml", "data.xml" })
			Files.copy(new File("../stubs/example-repository", name).toPath(), new File(folder, name).toPath());
		document = new BrowserDocument(folder.getPath(), new Properties());
		application = new BrowserApplication(document);
		// The main window is looked up on the event thread; if it is not showing yet, mainFrame is
		// null and the test fails at its first use.
		mainFrame = (MainFrame) onEdt(() -> findWindow(MainFrame.class));
	}

	public void tearDown() throws Exception
	{
		// Disposing every window, dialogs and file choosers included, keeps findWindow and
		// openClass in the next test from picking up a window left by this one.
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
		document.closeDocument();
	}

	/* The main window lists the classes; a double click opens a class's table with attribute and link columns */
	public void testOpenClass() throws Exception
	{
		JList list = (JList) find(mainFrame, JList.class, null);
		assertEquals("Person", list.getModel().getElementAt(0));
		assertEquals("Student", list.getModel().getElementAt(1));
		assertEquals("Course", list.getModel().getElementAt(2));
		// Index 0 is Person, whose table starts with Class and Id, then its attributes, then its
		// link column.
		JTable table = openClass(0);
		assertEquals(List.of("Class", "Id", "name", "age", "attends"), headers(table));
		// Four Person rows, which include instances of the Student subclass, as the class-cell
		// narrowing in a later test relies on.
		assertEquals(4, table.getRowCount());
		assertEquals("Anna", table.getValueAt(0, 2));
		// When a row has more than one link, the link cell shows a count instead of an instance.
		assertEquals("2 links", table.getValueAt(2, 4));
	}

	/* Header clicks sort and reverse; the filter row narrows; view rows map back to the data */
	public void testSortAndFilter() throws Exception
	{
		JTable table = openClass(0);
		// The first click sorts ascending and the second reverses it, giving the descending names
		// checked below.
		clickHeader(table, 2);
		clickHeader(table, 2);
		assertEquals(List.of("Peteris", "Liga", "Janis", "Anna"), column(table, 2));
		onEdt(() -> {
			// Typing into the name column's filter keeps only rows whose name contains "a", which
			// drops Peteris.
			filterField(table, 2).setText("a");
			return null;
		});
		assertEquals(List.of("Liga", "Janis", "Anna"), column(table, 2));
		// a click maps the view row back to its instance: Anna's single link opens her course
		click(table, 2, 4);
		assertEquals(List.of("Databases"), column(table, 2));

		// a long column mixing numbers and text: numbers first in number order, then the texts
		List numbers = new ArrayList();
		List texts = new ArrayList(List.of("Algorithms", "Databases"));
		// A fixed seed makes the same 300 values every run; numeric values are stored as digits
		// and the rest get a '+' suffix so they do not parse as numbers.
		Random random = new Random(15);
		for (int i = 0; i < 300; i++)
		{
			boolean number = random.nextBoolean();
			int value = random.nextInt(1000);
			String text = number ? String.valueOf(value) : value + "+";
			(number ? numbers : texts).add(number ? (Object) value : text);
			store().setAttributeValue(store().newInstance(classNamed("Course")), attribute("Course", 0), text);
		}
		Collections.sort(numbers);
		Collections.sort(texts);
		List expected = new ArrayList();
		for (Object value : numbers)
			expected.add(value.toString());
		expected.addAll(texts);
		JTable courses = openClass(2);
		clickHeader(courses, 2);
		assertEquals(expected, column(courses, 2));

		// an attribute filter leaves a null expected value out of its description
		InstanceAttributeFilter filter = new InstanceAttributeFilter(store());
		filter.addAttributeValue(attribute("Person", 0), null);
		// Attribute 1 of Person is age, as the resulting suffix shows.
		filter.addAttributeValue(attribute("Person", 1), "41");
		assertEquals(") where age = '41'", filter.getDescriptionSuffix());
	}

	/* After a column is moved, an edit in it writes its own attribute, and only attributes are editable */
	public void testEditMovedColumn() throws Exception
	{
		JTable table = openClass(0);
		onEdt(() -> {
			// Moving view column 3, age, to the front leaves the view order age, Class, Id, name,
			// attends; isCellEditable and setValueAt take view indices.
			table.getColumnModel().moveColumn(3, 0);
			assertFalse(table.isCellEditable(0, 1));
			assertFalse(table.isCellEditable(0, 4));
			assertTrue(table.isCellEditable(0, 0));
			// Writing to view column 0 must reach age and not name, which only works if the view
			// column is mapped back to its model column.
			table.setValueAt("42", 0, 0);
			return null;
		});
		// Index 0 of the instance list is anna, the first row of the table before any sorting.
		InstanceObject anna = (InstanceObject) store().getInstances(classNamed("Person")).get(0);
		assertEquals("42", store().getAttributeValue(anna, attribute("Person", 1)));
		assertEquals("Anna", store().getAttributeValue(anna, attribute("Person", 0)));

		// reset leaves no row without its instance
		TableData data = (TableData) onEdt(() -> new TableData(new TableStructure(store(), classNamed("Person")),
				new ClassInstanceLister(classNamed("Person"), store())));
		// The table data is built on the event thread, then emptied by reset.
		data.reset();
		assertEquals(0, data.getRowCount());
	}

	/* A link cell opens the linked instances, the class cell narrows to the subclass, Back and Forward move */
	public void testLinksSubclassAndHistory() throws Exception
	{
		JTable table = openClass(0);
		// Row 2's link cell holds two links, so the click opens both courses.
		click(table, 2, 4);
		assertEquals(List.of("Databases", "Algorithms"), column(table, 2));
		// Column 3 of the course table holds its link back to the people, here Anna and Liga.
		click(table, 0, 3);
		assertEquals(List.of("Anna", "Liga"), column(table, 2));
		// Clicking Liga's class cell narrows the view to her subclass, and the columns change to
		// Student's, with university at index 4.
		click(table, 1, 0);
		assertEquals(List.of("Liga"), column(table, 2));
		assertEquals("university", headers(table).get(4));
		onEdt(() -> {
			press(table, "Back");
			return null;
		});
		assertEquals(List.of("Anna", "Liga"), column(table, 2));
		// Back, Back, Forward, Forward ends on the Student view again.
		onEdt(() -> {
			press(table, "Back");
			press(table, "Forward");
			press(table, "Forward");
			return null;
		});
		assertEquals(List.of("Liga"), column(table, 2));
		// The history combo box holds four entries, matching the four views visited.
		assertEquals(4, ((JComboBox) find(table.getTopLevelAncestor(), JComboBox.class, null)).getItemCount());
	}

	/* A right click opens the popup and leaves the view; it creates an instance of the shown class and deletes the selected one */
	public void testCreateAndDeleteInstance() throws Exception
	{
		JTable table = openClass(2);
		// The popup opens on the course table, which has two courses.
		popup(table, 0);
		clickMenuItem("Create new instance matching filter");
		assertEquals(3, onEdt(() -> table.getRowCount()));
		assertEquals(3, store().getInstances(classNamed("Course")).size());
		// Index 0 is Databases, the first course in the table, which is the row deleted below.
		InstanceObject databases = (InstanceObject) store().getInstances(classNamed("Course")).get(0);
		popup(table, 0);
		clickMenuItem("Delete selected instance");
		// The new instance has no name, so its cell shows NOT_SET_VALUE_TEXT, and it sorts after
		// Algorithms.
		assertEquals(List.of("Algorithms", TableStructure.NOT_SET_VALUE_TEXT), column(table, 2));
		assertFalse(store().isInstanceValid(databases));
	}

	/* A button added through the dialog runs its transformation and is kept in the settings */
	public void testAddAndRunButton() throws Exception
	{
		// invokeLater lets the test thread go on while the click runs, even if the dialog it opens
		// blocks the event thread's caller until it closes.
		SwingUtilities.invokeLater(() -> ((AbstractButton) find(mainFrame, AbstractButton.class, "Add")).doClick());
		AddButtonDialog dialog = (AddButtonDialog) waitFor(() -> findWindow(AddButtonDialog.class));
		onEdt(() -> {
			// The fields come in component-tree order: title, file, then function, as the saved
			// keys below confirm.
			List fields = findAll(dialog, JTextField.class);
			((JTextField) fields.get(0)).setText("Clean up");
			((JTextField) fields.get(1)).setText("cleanup.dll");
			((JTextField) fields.get(2)).setText("run");
			((AbstractButton) find(dialog, AbstractButton.class, "OK")).doClick();
			return null;
		});
		// Returns a non-null value only once the document holds one button.
		waitFor(() -> document.getButtonList().size() == 1 ? "" : null);
		Properties saved = new Properties();
		waitFor(() -> {
			// Loading can fail or find no key while the file is still being written; waitFor
			// counts both as not ready and tries again.
			saved.load(new FileInputStream("brwoser.ini"));
			return saved.getProperty("Button001.function");
		});
		assertEquals("Clean up", saved.getProperty("Button001.title"));
		assertEquals("cleanup.dll", saved.getProperty("Button001.file"));

		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// The Run action reports on System.err, so it is captured here and restored in finally
		// even if the click throws.
		System.setErr(new PrintStream(captured, true));
		try
		{
			onEdt(() -> {
				JTable buttons = (JTable) find(mainFrame, JTable.class, null);
				// Starting the edit creates the editor component that holds the Run button.
				buttons.editCellAt(0, 0);
				((AbstractButton) find((Container) buttons.getEditorComponent(), AbstractButton.class, "Run")).doClick();
				return null;
			});
		}
		finally
		{
			System.setErr(err);
		}
		assertTrue(captured.toString().contains("run in cleanup.dll"));
	}

	/* CSV export writes the filtered, sorted rows in the view's column order */
	public void testExportCsv() throws Exception
	{
		JTable table = openClass(0);
		// Sorting by age ascending puts Janis (35) before Anna (41); the Class filter keeps only
		// rows whose class is Person.
		clickHeader(table, 3);
		onEdt(() -> {
			filterField(table, 0).setText("Person");
			table.getColumnModel().moveColumn(3, 0);
			return null;
		});
		File csv = new File(folder, "export.csv");
		// invokeLater, because the Save button opens a file chooser that would hold up
		// invokeAndWait.
		SwingUtilities.invokeLater(() -> press(table, "Save to CSV"));
		JFileChooser chooser = (JFileChooser) waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && find(w, JFileChooser.class, null) != null)
					return find(w, JFileChooser.class, null);
			return null;
		});
		onEdt(() -> {
			chooser.setSelectedFile(csv);
			chooser.approveSelection();
			return null;
		});
		waitFor(() -> csv.exists() && csv.length() > 0 ? "" : null);
		// The file can be non-empty before writing ends, so the test waits a little longer before
		// reading it.
		Thread.sleep(200);
		// Every value is quoted, and the columns follow the moved view order with age first.
		assertEquals(List.of("\"age\",\"Class\",\"Id\",\"name\",\"attends\"",
				"\"35\",\"Person\",\"11\",\"Janis\",\"no links\"",
				"\"41\",\"Person\",\"10\",\"Anna\",\"14\""), Files.readAllLines(csv.toPath()));
	}

	// Helpers

	private ModelStore store()
	{
		return document.getStore();
	}

	private ClassObject classNamed(String name)
	{
		return store().findClass(name);
	}

	private AttributeObject attribute(String className, int index)
	{
		// Attributes are picked by their position in the class's attribute list.
		return (AttributeObject) store().getAttributeList(classNamed(className)).get(index);
	}

	private JTable openClass(int index) throws Exception
	{
		// Windows open before the double click are recorded so that the newly shown class window
		// can be told apart.
		List before = List.of(Window.getWindows());
		return (JTable) onEdt(() -> {
			JList list = (JList) find(mainFrame, JList.class, null);
			Rectangle r = list.getCellBounds(index, index);
			// A click count of 2 makes it a double click; the +2 offset lands inside the cell.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false,
					MouseEvent.BUTTON1));
			for (Window w : Window.getWindows())
				if (!before.contains(w) && w.isShowing())
					return find(w, JTable.class, null);
			return null;
		});
	}

	private List headers(JTable table) throws Exception
	{
		return (List) onEdt(() -> {
			List result = new ArrayList();
			for (int i = 0; i < table.getColumnCount(); i++)
				result.add(table.getColumnModel().getColumn(i).getHeaderValue());
			return result;
		});
	}

	private List column(JTable table, int col) throws Exception
	{
		return (List) onEdt(() -> {
			List result = new ArrayList();
			for (int i = 0; i < table.getRowCount(); i++)
				result.add(table.getValueAt(i, col));
			return result;
		});
	}

	private JTextField filterField(JTable table, int col)
	{
		// The filter fields share a parent with the header, and the n-th text field under it
		// belongs to view column n.
		JComponent header = (JComponent) table.getTableHeader().getParent();
		return (JTextField) findAll(header, JTextField.class).get(col);
	}

	private void clickHeader(JTable table, int col) throws Exception
	{
		onEdt(() -> {
			JTableHeader header = table.getTableHeader();
			Rectangle r = header.getHeaderRect(col);
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false,
					MouseEvent.BUTTON1));
			return null;
		});
	}

	private void click(JTable table, int row, int col) throws Exception
	{
		onEdt(() -> {
			// The row is selected first so that the click handler finds it selected, as a real
			// click would leave it.
			table.changeSelection(row, col, false, false);
			Rectangle r = table.getCellRect(row, col, false);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false,
					MouseEvent.BUTTON1));
			return null;
		});
	}

	/* A right click on the link column */
	private void popup(JTable table, int row) throws Exception
	{
		onEdt(() -> {
			Rectangle r = table.getCellRect(row, 3, false);
			// Press, release and click with the right button, with the press flagged as the popup
			// trigger.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
					r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 2, r.y + 2, 1, false,
					MouseEvent.BUTTON3));
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false,
					MouseEvent.BUTTON3));
			return null;
		});
	}

	private void clickMenuItem(String text) throws Exception
	{
		onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && find(w, AbstractButton.class, text) != null)
				{
					((AbstractButton) find(w, AbstractButton.class, text)).doClick();
					return null;
				}
			// fail throws an Error, which onEdt does not catch, so invokeAndWait delivers it to
			// the test wrapped in an InvocationTargetException.
			fail("no menu item " + text);
			return null;
		});
	}

	private void press(JTable table, String text)
	{
		((AbstractButton) find(table.getTopLevelAncestor(), AbstractButton.class, text)).doClick();
	}

	private static Object onEdt(Callable call) throws Exception
	{
		// One-element arrays carry the result and the exception out of the lambda run on the event
		// thread.
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result[0] = call.call();
			}
			catch (Exception e)
			{
				error[0] = e;
			}
		});
		// A checked exception from the call is rethrown on the calling thread instead of being
		// lost on the event thread.
		if (error[0] != null)
			throw error[0];
		return result[0];
	}

	private static Object waitFor(Callable call) throws Exception
	{
		// Up to 100 tries 50 ms apart, about 5 seconds; an exception counts as not ready, and a
		// timeout ends in an AssertionError.
		for (int i = 0; i < 100; i++)
		{
			Object result;
			try
			{
				result = onEdt(call);
			}
			catch (Exception e)
			{
				result = null;
			}
			if (result != null)
				return result;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	private static Window findWindow(Class type)
	{
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return w;
		return null;
	}

	private static Component find(Container root, Class type, String text)
	{
		for (Object c : findAll(root, type))
			if (text == null || text.equals(((AbstractButton) c).getText()))
				return (Component) c;
		return null;
	}

	private static List findAll(Container root, Class type)
	{
		List result = new ArrayList();
		// Depth first, a parent before its children, so the order follows the component tree.
		for (Component c : root.getComponents())
		{
			if (type.isInstance(c))
				result.add(c);
			if (c instanceof Container)
				result.addAll(findAll((Container) c, type));
		}
		return result;
	}
}
