/*
 * Contract used by FiltereredInstanceLister: an acceptance test plus text placed around the
 * wrapped lister's description.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;

public interface InstanceFilter {
    public String getDescriptionPrefix();
    public String getDescriptionSuffix();
    public boolean isGoodInstance(InstanceObject inst);
}
