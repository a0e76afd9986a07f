/*
 * Pure-Java stand-in for the native K repository library (its JNI class), which cannot be had
 * here. It holds the repository in memory: packages, classes, attributes, associations and
 * objects share one id counter. connectRepository4 loads metamodel.xml and data.xml from the
 * repository folder and saveRequest writes both back. Transformations are native DLL code that
 * only the real K repository runs: the stand-in reports them on stderr and changes nothing.
 */
package lv.lu.mii.repository.KPImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class KPRepositoryJNI {

    private static final String PACKAGE = "Package";
    private static final String CLASS = "Class";
    private static final String ATTRIBUTE = "Attribute";
    private static final String ASSOCIATION = "Association";

    /** Packages, classes, attributes and associations by id, in creation order. */
    private Map types = new LinkedHashMap();

    /** Objects by id, in creation order. */
    private Map objects = new LinkedHashMap();

    private long nextId = 1;

    private String folder;

    /** A package, class, attribute or association; the fields used depend on the kind. */
    private static class Type {
        String kind;
        String name;
        String description;
        /** class: superclass and package ids (0 for none) */
        long extendsId;
        long packageId;
        /** class: ids of the attributes attached to it */
        List attributes = new ArrayList();
        /** attribute: base type, default value and enumeration literals (name to value) */
        char baseType;
        String defaultValue = "";
        Map literals = new LinkedHashMap();
        /** association: source and target class, inverse association, cardinality and role */
        long owner;
        long target;
        long inverse;
        char cardinality;
        char role;
    }

    private static class RepObject {
        long classId;
        /** attribute id to value */
        Map values = new LinkedHashMap();
        /** association id to the list of linked object ids */
        Map links = new LinkedHashMap();
    }

    public KPRepositoryJNI() {
    }

    /* Repository */

    public void connectRepository4(String folder) {
        disconnectRepository4();
        this.folder = folder;
        try {
            File metamodel = new File(folder, "metamodel.xml");
            if (metamodel.exists()) {
                loadMetamodel(parse(metamodel));
            }
            File data = new File(folder, "data.xml");
            if (data.exists()) {
                loadData(parse(data));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the repository in " + folder, e);
        }
    }

    public void saveRequest(int mode) {
        try {
            write(saveMetamodel(), new File(folder, "metamodel.xml"));
            write(saveData(), new File(folder, "data.xml"));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write the repository in " + folder, e);
        }
    }

    public void disconnectRepository4() {
        types.clear();
        objects.clear();
        nextId = 1;
        folder = null;
    }

    /* Packages */

    public long createPackage(String name, String description, char flag) {
        return newType(PACKAGE, name, description).longValue();
    }

    public int setPackage(long classId, long packageId) {
        type(classId).packageId = packageId;
        return 1;
    }

    public long getPackageId(long classId) {
        return type(classId).packageId;
    }

    public long getPackageIdByName(String name) {
        return findByName(PACKAGE, new ArrayList(types.keySet()), name);
    }

    public String getPackageName(long classId) {
        Type p = (Type) types.get(Long.valueOf(type(classId).packageId));
        return p == null ? "" : p.name;
    }

    /* Classes */

    public long createObjectType1(long extendsId, String name, String description, String s1, String s2,
            char c1, String s3, int i1, char c2) {
        Long id = newType(CLASS, name, description);
        type(id.longValue()).extendsId = extendsId;
        return id.longValue();
    }

    public long[] getObjectTypeIdList() {
        return toArray(idsOfKind(CLASS));
    }

    public long getObjectTypeIdByName(String name) {
        return findByName(CLASS, new ArrayList(types.keySet()), name);
    }

    public long getExtendsId(long classId) {
        return type(classId).extendsId;
    }

    public String getTypeName(long id) {
        return type(id).name;
    }

    /** The name without the qualifying part before the last "::". */
    public String getShortTypeName(long id) {
        String name = type(id).name;
        int end = name.lastIndexOf("::");
        return end < 0 ? name : name.substring(end + 2);
    }

    /* Attributes */

    public long createPropertyType(String name, String description, char baseType, char c1, String defaultValue,
            String s1) {
        Long id = newType(ATTRIBUTE, name, description);
        type(id.longValue()).baseType = baseType;
        type(id.longValue()).defaultValue = defaultValue;
        return id.longValue();
    }

    public int addPropertyType(long classId, long propertyTypeId) {
        List attributes = type(classId).attributes;
        Long id = Long.valueOf(propertyTypeId);
        if (attributes.contains(id)) {
            return 0;
        }
        attributes.add(id);
        return 1;
    }

    /** The attributes of the class, the inherited ones first. */
    public long[] getPropertyTypeIdList(long classId) {
        return toArray(propertyTypeIds(classId));
    }

    public long getPropertyTypeIdByName(long classId, String name) {
        return findByName(ATTRIBUTE, propertyTypeIds(classId), name);
    }

    public char getPropertyBaseType(long propertyTypeId) {
        return type(propertyTypeId).baseType;
    }

    public int setEnum(long propertyTypeId, String name, int value) {
        type(propertyTypeId).literals.put(name, Integer.valueOf(value));
        return 1;
    }

    public int getEnumNameNum(long propertyTypeId) {
        return type(propertyTypeId).literals.size();
    }

    public String getEnumNameByIndex(long propertyTypeId, int index) {
        return (String) new ArrayList(type(propertyTypeId).literals.keySet()).get(index);
    }

    public int getEnumValueByName(long propertyTypeId, String name) {
        Integer value = (Integer) type(propertyTypeId).literals.get(name);
        return value == null ? -1 : value.intValue();
    }

    /* Associations */

    /**
     * Creates the association from the owner class to the child class together with its inverse;
     * each keeps the cardinality and role of the end it leads to.
     */
    public long createLinkType1(String name, String description, String inverseName, long ownerClassId,
            char ownerCardinality, char ownerRole, long childClassId, char childCardinality, char childRole,
            String s1, String s2, String s3, char c1) {
        long directId = newType(ASSOCIATION, name, description).longValue();
        long inverseId = newType(ASSOCIATION, inverseName, "").longValue();
        Type direct = type(directId);
        direct.owner = ownerClassId;
        direct.target = childClassId;
        direct.cardinality = childCardinality;
        direct.role = childRole;
        direct.inverse = inverseId;
        Type inverse = type(inverseId);
        inverse.owner = childClassId;
        inverse.target = ownerClassId;
        inverse.cardinality = ownerCardinality;
        inverse.role = ownerRole;
        inverse.inverse = directId;
        return directId;
    }

    /** The associations from the class, the inherited ones first. */
    public long[] getLinkTypeIdList(long classId) {
        return toArray(linkTypeIds(classId));
    }

    public long getLinkTypeIdByName(long classId, String name) {
        return findByName(ASSOCIATION, linkTypeIds(classId), name);
    }

    public char getLinkTypeCardinality(long linkTypeId) {
        return type(linkTypeId).cardinality;
    }

    public char getLinkTypeRole(long linkTypeId) {
        return type(linkTypeId).role;
    }

    public long getLinkTypeSideObjectTypeId(long linkTypeId) {
        return type(linkTypeId).target;
    }

    public long getInverseLinkTypeId(long linkTypeId) {
        return type(linkTypeId).inverse;
    }

    /* Objects */

    public long createObject(long classId) {
        RepObject o = new RepObject();
        o.classId = classId;
        objects.put(Long.valueOf(nextId), o);
        return nextId++;
    }

    public int objectExists(long objectId) {
        return objects.containsKey(Long.valueOf(objectId)) ? 1 : 0;
    }

    public long getObjectTypeId(long objectId) {
        RepObject o = (RepObject) objects.get(Long.valueOf(objectId));
        return o == null ? -1 : o.classId;
    }

    /** The number of objects of the class and its subclasses. */
    public int getObjectNum(long classId) {
        return objectIds(classId).size();
    }

    public long getObjectIdByIndex(long classId, int index) {
        return ((Long) objectIds(classId).get(index)).longValue();
    }

    /** Deletes the object together with its values and its links in both directions. */
    public int deleteObjectHard(long objectId) {
        RepObject o = object(objectId);
        if (o == null) {
            return 0;
        }
        Iterator it = new ArrayList(o.links.keySet()).iterator();
        while (it.hasNext()) {
            deleteLinkB(((Long) it.next()).longValue(), objectId);
        }
        objects.remove(Long.valueOf(objectId));
        return 1;
    }

    /* Values */

    public int addProperty(long objectId, long propertyTypeId, String value) {
        object(objectId).values.put(Long.valueOf(propertyTypeId), value);
        return 1;
    }

    public String getPropertyValue(long objectId, long propertyTypeId) {
        return (String) object(objectId).values.get(Long.valueOf(propertyTypeId));
    }

    public int deleteProperty(long objectId, long propertyTypeId) {
        return object(objectId).values.remove(Long.valueOf(propertyTypeId)) == null ? 0 : 1;
    }

    /* Links */

    /** Links the two objects and records the inverse link from the second object. */
    public int createLink(long linkTypeId, long objectId1, long objectId2) {
        if (alreadyConnected(linkTypeId, objectId1, objectId2) == 1) {
            return 0;
        }
        linked(objectId1, linkTypeId).add(Long.valueOf(objectId2));
        linked(objectId2, getInverseLinkTypeId(linkTypeId)).add(Long.valueOf(objectId1));
        return 1;
    }

    public int alreadyConnected(long linkTypeId, long objectId1, long objectId2) {
        return linked(objectId1, linkTypeId).contains(Long.valueOf(objectId2)) ? 1 : 0;
    }

    public int deleteLink(long linkTypeId, long objectId1, long objectId2) {
        linked(objectId2, getInverseLinkTypeId(linkTypeId)).remove(Long.valueOf(objectId1));
        return linked(objectId1, linkTypeId).remove(Long.valueOf(objectId2)) ? 1 : 0;
    }

    /** Deletes all links of the association from the object. */
    public int deleteLinkB(long linkTypeId, long objectId) {
        Iterator it = new ArrayList(linked(objectId, linkTypeId)).iterator();
        while (it.hasNext()) {
            deleteLink(linkTypeId, objectId, ((Long) it.next()).longValue());
        }
        return 1;
    }

    public int getLinkedObjectNum(long objectId, long linkTypeId) {
        return linked(objectId, linkTypeId).size();
    }

    public long getLinkedObjectIdByIndex(long objectId, long linkTypeId, int index) {
        return ((Long) linked(objectId, linkTypeId).get(index)).longValue();
    }

    public long getLinkedObjectId(long objectId, long linkTypeId) {
        List l = linked(objectId, linkTypeId);
        return l.isEmpty() ? -1 : ((Long) l.get(0)).longValue();
    }

    /* Transformations */

    public void executeTransformation() {
        notRun("the default transformation");
    }

    public void executeTransformation(String file) {
        notRun(file);
    }

    public void executeTransformation(String file, String function) {
        notRun(function + " in " + file);
    }

    public long[] getTransformationDeletions() {
        return new long[0];
    }

    private void notRun(String what) {
        System.err.println("K repository stand-in: transformations are native code that only the real K repository"
                + " runs; " + what + " was not run and nothing changed.");
    }

    /* Helpers */

    private Long newType(String kind, String name, String description) {
        Type t = new Type();
        t.kind = kind;
        t.name = name;
        t.description = description;
        Long id = Long.valueOf(nextId++);
        types.put(id, t);
        return id;
    }

    private Type type(long id) {
        return (Type) types.get(Long.valueOf(id));
    }

    private RepObject object(long id) {
        return (RepObject) objects.get(Long.valueOf(id));
    }

    /** The list of objects linked to the object by the association, kept in the object. */
    private List linked(long objectId, long linkTypeId) {
        Map links = object(objectId).links;
        List l = (List) links.get(Long.valueOf(linkTypeId));
        if (l == null) {
            l = new ArrayList();
            links.put(Long.valueOf(linkTypeId), l);
        }
        return l;
    }

    private List idsOfKind(String kind) {
        List ids = new ArrayList();
        Iterator it = types.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry) it.next();
            if (((Type) e.getValue()).kind.equals(kind)) {
                ids.add(e.getKey());
            }
        }
        return ids;
    }

    private long findByName(String kind, List ids, String name) {
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            Long id = (Long) it.next();
            Type t = type(id.longValue());
            if (t.kind.equals(kind) && t.name.equals(name)) {
                return id.longValue();
            }
        }
        return -1;
    }

    private List propertyTypeIds(long classId) {
        List ids = new ArrayList();
        if (classId != 0) {
            ids.addAll(propertyTypeIds(type(classId).extendsId));
            ids.addAll(type(classId).attributes);
        }
        return ids;
    }

    private List linkTypeIds(long classId) {
        List ids = new ArrayList();
        if (classId != 0) {
            ids.addAll(linkTypeIds(type(classId).extendsId));
            Iterator it = idsOfKind(ASSOCIATION).iterator();
            while (it.hasNext()) {
                Long id = (Long) it.next();
                if (type(id.longValue()).owner == classId) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private boolean isSubclassOf(long classId, long superclassId) {
        return classId != 0 && (classId == superclassId || isSubclassOf(type(classId).extendsId, superclassId));
    }

    private List objectIds(long classId) {
        List ids = new ArrayList();
        Iterator it = objects.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry) it.next();
            if (isSubclassOf(((RepObject) e.getValue()).classId, classId)) {
                ids.add(e.getKey());
            }
        }
        return ids;
    }

    private static long[] toArray(List ids) {
        long[] result = new long[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Long) ids.get(i)).longValue();
        }
        return result;
    }

    /* Files: every element carries its Id; chars are written as their numeric codes. */

    private static Document parse(File file) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    }

    private static void write(Document doc, File file) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(file));
    }

    private static long longAttr(Element e, String name) {
        String value = e.getAttribute(name);
        return value.length() == 0 ? 0 : Long.parseLong(value);
    }

    private static char charAttr(Element e, String name) {
        return (char) longAttr(e, name);
    }

    private void loadMetamodel(Document doc) {
        NodeList list = doc.getDocumentElement().getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            if (!(list.item(i) instanceof Element)) {
                continue;
            }
            Element e = (Element) list.item(i);
            Type t = new Type();
            t.kind = e.getTagName();
            t.name = e.getAttribute("Name");
            t.description = e.getAttribute("Description");
            t.extendsId = longAttr(e, "Extends");
            t.packageId = longAttr(e, "Package");
            String[] attributes = e.getAttribute("Attributes").trim().split("\\s+");
            for (int j = 0; j < attributes.length; j++) {
                if (attributes[j].length() > 0) {
                    t.attributes.add(Long.valueOf(attributes[j]));
                }
            }
            t.baseType = charAttr(e, "BaseType");
            t.defaultValue = e.getAttribute("Default");
            NodeList literals = e.getElementsByTagName("Literal");
            for (int j = 0; j < literals.getLength(); j++) {
                Element l = (Element) literals.item(j);
                t.literals.put(l.getAttribute("Name"), Integer.valueOf((int) longAttr(l, "Value")));
            }
            t.owner = longAttr(e, "Owner");
            t.target = longAttr(e, "Target");
            t.inverse = longAttr(e, "Inverse");
            t.cardinality = charAttr(e, "Cardinality");
            t.role = charAttr(e, "Role");
            long id = longAttr(e, "Id");
            types.put(Long.valueOf(id), t);
            nextId = Math.max(nextId, id + 1);
        }
    }

    private void loadData(Document doc) {
        NodeList list = doc.getElementsByTagName("Object");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            RepObject o = new RepObject();
            o.classId = longAttr(e, "Class");
            long id = longAttr(e, "Id");
            objects.put(Long.valueOf(id), o);
            nextId = Math.max(nextId, id + 1);
        }
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            long id = longAttr(e, "Id");
            NodeList values = e.getElementsByTagName("Value");
            for (int j = 0; j < values.getLength(); j++) {
                Element v = (Element) values.item(j);
                addProperty(id, longAttr(v, "Attribute"), v.getTextContent());
            }
            NodeList links = e.getElementsByTagName("Link");
            for (int j = 0; j < links.getLength(); j++) {
                Element l = (Element) links.item(j);
                createLink(longAttr(l, "Association"), id, longAttr(l, "Target"));
            }
        }
    }

    private Document saveMetamodel() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("ECT_Metamodel");
        doc.appendChild(root);
        Iterator it = types.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Type t = (Type) entry.getValue();
            Element e = doc.createElement(t.kind);
            e.setAttribute("Id", entry.getKey().toString());
            e.setAttribute("Name", t.name);
            e.setAttribute("Description", t.description);
            if (t.kind.equals(CLASS)) {
                e.setAttribute("Extends", "" + t.extendsId);
                e.setAttribute("Package", "" + t.packageId);
                String attributes = "";
                for (int i = 0; i < t.attributes.size(); i++) {
                    attributes += (i > 0 ? " " : "") + t.attributes.get(i);
                }
                e.setAttribute("Attributes", attributes);
            } else if (t.kind.equals(ATTRIBUTE)) {
                e.setAttribute("BaseType", "" + (int) t.baseType);
                e.setAttribute("Default", t.defaultValue);
                Iterator literals = t.literals.entrySet().iterator();
                while (literals.hasNext()) {
                    Map.Entry l = (Map.Entry) literals.next();
                    Element le = doc.createElement("Literal");
                    le.setAttribute("Name", (String) l.getKey());
                    le.setAttribute("Value", l.getValue().toString());
                    e.appendChild(le);
                }
            } else if (t.kind.equals(ASSOCIATION)) {
                e.setAttribute("Owner", "" + t.owner);
                e.setAttribute("Target", "" + t.target);
                e.setAttribute("Inverse", "" + t.inverse);
                e.setAttribute("Cardinality", "" + (int) t.cardinality);
                e.setAttribute("Role", "" + (int) t.role);
            }
            root.appendChild(e);
        }
        return doc;
    }

    private Document saveData() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("Data");
        doc.appendChild(root);
        Iterator it = objects.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            RepObject o = (RepObject) entry.getValue();
            Element e = doc.createElement("Object");
            e.setAttribute("Id", entry.getKey().toString());
            e.setAttribute("Class", "" + o.classId);
            Iterator values = o.values.entrySet().iterator();
            while (values.hasNext()) {
                Map.Entry v = (Map.Entry) values.next();
                Element ve = doc.createElement("Value");
                ve.setAttribute("Attribute", v.getKey().toString());
                ve.setTextContent((String) v.getValue());
                e.appendChild(ve);
            }
            Iterator links = o.links.entrySet().iterator();
            while (links.hasNext()) {
                Map.Entry l = (Map.Entry) links.next();
                Iterator targets = ((List) l.getValue()).iterator();
                while (targets.hasNext()) {
                    Element le = doc.createElement("Link");
                    le.setAttribute("Association", l.getKey().toString());
                    le.setAttribute("Target", targets.next().toString());
                    e.appendChild(le);
                }
            }
            root.appendChild(e);
        }
        return doc;
    }
}
