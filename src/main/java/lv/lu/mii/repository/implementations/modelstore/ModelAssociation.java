package lv.lu.mii.repository.implementations.modelstore;

import java.util.List;

import lv.lu.mii.graphlab.commonutils.datastructures.utils.OrderedSet;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;

/**
 * Association object.
 * Contains association inverse attribute.
 * At start the inverse attribute is null.
 * If an inverse attribute is created,
 * both attributes have attribute inverse.
 * If some of the attributes are removed, the
 * corresponding variable inverse is set to null.
 */
public class ModelAssociation extends ClassAttribute implements AssociationObject {
    ModelAssociation inverse;
    List links;

    ModelAssociation() {
        this.inverse = null;
        this.links = new OrderedSet();
    }
}
