/*
 * Keeps RDF triples in memory and indexes each statement under every combination of its source,
 * type and value. This lets findStatements answer any pattern, with null as a wildcard, through
 * one map lookup. addStatementToStore and removeStatementFromStore are the only places that change
 * the indexes, and each updates all seven maps and the statement list together. Resources with a
 * URI are interned in uriResourceMap, so a URI always yields the same object. Subclasses create
 * the concrete statement and resource objects and get a hook when each is dropped. Lookups rely on
 * statement equality over all three parts.
 */
package lv.lu.mii.repository.implementations.rdf.memorystore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lv.lu.mii.graphlab.commonutils.Utils;
import lv.lu.mii.graphlab.commonutils.datastructures.utils.ConstPair;
import lv.lu.mii.graphlab.commonutils.datastructures.utils.OrderedSet;
import lv.lu.mii.repository.interfaces.rdfstore.RDFStoreEx;
import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFResource;
import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFStatement;

public abstract class AbstractMemoryRDFStore implements RDFStoreEx
{
    /**
     * Maps each source to the set of its statements; the pair maps below are keyed by a ConstPair
     * of the two fixed parts.
     */
    private Map sourceStatements;
    private Map typeStatements;
    private Map valueStatements;
    private Map sourceTypeStatements;
    private Map sourceValueStatements;
    private Map typeValueStatements;
    /**
     * Maps each statement to itself, so a new statement equal to a stored one retrieves the stored
     * instance.
     */
    private Map sourceTypeValueStatements;
    private List statements;

    /**
     * Maps a URI to its resource; blank resources never enter it.
     */
    private Map uriResourceMap = new HashMap();
    
    public AbstractMemoryRDFStore()
    {
        super();
        sourceStatements = new HashMap();
        typeStatements = new HashMap();
        valueStatements = new HashMap();
        sourceTypeStatements = new HashMap();
        sourceValueStatements = new HashMap();
        typeValueStatements = new HashMap();
        sourceTypeValueStatements = new HashMap();
        statements = new OrderedSet();
    }

    protected abstract RDFStatement createStatement(RDFResource source, RDFResource type, Object value);
    protected abstract RDFResource createResource(String uri);
    protected abstract void discardStatement(RDFStatement statement);
    protected abstract void discardResource(RDFResource resource);

    public RDFResource newBlankResource()
    {
        // Blank resources have a null URI and are not entered in uriResourceMap.
        return createResource(null);
    }

    public RDFResource getResource(String uri)
    {
        if(uri == null)
            throw new IllegalArgumentException("Uri cannot be null");
        // Look up the URI first and create the resource only when it is unknown, so repeated calls
        // return the same object.
        RDFResource rc = (RDFResource)uriResourceMap.get(uri);
        if(rc == null)
        {
            rc = createResource(uri);
            uriResourceMap.put(uri, rc);
        }
        return rc;
    }

    public String getURI(RDFResource rec)
    {
        MemoryAnyRDFResource rr = (MemoryAnyRDFResource)rec;
        return rr.getURI();
    }

    public List getAllStatements()
    {
        return statements;
    }

    public boolean containsStatement(RDFResource source, RDFResource type, Object value)
    {
        return getStatement(source, type, value) != null;
    }

    public RDFStatement getStatement(RDFResource source, RDFResource type, Object value)
    {
        // A temporary statement built from the three parts finds an equal stored one; the stored
        // instance is returned, not the temporary one.
        return (RDFStatement)sourceTypeValueStatements.get(new MemoryRDFStatement(source, type, value));
    }

    public int removeResource(RDFResource rc)
    {
        MemoryAnyRDFResource res = (MemoryAnyRDFResource)rc;
        // a statement with the resource in several parts is counted once
        List statements = new OrderedSet();
        // Gathers statements that use the resource as source, type or value.
        statements.addAll(findStatements(res, null, null));
        statements.addAll(findStatements(null, res, null));
        statements.addAll(findStatements(null, null, res));

        for(Iterator iterator = statements.iterator(); iterator.hasNext();)
        {
            RDFStatement statement = (RDFStatement)iterator.next();
            removeStatement(statement);
        }
        
        // Only resources with a URI have an entry in uriResourceMap to remove.
        if(res.getURI() != null)
            uriResourceMap.remove(res.getURI());
        discardResource(res);

        // The count is of distinct statements removed.
        return statements.size();
    }

