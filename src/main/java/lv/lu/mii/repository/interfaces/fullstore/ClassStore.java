/*
 * Gathers class store read and write calls, with and without inheritance, into one interface that
 * adds no methods of its own; ModelStore builds on it.
 */
package lv.lu.mii.repository.interfaces.fullstore;

import lv.lu.mii.repository.interfaces.fullstore.classstore.ClassStoreReaderWithInheritance;
import lv.lu.mii.repository.interfaces.fullstore.classstore.ClassStoreWriterWithInheritance;

public interface ClassStore extends ClassStoreNoInheritance, ClassStoreReaderWithInheritance, ClassStoreWriterWithInheritance
/**<p>Includes {@link ClassStoreReaderWithInheritance}, {@link ClassStoreWriterWithInheritance}
 * and {@link ClassStoreNoInheritance}.
 */
{}
