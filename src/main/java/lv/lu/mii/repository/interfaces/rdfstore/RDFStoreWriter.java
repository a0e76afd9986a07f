/*
 * Declares write access to an RDF triple store: creating blank resources and statements, removing
 * them, and changing a statement's subject, predicate and object.
 */
package lv.lu.mii.repository.interfaces.rdfstore;

import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFResource;
import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFStatement;

public interface RDFStoreWriter {
	RDFResource newBlankResource();
	int removeResource(RDFResource res);
	RDFStatement newStatement(RDFResource sub,RDFResource pred,Object obj);
	boolean removeStatement(RDFStatement prop);
	RDFStatement changeStatement(RDFStatement prop,RDFResource sub,RDFResource pred,Object obj);
}
