/*
 * Value object that describes one statement added to or removed from a store; the kind is given by
 * STATEMENT_ADDED or STATEMENT_REMOVED.
 */
package lv.lu.mii.repository.implementations.rdf.memorystore;

import lv.lu.mii.repository.interfaces.rdfstore.RDFStoreWithURIReader;
import lv.lu.mii.repository.interfaces.rdfstore.objects.RDFStatement;

public class RDFStatementChangeEvent
{
    private RDFStoreWithURIReader store;
    private RDFStatement statement;
    /**
     * Holds one of the two constants below; the constructor does not check the value.
     */
    private int event;
    public static final int STATEMENT_ADDED = 100;
    public static final int STATEMENT_REMOVED = 101;
    
    /**
     * Package-private, so only classes in this package can create events.
     */
    RDFStatementChangeEvent(RDFStoreWithURIReader store, RDFStatement statement, int event)
    {
        this.store = store;
        this.statement = statement;
        this.event = event;
    }
    
    public RDFStoreWithURIReader getStore()
    {
        return store;
    }
    
    public RDFStatement getStatement()
    {
        return statement;
    }

    public int getEvent()
    {
        return event;
    }
    
}
