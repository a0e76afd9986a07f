/*
 * Represents one instance of a model class and records its outgoing links twice, once in outLinks
 * and once grouped per association in linksMap, keeping each link's source back-reference in step
 * with both. attributeMap starts empty.
 */
package lv.lu.mii.repository.implementations.modelstore;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lv.lu.mii.graphlab.commonutils.Utils;
import lv.lu.mii.graphlab.commonutils.datastructures.utils.OrderedSet;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;

public class ModelInstance implements InstanceObject {
    ModelClass type;
    List outLinks;
    Map linksMap;
    Map attributeMap;

    ModelInstance(ModelClass type) {
        this.type = type;
        outLinks = new OrderedSet();
        attributeMap = new HashMap();
        linksMap = new HashMap();
    }

    /**
     * With no link of that association added yet, the shared empty list is returned; otherwise it
     * is the live stored list.
     */
    List getLinks(ModelAssociation assoc) {
        List linksList = (List) linksMap.get(assoc);
        if (linksList == null) {
            return Collections.EMPTY_LIST;
        }
        return linksList;
    }

    /**
     * The link must have no source yet; the per-association list is created on first use,
     * duplicates are asserted against, and source is set only after both lists hold the link.
     */
    void linkAdded(ModelLink link) {
        Utils.assertTrue(link.source == null);
        List linksList = (List) linksMap.get(link.type);
        if (linksList == null) {
            linksList = new OrderedSet();
            linksMap.put(link.type, linksList);
        } else {
            Utils.assertTrue(!linksList.contains(link));
        }
        linksList.add(link);
        Utils.assertTrue(!outLinks.contains(link));
        outLinks.add(link);
        link.source = this;
    }

    /**
     * The per-association list is left in linksMap even when it becomes empty, so getLinks then
     * returns that empty stored list.
     */
    void linkRemoved(ModelLink link) {
        Utils.assertTrue(link.source == this);
        List linksList = (List) linksMap.get(link.type);
        if (linksList == null) {
            Utils.assertTrue(false);
        } else {
            Utils.assertTrue(linksList.contains(link));
            linksList.remove(link);
        }
        Utils.assertTrue(outLinks.contains(link));
        outLinks.remove(link);
        link.source = null;
    }
}
