/*
 * Filters instances by attribute values. addAttributeValue appends an attribute and its expected
 * string to two parallel lists, and an instance passes only when every pair matches its value in
 * the store. The suffix spells the conditions out for the lister description.
 */
package lv.lu.mii.repositoryBrowser.instanceBrowser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;

public class InstanceAttributeFilter implements InstanceFilter {
    /**
     * Kept the same length and order as valueList; position i of one list goes with position i of
     * the other.
     */
    private List attributeList;
    private List valueList;
    private ModelStore store;

    public InstanceAttributeFilter(ModelStore store) {
        attributeList = new ArrayList();
        valueList = new ArrayList();
        this.store = store;
    }

    public void addAttributeValue(AttributeObject atr, String value)  {
        attributeList.add(atr);
        valueList.add(value);
    }

    public String getDescriptionPrefix() {
        return "(";
    }

    public String getDescriptionSuffix() {
        // Pairs with a null or empty expected value are left out of the text: pairs (a, "1"),
        // (b, "") and (c, "2") give ") where a = '1'; c = '2'".
        String rc = ") where ";
        int pos = 0;
        int count = 0;
        for (Iterator iterator = attributeList.iterator(); iterator.hasNext();) {
            AttributeObject atr = (AttributeObject) iterator.next();
            String name = store.getAttributeName(atr);
            String value = (String) valueList.get(pos);
            if (value != null && value.length() > 0) {
                if (count > 0) {
                    rc += "; ";
                }
                rc += name + " = '" + value + "'";
                count++;
            }
            pos++;
        }
        return rc;
    }

    public boolean isGoodInstance(InstanceObject inst) {
        boolean isGood = true;
        for (int pos = 0; pos < attributeList.size() && isGood; pos++) {
            AttributeObject atr = (AttributeObject) attributeList.get(pos);
            String value = (String) valueList.get(pos);
            Object realValue = store.getAttributeValue(inst, atr);
            String realValueString = null;
            if (realValue != null) {
                realValueString = realValue.toString();
            }
            // A pair matches when both sides are null or the real value's toString equals the
            // expected string. An empty expected string is still compared here, so it matches only
            // a value that prints as empty. The loop stops at the first mismatch.
            isGood = isGood && (value == realValue || (value != null && value.equals(realValueString)));
        }
        return isGood;
    }
}
