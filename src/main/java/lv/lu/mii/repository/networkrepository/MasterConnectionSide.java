/*
 * Serves a model repository to a remote peer over a socket. A connect overload stores the given
 * store, either full, simple or the P_ kind, and wraps it in adapters so the other store views
 * exist. It then registers the command processors for that mode and performs a text handshake.
 * After that, each incoming line reaches dataRecieved, whose first space-separated token picks a
 * QueryProcessor; the processor reads its argument tokens, turns ids into objects through helper
 * and the id mapper, calls one store view and returns a one-line reply that is sent back on the
 * same connection. The fields mapping, helper, connection and the three store views are shared by
 * every processor and set only by connect, so connect must run before any other method; I/O
 * failures go to the registered ConnectionErrorHandler or are thrown as ConnectionError when none
 * is set.
 */
package lv.lu.mii.repository.networkrepository;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import lv.lu.mii.graphlab.commonutils.network.utils.ConnectionRunner;
import lv.lu.mii.graphlab.commonutils.network.utils.DataEvent;
import lv.lu.mii.graphlab.commonutils.network.utils.DataListener;
import lv.lu.mii.repository.implementations.modelstore.PodnModelStoreOnFull;
import lv.lu.mii.repository.implementations.modelstore.SimpleModelStoreOnFull;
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
import lv.lu.mii.repository.networkrepository.master.ServerIdMapping;

/**
 * Acts both as the DataListener registered with the ConnectionRunner and as the ConnectionSide
 * handed to callers. Calling connect again reassigns the processor map, id mapper, helper, runner
 * and store views, so one instance works with one connection at a time.
 */
public class MasterConnectionSide implements DataListener, ConnectionSide {

	/**
	 * Maps each command name to its QueryProcessor. It is raw-typed, so the lookup in dataRecieved
	 * needs a cast. createProcessors rebuilds it on every connect, so only the commands of the
	 * current mode resolve.
	 */
	private Map processorMap;

	// Mapping to ids
	ObjectIdMapper mapping;

	// Protocol helper
	ProtocolHelper helper;

	// Connection
	ConnectionRunner connection;

	/**
	 * Set only by the full-store connect and null in the other two modes. The full-only processors
	 * test it before use. getStore returns it as is.
	 */
	ModelStore store;

	/**
	 * Set in every mode: either the given simple store or an adapter over the full or P_ store.
	 * Because of this, the common C_ and S_ processors always have a target, whichever connect was
	 * used.
	 */
	SimpleModelStore simpleStore;

	/**
	 * Null only after the simple-store connect. In full mode it is an adapter over the full store,
	 * so the F_ find commands and the association source and target commands reach the full store
	 * through it.
	 */
	PodnModelStore podnStore;

	/**
	 * Optional. When null, onConnectionError throws ConnectionError instead of reporting. To have
	 * handshake failures go to the handler, set it before calling connect, because initConnection
	 * already reports through it.
	 */
	ConnectionErrorHandler errorHandler;

	/**
	 * Handles one command. getParamCount gives the minimum number of tokens that must follow the
	 * command name, and dataRecieved checks it before calling process. Each processor here then
	 * reads exactly that many tokens in order, so any extra tokens on the line are ignored.
	 */
	private interface QueryProcessor {
		/**
		 * Returns the reply line for the peer. An Exception thrown here becomes an error reply in
		 * dataRecieved; a java.lang.Error is not turned into a reply.
		 */
		String process(StringTokenizer tok);

		int getParamCount();
	}

	/**
	 * Does no work. The object cannot serve commands until one of the connect overloads has run,
	 * because every field used by the processors is still null.
	 */
	public MasterConnectionSide() {
	}