    public RDFStatement newStatement(RDFResource source, RDFResource type, Object value)
    {
        MemoryRDFStatement s = new MemoryRDFStatement(source, type, value);
        // If an equal statement is already stored, that existing object is returned and nothing is
        // added.
        return addStatementToStore(s);
    }

    public boolean removeStatement(RDFStatement s)
    {
        boolean removed = removeStatementFromStore(s);
        return removed;
    }

    public boolean containsStatement(RDFStatement s)
    {
        // Matches any equal statement, not only the same instance.
        return sourceTypeValueStatements.containsKey(s);
    }

    public RDFStatement changeStatement(RDFStatement s, RDFResource newSource, RDFResource newType, Object newValue) 
    {
        MemoryRDFStatement ss = (MemoryRDFStatement)s;
        removeStatement(s);
        // A null argument keeps the old part, so no part can be changed to null; for example,
        // changeStatement(s, null, null, v2) replaces only the value.
        return newStatement(newSource==null?ss.getSource():newSource, newType==null?ss.getType():newType, newValue==null?ss.getValue():newValue);
    }

    /**
     * Finds RDF statements matching the given pattern; null arguments act as wildcards.
     * Returned collection may be unmodifiable.
     * 
     * @param source source
     * @param type type
     * @param value value
     * @return wildcard based query result for RDF statements
     */
    public Collection findStatements(RDFResource source, RDFResource type, Object value)
    {
        Collection rc;
        // Picks one of eight lookups by which parts are given: all three give an exact lookup, and
        // none gives every statement.
        if(source!=null)
        {
            if(type!=null)
            {
                if(value != null)
                {
                    RDFStatement ss = getStatement(source, type, value);
                    if(ss!=null)
                        rc = Collections.singletonList(ss);
                    else 
                        rc = Collections.EMPTY_LIST;
                }
                else
                    rc = (Collection)sourceTypeStatements.get(new ConstPair(source, type));
            }
            else
            {
                if(value != null) 
                    rc = (Collection)sourceValueStatements.get(new ConstPair(source, value));
                else
                    rc = (Collection)sourceStatements.get(source);
            }
        }
        else
        {
            if(type!=null)
            {
                if(value != null) 
                    rc = (Collection)typeValueStatements.get(new ConstPair(type, value));
                else
                    rc = (Collection)typeStatements.get(type);
            }
            else
            {
                if(value != null) 
                    rc = (Collection)valueStatements.get(value);
                else
                    rc = sourceTypeValueStatements.values();
            }
        }
        // A key with no index entry means no statement matches.
        if(rc == null)
            rc = Collections.EMPTY_LIST;
        return rc;
    }

    private void addToSet(Map map, Object key, RDFStatement value)
    {
        // The bucket for a key is created on first use.
        Set l = (Set)map.get(key);
        if(l == null)
        {
            l = new HashSet(3);
            map.put(key, l);
        }
        l.add(value);
    }

    private void removeFromSet(Map map, Object key, RDFStatement value)
    {
        Set l = (Set)map.get(key);
        if(l != null)
        {
            l.remove(value);
        }
    }

    private RDFStatement addStatementToStore(RDFStatement s)
    {
        MemoryRDFStatement ss = (MemoryRDFStatement)s;
        // The caller's statement is used only as a key; when an equal one is already stored, it is
        // returned unchanged.
        MemoryRDFStatement rc = (MemoryRDFStatement)sourceTypeValueStatements.get(s);
        if(rc == null)
        {
            // The stored object comes from the subclass, so the indexes hold subclass objects
            // rather than the caller's statement.
            rc = (MemoryRDFStatement)createStatement(ss.getSource(), ss.getType(), ss.getValue());
            ConstPair sourceType = new ConstPair(rc.getSource(), rc.getType());
            ConstPair sourceValue = new ConstPair(rc.getSource(), rc.getValue());
            ConstPair typeValue = new ConstPair(rc.getType(), rc.getValue());
            
            sourceTypeValueStatements.put(rc, rc);
            addToSet(sourceStatements, rc.getSource(), rc);
            addToSet(valueStatements, rc.getValue(), rc);
            addToSet(typeStatements, rc.getType(), rc);
            addToSet(sourceTypeStatements, sourceType, rc);
            addToSet(sourceValueStatements, sourceValue, rc);
            addToSet(typeValueStatements, typeValue, rc);

            statements.add(rc);
        }
        return rc;
    }

