/*
 * Holds a class member's owning class and name, both null until set.
 */
package lv.lu.mii.repository.implementations.modelstore;

public class ClassAttribute {
	ModelClass sourceClass;
	String sourceName=null;
	
	public ClassAttribute() {
		sourceClass=null;
	}
}
