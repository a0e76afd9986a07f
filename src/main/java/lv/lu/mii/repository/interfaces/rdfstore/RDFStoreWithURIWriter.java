/*
 * Writer contract named for URI use; it adds no methods to the base writer.
 */
package lv.lu.mii.repository.interfaces.rdfstore;

public interface RDFStoreWithURIWriter extends RDFStoreWriter {
}
