package lv.lu.mii.repository.implementations.modelstore;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;

/**
 * Attribute object.
 * Contains attribute type.
 * If changed, then requires change
 * of all saved attribute values
 * throughout the model.
 */
public class ModelAttribute extends ClassAttribute implements AttributeObject {
    AttributeType type;

    ModelAttribute() {
        this.type = AttributeType.String;
    }
}
