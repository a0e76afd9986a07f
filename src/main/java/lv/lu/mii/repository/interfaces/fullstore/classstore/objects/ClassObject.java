/*
 * Opaque class handle that store calls create, name, relate and validate.
 */
package lv.lu.mii.repository.interfaces.fullstore.classstore.objects;

public interface ClassObject {
}
