/*
 * Drives the browser's windows for one BrowserDocument. The constructor shows the main frame.
 * createSimpleView opens extra frames that each hold an InstanceTable. Tables kept in
 * instanceTableList are refreshed together by refrehData. waitForClose blocks the caller until the
 * main frame is hidden. doExport asks for a target file and writes a TableData to it as CSV, using
 * the structure to follow the table's visible order of rows and columns.
 */
package lv.lu.mii.repositoryBrowser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import lv.lu.mii.repositoryBrowser.instanceBrowser.InstanceLister;
import lv.lu.mii.repositoryBrowser.instanceBrowser.InstanceTable;
import lv.lu.mii.repositoryBrowser.instanceBrowser.TableData;
import lv.lu.mii.repositoryBrowser.instanceBrowser.TableStructure;

public class BrowserApplication
{
	/**
	 * InstanceTables registered through addInstanceTable; refrehData walks this list.
	 */
	private List instanceTableList;
	private MainFrame mainView;
	private BrowserDocument activeDocument;
	/**
	 * Created on the first export and then reused, so the dialog keeps its current folder between
	 * exports.
	 */
	private JFileChooser chooser;

	public BrowserApplication( BrowserDocument document)
	{
		this.activeDocument = document;
		mainView = new MainFrame(this, activeDocument);
		mainView.setSize(700, 400);
		mainView.setVisible(true);
		instanceTableList = new ArrayList();
	}

	public void createSimpleView(InstanceLister current)
	{
		if (current != null) {
			JFrame frame = new JFrame("Instance view");
			InstanceTable table = new InstanceTable( this, activeDocument);
			frame.setContentPane(table.getMainFrame());
			frame.setSize(500, 300);
			frame.setVisible(true);
			// The table is pointed at the chosen instance only after its frame is visible.
			table.goTo(current);
		}
	}

	public void removeInstaceTable( InstanceTable table)
	{
		instanceTableList.remove(table);
	}

	public void addInstanceTable(InstanceTable table)
	{
		instanceTableList.add(table);
	}

	public void refrehData()
	{
		Iterator iterator = instanceTableList.iterator();
		// Every registered table reloads its data, for example after a button transformation has
		// changed the repository.
		while (iterator.hasNext()) {
			InstanceTable table = (InstanceTable) iterator.next();
			table.refresh();
		}

	}

	public void waitForClose()
	{
		// Polls every 100 ms and returns once the main frame is no longer visible; an interrupt is
		// printed and polling goes on.
		while (mainView.isVisible()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public BrowserDocument getActiveDocument()
	{
		return activeDocument;
	}



	public void doExport(TableData data, JFrame ownerFrame )
	{
		if (ownerFrame == null)
		{
			// With no owner given, the main window parents the file dialog and any error message.
			ownerFrame = mainView;
		}
		File file = chooseFile(ownerFrame);
		if (file != null)
		{
			// try-with-resources closes the writer even when writing fails part way.
			try (PrintWriter writer = new PrintWriter(file))
			{
				int colCount = data.getColumnCount();
				int rowCount = data.getRowCount();

				TableStructure struct = data.getStructure();
				// The header row takes column titles in view order, with commas only between
				// fields.
				for( int colPos = 0; colPos < colCount; colPos++)
				{
					if (colPos > 0)
					{
						writer.print(",");
					}
					String name = (String) struct.columns.getColumn(colPos).getHeaderValue();
					writer.print(convertFieldToCSV(name));
				}
				writer.println();
				for (int rowPos = 0; rowPos < rowCount; rowPos++)
				{
					// View rows are mapped to model rows; a row that maps to -1 is left out of the
					// file.
					int rowId = struct.getRowIndexInModel(rowPos);
					if ( rowId != -1 )
					{
						for( int colPos = 0; colPos < colCount; colPos++)
						{
							if (colPos > 0)
							{
								writer.print(",");
							}
							// Each view column is mapped to its model column, so cells line up
							// with the header written above.
							int colId = struct.getColumnIndexInModel(colPos);
							// Cell values must be Strings for this cast to succeed.
							String value = (String) data.getValueAt(rowId, colId);
							writer.print(convertFieldToCSV(value));
						}
						writer.println();
					}
				}
			}
			catch( FileNotFoundException e)
			{
				JOptionPane.showMessageDialog(ownerFrame, "Cannot write " + e.getMessage(),
						"Export failed", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Replaces each double quote with a single quote and wraps the result in double quotes, so say
	 * "hi" becomes "say 'hi'" and embedded commas stay inside one field.
	 */
	private String convertFieldToCSV(String value)
	{
		value = value.replaceAll("\"","'");
		return "\"" + value + "\"";
	}

	private File chooseFile(JFrame ownerFrame)
	{
		if (chooser == null)
		{
	        final FileFilter filter = new FileFilter()
			{
				public boolean accept(File f)
				{
					boolean result = f.isDirectory();
					if (!result)
					{
						result = f.getName().toLowerCase().endsWith(".csv");
					}
					return result;
				}
				public String getDescription()
				{
					return "CSV files";
				}
			};


			chooser = new JFileChooser();
			chooser.setDialogTitle("Select a csv file");
			chooser.setDialogType(JFileChooser.SAVE_DIALOG);
			chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );

			chooser.setFileFilter( filter );
		}

		// Anything but approval, such as cancel, leaves file null, and doExport then writes
		// nothing.
		int result = chooser.showSaveDialog(ownerFrame);
		File file = null;
		if (result == JFileChooser.APPROVE_OPTION)
		{
			file = chooser.getSelectedFile();
			// The .csv suffix is added when missing, so "report" becomes "report.csv". The check
			// ignores case, so "A.CSV" is kept as it is.
			if (!file.getName().toLowerCase().endsWith(".csv"))
			{
				file = new File(file.getAbsolutePath() + ".csv");
			}
		}
		return file;
	}

}
