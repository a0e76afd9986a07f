/*
 * Extends URI-aware reading with statement search by string terms and a lookup of one property
 * value for a resource and predicate.
 */
package lv.lu.mii.repository.interfaces.rdfstore;

import java.util.Collection;

import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFResource;

public interface RDFStoreReaderEx extends RDFStoreWithURIReader {
	Collection findStatements(String sub,String pred,String obj);
	Object getProperty(RDFResource res,RDFResource pred);

}
