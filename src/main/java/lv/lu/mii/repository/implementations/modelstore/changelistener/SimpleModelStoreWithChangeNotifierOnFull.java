/*
 * Adds the change-collector interface to a SimpleModelStoreOnFull by passing each collector call
 * to the wrapped FullModelStoreChangeCollectorAdapter. The constructor accepts only that adapter,
 * and the casts in each method rely on the inherited store field being it. Changes are therefore
 * recorded by the adapter, and this class only exposes its lists and settings.
 */
package lv.lu.mii.repository.implementations.modelstore.changelistener;

import java.util.Collection;
import java.util.List;

import lv.lu.mii.repository.implementations.modelstore.SimpleModelStoreOnFull;
import lv.lu.mii.repository.interfaces.ModelStoreChangedInstanceCollector;

public class SimpleModelStoreWithChangeNotifierOnFull extends SimpleModelStoreOnFull implements ModelStoreChangedInstanceCollector
{
    public SimpleModelStoreWithChangeNotifierOnFull(FullModelStoreChangeCollectorAdapter store)
    {
        super(store);
    }

    public List getChangedInstances()
    {
        // Returns the adapter's live list, so later changes and resets show through it.
        return ((ModelStoreChangedInstanceCollector)store).getChangedInstances();
    }

    public List getDeletedInstances()
    {
        return ((ModelStoreChangedInstanceCollector)store).getDeletedInstances();
    }

    public void resetChanges()
    {
        ((ModelStoreChangedInstanceCollector)store).resetChanges();
    }

    public void setMonitoredClassList(Collection classes)
    {
        ((ModelStoreChangedInstanceCollector)store).setMonitoredClassList(classes);
    }
}
