package lv.lu.mii.repository.KPImpl;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import lv.lu.mii.repository.Repository;

/**
 * Repository implementation backed by the native K repository through JNI.
 * Provides metamodel (class, attribute, association, package) manipulation,
 * object manipulation and link (association) manipulation methods.
 */
public class KPRepository implements Repository {

    /**
     * The date format used for generation of the metamodel.
     */
    private static final String DATE_FORMAT = "yyyy.MM.dd HH:mm:ss";

    /** The JNI (Java-native code interface) object of the K repository. */
    private KPRepositoryJNI rep;

    /** The "repository open" flag */
    private boolean repositoryOpen;

    /** The repository location */
    private String location;

    /** Debugging flag */
    private boolean debugOn;

    /**
     * Instantiates a new repository with debugging switched off. The
     * repository should be opened explicitly.
     */
    public KPRepository() {
        this(false);
    }

    /**
     * Instantiates a new repository. The repository should be opened
     * explicitly.
     *
     * @param debugOn
     *            specifies the mode - in debug or normal
     */
    public KPRepository(boolean debugOn) {
        setDebug(debugOn);
        if (debugOn) {
            debug("Constructing the repository.");
        }

        // Create a JNI object
        rep = new KPRepositoryJNI();
    }

    /**
     * Creates the repository in the specified location by writing an empty
     * metamodel file there.
     *
     * @param location
     *            directory where the repository is supposed to be created
     *
     * @throws IOException
     *             thrown in case of errors during writing the file
     */
    public static void createRepository(String location) throws IOException {
        FileOutputStream fos = new FileOutputStream(location + "/" + "metamodel.xml"); //$NON-NLS-1$ //$NON-NLS-2$

        OutputStreamWriter osw = new OutputStreamWriter(fos);

        try {
            osw.write("<?xml version=\"1.0\"?>\n"); //$NON-NLS-1$

            osw.write("<ECT_Metamodel Time=\"" + new SimpleDateFormat(DATE_FORMAT).format(new Date()) + " U\">\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

            osw.write("</ECT_Metamodel>\n"); //$NON-NLS-1$
        } finally {
            osw.close();
            fos.close();
        }
    }

    /**
     * Checks whether the given objects are linked by the given association.
     *
     * @param associationId
     *            the association ID in the repository
     * @param objectId1
     *            source object network ID
     * @param objectId2
     *            target object network ID
     * @return true if the native call reports the link as existing
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public boolean areAssociated(long associationId, long objectId1, long objectId2) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("areAssociated"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return (rep.alreadyConnected(associationId, objectId1, objectId2) == 1);
        }
    }

    /**
     * Associates two given objects by the given association.
     *
     * @param associationId
     *            the association ID in the repository
     * @param objectId1
     *            source object network ID
     * @param objectId2
     *            target object network ID
     * @return the operation result status of the native call
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public int associateObjects(long associationId, long objectId1, long objectId2) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("associateObjects " //$NON-NLS-1$
                    + getClassShortName(getObjectClassId(objectId1)) + ":" + objectId1 + "." //$NON-NLS-1$ //$NON-NLS-2$
                    + getAssociationName(associationId) + " = " //$NON-NLS-1$
                    + getClassShortName(getObjectClassId(objectId2)) + ":" + objectId2); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.createLink(associationId, objectId1, objectId2);
        }
    }

    /**
     * Attaches an attribute to a class.
     *
     * @param classId
     *            class network ID
     * @param propertyTypeId
     *            attribute ID in the repository
     *
     * @return the operation result status of the native call
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public int attachClassAttribute(long classId, long propertyTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("attachClassAttribute"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.addPropertyType(classId, propertyTypeId);
        }
    }

    /**
     * Closes the repository.
     */
    public void closeRepository() {

        // Check whether the repository is opened
        if (repositoryOpen) {

            if (debugOn) {
                debug("closeRepository"); //$NON-NLS-1$
            }

            synchronized (rep) {
                // Save the repository model
                rep.saveRequest(12);

                // Disconnect it
                rep.disconnectRepository4();
            }

            // Note that the repository has been closed and reset its location
            repositoryOpen = false;
            location = null;
        }
    }

    /**
     * Creates an association with the given parameters and returns its ID in
     * the repository.
     *
     * @param name
     *            association name
     * @param oppositeName
     *            inverse name
     * @param ownerClassId
     *            ID of the first class
     * @param ownerCardinality
     *            cardinality of the first end
     * @param ownerRole
     *            role of the first end
     * @param childClassId
     *            ID of the second class
     * @param childCardinality
     *            cardinality of the second end
     * @param childRole
     *            role of the second end
     * @return association ID
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long createAssociation(String name, String oppositeName, long ownerClassId, char ownerCardinality,
            char ownerRole, long childClassId, char childCardinality, char childRole) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("createAssociation(name, inverseName, classId1, cardinality1, role1, classId2, cardinality2, role2)"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.createLinkType1(name, "", oppositeName, ownerClassId, ownerCardinality, ownerRole, childClassId, //$NON-NLS-1$
                    childCardinality, childRole, "", //$NON-NLS-1$
                    "", "", '\u0000'); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Creates an association with the given parameters and an empty
     * description, returns its ID in the repository.
     *
     * @param name
     *            association name
     * @param oppositeName
     *            inverse name
     * @param ownerClassId
     *            ID of the first class
     * @param ownerCardinality
     *            cardinality of the first end
     * @param childClassId
     *            ID of the second class
     * @param childCardinality
     *            cardinality of the second end
     * @return association ID
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long createAssociation(String name, String oppositeName, long ownerClassId, char ownerCardinality,
            long childClassId, char childCardinality) {
        return createAssociation(name, "", oppositeName, ownerClassId, ownerCardinality, //$NON-NLS-1$
                childClassId, childCardinality);
    }

    /**
     * Creates an association with the given parameters and returns its ID in
     * the repository.
     *
     * @param name
     *            association name
     * @param oppositeName
     *            inverse name
     * @param description
     *            the association description
     * @param ownerClassId
     *            ID of the first class
     * @param ownerCardinality
     *            cardinality of the first end
     * @param ownerRole
     *            role of the first end
     * @param childClassId
     *            ID of the second class
     * @param childCardinality
     *            cardinality of the second end
     * @param childRole
     *            role of the second end
     * @return association ID
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long createAssociation(String name, String oppositeName, String description, long ownerClassId,
            char ownerCardinality, char ownerRole, long childClassId, char childCardinality, char childRole) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("createAssociation(name, inverseName, description, classId1, cardinality1, role1, classId2, cardinality2, role2)"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.createLinkType1(name, description, oppositeName, ownerClassId, ownerCardinality, ownerRole,
                    childClassId, childCardinality, childRole, "", //$NON-NLS-1$
                    "", "", '\u0000'); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Creates an association with the given parameters and returns its ID in
     * the repository. Both ends get the role value 4.
     *
     * @param name
     *            association name
     * @param description
     *            the association description
     * @param oppositeName
     *            inverse name
     * @param ownerClassId
     *            ID of the first class
     * @param ownerCardinality
     *            cardinality of the first end
     * @param childClassId
     *            ID of the second class
     * @param childCardinality
     *            cardinality of the second end
     * @return association ID
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long createAssociation(String name, String description, String oppositeName, long ownerClassId,
            char ownerCardinality, long childClassId, char childCardinality) {
        return createAssociation(name, oppositeName, description, //
                ownerClassId, ownerCardinality, '\u0004', //
                childClassId, childCardinality, '\u0004');
    }

    /**
     * Creates the attribute and returns its ID in the repository.
     *
     * @param name
     *            the attribute's name
     * @param baseType
     *            the attribute base type
     * @return newly created attribute ID
     */
    public long createAttribute(String name, char baseType) {
        return createAttribute(name, "", "", baseType); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Creates an attribute with the given parameters and returns its ID in the
     * repository.
     *
     * @param name
     *            the attribute's name
     * @param description
     *            the attribute's description
     * @param defaultValue
     *            the attribute's default value
     * @param baseType
     *            the attribute base type
     * @return newly created attribute ID
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long createAttribute(String name, String description, String defaultValue, char baseType) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("createAttribute"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.createPropertyType(name, description, baseType, '\u0001', defaultValue, ""); //$NON-NLS-1$
        }
    }

    /**
     * Creates the class in the repository under the specified super class and
     * returns its ID. Use 0 if there is no super class.
     *
     * @param parentObjectId
     *            the ID of the parent class in generalization hierarchy
     * @param className
     *            class name
     * @return newly created class ID
     */
    public long createClass(long parentObjectId, String className) {
        return createClass(parentObjectId, className, ""); //$NON-NLS-1$
    }

    /**
     * Creates the class in the repository under the specified super class and
     * returns its ID. Use 0 if there is no super class.
     *
     * @param parentObjectId
     *            the ID of the parent class in generalization hierarchy
     * @param className
     *            class name
     * @param description
     *            the class description
     * @return newly created class ID
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long createClass(long parentObjectId, String className, String description) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("createClass"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.createObjectType1(parentObjectId, className, description, "", "", '\u0000', "", 0, '\u0000'); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
    }

    /**
     * Creates the class without a super class in the repository and returns
     * its ID.
     *
     * @param className
     *            class name
     * @return newly created class ID
     */
    public long createClass(String className) {
        return createClass(0, className, ""); //$NON-NLS-1$
    }

    /**
     * Adds the specified literal to the list of enumeration's elements.
     *
     * @param enumTypeId
     *            the enumeration ID for that the literal should be added
     * @param name
     *            the literal's name
     * @param value
     *            the literal's value
     * @return operation result status of the native call
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public int createEnumerationLiteral(long enumTypeId, String name, int value) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("createEnumerationLiteral"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.setEnum(enumTypeId, name, value);
        }
    }

    /**
     * Creates the object of the given class in the repository and returns its
     * ID.
     *
     * @param objectTypeId
     *            the ID of the object's class
     * @return newly created object's ID
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long createObject(long objectTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("createObject"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            long objectId = rep.createObject(objectTypeId);

            if (debugOn) {
                debug("created " + getClassShortName(objectTypeId) + " (" + objectId + ")"); //$NON-NLS-1$ //$NON-NLS-2$
            }

            return objectId;
        }
    }

    /**
     * Creates the package with the given name.
     *
     * @param packageName
     *            the package name
     * @return newly created package ID.
     */
    public long createPackage(String packageName) {
        return createPackage(packageName, ""); //$NON-NLS-1$
    }

    /**
     * Creates the package with the given name and description.
     *
     * @param packageName
     *            the package name
     * @param description
     *            the package description
     * @return newly created package ID.
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long createPackage(String packageName, String description) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("createPackage"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.createPackage(packageName, description, '\u0000');
        }
    }

    /**
     * Deletes the links of the given association from the given object.
     *
     * @param associationId
     *            the association ID in the repository
     * @param objectId
     *            object network ID
     * @return the operation result status of the native call
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public int deleteAssociation(long associationId, long objectId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("deleteAssociation " + getClassShortName(getObjectClassId(objectId)) + ":" + objectId + "." //$NON-NLS-1$ //$NON-NLS-2$
                    + getAssociationName(associationId));
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.deleteLinkB(associationId, objectId);
        }
    }

    /**
     * Deletes an existing link between the given objects.
     *
     * @param associationId
     *            the association ID in the repository
     * @param objectId1
     *            source object network ID
     * @param objectId2
     *            target object network ID
     * @return the operation result status of the native call
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public int deleteAssociation(long associationId, long objectId1, long objectId2) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("deleteAssociation " //$NON-NLS-1$
                    + getClassShortName(getObjectClassId(objectId1)) + ":" + objectId1 + "." //$NON-NLS-1$ //$NON-NLS-2$
                    + getAssociationName(associationId) + "->" + getClassShortName(getObjectClassId(objectId2)) + ":" //$NON-NLS-1$ //$NON-NLS-2$
                    + objectId2);
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.deleteLink(associationId, objectId1, objectId2);
        }
    }

    /**
     * Deletes the object specified by the given ID.
     *
     * @param objectId
     *            the object ID in the repository
     * @return operation result status of the native call
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public int deleteObjectHard(long objectId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("deleteObjectHard " + getClassShortName(getObjectClassId(objectId)) + ":" + objectId); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.deleteObjectHard(objectId);
        }
    }

    /**
     * Deletes the object attribute (property) specified by the object ID and
     * attribute ID.
     *
     * @param objectId
     *            the network ID of the object
     * @param propertyTypeId
     *            the attribute ID in the repository
     * @return the operation result status of the native call
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public int deleteProperty(long objectId, long propertyTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("deleteProperty " + getClassShortName(getObjectClassId(objectId)) + ":" + objectId + "." //$NON-NLS-1$ //$NON-NLS-2$
                    + getAttributeName(propertyTypeId));
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.deleteProperty(objectId, propertyTypeId);
        }
    }

    /**
     * Determines whether the object passed is equal to this object.
     *
     * @param obj
     *            object to be compared
     * @return true if this repository is open and the other one is a
     *         repository at the same location; false otherwise.
     */
    @Override
    public boolean equals(Object obj) {

        // Not equal when the other object is null or this repository is closed
        if ((obj == null) || (!repositoryOpen))
            return false;

        // Check if the object is repository
        if (!(obj instanceof KPRepository))
            return false;

        // Compare the locations of the two repositories
        return location.equals(((KPRepository) obj).getLocation());
    }

    /**
     * Executes the transformation in the K repository.
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public void executeTransformation() {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("executeTransformation ()"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            rep.executeTransformation();
        }
    }

    /**
     * Executes the transformation from the given DLL in the K repository.
     *
     * @param param
     *            the transformation DLL name
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public void executeTransformation(String param) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("executeTransformation (dllName)"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            rep.executeTransformation(param);
        }
    }

    /**
     * Executes the given function of the given transformation DLL in the K
     * repository.
     *
     * @param file
     *            name of the transformation DLL
     * @param function
     *            name of the transformation function
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public void executeTransformation(String file, String function) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("executeTransformation (dllName, functionName)"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            rep.executeTransformation(file, function);
        }
    }

    /**
     * Closes the repository in case it is opened upon destruction.
     */
    @Override
    public void finalize() {

        // Try to invoke the superclass finalization
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Close the repository if still opened
        if (isOpen())
            closeRepository();
    }

    /**
     * Returns the object linked to the given object by the given association.
     *
     * @param objectId
     *            object network ID
     * @param linkTypeId
     *            the association ID
     * @return the linked object's ID as reported by the native call
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long getAssociatedObject(long objectId, long linkTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getAssociatedObject"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getLinkedObjectId(objectId, linkTypeId);
        }
    }

    /**
     * Returns the number of the objects linked to the given object by the
     * given association.
     *
     * @param objectId
     *            object network ID
     * @param linkTypeId
     *            the association ID
     * @return the number of linked objects
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public int getAssociatedObjectCount(long objectId, long linkTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getAssociatedObjectCount"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getLinkedObjectNum(objectId, linkTypeId);
        }
    }

    /**
     * Returns the object at the given index among the objects linked to the
     * given object by the given association.
     *
     * @param objectId
     *            object network ID
     * @param linkTypeId
     *            the association ID
     * @param linkNum
     *            the index of the linked object
     * @return the linked object's ID
     */
    public long getAssociatedObjectIdByIndex(long objectId, long linkTypeId, int linkNum) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getAssociatedObjectIdByIndex"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getLinkedObjectIdByIndex(objectId, linkTypeId, linkNum);
        }
    }

    /**
     * Returns the association cardinality.
     *
     * @param linkTypeId
     *            the association ID
     * @return the association's cardinality
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public char getAssociationCardinality(long linkTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getAssociationCardinality"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getLinkTypeCardinality(linkTypeId);
        }
    }

    /**
     * Finds the class's association by its name.
     *
     * @param objectTypeId
     *            the class ID
     * @param associationType
     *            the name of the association
     * @return the association ID
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long getAssociationIdByName(long objectTypeId, final String associationType) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getAssociationIdByName for class ID " + "<" + objectTypeId + ">; name " + "<" + associationType + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    ">");
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getLinkTypeIdByName(objectTypeId, associationType);
        }
    }

    /**
     * Returns the list of associations for the given class.
     *
     * @param objectTypeId
     *            the ID of the class to be queried
     * @return the IDs of the associations for the given class
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long[] getAssociationIdList(long objectTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getAssociationIdList"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getLinkTypeIdList(objectTypeId);
        }
    }

    /**
     * Returns the association name.
     *
     * @param linkTypeId
     *            the association ID
     * @return the association name
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public String getAssociationName(long linkTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getAssociationName"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getTypeName(linkTypeId);
        }
    }

    /**
     * Returns the role of the association passed.
     *
     * @param linkTypeId
     *            the association ID
     * @return association role
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public char getAssociationRole(long linkTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getAssociationRole"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getLinkTypeRole(linkTypeId);
        }
    }

    /**
     * Returns the ID of the class at the target of the specified association.
     *
     * @param linkTypeId
     *            association ID
     * @return target class ID
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long getAssociationTargetClassId(long linkTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getAssociationTargetClassId"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getLinkTypeSideObjectTypeId(linkTypeId);
        }
    }

    /**
     * Finds the class's attribute by its name.
     *
     * @param classId
     *            the class's ID
     * @param attributeType
     *            the name of the class attribute to find
     * @return the attribute ID
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long getAttributeIdByName(long classId, final String attributeType) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getAttributeIdByName for class ID " + "<" + classId + ">; name " + "<" + attributeType + ">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getPropertyTypeIdByName(classId, attributeType);
        }
    }

    /**
     * Returns the list of attributes for the given class.
     *
     * @param classId
     *            the ID of the class to be queried
     * @return the IDs of the attributes for the given class
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long[] getAttributeIdList(long classId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getAttributeIdList"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getPropertyTypeIdList(classId);
        }
    }

    /**
     * Returns the attribute name.
     *
     * @param propertyTypeId
     *            the attribute ID in the repository
     * @return the attribute name
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public String getAttributeName(long propertyTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getAttributeName"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getTypeName(propertyTypeId);
        }
    }

    /**
     * Returns the attribute's base type.
     *
     * @param propertyTypeId
     *            the attribute ID in the repository
     * @return the attribute base type
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public char getAttributeType(long propertyTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getAttributeType"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getPropertyBaseType(propertyTypeId);
        }
    }

    /**
     * Finds the class ID in the repository by its name.
     *
     * @param classType
     *            the name of the class to find
     * @return the class ID
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long getClassIdByName(final String classType) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getClassIdByName"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getObjectTypeIdByName(classType);
        }
    }

    /**
     * Returns the list of classes.
     *
     * @return the IDs of the classes
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long[] getClassIdList() {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getClassIdList"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getObjectTypeIdList();
        }
    }

    /**
     * Returns the class name by its ID.
     *
     * @param classId
     *            class ID
     * @return the class name
     */
    public String getClassName(long classId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getClassName for class ID <" + classId + ">"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getTypeName(classId);
        }
    }

    /**
     * Returns the class short name.
     *
     * @param classId
     *            class ID
     * @return short name
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public String getClassShortName(long classId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getClassShortName"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getShortTypeName(classId);
        }
    }

    /**
     * Returns the enumeration literal at the given index.
     *
     * @param enumTypeId
     *            the enumeration ID
     * @param enumNum
     *            the literal index
     * @return the enumeration literal
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public String getEnumerationLiteralByIndex(long enumTypeId, int enumNum) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getEnumerationLiteralByIndex"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getEnumNameByIndex(enumTypeId, enumNum);
        }
    }

    /**
     * Returns the number of enumeration literals.
     *
     * @param enumTypeId
     *            the enumeration ID
     *
     * @return the number of the enumeration literals
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public int getEnumerationLiteralCount(long enumTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getEnumerationLiteralCount"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getEnumNameNum(enumTypeId);
        }
    }

    /**
     * Returns the value that corresponds to the given enumeration literal.
     *
     * @param enumTypeId
     *            the enumeration ID
     * @param enumerator
     *            the enumeration literal
     * @return corresponding enumeration value
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public int getEnumerationValueByLiteral(long enumTypeId, String enumerator) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getEnumerationValueByLiteral"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getEnumValueByName(enumTypeId, enumerator);
        }
    }

    /**
     * Finds the parent class of the class passed.
     *
     * @param childClassId
     *            the child class ID
     * @return ID of the parent class
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long getExtendsClassId(long childClassId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getExtendsClassId"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getExtendsId(childClassId);
        }
    }

    /**
     * Returns the inverse association of the given one.
     *
     * @param linkTypeId
     *            the association ID
     * @return inverse association ID
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long getInverseAssociationId(long linkTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getInverseAssociationId"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getInverseLinkTypeId(linkTypeId);
        }
    }

    /**
     * Returns the location of the repository.
     *
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * Returns the class ID of the given object.
     *
     * @param objectId
     *            object network ID
     * @return the object's class ID
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long getObjectClassId(long objectId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getObjectClassId"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getObjectTypeId(objectId);
        }
    }

    /**
     * Returns the number of objects of the specified class.
     *
     * @param classId
     *            class ID
     * @return the number of objects
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long getObjectCount(long classId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getObjectCount"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getObjectNum(classId);
        }
    }

    /**
     * Returns the ID of the object of the given class at the given index.
     *
     * @param classId
     *            class ID
     * @param index
     *            the index of the object among the objects of the class
     * @return the found object ID
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long getObjectIdByIndex(long classId, int index) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getObjectIdByIndex for class ID " + "<" + classId + ">; index " + "<" + index + ">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getObjectIdByIndex(classId, index);
        }
    }

    /**
     * Returns the ID of the package for the given class.
     *
     * @param classId
     *            the ID of the class
     * @return the ID of the package
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long getPackageId(long classId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getPackageId"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getPackageId(classId);
        }
    }

    /**
     * Returns the ID of the package with the given name.
     *
     * @param packageName
     *            the package name
     * @return the ID of the package
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long getPackageIdByName(String packageName) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getPackageIdByName"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getPackageIdByName(packageName);
        }
    }

    /**
     * Returns the package name of the given class.
     *
     * @param classId
     *            the ID of target class
     * @return the package name
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public String getPackageName(long classId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getPackageName for class ID " + "<" + classId + ">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getPackageName(classId);
        }
    }

    /**
     * Returns the value of the given attribute of the given object.
     *
     * @param objectId
     *            object network ID
     * @param propertyTypeId
     *            attribute ID in the repository
     * @return the attribute value
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public String getPropertyValue(long objectId, long propertyTypeId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getPropertyValue"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getPropertyValue(objectId, propertyTypeId);
        }
    }

    /**
     * @return the IDs of the objects deleted by the transformation
     */
    public long[] getTransformationDeletions() {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("getTransformationDeletions"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.getTransformationDeletions();
        }
    }

    /**
     * Returns the hash code of the object. The hash code returned is the same
     * for the repositories located in the same location
     *
     * @return hash code of the object
     */
    @Override
    public int hashCode() {
        return location == null ? 0 : location.hashCode();
    }

    /**
     * Return <code>true</code> if the repository is currently opened,
     * <code>false</code> - otherwise.
     *
     * @return <code>true</code> if the repository is currently opened (ready
     *         for manipulations)
     */
    public boolean isOpen() {
        return repositoryOpen;
    }

    /**
     * Checks whether the object with the given ID exists.
     *
     * @param objectId
     *            the object network ID
     * @return true if the object exists; false otherwise.
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public boolean objectExists(long objectId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("objectExists"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return (rep.objectExists(objectId) == 1);
        }
    }

    /**
     * Connects to the repository at the given location and marks it as opened.
     *
     * @param location
     *            the repository location
     */
    public void openRepository(String location) {

        if (debugOn) {
            debug("openRepository"); //$NON-NLS-1$
        }

        // Connect to the repository
        rep.connectRepository4(location);

        // Note that the repository has been opened
        repositoryOpen = true;

        // Remember the location
        this.location = location;
    }

    /**
     * Saves the repository model.
     */
    public void saveRepository() {

        // Check whether the repository is opened
        if (repositoryOpen) {

            if (debugOn) {
                debug("saveRepository"); //$NON-NLS-1$
            }

            // Save the repository model
            synchronized (rep) {
                rep.saveRequest(8);
            }
        }
    }

    /**
     * Sets the debug mode. In the debug mode the operations are reported to
     * the standard output.
     *
     * @param debug
     *            false for no debugging information to be output; true otherwise
     */
    public void setDebug(boolean debug) {
        debugOn = debug;
    }

    /**
     * Sets the value of the given attribute of the given object.
     *
     * @param objectId
     *            object network ID
     * @param propertyTypeId
     *            attribute ID in repository
     * @param value
     *            string value
     * @return the result of the native call
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public long setObjectAttribute(long objectId, long propertyTypeId, String value) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("setObjectAttribute " //$NON-NLS-1$
                    + getClassShortName(getObjectClassId(objectId)) + ":" + objectId + "." //$NON-NLS-1$ //$NON-NLS-2$
                    + getAttributeName(propertyTypeId) + " = " + value);
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.addProperty(objectId, propertyTypeId, value);
        }
    }

    /**
     * Sets the package for the given class.
     *
     * @param classId
     *            the ID of the class
     * @param packageId
     *            the ID of the package.
     * @return the result of the native call
     *
     * @throws RepositoryNotOpenException
     *             if the repository is not opened
     */
    public int setPackage(long classId, long packageId) {

        // Check whether the repository is opened
        if (!repositoryOpen)
            throw new RepositoryNotOpenException();

        if (debugOn) {
            debug("setPackage"); //$NON-NLS-1$
        }

        // Run the synchronized method of the K repository
        synchronized (rep) {
            return rep.setPackage(classId, packageId);
        }
    }

    /**
     * Print the debug info to the SYSOUT.
     *
     * @param message
     *            information to be logged
     */
    private void debug(String message) {
        System.out.println(">REP.OP.> " + message); //$NON-NLS-1$
    }
}
