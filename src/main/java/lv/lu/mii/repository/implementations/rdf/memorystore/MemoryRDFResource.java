/*
 * Keeps the URI given at construction and returns it unchanged from getURI.
 */
package lv.lu.mii.repository.implementations.rdf.memorystore;

public class MemoryRDFResource extends MemoryAnyRDFResource
{
    private String uri;

    public MemoryRDFResource(String uri)
    {
        this.uri = uri;
    }

    public String getURI()
    {
        return uri;
    }
}
