/*
 * Opaque instance handle that store calls create, link, read and delete.
 */
package lv.lu.mii.repository.interfaces.fullstore.instancestore.objects;

public interface InstanceObject {
}
