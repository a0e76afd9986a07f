/*
 * Starts the browser: it loads saved settings, asks the user to choose a repository data file and
 * opens a BrowserDocument on that file's folder. The folder is written back into the settings,
 * which are saved, the main window is shown and the thread blocks until that window closes. The
 * repository is then saved and closed and the JVM exits. Cancelling the chooser ends main without
 * opening anything.
 */
package lv.lu.mii.repositoryBrowser;

import java.io.File;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class BrowserLauncher
{

	public static void main(String[] args) {
		Properties prop = BrowserOptions.loadOptions();
		// Null on first use, when no folder has been saved yet.
		String previousPath = prop.getProperty(BrowserOptions.REPOSITORY_FOLDER);
		String path = chooseKPStore(previousPath);
		if (path != null)
		{
			BrowserDocument document = new BrowserDocument(path, prop);
			document.getProperties().setProperty(BrowserOptions.REPOSITORY_FOLDER, path);
			// Saved before the window opens, so the chosen folder is remembered even if the
			// session ends abnormally.
			document.saveProperties();
			BrowserApplication application = new BrowserApplication(document);
			application.waitForClose();
			document.closeDocument();
			// An explicit exit is needed, because Swing's event thread would otherwise keep the
			// JVM running.
			System.exit(0);
		}
	}

    private static String chooseKPStore(String previousPath)
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("Select a repository data file");
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
		if (previousPath != null)
		{
			// The dialog starts in the previously used repository folder.
			chooser.setCurrentDirectory(new File(previousPath));
		}

		final FileFilter filter = new FileFilter()
			{
				public boolean accept(File f)
				{
					boolean result = f.isDirectory();
					if (!result)
					{
						// Only data.xml or metamodel.xml are offered, compared ignoring case,
						// along with folders for navigation.
						result = f.getName().toLowerCase().equals("data.xml")  || f.getName().toLowerCase().equals("metamodel.xml");
					}
					return result;
				}
				public String getDescription()
				{
					return "Repository data files";
				}
			};

        chooser.setFileFilter( filter );

		int result = chooser.showOpenDialog(null);

		String path = null;
		if (result == JFileChooser.APPROVE_OPTION)
		{
			File file = chooser.getSelectedFile();
			// The repository is the folder holding the chosen file, so /repo/data.xml gives /repo.
			path = file.getParent();
		}
		return path;
	}
}
