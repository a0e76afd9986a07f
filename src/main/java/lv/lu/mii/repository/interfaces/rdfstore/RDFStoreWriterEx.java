/*
 * Extends the writer with statement creation from string terms, removal of every matching
 * statement, removal of a resource named by string, and setting a property value on a resource.
 */
package lv.lu.mii.repository.interfaces.rdfstore;

import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFResource;
import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFStatement;

public interface RDFStoreWriterEx extends RDFStoreWithURIWriter {
	RDFStatement newStatement(String sub,String pred,String obj);
	int removeStatements(RDFResource sub,RDFResource pred,Object obj);
	int removeResource(String res);
	boolean setProperty(RDFResource sub,RDFResource pred,Object obj);

}
