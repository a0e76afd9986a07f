/*
 * Resource without a URI, used for blank resources; it compares by identity, and its text is its
 * hash code.
 */
package lv.lu.mii.repository.implementations.rdf.memorystore;

import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFResource;

public class MemoryAnyRDFResource implements RDFResource
{
    public String getURI()
    {
        return null;
    }

    public String toString()
    {
        return "" + this.hashCode();
    }
    
}
