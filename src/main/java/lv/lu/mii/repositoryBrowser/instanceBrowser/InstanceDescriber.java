/*
 * Turns an instance into display text: a LongObject shows its long id, and any other instance
 * shows "[No ID]". getDescription returns just that id text.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.networkrepository.slave.clientobjects.LongObject;

public class InstanceDescriber {
    public String getDescription(InstanceObject inst) {
        return getIdDescription(inst);
    }

    public String getIdDescription(InstanceObject inst) {
        String result = null;
        if (inst instanceof LongObject) {
            long id = ((LongObject) inst).longValue();
            result = "" + id;
        } else {
            result = "[No ID]";
        }
        return result;
    }
}
