/*
 * Declares read access to an RDF triple store: listing every statement, and testing for, fetching
 * or finding statements by subject, predicate and object.
 */
package lv.lu.mii.repository.interfaces.rdfstore;

import java.util.Collection;
import java.util.List;

import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFResource;
import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFStatement;

public interface RDFStoreReader {
	List getAllStatements();
	boolean containsStatement(RDFResource sub,RDFResource pred,Object obj);
	RDFStatement getStatement(RDFResource sub,RDFResource pred,Object obj);
	Collection findStatements(RDFResource sub,RDFResource pred,Object obj);
	
}
