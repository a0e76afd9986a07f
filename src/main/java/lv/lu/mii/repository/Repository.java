/*
 * Declares the id-based operations a repository offers: reading the class model (classes, parent
 * class, attributes with their type codes, associations with their target class), listing and
 * counting objects by class, reading and setting attribute values as strings, linking objects,
 * deleting them and saving. Callers chain them, for example getClassIdList, then
 * getAttributeIdList for each class, then getPropertyValue for each object.
 */
package lv.lu.mii.repository;

/**
 * A repository of classes, attributes, associations and objects, all addressed by their ids.
 */
public interface Repository {

    int associateObjects(long associationId, long objectId1, long objectId2);

    long createObject(long objectTypeId);

    int deleteObjectHard(long objectId);

    int getAssociatedObjectCount(long objectId, long linkTypeId);

    long getAssociatedObjectIdByIndex(long objectId, long linkTypeId, int linkNum);

    long[] getAssociationIdList(long objectTypeId);

    String getAssociationName(long linkTypeId);

    long getAssociationTargetClassId(long linkTypeId);

    long[] getAttributeIdList(long classId);

    String getAttributeName(long propertyTypeId);

    char getAttributeType(long propertyTypeId);

    long getClassIdByName(String classType);

    long[] getClassIdList();

    String getClassName(long classId);

    long getExtendsClassId(long childClassId);

    long getObjectClassId(long objectId);

    long getObjectCount(long classId);

    long getObjectIdByIndex(long classId, int index);

    String getPropertyValue(long objectId, long propertyTypeId);

    boolean objectExists(long objectId);

    void saveRepository();

    long setObjectAttribute(long objectId, long propertyTypeId, String value);
}