	/**
	 * Full mode. createProcessors takes simple, full and podn in that order, so passing true,
	 * true, false registers the common, full and simple sets. The store is kept for the F_
	 * commands, simple and P_ adapters are built over it, and the handshake then announces
	 * protocol type FULL.
	 */
	public void connect(ModelStore store, Socket s, PrintStream debug) {
		String ENCODING = "UTF-8";
		// The processors are built before the store fields are assigned. This works because
		// processors read the outer fields only when a command arrives, and commands can only
		// arrive once initConnection has started the runner.
		createProcessors(true, true, false);
		this.store = store;
		simpleStore = new SimpleModelStoreOnFull(this.store);
		podnStore = new PodnModelStoreOnFull(this.store);

		// UnsupportedEncodingException is a subclass of IOException. It can therefore escape
		// initConnection only from the ProtocolHelper constructor, which sits outside that
		// method's IOException catch. Here it is only printed, and connection keeps whatever value
		// it had before.
		try {
			initConnection(s, debug, "FULL", ENCODING);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Simple mode. Only the common C_ and simple S_ sets are registered, and the handshake
	 * announces protocol type SIMPLE. The F_ and P_ commands are therefore unknown names in this
	 * mode.
	 */
	public void connect(SimpleModelStore store, Socket s, PrintStream debug) {
		String ENCODING = "UTF-8";
		createProcessors(true, false, false);
		// store and podnStore are cleared explicitly. Otherwise getStore and getPodnStore would
		// still return views left over from an earlier connect in another mode.
		this.store = null;
		simpleStore = store;
		podnStore = null;

		try {
			initConnection(s, debug, "SIMPLE", ENCODING);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

		}
	}
	/**
	 * P_ mode. The common, simple and P_ sets are registered, and the given store is wrapped in a
	 * simple adapter so the C_ and S_ commands work over it. The handshake then sends this mode's
	 * own protocol type string.
	 */
	public void connect(PodnModelStore store, Socket s, PrintStream debug) {
		String ENCODING = "UTF-8";
		createProcessors(true, false, true);
		this.store = null;
		simpleStore = new SimpleModelStoreOnPodn(store);
		podnStore = store;

		try {
			initConnection(s, debug,"PODNIEKS", ENCODING);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

		}
	}


	/**
	 * Builds a fresh id mapper and helper, then starts the runner with this object as its
	 * listener. It expects the peer to speak first with HI_STORE and answers with the protocol
	 * type and encoding. In full mode the answer line is HI_CLIENT PROTOCOL_TYPE:FULL
	 * ENCODING:UTF-8.
	 */
	private void initConnection(Socket s, PrintStream debug, String type,
			String encoding) throws UnsupportedEncodingException {
		// Each connection gets a new mapper object, and helper is built on that same object. Ids
		// that helper puts into replies and ids handled by getInstanceId and getIdInstance
		// therefore go through one mapper.
		mapping = new ServerIdMapping();
		helper = new ProtocolHelper(mapping, encoding, debug);
		try {
			// The listener is added before start, so it is already registered when the runner
			// begins its work.
			connection = new ConnectionRunner(s, debug);
			connection.addListener(this);
			connection.start();

			// Read store hi
			String message = readMessage();
			// The comparison ignores case. If readMessage hit an I/O error and a handler absorbed
			// it, message is null; equalsIgnoreCase(null) is then false, so that path is also
			// rejected here.
			if (!"HI_STORE".equalsIgnoreCase(message)) {
				// The runner is shut down and the field cleared before throwing, so isConnected
				// reports false afterwards. If disconnect itself throws IOException, the catch
				// below clears the field and reports that error instead of the handshake error.
				connection.disconnect();
				connection = null;
				throw new ConnectionError("Cannot negotiate hanshake.");
			}
			// Say hi
			sendMessage("HI_CLIENT PROTOCOL_TYPE:" + type + " " + "ENCODING"
					+ ":" + encoding);
		} catch (IOException e) {
			// This catch receives any IOException from the try block: building the runner, the
			// handshake read and write, or the disconnect after a bad greeting. The field is
			// cleared first, so isConnected is false even when the handler returns normally.
			connection = null;// Failed to connect
			onConnectionError(e.getMessage());
		}
	}

	/*
	 * Client API functions
	 */
	private void createProcessors(boolean simple, boolean full, boolean podn) {

		// A new map is built on each call, so commands of an earlier mode do not survive a
		// reconnect in another mode. The common set is added when simple or full is set, and each
		// later block adds its own names. The three connect overloads pass (true,true,false),
		// (true,false,false) and (true,false,true), so the common and simple sets exist in every
		// mode.
		processorMap = new HashMap();

		// Common
		if (simple | full) {
			// dataRecieved matches these keys with an exact, case-sensitive get, so each must
			// equal the command string the peer sends character for character.
			processorMap.put("C_CREATE_INSTANCE", new CreateInstance());
			processorMap.put("C_CREATE_LINK", new CreateLink());
			processorMap.put("C_DELETE_INSTANCE", new DeleteInstance());
			processorMap.put("C_DELETE_LINK", new DeleteLink());
			processorMap.put("C_IS_INSTANCE_VALID", new IsInstanceValid());
			processorMap.put("C_IS_LINK_VALID", new IsLinkValid());
			processorMap.put("C_GET_INSTANCE_LIST", new GetInstanceList());
			processorMap.put("C_IS_SUPERCLASS_OF", new IsSuperclassOf());
			processorMap.put("C_IS_INSTSANCE_OF", new IsInstanceOf());
			processorMap.put("C_GET_ASSOCIATION_INVERSE",
					new GetAssociationInverse());
			processorMap.put("C_GET_ATTRIBUTE_TYPE", new GetAttributeType());
			processorMap.put("C_GET_ATTRIBUTE_VALUE", new GetAttributeValue());
			processorMap.put("C_SET_ATTRIBUTE_VALUE", new SetAttributeValue());
			processorMap.put("C_GET_LINK_SOURCE", new GetLinkSource());
			processorMap.put("C_GET_LINK_TARGET", new GetLinkTarget());
			processorMap.put("C_GET_LINK_INVERSE", new GetLinkInverse());
			processorMap.put("C_SET_LINK_SOURCE", new SetLinkSource());
			processorMap.put("C_SET_LINK_TARGET", new SetLinkTarget());
		}

		// Full
		if (full) {
			// Full-only commands. Most of their processors read store, which is set only in full
			// mode, and they are registered only in this block. In the other modes these names are
			// unknown and dataRecieved returns false for them.
			processorMap.put("F_CREATE_CLASS", new CreateClass());
			processorMap.put("F_CREATE_ASSOCIATION", new CreateAssociation());
			processorMap.put("F_CREATE_ATTRIBUTE", new CreateAttribute());
			processorMap.put("F_DELETE_CLASS", new DeleteClass());
			processorMap.put("F_DELETE_ASSOCIATION", new DeleteAssociation());
			processorMap.put("F_DELETE_ATTRIBUTE", new DeleteAttribute());
			processorMap.put("F_IS_CLASS_VALID", new IsClassValid());
			processorMap
					.put("F_IS_ASSOCIATIONS_VALID", new IsAssociationValid());
			processorMap.put("F_IS_ATTRIBUTE_VALID", new IsAttributeValid());
			// The F_ find commands use the same processor classes as the P_ ones and go through
			// podnStore. In full mode podnStore is the adapter over the full store.
			processorMap.put("F_FIND_CLASS", new FindClass());
			processorMap.put("F_FIND_ASSOCIATION", new FindAssociation());
			processorMap.put("F_FIND_ATTRIBUTE", new FindAttribute());
			processorMap.put("F_GET_CLASS_NAME", new GetClassName());
			processorMap
					.put("F_GET_ASSOCIATION_NAME", new GetAssociationName());
			processorMap.put("F_GET_ASSOCIATION_I_NAME",
					new GetAssociationInverseName());
			processorMap.put("F_GET_ATTRIBUTE_NAME", new GetAttributeName());
			processorMap.put("F_SET_CLASS_NAME", new SetClassName());
			processorMap
					.put("F_SET_ASSOCIATION_NAME", new SetAssociationName());
			processorMap.put("F_SET_ASSOCIATION_I_NAME",
					new SetAssociationInverseName());
			processorMap.put("F_SET_ATTRIBUTE_NAME", new SetAttributeName());
			processorMap.put("F_GET_CLASS_LIST", new GetClassList());
			processorMap
					.put("F_GET_ASSOCIATION_LIST", new GetAssociationList());
			processorMap.put("F_GET_ATTRIBUTE_LIST", new GetAttributeList());
			processorMap.put("F_GET_A_LINK_LIST", new GetAssociationLinkList());
			processorMap.put("F_GET_I_LINK_LIST", new GetInstanceLinkList());
			processorMap.put("F_GET_SUBCLAS_LIST", new GetSubclassList());
			processorMap.put("F_GET_SUPERCLAS_LIST", new GetSuperclassList());
			processorMap.put("F_GET_DIRECT_SUBCLAS_LIST",
					new GetDirectSubclassList());
			processorMap.put("F_GET_DIRECT_SUPERCLAS_LIST",
					new GetDirectSuperclassList());
			processorMap.put("F_GET_DIRECT_INSTANCE_LIST",
					new GetDirectInstanceList());
			processorMap.put("F_GET_DIRECT_ASSOCIATION_LIST",
					new GetDirectAssociationList());
			processorMap.put("F_GET_DIRECT_ATTRIBUTE_LIST",
					new GetDirectAttributeList());
			processorMap.put("F_IS_ABSTRACT", new IsAbstract());
			processorMap.put("F_GET_INSTANCE_CLASS", new GetInstanceClass());
			processorMap.put("F_SET_ABSTRACT_TRUE", new SetAbstractTrue());
			processorMap.put("F_SET_ABSTRACT_FALSE", new SetAbstractFalse());
			processorMap.put("F_ADD_INHERITANCE", new AddInheritance());
			processorMap.put("F_REMOVE_INHERITANCE", new RemoveInheritance());
			processorMap.put("F_GET_ATTRIBUTE_CLASS", new GetAttributeClass());
			// Source and target lookups also go through podnStore. They therefore work in full
			// mode through the adapter and in P_ mode directly.
			processorMap.put("F_GET_ASSOCIATION_SOURCE",
					new GetAssociationSource());
			processorMap.put("F_GET_ASSOCIATION_TARGET",
					new GetAssociationTarget());
			processorMap.put("F_GET_LINK_ASSOCIATION", new GetLinkAssociation());
		}

		// Simple
		if (simple) {
			// Simple commands. They are present in every mode, because all three connects pass
			// simple as true, and each of them works only through simpleStore.
			processorMap.put("S_FIND_OR_CREATE_CLASS", new FindOrCreateClass());
			processorMap.put("S_FIND_OR_CREATE_ASSOCIATION",
					new FindOrCreateAssociation());
			processorMap.put("S_FIND_OR_CREATE_ATTRIBUTE",
					new FindOrCreateAttribute());
			processorMap.put("S_FIND_OR_CREATE_INHERITANCE",
					new FindOrCreateInheritance());
			// This one is registered under a C_ name although it sits in the simple block. It
			// exists in every mode for the same reason as the rest of this block.
			processorMap.put("C_GET_INSTANCE_FIRST", new GetInstanceFirst());
			processorMap.put("S_GET_LINK_FIRST", new GetLinkFirst());
			processorMap.put("S_GET_LINK_LIST", new GetLinkList());
			processorMap.put("S_GET_LINK_INSTANCE_FIRST",
					new GetLinkInstanceFirst());
			processorMap.put("S_GET_LINK_INSTANCE_LIST",
					new GetLinkInstanceList());
		}
		// Podn store
		if (podn) {
			// The P_ names reuse the processor classes of the C_, F_ and S_ names, with new
			// instances. The processors hold no fields of their own, so a second instance behaves
			// exactly like the first.
			processorMap.put("P_FIND_CLASS", new FindClass());
			processorMap.put("P_FIND_ASSOCIATION", new FindAssociation());
			processorMap.put("P_FIND_ATTRIBUTE", new FindAttribute());
			processorMap.put("P_GET_ASSOCIATION_INVERSE", new GetAssociationInverse());
			processorMap.put("P_IS_SUPERCLASS_OF", new IsSuperclassOf());
			processorMap.put("P_IS_INSTSANCE_OF", new IsInstanceOf());
			processorMap.put("P_GET_ATTRIBUTE_TYPE", new GetAttributeType());
			processorMap.put("P_GET_ATTRIBUTE_VALUE", new GetAttributeValue());
			processorMap.put("P_SET_ATTRIBUTE_VALUE", new SetAttributeValue());
			processorMap.put("P_CREATE_INSTANCE", new CreateInstance());
			processorMap.put("P_DELETE_INSTANCE", new DeleteInstance());
			processorMap.put("P_IS_INSTANCE_VALID", new IsInstanceValid());
			// Link creation, deletion and validity use P-specific processors. These name a link by
			// its source, association and target and reply with booleans instead of link ids.
			processorMap.put("P_CREATE_LINK", new PCreateLink());
			processorMap.put("P_DELETE_LINK", new PDeleteLink());
			processorMap.put("P_IS_LINK_VALID", new PIsLinkValid());
			processorMap.put("P_GET_INSTANCE_FIRST", new GetInstanceFirst());
			processorMap.put("P_GET_INSTANCE_LIST", new GetInstanceList());
			// The count commands exist only in this block. They call podnStore directly and reply
			// with an int encoded by helper.
			processorMap.put("P_GET_INSTANCE_COUNT", new GetInstanceCount());
			processorMap.put("P_GET_LINK_INSTANCE_FIRST",
					new GetLinkInstanceFirst());
			processorMap.put("P_GET_LINK_INSTANCE_LIST",
					new GetLinkInstanceList());
			processorMap.put("P_GET_LINK_INSTANCE_COUNT",
					new GetLinkInstanceCount());
			processorMap.put("P_GET_ASSOCIATION_SOURCE_CLASS",
					new GetAssociationSource());
			processorMap.put("P_GET_ASSOCIATION_TARGET_CLASS",
					new GetAssociationTarget());
		}

	}

	/**
	 * Returns false before connect, after a failed handshake, after an I/O error in
	 * initConnection, and after disconnect, because each of those leaves connection null.
	 * Otherwise the runner's own isConnected decides.
	 */
	public boolean isConnected() {
		return connection != null && connection.isConnected();
	}

	/**
	 * Needs a runner: if connection is null, the first call throws NullPointerException, so check
	 * isConnected first when unsure. An IOException from the runner is only printed, and the field
	 * is cleared either way.
	 */
	public void disconnect() {
		try {
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		connection = null;
	}

	/**
	 * Null unless the full-store connect was used.
	 */
	public ModelStore getStore() {
		return store;
	}

	/**
	 * Set after any connect. In full and P_ mode it is an adapter over the store that was passed
	 * in.
	 */
	public SimpleModelStore getSimpleStore() {
		return simpleStore;
	}

	/**
	 * Null after the simple-store connect; in full mode it is an adapter over the full store.
	 */
	public PodnModelStore getPodnStore() {
		return podnStore;
	}

	/**
	 * Sends one line through the runner's sendLine, not the asynchronous variant that dataRecieved
	 * uses for replies. Needs a connection. On failure the handler is told, or ConnectionError is
	 * thrown if there is no handler.
	 */
	public void sendMessage(String message) {
		try {
			connection.sendLine(message);
		} catch (IOException e) {
			onConnectionError(e.getMessage());
		}
	}

	/**
	 * Returns the next line from the runner. It returns null when an I/O error was passed to a
	 * handler that returned normally, so callers must allow for null, as the handshake check does.
	 */
	public String readMessage() {
		try {
			return connection.readLine();
		} catch (IOException e) {
			onConnectionError(e.getMessage());
		}
		return null;
	}

	/**
	 * Looks up the id that the shared mapper holds for the instance. helper uses the same mapper
	 * object for the ids it writes into replies.
	 */
	public Long getInstanceId(InstanceObject inst) {
		return mapping.getId(inst);
	}

	/**
	 * Reverse lookup through the same mapper. The cast throws ClassCastException if the id maps to
	 * an object that is not an InstanceObject.
	 */
	public InstanceObject getIdInstance(Long id) {
		return (InstanceObject) mapping.getObject(id);
	}

	/**
	 * Replaces any previous handler. Passing null makes connection errors throw ConnectionError
	 * again.
	 */
	public void setConnectionErrorHandler(ConnectionErrorHandler handler) {
		errorHandler = handler;
	}

	/**
	 * Shared failure path for sendMessage, readMessage, ask and initConnection. With no handler it
	 * throws ConnectionError, so none of those methods returns normally after an I/O error. With a
	 * handler, they carry on and return their fallback value.
	 */
	private void onConnectionError(String error) {
		if (errorHandler != null)
			errorHandler.onConnectionError(error);
		else
			throw new ConnectionError(error);
	}

	/**
	 * Sends the request asynchronously and takes the next line that readLine yields as the reply.
	 * That reply goes through helper.checkIfError before it is returned. On an I/O error the
	 * handler is told, and null is returned if the handler returns.
	 */
	public String ask(String message) {
		try {
			connection.sendLineAsynchronous(message);
			String response = connection.readLine();
			helper.checkIfError(response);
			return response;
		} catch (IOException e) {
			onConnectionError(e.getMessage());
		}
		return null;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see lv.lu.mii.graphlab.commonutils.network.utils.DataListener#dataRecieved
	 * (lv.lu.mii.graphlab.commonutils.network.utils.DataEvent)
	 */
	public boolean dataRecieved(DataEvent event) {
		// Handles one incoming line: split on spaces, look up the first token, check the argument
		// count, run the processor and send its reply. It returns false and sends nothing when the
		// line has no token or the command is not registered, which tells the caller the line was
		// not handled. Every other path returns true, even when the reply is an error.
		QueryProcessor processor;
		boolean processed = true;

		// StringTokenizer drops empty tokens, so a run of spaces acts as one separator and leading
		// spaces are skipped. No argument can contain a space, which is why names and values must
		// travel as single encoded tokens.
		StringTokenizer tok = new StringTokenizer(event.getData(), " ");
		// A blank or all-space line has no command and counts as not handled.
		if (!tok.hasMoreElements()) {
			return false;
		}
		String command = tok.nextToken();
		String response;
		processor = (QueryProcessor) processorMap.get(command);
		// A command that is unknown, or not registered in the current mode, gets no reply at all
		// from this method.
		if (processor == null) {
			processed = false;
			response = null;
		} else
			if (tok.countTokens() < processor.getParamCount()) {
				response = helper.createError("Invalid parameters count");
			} else
				try {
					// Because the count was checked above, nextToken inside process cannot run out
					// of tokens.
					response = processor.process(tok);
				} catch (NumberFormatException ex) {
					// NumberFormatException is a subclass of IllegalArgumentException, so it must
					// be caught first; Java rejects the reverse order as unreachable. It replies
					// with a fixed message rather than the exception's text.
					response = "ERRARG " + helper.makeAttributeResponse("Invalid number format");
				} catch (IllegalArgumentException ex) {
					// Argument problems reply with the ERRARG prefix followed by the exception
					// message, encoded by helper as an attribute value.
					response = "ERRARG " + helper.makeAttributeResponse(ex.getMessage());
					ex.printStackTrace();
				} catch (Exception ex) {
					// Any other Exception becomes a generic error reply, including a
					// ClassCastException raised when an id names an object of the wrong kind for a
					// processor's cast. A java.lang.Error, such as the ones thrown by the mode
					// guards, is not caught here and leaves this method without a reply.
					response = helper.createError(ex.getMessage());
					ex.printStackTrace();
				}

		// Send response
		if (processed)
			try {
				// processed is true only when a processor was found, which is the only case in
				// which response was assigned. Replies use the runner's asynchronous send.
				connection.sendLineAsynchronous(response);
			} catch (IOException e) {
				// A failed send shuts the connection down and clears the field, yet the line is
				// still reported as handled.
				disconnect();
				e.printStackTrace();
			}

		return processed;
	}

	/**
	 * Registered as F_CREATE_CLASS. It takes no arguments, creates a class in the full store and
	 * replies with the new class's id.
	 */
	private class CreateClass implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 0;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			// Guard for modes that have no full store. createProcessors registers this class only
			// in full mode, where store is set, so the guard passes there.
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = store.newClass();
			return helper.makeIdStringResponse(cl);
		}

	}

	/**
	 * Registered as F_DELETE_CLASS. It takes one id token, which helper.parseId resolves and which
	 * is cast to ClassObject. The class is deleted from the full store and the reply is the
	 * literal OK.
	 */
	private class DeleteClass implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			// An id of another kind fails this cast with ClassCastException, which dataRecieved
			// turns into a generic error reply.
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			store.deleteClass(cl);
			return "OK";
		}

	}

