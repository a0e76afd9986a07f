/*
 * Opaque handle type for an RDF resource; it declares no methods.
 */
package lv.lu.mii.repository.interfaces.rdfstore.objects;

public interface RDFResource{
}
