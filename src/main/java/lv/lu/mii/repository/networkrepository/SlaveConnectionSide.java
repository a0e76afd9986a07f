/*
 * Exposes model-store interfaces whose calls are carried out by a peer over a socket: each call
 * becomes one text command line, and one reply line is read back. The constructor sends HI_STORE
 * and reads the peer's HI_CLIENT options to choose the protocol mode, the encoding and a flag. It
 * then builds the store objects for that mode, wrapping some in adapters. Store methods build a
 * command from mapper ids and helper-encoded values and call one of the private ask helpers. Those
 * helpers tell the shared mapper what kind of object the reply names and parse the reply with
 * ProtocolHelper; connection failures go to a registered handler or else throw ConnectionError.
 */
package lv.lu.mii.repository.networkrepository;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.List;
import java.util.StringTokenizer;

import lv.lu.mii.graphlab.commonutils.network.utils.ConnectionRunner;
import lv.lu.mii.repository.implementations.modelstore.PodnModelStoreOnFull;
import lv.lu.mii.repository.implementations.modelstore.SimpleModelStoreOnPodn;
import lv.lu.mii.repository.interfaces.fullstore.ModelStore;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AssociationObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeObject;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;
import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.ClassObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.InstanceObject;
import lv.lu.mii.repository.interfaces.fullstore.instancestore.objects.LinkObject;
import lv.lu.mii.repository.interfaces.podnstore.PodnModelStore;
import lv.lu.mii.repository.interfaces.simplemodelstore.SimpleModelStore;
import lv.lu.mii.repository.networkrepository.slave.ClientIdMapper;

/**
 * Owns the connection, the id mapper and the protocol helper, and hands out store facades that
 * share them. Construction performs the whole handshake, so an object that is returned normally is
 * already in one of the three protocol modes.
 */
public class SlaveConnectionSide implements ConnectionSide {
    /**
     * Owns the socket; every request and reply passes through it, and it is started in the
     * constructor before the first exchange.
     */
    ConnectionRunner connection;
    /**
     * Maps store objects to the numeric ids used in commands and back. The helper built after the
     * handshake holds this same instance, so type hints set here affect its parsing. disconnect
     * sets it to null, and every store method in this class uses it, so stores must not be called
     * after disconnect.
     */
    ClientIdMapper map;
    /**
     * Replaced once the handshake is done; the first instance only serves the greeting exchange,
     * with a mapper of its own and ASCII.
     */
    ProtocolHelper helper;
    /**
     * Becomes true when the peer's greeting contains the exact token INVERTED_ASSOCIATION_NAMES.
     */
    boolean invertAssociationNames = false;

    /**
     * Which of the three stores exist depends on the negotiated mode; absent ones stay null, so
     * callers of the getters must check.
     */
    ModelStore fullStore;
    SimpleModelStore simpleStore;
    PodnModelStore podnStore;

    /**
     * Optional; while it is null, onConnectionError throws instead of reporting. It cannot be set
     * before the constructor returns, so every error during the handshake throws.
     */
    ConnectionErrorHandler errorHandler;