	/**
	 * Registered as F_CREATE_ASSOCIATION. It takes the source class id and then the target class
	 * id, in that order, and replies with the new association's id.
	 */
	private class CreateAssociation implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			// Token order sets the direction: the first token becomes the source and the second
			// the target passed to newAssociation.
			ClassObject source = (ClassObject) helper.parseId(tok.nextToken());
			ClassObject target = (ClassObject) helper.parseId(tok.nextToken());
			return helper.makeIdStringResponse(store.newAssociation(source,
					target));
		}
	}

	/**
	 * Registered as F_DELETE_ASSOCIATION. It takes one association id, deletes it from the full
	 * store and replies OK.
	 */
	private class DeleteAssociation implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			AssociationObject cl = (AssociationObject) helper.parseId(tok
					.nextToken());
			store.deleteAssociation(cl);
			return "OK";
		}

	}

	/**
	 * Registered as F_CREATE_ATTRIBUTE. It takes the owning class id and then a type token decoded
	 * by helper.parseType, and replies with the new attribute's id.
	 */
	private class CreateAttribute implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject source = (ClassObject) helper.parseId(tok.nextToken());
			AttributeType type = helper.parseType(tok.nextToken());
			return helper.makeIdStringResponse(store.newAttribute(source, type));
		}

	}

	/**
	 * Registered as F_DELETE_ATTRIBUTE. It takes one attribute id, deletes it from the full store
	 * and replies OK.
	 */
	private class DeleteAttribute implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			AttributeObject cl = (AttributeObject) helper.parseId(tok
					.nextToken());
			store.deleteAttribute(cl);
			return "OK";
		}

	}

	/**
	 * Registered as C_CREATE_INSTANCE and P_CREATE_INSTANCE. It takes one class id and creates the
	 * instance through simpleStore, so it works in every mode. The reply is the new instance's id.
	 */
	private class CreateInstance implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			ClassObject source = (ClassObject) helper.parseId(tok.nextToken());
			return helper.makeIdStringResponse(simpleStore.newInstance(source));
		}

	}

	/**
	 * Registered as C_DELETE_INSTANCE and P_DELETE_INSTANCE. It takes one instance id, deletes it
	 * through simpleStore and replies OK.
	 */
	private class DeleteInstance implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			InstanceObject cl = (InstanceObject) helper.parseId(tok.nextToken());
			simpleStore.deleteInstance(cl);
			return "OK";
		}

	}

	/**
	 * Registered as C_CREATE_LINK. It takes the source instance, the association and the target
	 * instance, in that order, and replies with the new link's id. The P_ form is PCreateLink,
	 * which replies with a boolean instead.
	 */
	private class CreateLink implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 3;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			InstanceObject source = (InstanceObject) helper
					.parseId(tok.nextToken());
			AssociationObject type = (AssociationObject) helper.parseId(tok
					.nextToken());
			InstanceObject target = (InstanceObject) helper.parseId(tok
					.nextToken());
			return helper.makeIdStringResponse(simpleStore.newLink(source,
					type, target));
		}

	}

	/**
	 * Registered as C_DELETE_LINK. The link is named by its own id, unlike PDeleteLink, which
	 * names a link by its two ends and association. The reply is OK.
	 */
	private class DeleteLink implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			LinkObject cl = (LinkObject) helper.parseId(tok.nextToken());
			simpleStore.deleteLink(cl);
			return "OK";
		}

	}

	/**
	 * Registered as F_IS_CLASS_VALID. It takes one class id and replies with the full store's
	 * validity flag, encoded by makeBooleanResponse.
	 */
	private class IsClassValid implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(store.isClassValid(cl));
		}

	}

	/**
	 * Registered as F_IS_ASSOCIATIONS_VALID. It takes one association id and replies with the full
	 * store's validity flag as a boolean.
	 */
	private class IsAssociationValid implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			AssociationObject cl = (AssociationObject) helper.parseId(tok
					.nextToken());
			return helper.makeBooleanResponse(store.isAssociationValid(cl));
		}

	}

	/**
	 * Registered as F_IS_ATTRIBUTE_VALID. It takes one attribute id and replies with the validity
	 * flag as a boolean.
	 */
	private class IsAttributeValid implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			AttributeObject cl = (AttributeObject) helper.parseId(tok
					.nextToken());
			return helper.makeBooleanResponse(store.isAttributeValid(cl));
		}

	}

	/**
	 * Registered as C_IS_INSTANCE_VALID and P_IS_INSTANCE_VALID. It checks through simpleStore, so
	 * it needs no full store.
	 */
	private class IsInstanceValid implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			InstanceObject cl = (InstanceObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(simpleStore.isInstanceValid(cl));
		}

	}

	/**
	 * Registered as C_IS_LINK_VALID. The link is given by its id; the P_ form that takes the three
	 * ends is PIsLinkValid.
	 */
	private class IsLinkValid implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			LinkObject cl = (LinkObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(simpleStore.isLinkValid(cl));
		}

	}

	/**
	 * Registered as F_FIND_CLASS and P_FIND_CLASS. The name arrives as one encoded token and is
	 * looked up through podnStore. That store is null only in simple mode, where this class is not
	 * registered. The reply is the id of whatever findClass returns.
	 */
	private class FindClass implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			// parseAttributeResopnse decodes the token, and the cast to String fails with
			// ClassCastException if it decodes to another type. The name must arrive as one
			// space-free token, because the line was split on spaces.
			String name = (String) helper.parseAttributeResopnse(tok
					.nextToken());
			ClassObject cl = podnStore.findClass(name);
			return helper.makeIdStringResponse(cl);
		}

	}

	/**
	 * Registered as F_FIND_ASSOCIATION and P_FIND_ASSOCIATION. It takes the class id first and
	 * then the encoded association name, looks them up through podnStore, and replies with the id
	 * found.
	 */
	private class FindAssociation implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			String name = (String) helper.parseAttributeResopnse(tok
					.nextToken());
			AssociationObject ass = podnStore.findAssociation(cl, name);
			return helper.makeIdStringResponse(ass);
		}

	}

	/**
	 * Registered as F_FIND_ATTRIBUTE and P_FIND_ATTRIBUTE. It takes the class id and then the
	 * encoded attribute name, looks them up through podnStore, and replies with the attribute's
	 * id.
	 */
	private class FindAttribute implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			String name = (String) helper.parseAttributeResopnse(tok
					.nextToken());
			AttributeObject ass = podnStore.findAttribute(cl, name);
			return helper.makeIdStringResponse(ass);
		}

	}

	/**
	 * Registered as F_GET_CLASS_NAME. It takes one class id and replies with the name encoded by
	 * makeAttributeResponse as a String-typed value.
	 */
	private class GetClassName implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			String name = store.getClassName(cl);
			return helper.makeAttributeResponse(AttributeType.String, name);
		}

	}

	/**
	 * Registered as F_GET_ASSOCIATION_NAME. It takes one association id and replies with its
	 * forward name, encoded as a String value.
	 */
	private class GetAssociationName implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			AssociationObject ass = (AssociationObject) helper.parseId(tok
					.nextToken());
			String name = store.getAssociationName(ass);
			return helper.makeAttributeResponse(AttributeType.String, name);
		}

	}

	/**
	 * Registered as F_GET_ASSOCIATION_I_NAME. It works like GetAssociationName but returns the
	 * name the full store keeps for the inverse direction.
	 */
	private class GetAssociationInverseName implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			AssociationObject ass = (AssociationObject) helper.parseId(tok
					.nextToken());
			String name = store.getAssociationInverseName(ass);
			return helper.makeAttributeResponse(AttributeType.String, name);
		}

	}

	/**
	 * Registered as F_GET_ATTRIBUTE_NAME. It takes one attribute id and replies with its name,
	 * encoded as a String value.
	 */
	private class GetAttributeName implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			AttributeObject ass = (AttributeObject) helper.parseId(tok
					.nextToken());
			String name = store.getAttributeName(ass);
			return helper.makeAttributeResponse(AttributeType.String, name);
		}

	}

	/**
	 * Registered as F_SET_CLASS_NAME. It takes the class id and then the encoded new name, and
	 * replies OK once the store call returns.
	 */
	private class SetClassName implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			String name = (String) helper.parseAttributeResopnse(tok
					.nextToken());
			store.setClassName(cl, name);
			return "OK";
		}

	}

	/**
	 * Registered as F_SET_ASSOCIATION_NAME. It takes the association id and the encoded forward
	 * name, and replies OK.
	 */
	private class SetAssociationName implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			AssociationObject ass = (AssociationObject) helper.parseId(tok
					.nextToken());
			String name = (String) helper.parseAttributeResopnse(tok
					.nextToken());
			store.setAssociationName(ass, name);
			return "OK";
		}

	}

	/**
	 * Registered as F_SET_ASSOCIATION_I_NAME. It takes the association id and the encoded inverse
	 * name, and replies OK.
	 */
	private class SetAssociationInverseName implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			AssociationObject ass = (AssociationObject) helper.parseId(tok
					.nextToken());
			String name = (String) helper.parseAttributeResopnse(tok
					.nextToken());
			store.setAssociationInverseName(ass, name);
			return "OK";
		}

	}

	/**
	 * Registered as F_SET_ATTRIBUTE_NAME. It takes the attribute id and the encoded name, and
	 * replies OK.
	 */
	private class SetAttributeName implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			AttributeObject ass = (AttributeObject) helper.parseId(tok
					.nextToken());
			String name = (String) helper.parseAttributeResopnse(tok
					.nextToken());
			store.setAttributeName(ass, name);
			return "OK";
		}

	}

	/**
	 * Registered as F_GET_CLASS_LIST. It takes no arguments; the list from the full store is
	 * encoded as a list of ids by makeIdListStringResponse.
	 */
	private class GetClassList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 0;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			List classList = store.getClassList();
			return helper.makeIdListStringResponse(classList);
		}

	}

	/**
	 * Registered as F_GET_ASSOCIATION_LIST. It replies with the associations that
	 * getAssociationList reports for one class; the direct-only variant is
	 * GetDirectAssociationList.
	 */
	private class GetAssociationList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			List list = store.getAssociationList(cl);
			return helper.makeIdListStringResponse(list);
		}

	}

	/**
	 * Registered as F_GET_ATTRIBUTE_LIST. It replies with the attributes that getAttributeList
	 * reports for one class; the direct-only variant is GetDirectAttributeList.
	 */
	private class GetAttributeList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			List list = store.getAttributeList(cl);
			return helper.makeIdListStringResponse(list);
		}

	}

	/**
	 * Registered as F_GET_A_LINK_LIST. It replies with the links of one association, taken from
	 * the getLinks overload that accepts an association.
	 */
	private class GetAssociationLinkList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			AssociationObject cl = (AssociationObject) helper.parseId(tok
					.nextToken());
			List list = store.getLinks(cl);
			return helper.makeIdListStringResponse(list);
		}

	}

	/**
	 * Registered as C_GET_INSTANCE_LIST and P_GET_INSTANCE_LIST. It takes one class id, gets the
	 * instances through simpleStore and replies with them as an id list.
	 */
	private class GetInstanceList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			List list = simpleStore.getInstanceList(cl);
			return helper.makeIdListStringResponse(list);
		}

	}

	/**
	 * Registered as F_GET_I_LINK_LIST. It calls the same getLinks name as GetAssociationLinkList,
	 * but the InstanceObject argument selects the instance overload.
	 */
	private class GetInstanceLinkList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			InstanceObject cl = (InstanceObject) helper.parseId(tok.nextToken());
			List list = store.getLinks(cl);
			return helper.makeIdListStringResponse(list);
		}

	}

	/**
	 * Registered as F_GET_SUBCLAS_LIST. It replies with every subclass that getAllSubclasses
	 * reports, as opposed to the direct ones returned by GetDirectSubclassList.
	 */
	private class GetSubclassList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			List classList = store.getAllSubclasses(cl);
			return helper.makeIdListStringResponse(classList);
		}

	}

	/**
	 * Registered as F_GET_SUPERCLAS_LIST. It replies with every superclass that getAllSuperclasses
	 * reports, as opposed to GetDirectSuperclassList.
	 */
	private class GetSuperclassList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			List classList = store.getAllSuperclasses(cl);
			return helper.makeIdListStringResponse(classList);
		}

	}

	/**
	 * Registered as F_GET_DIRECT_SUBCLAS_LIST. It replies with the ids from getDirectSubclasses.
	 */
	private class GetDirectSubclassList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			List classList = store.getDirectSubclasses(cl);
			return helper.makeIdListStringResponse(classList);
		}

	}

	/**
	 * Registered as F_GET_DIRECT_SUPERCLAS_LIST. It replies with the ids from
	 * getDirectSuperclasses.
	 */
	private class GetDirectSuperclassList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			List classList = store.getDirectSuperclasses(cl);
			return helper.makeIdListStringResponse(classList);
		}

	}

	/**
	 * Registered as F_GET_DIRECT_ASSOCIATION_LIST. It replies with the ids from
	 * getDirectAssociationList for one class.
	 */
	private class GetDirectAssociationList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			List list = store.getDirectAssociationList(cl);
			return helper.makeIdListStringResponse(list);
		}

	}

	/**
	 * Registered as F_GET_DIRECT_ATTRIBUTE_LIST. It replies with the ids from
	 * getDirectAttributeList for one class.
	 */
	private class GetDirectAttributeList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			List list = store.getDirectAttributeList(cl);
			return helper.makeIdListStringResponse(list);
		}

	}

	/**
	 * Registered as F_GET_DIRECT_INSTANCE_LIST. It reads the full store's getDirectInstances,
	 * whereas GetInstanceList goes through simpleStore.getInstanceList.
	 */
	private class GetDirectInstanceList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			List list = store.getDirectInstances(cl);
			return helper.makeIdListStringResponse(list);
		}

	}

	/**
	 * Registered as F_IS_ABSTRACT. It takes one class id and replies with the abstract flag as a
	 * boolean.
	 */
	private class IsAbstract implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(store.isAbstract(cl));
		}

	}

	/**
	 * Registered as C_IS_SUPERCLASS_OF and P_IS_SUPERCLASS_OF. The two class ids are passed to
	 * simpleStore.isSuperclassOf in the order received, and the reply is its boolean.
	 */
	private class IsSuperclassOf implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			ClassObject cl2 = (ClassObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(simpleStore.isSuperclassOf(cl,
					cl2));
		}

	}

	/**
	 * Registered as C_IS_INSTSANCE_OF and P_IS_INSTSANCE_OF. It takes the instance id first and
	 * then the class id, asks simpleStore, and replies with a boolean.
	 */
	private class IsInstanceOf implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			InstanceObject cl = (InstanceObject) helper.parseId(tok.nextToken());
			ClassObject cl2 = (ClassObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(simpleStore.isInstanceOf(cl, cl2));
		}

	}

	/**
	 * Registered as F_GET_INSTANCE_CLASS. It takes one instance id and replies with the id of the
	 * class that the full store reports for it.
	 */
	private class GetInstanceClass implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			InstanceObject cl = (InstanceObject) helper.parseId(tok.nextToken());
			return helper.makeIdStringResponse(store.getInstanceClass(cl));
		}

	}

	/**
	 * Registered as F_SET_ABSTRACT_TRUE. It replies with the boolean that setAbstract returns, not
	 * OK; SetAbstractFalse does the same with false.
	 */
	private class SetAbstractTrue implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(store.setAbstract(cl, true));
		}

	}

	/**
	 * Registered as F_SET_ABSTRACT_FALSE. It takes one class id and replies with the boolean from
	 * setAbstract called with false.
	 */
	private class SetAbstractFalse implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(store.setAbstract(cl, false));
		}

	}

	/**
	 * Registered as F_ADD_INHERITANCE. The two class ids go to addInheritance in the order
	 * received, and the reply is its boolean.
	 */
	private class AddInheritance implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			ClassObject cl2 = (ClassObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(store.addInheritance(cl, cl2));
		}

	}

	/**
	 * Registered as F_REMOVE_INHERITANCE. The two class ids go to removeInheritance in the order
	 * received, and the reply is its boolean.
	 */
	private class RemoveInheritance implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			ClassObject cl = (ClassObject) helper.parseId(tok.nextToken());
			ClassObject cl2 = (ClassObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(store.removeInheritance(cl, cl2));
		}

	}

	/**
	 * Registered as F_GET_ATTRIBUTE_CLASS. It takes one attribute id and replies with the id of
	 * the class that getAttributeClass returns.
	 */
	private class GetAttributeClass implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			AttributeObject cl = (AttributeObject) helper.parseId(tok
					.nextToken());
			return helper.makeIdStringResponse(store.getAttributeClass(cl));
		}

	}

	/**
	 * Registered as F_GET_ASSOCIATION_SOURCE and P_GET_ASSOCIATION_SOURCE_CLASS. The guard tests
	 * podnStore, not store, because the lookup goes through the P_ view. That view exists in full
	 * and P_ mode, the only modes that register this class.
	 */
	private class GetAssociationSource implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (podnStore == null)
				throw new Error("Full store operatons not supported.");
			AssociationObject cl = (AssociationObject) helper.parseId(tok
					.nextToken());
			return helper
					.makeIdStringResponse(podnStore.getAssociationSourceClass(cl));
		}

	}

	/**
	 * Registered as F_GET_ASSOCIATION_TARGET and P_GET_ASSOCIATION_TARGET_CLASS. It mirrors
	 * GetAssociationSource, using getAssociationTargetClass.
	 */
	private class GetAssociationTarget implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (podnStore == null)
				throw new Error("Full store operatons not supported.");
			AssociationObject cl = (AssociationObject) helper.parseId(tok
					.nextToken());
			return helper.makeIdStringResponse(podnStore.getAssociationTargetClass(cl));
		}

	}

	/**
	 * Registered as C_GET_ASSOCIATION_INVERSE and P_GET_ASSOCIATION_INVERSE. It replies with the
	 * id of the inverse association that simpleStore reports.
	 */
	private class GetAssociationInverse implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			AssociationObject cl = (AssociationObject) helper.parseId(tok
					.nextToken());
			return helper.makeIdStringResponse(simpleStore
					.getAssociationInverse(cl));
		}

	}

	/**
	 * Registered as C_GET_ATTRIBUTE_TYPE and P_GET_ATTRIBUTE_TYPE. It takes one attribute id and
	 * replies with its type, encoded by helper.makeType.
	 */
	private class GetAttributeType implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			AttributeObject cl = (AttributeObject) helper.parseId(tok
					.nextToken());
			return helper
					.makeType(simpleStore.getAttributeType(cl));
		}

	}

	/**
	 * Registered as C_GET_ATTRIBUTE_VALUE and P_GET_ATTRIBUTE_VALUE. It takes the instance id and
	 * then the attribute id. The attribute's own type is fetched and passed with the value, so
	 * makeAttributeResponse encodes the value according to that type.
	 */
	private class GetAttributeValue implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			InstanceObject cl = (InstanceObject) helper.parseId(tok.nextToken());
			AttributeObject at = (AttributeObject) helper.parseId(tok
					.nextToken());
			return helper.makeAttributeResponse(simpleStore
					.getAttributeType(at), simpleStore.getAttributeValue(cl,
					at));
		}

	}

	/**
	 * Registered as C_SET_ATTRIBUTE_VALUE and P_SET_ATTRIBUTE_VALUE. It takes the instance id, the
	 * attribute id and then one value token. The value is decoded by parseAttributeResopnse from
	 * the token alone, with no type taken from the attribute. The reply is true whenever
	 * setAttributeValue returns, so failures reach the peer only as exceptions.
	 */
	private class SetAttributeValue implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 3;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			InstanceObject cl = (InstanceObject) helper.parseId(tok.nextToken());
			AttributeObject at = (AttributeObject) helper.parseId(tok
					.nextToken());
			Object value = helper.parseAttributeResopnse(tok.nextToken());
			simpleStore.setAttributeValue(cl, at, value);
			return helper.makeBooleanResponse(true);
		}

	}

	/**
	 * Registered as F_GET_LINK_ASSOCIATION. It takes one link id and replies with the id of the
	 * association that the link belongs to.
	 */
	private class GetLinkAssociation implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			if (store == null)
				throw new Error("Full store operatons not supported.");
			LinkObject cl = (LinkObject) helper.parseId(tok.nextToken());
			return helper.makeIdStringResponse(store.getLinkAssociation(cl));
		}

	}

	/**
	 * Registered as C_GET_LINK_SOURCE. It takes one link id and replies with the id of the source
	 * that simpleStore reports.
	 */
	private class GetLinkSource implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			LinkObject cl = (LinkObject) helper.parseId(tok.nextToken());
			return helper.makeIdStringResponse(simpleStore.getLinkSource(cl));
		}

	}

	/**
	 * Registered as C_GET_LINK_TARGET. It takes one link id and replies with the id of the target
	 * that simpleStore reports.
	 */
	private class GetLinkTarget implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			LinkObject cl = (LinkObject) helper.parseId(tok.nextToken());
			return helper.makeIdStringResponse(simpleStore.getLinkTarget(cl));
		}

	}

	/**
	 * Registered as C_GET_LINK_INVERSE. It takes one link id and replies with the id that
	 * simpleStore.getLinkInverse returns.
	 */
	private class GetLinkInverse implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			LinkObject cl = (LinkObject) helper.parseId(tok.nextToken());
			return helper.makeIdStringResponse(simpleStore.getLinkInverse(cl));
		}

	}

	/**
	 * Registered as C_SET_LINK_SOURCE. It takes the link id and then the new source instance id,
	 * and replies with setLinkSource's boolean.
	 */
	private class SetLinkSource implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			LinkObject cl = (LinkObject) helper.parseId(tok.nextToken());
			InstanceObject ii = (InstanceObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(simpleStore.setLinkSource(cl, ii));

		}

	}

	/**
	 * Registered as C_SET_LINK_TARGET. It takes the link id and then the new target instance id,
	 * and replies with setLinkTarget's boolean.
	 */
	private class SetLinkTarget implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			LinkObject cl = (LinkObject) helper.parseId(tok.nextToken());
			InstanceObject ii = (InstanceObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(simpleStore.setLinkTarget(cl, ii));
		}

	}

	/**
	 * Registered as S_FIND_OR_CREATE_CLASS. It takes one encoded name and replies with the id of
	 * whatever class findOrCreateClass returns.
	 */
	private class FindOrCreateClass implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			String value = (String) helper.parseAttributeResopnse(tok
					.nextToken());
			ClassObject cl = simpleStore.findOrCreateClass(value);
			return helper.makeIdStringResponse(cl);
		}

	}

	/**
	 * Registered as S_FIND_OR_CREATE_ASSOCIATION. It takes four tokens: two class ids and then two
	 * encoded names. They are passed to findOrCreateAssociation in that order, and the reply is
	 * the resulting association's id.
	 */
	private class FindOrCreateAssociation implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 4;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			ClassObject c1 = (ClassObject) helper.parseId(tok.nextToken());
			ClassObject c2 = (ClassObject) helper.parseId(tok.nextToken());
			String name1 = (String) helper.parseAttributeResopnse(tok
					.nextToken());
			String name2 = (String) helper.parseAttributeResopnse(tok
					.nextToken());
			AssociationObject aa = simpleStore.findOrCreateAssociation(c1, c2,
					name1, name2);
			return helper.makeIdStringResponse(aa);
		}

	}

	/**
	 * Registered as S_FIND_OR_CREATE_ATTRIBUTE. It takes the class id, the encoded name and then
	 * the type token, in that order. This differs from CreateAttribute, which takes no name.
	 */
	private class FindOrCreateAttribute implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 3;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			ClassObject c1 = (ClassObject) helper.parseId(tok.nextToken());
			String name1 = (String) helper.parseAttributeResopnse(tok
					.nextToken());
			AttributeType type = helper.parseType(tok.nextToken());
			AttributeObject aa = simpleStore.findOrCreateAttribute(c1, name1,
					type);
			return helper.makeIdStringResponse(aa);
		}

	}

	/**
	 * Registered as S_FIND_OR_CREATE_INHERITANCE. The two class ids go to simpleStore in the order
	 * received, and the reply is the boolean it returns.
	 */
	private class FindOrCreateInheritance implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			ClassObject c1 = (ClassObject) helper.parseId(tok.nextToken());
			ClassObject c2 = (ClassObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(simpleStore.findOrCreateInheritance(c1,
					c2));
		}

	}

	/**
	 * Registered as C_GET_INSTANCE_FIRST and P_GET_INSTANCE_FIRST. It takes one class id and
	 * replies with the id of whatever getInstanceFirst returns.
	 */
	private class GetInstanceFirst implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			ClassObject c1 = (ClassObject) helper.parseId(tok.nextToken());
			return helper.makeIdStringResponse(simpleStore.getInstanceFirst(c1));
		}

	}

	/**
	 * Registered as S_GET_LINK_FIRST. It takes the instance id and then the association id, and
	 * replies with the id of the object getLinkFirst returns.
	 */
	private class GetLinkFirst implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			InstanceObject c1 = (InstanceObject) helper.parseId(tok.nextToken());
			AssociationObject ass = (AssociationObject) helper.parseId(tok
					.nextToken());
			return helper.makeIdStringResponse(simpleStore.getLinkFirst(c1, ass));
		}

	}

	/**
	 * Registered as S_GET_LINK_LIST. It takes the same two arguments as GetLinkFirst and replies
	 * with the whole list as ids.
	 */
	private class GetLinkList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			InstanceObject c1 = (InstanceObject) helper.parseId(tok.nextToken());
			AssociationObject ass = (AssociationObject) helper.parseId(tok
					.nextToken());
			return helper.makeIdListStringResponse(simpleStore.getLinkList(c1, ass));
		}

	}

	/**
	 * Registered as S_GET_LINK_INSTANCE_FIRST and P_GET_LINK_INSTANCE_FIRST. It takes the instance
	 * id and then the association id, and replies with the id that getLinkInstanceFirst returns.
	 */
	private class GetLinkInstanceFirst implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			InstanceObject c1 = (InstanceObject) helper.parseId(tok.nextToken());
			AssociationObject ass = (AssociationObject) helper.parseId(tok
					.nextToken());
			return helper.makeIdStringResponse(simpleStore.getLinkInstanceFirst(
					c1, ass));
		}

	}

	/**
	 * Registered as S_GET_LINK_INSTANCE_LIST and P_GET_LINK_INSTANCE_LIST. It takes the same two
	 * arguments and replies with an id list.
	 */
	private class GetLinkInstanceList implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			InstanceObject c1 = (InstanceObject) helper.parseId(tok.nextToken());
			AssociationObject ass = (AssociationObject) helper.parseId(tok
					.nextToken());
			return helper.makeIdListStringResponse(simpleStore
					.getLinkInstanceList(c1, ass));
		}

	}

	/**
	 * Registered as P_CREATE_LINK. It takes the source instance, the association and the target
	 * instance. The P_ store's newLink answers with a boolean, so no link id is sent back.
	 */
	private class PCreateLink implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 3;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			InstanceObject i1 = (InstanceObject) helper.parseId(tok.nextToken());
			AssociationObject ass = (AssociationObject) helper.parseId(tok
					.nextToken());
			InstanceObject i2 = (InstanceObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(podnStore.newLink(i1, ass, i2));
		}

	}

	/**
	 * Registered as P_DELETE_LINK. The link is identified by its two ends and its association,
	 * three tokens in the same order as PCreateLink, and the reply is deleteLink's boolean.
	 */
	private class PDeleteLink implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 3;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			InstanceObject i1 = (InstanceObject) helper.parseId(tok.nextToken());
			AssociationObject ass = (AssociationObject) helper.parseId(tok
					.nextToken());
			InstanceObject i2 = (InstanceObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(podnStore.deleteLink(i1, ass, i2));
		}

	}

	/**
	 * Registered as P_IS_LINK_VALID. It takes the same three tokens as PCreateLink and replies
	 * with whether the P_ store holds that link.
	 */
	private class PIsLinkValid implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 3;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			InstanceObject i1 = (InstanceObject) helper.parseId(tok.nextToken());
			AssociationObject ass = (AssociationObject) helper.parseId(tok
					.nextToken());
			InstanceObject i2 = (InstanceObject) helper.parseId(tok.nextToken());
			return helper.makeBooleanResponse(podnStore.isLinkValid(i1, ass, i2));
		}

	}

	/**
	 * Registered as P_GET_INSTANCE_COUNT. It takes one class id; the count from podnStore is
	 * encoded by makeIntResponse.
	 */
	private class GetInstanceCount implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 1;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			ClassObject i1 = (ClassObject) helper.parseId(tok.nextToken());
			return helper.makeIntResponse(podnStore.getInstanceCount(i1));
		}

	}

	/**
	 * Registered as P_GET_LINK_INSTANCE_COUNT. It takes the instance id and then the association
	 * id, and replies with the int from getLinkInstanceCount.
	 */
	private class GetLinkInstanceCount implements QueryProcessor {

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#getParamCount()
		 */
		public int getParamCount() {
			return 2;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see lv.lu.mii.repository.networkrepository.MasterConnectionSide.
		 * QueryProcessor#process(java.util.StringTokenizer)
		 */
		public String process(StringTokenizer tok) {
			InstanceObject i1 = (InstanceObject) helper.parseId(tok.nextToken());
			AssociationObject aa = (AssociationObject) helper.parseId(tok
					.nextToken());
			return helper.makeIntResponse(podnStore.getLinkInstanceCount(i1,
					aa));
		}

	}

}
