/*
 * Joins the plain class store reader and writer, with no inheritance calls, into one interface;
 * ModelStoreNoInheritance extends it.
 */
package lv.lu.mii.repository.interfaces.fullstore;

import lv.lu.mii.repository.interfaces.fullstore.classstore.ClassStoreReader;
import lv.lu.mii.repository.interfaces.fullstore.classstore.ClassStoreWriter;

public interface ClassStoreNoInheritance  extends ClassStoreReader, ClassStoreWriter
/**<p>Includes {@link ClassStoreReader} and {@link ClassStoreWriter}.
 */
{}