    /**
     * Runs the handshake synchronously: HI_STORE is sent, the peer's reply is read, its options
     * pick the mode and encoding, and then the stores and the final helper are built. Every
     * failure path ends in a ConnectionError thrown out of the constructor, because no error
     * handler can be registered yet.
     */
    public SlaveConnectionSide(Socket socket, PrintStream debugStream) {
        // Default used unless the greeting carries an ENCODING option; the greeting exchange
        // itself runs with it.
        String encoding = "ASCII";
        try {
            // A throwaway mapper is enough here because only the greeting passes through this
            // helper; ask needs a helper to run its error check on the reply.
            helper = new ProtocolHelper(new ClientIdMapper(), encoding, debugStream);

            connection = new ConnectionRunner(socket, debugStream);
            connection.start();
            
            // 0 means no usable PROTOCOL_TYPE was seen; 1 is SIMPLE, 2 is FULL and 3 is PODNIEKS,
            // and only these three get past the branch below.
            int connectionMode = 0;

            // negotiate protocol
            String message = ask("HI_STORE");
            // TODO we should check that the incoming value is correct
            if (message.startsWith("HI_CLIENT")) {
                // Options are space-separated name:value tokens. For example, "HI_CLIENT
                // PROTOCOL_TYPE:full ENCODING:UTF-8" gives mode 2 and encoding UTF-8. If an option
                // repeats, the later token wins, and a reply that does not start with HI_CLIENT
                // leaves the mode at 0.
                StringTokenizer tok = new StringTokenizer(message, " ");
                while (tok.hasMoreTokens()) {
                    String param = tok.nextToken();
                    if (param.startsWith("PROTOCOL_TYPE")) {
                        // Splits the option at the colon; the first token is the name, already
                        // matched by the prefix test, so it is skipped.
                        StringTokenizer ttok = new StringTokenizer(param, ":");
                        ttok.nextToken();
                        String type = ttok.nextToken();
                        // Type names match case-insensitively; an unknown name leaves the mode
                        // unchanged, so an earlier valid PROTOCOL_TYPE token would still stand.
                        if (type.equalsIgnoreCase("FULL")) {
                            connectionMode = 2;
                        } else if (type.equalsIgnoreCase("SIMPLE")) {
                            connectionMode = 1;
                        } else if (type.equalsIgnoreCase("PODNIEKS")) {
                            connectionMode = 3;
                        }
                    } else if (param.startsWith("ENCODING")) {
                        StringTokenizer ttok = new StringTokenizer(param, ":");
                        ttok.nextToken();
                        // Taken as given here; it is only checked when the final ProtocolHelper is
                        // built below.
                        encoding = ttok.nextToken();
                    } else if (param.equals("INVERTED_ASSOCIATION_NAMES")) {
                        // Only the exact token matches, unlike the prefix tests above.
                        invertAssociationNames = true;
                    }
                }
            }

            // SIMPLE: only the simple store exists, so getStore and getPodnStore return null.
            if (connectionMode == 1) {
                simpleStore = new MySimpleStore();
                fullStore = null;
                podnStore = null;
            } else if (connectionMode == 2) {
                // FULL: the full and simple stores both send their own commands, and the Podn
                // store is an adapter layered over the full store instead of sending P_ commands.
                simpleStore = new MySimpleStore();
                fullStore = new MyFullStore();
                podnStore = new PodnModelStoreOnFull(fullStore);
            } else if (connectionMode == 3) {
                // PODNIEKS: the Podn store talks to the peer with P_ commands, the simple store is
                // an adapter over it, and no full store exists.
                fullStore = null;
                podnStore = new MyPodnStore();
                simpleStore = new SimpleModelStoreOnPodn(podnStore);
            } else {
                // disconnect clears map, but onConnectionError throws here because no handler
                // exists yet, so the code after this branch is not reached on this path.
                disconnect();
                onConnectionError("Cannot negotiate protocol");
            }


            // Mapper for the rest of the session; the stores read this field on every call, and
            // the final helper is given the same instance.
            map = new ClientIdMapper();
            try {
                // Rebuilt with the negotiated encoding; if this fails with
                // UnsupportedEncodingException, the peer is told so before the link is closed.
                helper = new ProtocolHelper(map, encoding, debugStream);
            } catch (UnsupportedEncodingException e) {
                // The ERR line goes out before disconnect so the peer gets it while the link is
                // still open; onConnectionError then throws, as elsewhere in the constructor.
                connection.sendLine("ERR unknown encoding");
                disconnect();
                onConnectionError("cannot negotiate encoding");
            }
        } catch (IOException e) {
            // Any other I/O failure during the handshake ends here, including one from creating
            // the runner or the first helper. connection may still be null then, hence the check,
            // and close errors are ignored so the Disconnected report still happens.
            try {
                if (connection != null)
                    connection.disconnect();
            } catch (IOException ex) {
            }
            onConnectionError("Disconnected");
        }
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    /**
     * Closes the runner and drops the mapper. It is synchronized, so it waits for an ask already
     * in progress instead of cutting into it.
     */
    public synchronized void disconnect() throws IOException {
        connection.disconnect();
        map = null;
    }

    /**
     * Null unless the FULL mode was negotiated.
     */
    public ModelStore getStore() {
        return fullStore;
    }

    /**
     * Present in all three modes; in PODNIEKS mode it is an adapter over the Podn store.
     */
    public SimpleModelStore getSimpleStore() {
        return simpleStore;
    }

    /**
     * Null in SIMPLE mode; in FULL mode it is the adapter over the full store.
     */
    public PodnModelStore getPodnStore() {
        return podnStore;
    }

    /**
     * Raw send outside the request/reply pairing of ask. sendMessage and readMessage take the lock
     * separately, so a caller pairing them can have another thread's ask run between the two
     * calls.
     */
    public synchronized void sendMessage(String message) throws IOException {
        connection.sendLine(message);
    }

    public synchronized String readMessage() throws IOException {
        return connection.readLine();
    }

    /**
     * Uses the session mapper, the same one that resolves ids in replies, so the id matches what
     * the store commands send.
     */
    public Long getInstanceId(InstanceObject inst) {
        return map.getId(inst);
    }

    /**
     * Sets the mapper's new-object type first so the object found for this id is treated as an
     * instance, which the cast relies on; this changes the same shared hint that the ask helpers
     * set.
     */
    public InstanceObject getIdInstance(Long id) {
        map.setNewObjectType(ClientIdMapper.typeInstance);
        return (InstanceObject)map.getObject(id);
    }

    /**
     * Once a handler is set, connection errors in store calls are reported to it instead of
     * thrown, and the failing call returns its default (null, false or 0).
     */
    public void setConnectionErrorHandler(ConnectionErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Sends a command and blocks for its single-line reply while holding the object lock, so no
     * other synchronized call can read this reply. The reply goes through the helper's error check
     * before being returned, and an IOException from sending or reading propagates to the caller.
     */
    public synchronized String ask(String message) throws IOException {
        connection.sendLineAsynchronous(message);
        String response = connection.readLine();

        helper.checkIfError(response);
        return response;
    }

    /**
     * Pattern shared by the ask helpers that return objects. The command is sent first, then the
     * mapper's new-object type is set before parsing, because the helper resolves the reply's id
     * through that same mapper and the hint tells it which kind of object the id names. On
     * IOException the error is reported, and null is returned if the handler lets control come
     * back.
     */
    private ClassObject askClassObject(String question) {
        ClassObject rc = null;
        try {
            String answer = ask(question);
            map.setNewObjectType(ClientIdMapper.typeClass);
            rc = (ClassObject)helper.parseIdResponse(answer);
        } catch (IOException e) {
            onConnectionError("Disconnected");
        }

        return rc;
    }

    private AssociationObject askAssociationObject(String question) {
        AssociationObject rc = null;
        try {
            String answer = ask(question);
            map.setNewObjectType(ClientIdMapper.typeAssociation);
            rc = (AssociationObject)helper.parseIdResponse(answer);
        } catch (IOException e) {
            onConnectionError("Disconnected");
        }

        return rc;
    }

    private AttributeObject askAttributeObject(String question) {
        AttributeObject rc = null;
        try {
            String answer = ask(question);
            map.setNewObjectType(ClientIdMapper.typeAttribute);
            rc = (AttributeObject)helper.parseIdResponse(answer);
        } catch (IOException e) {
            onConnectionError("Disconnected");
        }

        return rc;
    }

    private InstanceObject askInstanceObject(String question) {
        InstanceObject rc = null;
        try {
            String answer = ask(question);
            map.setNewObjectType(ClientIdMapper.typeInstance);
            rc = (InstanceObject)helper.parseIdResponse(answer);
        } catch (IOException e) {
            onConnectionError("Disconnected");
        }

        return rc;
    }

    private LinkObject askLinkObject(String question) {
        LinkObject rc = null;
        try {
            String answer = ask(question);
            map.setNewObjectType(ClientIdMapper.typeLink);
            rc = (LinkObject)helper.parseIdResponse(answer);
        } catch (IOException e) {
            onConnectionError("Disconnected");
        }

        return rc;
    }

    /**
     * The caller passes the element kind because one reply can hold many ids and all of them get
     * the same hint. After a reported I/O failure the result is null, not an empty list.
     */
    private List askObjectList(String question, int objectType) {
        List rc = null;
        try {
            String answer = ask(question);
            map.setNewObjectType(objectType);
            rc = helper.parseIdListResponse(answer);
        } catch (IOException e) {
            onConnectionError("Disconnected");
        }

        return rc;
    }

    /**
     * No mapper hint is set because the reply is parsed as a type, not as an object id.
     */
    private AttributeType askDataType(String question) {
        AttributeType rc = null;
        try {
            String answer = ask(question);
            rc = helper.parseType(answer);
        } catch (IOException e) {
            onConnectionError("Disconnected");
        }

        return rc;
    }

    /**
     * Parses a single attribute value without a mapper hint; the value's Java type depends on the
     * reply, so callers cast it, as askString and the Podn count methods do.
     */
    private Object askData(String question) {
        Object rc = null;
        try {
            String answer = ask(question);
            rc = helper.parseAttributeResopnse(answer);
        } catch (IOException e) {
            onConnectionError("Disconnected");
        }

        return rc;
    }

    /**
     * Assumes the reply holds a string value; the null returned after a failed request passes
     * through the cast.
     */
    private String askString(String question) {
        return (String)askData(question);
    }

    /**
     * False is returned both for a negative answer and after a reported I/O failure, so the result
     * alone cannot tell the two apart.
     */
    private boolean askOk(String question) {
        boolean rc = false;
        try {
            String answer = ask(question);
            rc = helper.parseBooleanResponse(answer);
        } catch (IOException e) {
            onConnectionError("Disconnected");
        }

        return rc;
    }

    /**
     * Without a handler this throws ConnectionError, which is unchecked and ends whatever store
     * call was running; with a handler the caller continues and returns its default value.
     */
    private void onConnectionError(String error) {
        if (errorHandler != null) {
            errorHandler.onConnectionError(error);
        } else {
            throw new ConnectionError(error);
        }
    }

    /**
     * Full model store: each method sends one command, mostly F_ for class-level work and C_ for
     * instance data, plus two S_ link queries shared with the simple protocol. Object arguments
     * are sent as mapper ids, names as string values from makeAttributeResponse, and types through
     * makeType.
     */
    private class MyFullStore implements ModelStore {
        public ClassObject newClass() {
            return askClassObject("F_CREATE_CLASS");
        }

        public AssociationObject newAssociation(ClassObject sourceClass, ClassObject targetClass) {
            // For example, a source class with id 3 and a target class with id 7 give the command
            // "F_CREATE_ASSOCIATION 3 7", and the id in the reply is read as an association.
            return askAssociationObject("F_CREATE_ASSOCIATION " +
                                                map.getId(sourceClass) + " " +
                                                map.getId(targetClass));
        }

        public AttributeObject newAttribute(ClassObject classObject, AttributeType type) {
            // The attribute's type is sent after the owning class id, in the helper's type format.
            return askAttributeObject("F_CREATE_ATTRIBUTE " +
                                              map.getId(classObject) + " " +
                                              helper.makeType(type));
        }


        public InstanceObject newInstance(ClassObject classObject) {
            // Sends the same C_ command as the simple store, so both stores create instances
            // through one peer command.
            return askInstanceObject("C_CREATE_INSTANCE " +
                                             map.getId(classObject));
        }

        public LinkObject newLink(InstanceObject source, AssociationObject association, InstanceObject target) {
            return askLinkObject("C_CREATE_LINK " + map.getId(source) + " " +
                                     map.getId(association) + " " +
                                     map.getId(target));
        }

        public void deleteClass(ClassObject classObject) {
            // The deletion answer is read but dropped, since this method returns nothing.
            askOk("F_DELETE_CLASS " + map.getId(classObject));
        }

        public void deleteAssociation(AssociationObject associationObject) {
            askOk("F_DELETE_ASSOCIATION " + map.getId(associationObject));
        }

        public void deleteAttribute(AttributeObject attributeObject) {
            askOk("F_DELETE_ATTRIBUTE " + map.getId(attributeObject));
        }

        public void deleteInstance(InstanceObject instance) {
            askOk("C_DELETE_INSTANCE " + map.getId(instance));
        }

        public void deleteLink(LinkObject link) {
            askOk("C_DELETE_LINK " + map.getId(link));
        }


        /**
         * Validity is asked of the peer on each call; nothing is cached here.
         */
        public boolean isClassValid(ClassObject c) {
            return askOk("F_IS_CLASS_VALID " + map.getId(c));
        }

        public boolean isAssociationValid(AssociationObject p) {
            return askOk("F_IS_ASSOCIATIONS_VALID " + map.getId(p));
        }

        public boolean isAttributeValid(AttributeObject p) {
            return askOk("F_IS_ATTRIBUTE_VALID " + map.getId(p));
        }

        public boolean isInstanceValid(InstanceObject i) {
            return askOk("C_IS_INSTANCE_VALID " + map.getId(i));
        }

        public boolean isLinkValid(LinkObject l) {
            return askOk("C_IS_LINK_VALID " + map.getId(l));
        }


        public ClassObject findClass(String className) {
            // The name is sent in the helper's string-value format, the same format used for every
            // name argument in these commands.
            return askClassObject("F_FIND_CLASS " + helper.makeAttributeResponse(AttributeType.String, className));
        }

        public AssociationObject findAssociation(ClassObject sourceClass, String associationName) {
            return askAssociationObject("F_FIND_ASSOCIATION " + map.getId(sourceClass) + " " + helper.makeAttributeResponse(AttributeType.String, associationName));
        }

        public AttributeObject findAttribute(ClassObject sourceClass, String attributeName) {
            return askAttributeObject("F_FIND_ATTRIBUTE " + map.getId(sourceClass) + " " + helper.makeAttributeResponse(AttributeType.String, attributeName));
        }


        public String getClassName(ClassObject classObject) {
            // The reply is parsed as an attribute value and cast to String by askString.
            return askString("F_GET_CLASS_NAME " + map.getId(classObject));
        }

        public String getAssociationName(AssociationObject associationObject) {
            return askString("F_GET_ASSOCIATION_NAME " + map.getId(associationObject));
        }

        public String getAssociationInverseName(AssociationObject associationObject) {
            return askString("F_GET_ASSOCIATION_I_NAME " + map.getId(associationObject));
        }

        public String getAttributeName(AttributeObject attributeObject) {
            return askString("F_GET_ATTRIBUTE_NAME " + map.getId(attributeObject));
        }

        public boolean setClassName(ClassObject classObject, String name) {
            // Returns the peer's answer, or false after a reported connection error.
            return askOk("F_SET_CLASS_NAME " + map.getId(classObject) + " " + helper.makeAttributeResponse(AttributeType.String, name));
        }

        public boolean setAssociationName(AssociationObject propertyObject, String name) {
            return askOk("F_SET_ASSOCIATION_NAME " + map.getId(propertyObject) + " " + helper.makeAttributeResponse(AttributeType.String, name));
        }

        public boolean setAssociationInverseName(AssociationObject propertyObject,String name) {
            return askOk("F_SET_ASSOCIATION_I_NAME " + map.getId(propertyObject) + " " + helper.makeAttributeResponse(AttributeType.String, name));
        }

        public boolean setAttributeName(AttributeObject attributeObject, String name) {
            return askOk("F_SET_ATTRIBUTE_NAME " + map.getId(attributeObject) + " " + helper.makeAttributeResponse(AttributeType.String, name));
        }

        /**
         * Takes no argument; every id in the reply is resolved with the class hint.
         */
        public List getClassList() {
            return askObjectList("F_GET_CLASS_LIST", ClientIdMapper.typeClass);
        }

        public List getAssociationList(ClassObject sourceClass) {
            return askObjectList("F_GET_ASSOCIATION_LIST " + map.getId(sourceClass), ClientIdMapper.typeAssociation);
        }

        public List getAttributeList(ClassObject sourceClass) {
            return askObjectList("F_GET_ATTRIBUTE_LIST " + map.getId(sourceClass), ClientIdMapper.typeAttribute);
        }

        public List getInstances(ClassObject classObject) {
            return askObjectList("C_GET_INSTANCE_LIST " + map.getId(classObject), ClientIdMapper.typeInstance);
        }

        /**
         * The three getLinks overloads send different commands: one by instance, one by
         * association, and one by both, which reuses the simple protocol's S_GET_LINK_LIST.
         */
        public List getLinks(InstanceObject instance) {
            return askObjectList("F_GET_I_LINK_LIST " + map.getId(instance), ClientIdMapper.typeLink);
        }

        public List getLinks(AssociationObject association) {
            return askObjectList("F_GET_A_LINK_LIST " + map.getId(association), ClientIdMapper.typeLink);
        }

        public List getLinks(InstanceObject instance, AssociationObject association) {
            return askObjectList("S_GET_LINK_LIST " + map.getId(instance) + " " + map.getId(association), ClientIdMapper.typeLink);
        }

        public List getLinkInstances(InstanceObject instance, AssociationObject association) {
            return askObjectList("S_GET_LINK_INSTANCE_LIST " + map.getId(instance) + " " + map.getId(association), ClientIdMapper.typeInstance);
        }


        public List getDirectInstances(ClassObject classObject) {
            return askObjectList("F_GET_DIRECT_INSTANCE_LIST " + map.getId(classObject), ClientIdMapper.typeInstance);
        }

        public List getDirectAssociationList(ClassObject classObject) {
            return askObjectList("F_GET_DIRECT_ASSOCIATION_LIST " + map.getId(classObject), ClientIdMapper.typeAssociation);
        }

        public List getDirectAttributeList(ClassObject classObject) {
            return askObjectList("F_GET_DIRECT_ATTRIBUTE_LIST " + map.getId(classObject), ClientIdMapper.typeAttribute);
        }

        public List getDirectSubclasses(ClassObject classObject) {
            // The command text, spelling included, must match what the peer expects exactly; none
            // of these strings are checked on this side.
            return askObjectList("F_GET_DIRECT_SUBCLAS_LIST " + map.getId(classObject), ClientIdMapper.typeClass);
        }

        public List getDirectSuperclasses(ClassObject classObject) {
            return askObjectList("F_GET_DIRECT_SUPERCLAS_LIST " + map.getId(classObject), ClientIdMapper.typeClass);
        }

        public List getAllSubclasses(ClassObject classObject) {
            return askObjectList("F_GET_SUBCLAS_LIST " + map.getId(classObject), ClientIdMapper.typeClass);
        }

        public List getAllSuperclasses(ClassObject classObject) {
            return askObjectList("F_GET_SUPERCLAS_LIST " + map.getId(classObject), ClientIdMapper.typeClass);
        }


        public boolean isAbstract(ClassObject classObject) {
            return askOk("F_IS_ABSTRACT " + map.getId(classObject));
        }

        public boolean isSuperclassOf(ClassObject superclass, ClassObject subclass) {
            // The superclass id comes first and the subclass id second, here and in addInheritance
            // and removeInheritance.
            return askOk("C_IS_SUPERCLASS_OF " + map.getId(superclass) + " " + map.getId(subclass));
        }


        public ClassObject getSourceClass(AssociationObject associationObject) {
            return askClassObject("F_GET_ASSOCIATION_SOURCE " + map.getId(associationObject));
        }

        public ClassObject getTargetClass(AssociationObject associationObject) {
            return askClassObject("F_GET_ASSOCIATION_TARGET " + map.getId(associationObject));
        }

        public AssociationObject getAssociationInverse(AssociationObject associationObject) {
            // The inverse comes back as an id resolved with the association hint; the result is
            // null after a reported connection error.
            return askAssociationObject("C_GET_ASSOCIATION_INVERSE " + map.getId(associationObject));
        }


        public boolean isInstanceOf(InstanceObject instance, ClassObject classObject) {
            return askOk("C_IS_INSTSANCE_OF " + map.getId(instance) + " " + map.getId(classObject));
        }

        public ClassObject getInstanceClass(InstanceObject instance) {
            return askClassObject("F_GET_INSTANCE_CLASS " + map.getId(instance));
        }



        public AssociationObject getLinkAssociation(LinkObject link) {
            return askAssociationObject("F_GET_LINK_ASSOCIATION " + map.getId(link));
        }

        public InstanceObject getLinkSource(LinkObject link) {
            // Link ends are fetched from the peer on each call and resolved as instances.
            return askInstanceObject("C_GET_LINK_SOURCE " + map.getId(link));
        }

        public InstanceObject getLinkTarget(LinkObject link) {
            return askInstanceObject("C_GET_LINK_TARGET " + map.getId(link));
        }

        public LinkObject getLinkInverse(LinkObject link) {
            return askLinkObject("C_GET_LINK_INVERSE " + map.getId(link));
        }

        public void setLinkSource(LinkObject link, InstanceObject instance) {
            // The boolean answer is dropped; the simple store's version of this call returns it.
            askOk("C_SET_LINK_SOURCE " + map.getId(link) + " " + map.getId(instance));
        }

        public void setLinkTarget(LinkObject link, InstanceObject instance) {
            askOk("C_SET_LINK_TARGET " + map.getId(link) + " " + map.getId(instance));
        }


        public AttributeType getAttributeType(AttributeObject attributeObject) {
            // Goes through askDataType, so the reply is parsed as a type rather than an id.
            return askDataType("C_GET_ATTRIBUTE_TYPE " + map.getId(attributeObject));
        }

        public ClassObject getAttributeClass(AttributeObject attributeObject) {
            return askClassObject("F_GET_ATTRIBUTE_CLASS " + map.getId(attributeObject));
        }


        public Object getAttributeValue(InstanceObject instance, AttributeObject attribute) {
            // The instance id comes before the attribute id; the value's Java type is whatever the
            // helper parses from the reply.
            return askData("C_GET_ATTRIBUTE_VALUE " + map.getId(instance) + " " + map.getId(attribute));
        }

        public void setAttributeValue(InstanceObject instance, AttributeObject attribute, Object value) {
            // The value is encoded by the makeAttributeResponse overload that takes only the
            // value, while names use the overload with an explicit String type.
            askOk("C_SET_ATTRIBUTE_VALUE " + map.getId(instance) + " " + map.getId(attribute) + " " + helper.makeAttributeResponse(value));
        }

        public boolean addInheritance(ClassObject superClass, ClassObject subclass) {
            return askOk("F_ADD_INHERITANCE " + map.getId(superClass) + " " + map.getId(subclass));
        }

        public boolean removeInheritance(ClassObject superClass, ClassObject subclass) {
            return askOk("F_REMOVE_INHERITANCE " + map.getId(superClass) + " " + map.getId(subclass));
        }

        public boolean setAbstract(ClassObject classObject, boolean isAbstract) {
            // The flag picks one of two commands instead of being sent as an argument.
            if (isAbstract) {
                return askOk("F_SET_ABSTRACT_TRUE " + map.getId(classObject));
            } else {
                return askOk("F_SET_ABSTRACT_FALSE " + map.getId(classObject));
            }
        }

    }

    /**
     * Simple store: sends S_ commands and the C_ commands it shares with the full store. It is
     * used directly in SIMPLE and FULL modes, and replaced by an adapter over the Podn store in
     * PODNIEKS mode.
     */
    private class MySimpleStore implements SimpleModelStore {
        public ClassObject findOrCreateClass(String className) {
            return askClassObject("S_FIND_OR_CREATE_CLASS " + helper.makeAttributeResponse(AttributeType.String, className));
        }

        public AssociationObject findOrCreateAssociation(ClassObject sourceClass, ClassObject targetClass, String sourceName, String targetName) {
            // Order on the wire: source class id, target class id, then the two names in
            // string-value format.
            return askAssociationObject("S_FIND_OR_CREATE_ASSOCIATION " + map.getId(sourceClass) + " " + map.getId(targetClass) + " " + helper.makeAttributeResponse(AttributeType.String, sourceName) + " " + helper.makeAttributeResponse(AttributeType.String, targetName));
        }

        public AttributeObject findOrCreateAttribute(ClassObject sourceClass, String sourceName, AttributeType type) {
            // Sends the class id, then the name in string-value format, then the type in makeType
            // format.
            return askAttributeObject("S_FIND_OR_CREATE_ATTRIBUTE " + map.getId(sourceClass) + " " + helper.makeAttributeResponse(AttributeType.String, sourceName) + " " + helper.makeType(type));
        }

        public boolean findOrCreateInheritance(ClassObject superclass, ClassObject subclass) {
            return askOk("S_FIND_OR_CREATE_INHERITANCE " + map.getId(superclass) + " " + map.getId(subclass));
        }


        /**
         * Returns a single instance, while getInstanceList asks for all of them with
         * C_GET_INSTANCE_LIST.
         */
        public InstanceObject getInstanceFirst(ClassObject c) {
            return askInstanceObject("C_GET_INSTANCE_FIRST " + map.getId(c));
        }

        public List getInstanceList(ClassObject c) {
            return askObjectList("C_GET_INSTANCE_LIST " + map.getId(c), ClientIdMapper.typeInstance);
        }

        public InstanceObject getLinkInstanceFirst(InstanceObject inst, AssociationObject ass) {
            return askInstanceObject("S_GET_LINK_INSTANCE_FIRST " + map.getId(inst) + " " + map.getId(ass));
        }

        public List getLinkInstanceList(InstanceObject inst, AssociationObject ass) {
            return askObjectList("S_GET_LINK_INSTANCE_LIST " + map.getId(inst) + " " + map.getId(ass), ClientIdMapper.typeInstance);
        }

        public LinkObject getLinkFirst(InstanceObject inst, AssociationObject ass) {
            return askLinkObject("S_GET_LINK_FIRST " + map.getId(inst) + " " + map.getId(ass));
        }

        public List getLinkList(InstanceObject inst, AssociationObject ass) {
            return askObjectList("S_GET_LINK_LIST " + map.getId(inst) + " " + map.getId(ass), ClientIdMapper.typeLink);
        }

        public InstanceObject newInstance(ClassObject classObject) {
            return askInstanceObject("C_CREATE_INSTANCE " +
                                             map.getId(classObject));
        }

        public LinkObject newLink(InstanceObject source, AssociationObject association, InstanceObject target) {
            return askLinkObject("C_CREATE_LINK " + map.getId(source) + " " +
                                     map.getId(association) + " " +
                                     map.getId(target));
        }

        public void deleteInstance(InstanceObject instance) {
            askOk("C_DELETE_INSTANCE " + map.getId(instance));
        }

        public void deleteLink(LinkObject link) {
            askOk("C_DELETE_LINK " + map.getId(link));
        }

        public boolean isInstanceValid(InstanceObject i) {
            return askOk("C_IS_INSTANCE_VALID " + map.getId(i));
        }

        public boolean isLinkValid(LinkObject l) {
            return askOk("C_IS_LINK_VALID " + map.getId(l));
        }

        public AttributeType getAttributeType(AttributeObject attributeObject) {
            return askDataType("C_GET_ATTRIBUTE_TYPE " + map.getId(attributeObject));
        }

        public Object getAttributeValue(InstanceObject instance, AttributeObject attribute) {
            return askData("C_GET_ATTRIBUTE_VALUE " + map.getId(instance) + " " + map.getId(attribute));
        }

        public void setAttributeValue(InstanceObject instance, AttributeObject attribute, Object value) {
            askOk("C_SET_ATTRIBUTE_VALUE " + map.getId(instance) + " " + map.getId(attribute) + " " + helper.makeAttributeResponse(value));
        }

        public AssociationObject getAssociationInverse(AssociationObject associationObject) {
            return askAssociationObject("C_GET_ASSOCIATION_INVERSE " + map.getId(associationObject));
        }

        public boolean isInstanceOf(InstanceObject instance, ClassObject classObject) {
            return askOk("C_IS_INSTSANCE_OF " + map.getId(instance) + " " + map.getId(classObject));
        }

        public boolean isSuperclassOf(ClassObject superclass, ClassObject subclass) {
            return askOk("C_IS_SUPERCLASS_OF " + map.getId(superclass) + " " + map.getId(subclass));
        }


        public InstanceObject getLinkSource(LinkObject link) {
            return askInstanceObject("C_GET_LINK_SOURCE " + map.getId(link));
        }

        public InstanceObject getLinkTarget(LinkObject link) {
            return askInstanceObject("C_GET_LINK_TARGET " + map.getId(link));
        }

        public LinkObject getLinkInverse(LinkObject link) {
            return askLinkObject("C_GET_LINK_INVERSE " + map.getId(link));
        }

        /**
         * Unlike the full store's version, this returns the peer's answer to the caller.
         */
        public boolean setLinkSource(LinkObject link, InstanceObject instance) {
            return askOk("C_SET_LINK_SOURCE " + map.getId(link) + " " + map.getId(instance));
        }

        public boolean setLinkTarget(LinkObject link, InstanceObject instance) {
            return askOk("C_SET_LINK_TARGET " + map.getId(link) + " " + map.getId(instance));
        }
    }

    /**
     * Podn store: sends only P_ commands and names a link by its source, association and target
     * rather than by a link object, so newLink returns a success flag. It talks to the peer only
     * in PODNIEKS mode; in FULL mode getPodnStore returns an adapter over the full store instead.
     */
    private class MyPodnStore implements PodnModelStore {
        public ClassObject findClass(String className) {
            return askClassObject("P_FIND_CLASS " + helper.makeAttributeResponse(AttributeType.String, className));
        }

        public AssociationObject findAssociation(ClassObject sourceClass, String associationName) {
            return askAssociationObject("P_FIND_ASSOCIATION " + map.getId(sourceClass) + " " + helper.makeAttributeResponse(AttributeType.String, associationName));
        }

        public ClassObject getAssociationSourceClass(AssociationObject assoc) {
            return askClassObject("P_GET_ASSOCIATION_SOURCE_CLASS " + map.getId(assoc));
        }

        public ClassObject getAssociationTargetClass(AssociationObject assoc) {
            return askClassObject("P_GET_ASSOCIATION_TARGET_CLASS " + map.getId(assoc));
        }

        public AttributeObject findAttribute(ClassObject sourceClass, String attributeName) {
            return askAttributeObject("P_FIND_ATTRIBUTE " + map.getId(sourceClass) + " " + helper.makeAttributeResponse(AttributeType.String, attributeName));
        }


        public InstanceObject getInstanceFirst(ClassObject c) {
            return askInstanceObject("P_GET_INSTANCE_FIRST " + map.getId(c));
        }

        public List getInstanceList(ClassObject c) {
            return askObjectList("P_GET_INSTANCE_LIST " + map.getId(c), ClientIdMapper.typeInstance);
        }

        public int getInstanceCount(ClassObject cl) {
            // The count arrives as an attribute value and is cast to Integer; a null result, such
            // as after a reported connection error, becomes 0.
            Integer rez = (Integer)askData("P_GET_INSTANCE_COUNT " + map.getId(cl));
            return rez == null ? 0 : rez;
        }

        public InstanceObject getLinkInstanceFirst(InstanceObject inst, AssociationObject ass) {
            return askInstanceObject("P_GET_LINK_INSTANCE_FIRST " + map.getId(inst) + " " + map.getId(ass));
        }

        public List getLinkInstanceList(InstanceObject inst, AssociationObject ass) {
            return askObjectList("P_GET_LINK_INSTANCE_LIST " + map.getId(inst) + " " + map.getId(ass), ClientIdMapper.typeInstance);
        }

        public int getLinkInstanceCount(InstanceObject inst, AssociationObject ass) {
            // Handled like getInstanceCount: the answer is cast to Integer and null becomes 0.
            Integer rez = (Integer)askData("P_GET_LINK_INSTANCE_COUNT " + map.getId(inst) + " " + map.getId(ass));
            return rez == null ? 0 : rez;
        }

        public InstanceObject newInstance(ClassObject classObject) {
            return askInstanceObject("P_CREATE_INSTANCE " +
                                             map.getId(classObject));
        }

        public boolean newLink(InstanceObject source, AssociationObject association, InstanceObject target) {
            // No link object comes back; the result only says whether the peer accepted the link.
            return askOk("P_CREATE_LINK " + map.getId(source) + " " +
                                     map.getId(association) + " " +
                                     map.getId(target));
        }

        public void deleteInstance(InstanceObject instance) {
            askOk("P_DELETE_INSTANCE " + map.getId(instance));
        }

        public boolean deleteLink(InstanceObject source, AssociationObject association, InstanceObject target) {
            // The link to delete is named by the same source, association and target triple that
            // created it.
            return askOk("P_DELETE_LINK " + map.getId(source) + " " +
                                          map.getId(association) + " " +
                                          map.getId(target));
        }

        public boolean isInstanceValid(InstanceObject i) {
            return askOk("P_IS_INSTANCE_VALID " + map.getId(i));
        }

        public boolean isLinkValid(InstanceObject source, AssociationObject association, InstanceObject target) {
            // Asks about the triple, matching how newLink and deleteLink name links in this
            // protocol.
            return askOk("P_IS_LINK_VALID " + map.getId(source) + " " +
                                              map.getId(association) + " " +
                                              map.getId(target));
        }

        public AttributeType getAttributeType(AttributeObject attributeObject) {
            return askDataType("P_GET_ATTRIBUTE_TYPE " + map.getId(attributeObject));
        }

        public Object getAttributeValue(InstanceObject instance, AttributeObject attribute) {
            return askData("P_GET_ATTRIBUTE_VALUE " + map.getId(instance) + " " + map.getId(attribute));
        }

        public void setAttributeValue(InstanceObject instance, AttributeObject attribute, Object value) {
            askOk("P_SET_ATTRIBUTE_VALUE " + map.getId(instance) + " " + map.getId(attribute) + " " + helper.makeAttributeResponse(value));
        }

        public AssociationObject getAssociationInverse(AssociationObject associationObject) {
            return askAssociationObject("P_GET_ASSOCIATION_INVERSE " + map.getId(associationObject));
        }

        public boolean isInstanceOf(InstanceObject instance, ClassObject classObject) {
            // Sends P_IS_INSTSANCE_OF exactly as written; the peer matches command names as sent.
            return askOk("P_IS_INSTSANCE_OF " + map.getId(instance) + " " + map.getId(classObject));
        }

        public boolean isSuperclassOf(ClassObject superclass, ClassObject subclass) {
            return askOk("P_IS_SUPERCLASS_OF " + map.getId(superclass) + " " + map.getId(subclass));
        }

    }
}
