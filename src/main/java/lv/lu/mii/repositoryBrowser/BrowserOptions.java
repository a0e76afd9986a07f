/*
 * Loads and saves the browser's settings as a Properties file in the working directory, and
 * defines the keys used in it. A missing file yields empty settings. Read and write errors are
 * printed as warnings and not thrown.
 */
package lv.lu.mii.repositoryBrowser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class BrowserOptions
{
	public final static String REPOSITORY_FOLDER = "repositoryFolder";
	public final static String BUTTON = "Button";
	public final static String BUTTON_FILE = "file";
	public final static String BUTTON_FUNCTION = "function";
	public final static String BUTTON_TITLE = "title";

	static Properties loadOptions()
	{
		Properties prop = new Properties();
		// The relative name resolves against the process's working directory.
		File propertiesFile = new File("brwoser.ini");
		if (propertiesFile.exists() && propertiesFile.isFile()) {
			try (FileInputStream in = new FileInputStream(propertiesFile)) {
				prop.load(in);
			} catch (IOException e) {
				System.err.println("Warning: Settings file corrupt: "+e.getMessage());
			}
		}

		return prop;
	}

	static void saveOptions( Properties options)
	{
			File propertiesFile = new File("brwoser.ini");
			try (FileOutputStream out = new FileOutputStream(propertiesFile)) {
				// Properties.store replaces the whole file, with the text given here as its header
				// comment.
				options.store(out, "Browser settings.");
			} catch (IOException e) {
				System.err.println("Warning: Could not save settings file: "+e.getMessage());
			}

	}
}
