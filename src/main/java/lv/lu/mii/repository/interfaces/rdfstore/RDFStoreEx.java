/*
 * Combines the extended RDF store writer and reader contracts into one type.
 */
package lv.lu.mii.repository.interfaces.rdfstore;

public interface RDFStoreEx extends RDFStoreWriterEx,RDFStoreReaderEx {
}
