package lv.lu.mii.repository.interfaces.fullstore;

import lv.lu.mii.repository.interfaces.fullstore.classstore.ClassStoreReaderWithInheritance;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.InstanceStoreReaderWithInheritance;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.InstanceStoreWriter;

public interface FixedModelStore
      extends ClassStoreReaderWithInheritance, InstanceStoreReaderWithInheritance, InstanceStoreWriter
/**<p> Includes {@link InstanceStoreReaderWithInheritance}, {@link ClassStoreReaderWithInheritance}
 * and {@link InstanceStoreWriter}.
 * <p> Calls made to {@link InstanceStoreWriter} must result in states that are valid with
 * respect to the class definitions. For example, deleting instances must also delete the links
 * linked to that instance.
 * <p> Class store functions regarding class, attribute and association set, retrieve and delete
 * operations are not available.
 * */
{}
