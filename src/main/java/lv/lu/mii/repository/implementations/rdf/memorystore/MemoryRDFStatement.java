/*
 * Triple of source, type and value whose fields are set only in the constructors. equals and
 * hashCode cover all three parts, so a new statement built from the same parts finds a stored one
 * in hash maps.
 */
package lv.lu.mii.repository.implementations.rdf.memorystore;

import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFResource;
import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFStatement;

/**
 * 
 * RDFStatement implementation.
 *
 */

public class MemoryRDFStatement implements RDFStatement
{
    private RDFResource source;
    private RDFResource type;
    private Object value;

    public MemoryRDFStatement(RDFResource source, RDFResource type, Object target)
    {
        super();
        this.source = source;
        this.type = type;
        this.value = target;
    }

    /**
     * Stores the target resource as the value, exactly as the Object overload does.
     */
    public MemoryRDFStatement(RDFResource source, RDFResource type, RDFResource target)
    {
        super();
        this.source = source;
        this.type = type;
        this.value = target;
    }

    public RDFResource getSource()
    {
        return source;
    }

    public RDFResource getType()
    {
        return type;
    }

    public Object getValue()
    {
        return value;
    }

    public boolean equals(Object o)
    {
        MemoryRDFStatement s1 = (MemoryRDFStatement)o;
        return s1.source.equals(this.source) && s1.type.equals(this.type) && s1.value.equals(this.value);
    }
    public int hashCode()
    {
        // The three hashes are combined with XOR, which matches equals because equal statements
        // have equal parts.
        return source.hashCode() ^ type.hashCode() ^ value.hashCode();
    }
}
