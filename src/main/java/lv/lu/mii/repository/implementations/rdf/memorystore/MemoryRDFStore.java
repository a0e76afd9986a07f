/*
 * In-memory store that creates MemoryRDFStatement objects and resource objects: a blank resource
 * for a null URI and a MemoryRDFResource otherwise. It does nothing when statements or resources
 * are dropped.
 */
package lv.lu.mii.repository.implementations.rdf.memorystore;

import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFResource;
import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFStatement;

public class MemoryRDFStore extends AbstractMemoryRDFStore
{
    protected RDFStatement createStatement(RDFResource source, RDFResource type, Object value)
    {
        return new MemoryRDFStatement(source, type, value);
    }

    protected RDFResource createResource(String uri)
    {
        if(uri == null)
            return new MemoryAnyRDFResource();
        else
            return new MemoryRDFResource(uri);
    }

    /**
     * Nothing outside the base class's maps refers to a statement, so there is nothing to release.
     */
    protected void discardStatement(RDFStatement ss)
    {
    }

    protected void discardResource(RDFResource rc)
    {
    }

}
