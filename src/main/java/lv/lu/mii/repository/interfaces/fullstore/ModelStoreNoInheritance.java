package lv.lu.mii.repository.interfaces.fullstore;

import lv.lu.mii.repository.interfaces.fullstore.instancestore.InstanceStoreReader;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.InstanceStoreWriter;

public interface ModelStoreNoInheritance  extends ClassStoreNoInheritance, InstanceStoreReader, InstanceStoreWriter
/**<p>Calls made to {@link InstanceStoreWriter} must result in states that are valid with
 * respect to the class definitions. For example, deleting instances must also delete the links
 * linked to that instance.
 * <p>Includes {@link InstanceStoreReader}, {@link InstanceStoreWriter}
 * and {@link ClassStoreNoInheritance}.
 */
{}