    private boolean removeStatementFromStore(RDFStatement s)
    {
        // The stored instance equal to s is looked up so the indexes are cleaned using the exact
        // object they hold.
        MemoryRDFStatement st = (MemoryRDFStatement)sourceTypeValueStatements.get(s);
        if(st != null)
        {
            ConstPair sourceType = new ConstPair(st.getSource(), st.getType());
            ConstPair sourceValue = new ConstPair(st.getSource(), st.getValue());
            ConstPair typeValue = new ConstPair(st.getType(), st.getValue());

            sourceTypeValueStatements.remove(st);
            removeFromSet(sourceStatements, st.getSource(), st);
            removeFromSet(valueStatements, st.getValue(), st);
            removeFromSet(typeStatements, st.getType(), st);
            removeFromSet(sourceTypeStatements, sourceType, st);
            removeFromSet(sourceValueStatements, sourceValue, st);
            removeFromSet(typeValueStatements, typeValue, st);
            statements.remove(st);
            
            // The subclass hook runs only after every index has dropped the statement.
            discardStatement(st);
        }
        return st != null;
    }

    /**
     * A null URI leaves that part null, and any other URI is resolved through getResource, which
     * creates and registers resources for unknown URIs.
     */
    public RDFStatement newStatement(String sourceURI, String typeURI, String valueURI)
    {
        RDFResource source = null;
        RDFResource type = null;
        RDFResource value = null;
        if(sourceURI != null)
            source = getResource(sourceURI);
        if(typeURI != null)
            type = getResource(typeURI);
        if(valueURI != null)
            value = getResource(valueURI);
        return newStatement(source, type, value);
    }

    /**
     * Searching by URI also registers any unknown URI as a resource, through getResource.
     */
    public Collection findStatements(String sourceURI, String typeURI, String valueURI)
    {
        RDFResource source = null;
        RDFResource type = null;
        RDFResource value = null;
        if(sourceURI != null)
            source = getResource(sourceURI);
        if(typeURI != null)
            type = getResource(typeURI);
        if(valueURI != null)
            value = getResource(valueURI);
        return findStatements(source, type, value);
    }

    public int removeStatements(RDFResource source, RDFResource type, Object value)
    {
        // The matches are copied first because findStatements may return an index set that
        // removeStatement changes during iteration.
        List l = new ArrayList(findStatements(source, type, value));
        for(Iterator iterator = l.iterator(); iterator.hasNext();)
        {
            RDFStatement o = (RDFStatement)iterator.next();
            removeStatement(o);
        }
        return l.size();
    }

    public int removeResource(String uri)
    {
        // A URI that is not yet known is first registered as a resource by getResource and then
        // removed.
        if(uri != null)
            return removeResource(getResource(uri));
        else
            return 0;
    }

    public boolean setProperty(RDFResource source, RDFResource type, Object value)
    {
        RDFStatement curValue = getPropertyStatement(source, type);
        Object curObject = curValue == null ? null : ((MemoryRDFStatement)curValue).getValue();
        // The value counts as changed unless it is the same object or equal: setting "a" over "a"
        // returns false, while setting null over "a" removes the property and returns true.
        boolean changed = (value != curObject && (value == null || !value.equals(curObject)));
        if(changed)
        {
            if(curValue != null)
                removeStatement(curValue);
            if(value != null)
                newStatement(source, type, value);
        }
        return changed;
    }

    public Object getProperty(RDFResource source, RDFResource type)
    {
        MemoryRDFStatement s = (MemoryRDFStatement)getPropertyStatement(source, type);
        if(s != null)
            return s.getValue();
        else
            return null;
    }
    
    public RDFStatement getPropertyStatement(RDFResource source, RDFResource type)
    {
        Collection values = findStatements(source, type, null);
        // A property allows at most one statement per source and type pair.
        Utils.assertTrue(values.size()<2);
        RDFStatement rc = null;
        if(values.size()==1)
            rc = (RDFStatement)values.iterator().next();
        return rc;
    }

}
