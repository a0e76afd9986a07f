/*
 * Adds conversion between URI strings and resource objects on top of basic statement reading.
 */
package lv.lu.mii.repository.interfaces.rdfstore;

import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFResource;

public interface RDFStoreWithURIReader extends RDFStoreReader {
	RDFResource getResource(String uri);
	String getURI(RDFResource res);

}
