/*
 * Builds and parses the text messages of the repository network protocol. Objects travel as
 * decimal ids through the ObjectIdMapper, as "ID n" or "ID_LIST n1 n2"; booleans travel as OK or
 * FAIL; attribute values travel as TYPE:value or NULLDATA, where string and time values are Base64
 * of their bytes in the configured encoding. The id and boolean parsers first pass each reply
 * through checkIfError, which turns ERRARG and ERR replies into IllegalArgumentException and
 * Error.
 */
package lv.lu.mii.repository.networkrepository;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import lv.lu.mii.repository.interfaces.fullstore.classstore.objects.AttributeType;

import org.apache.xerces.impl.dv.util.Base64;

public class ProtocolHelper {
	ObjectIdMapper mapping;
	String encoding;
	PrintStream debugStream;

	/**
	 * Encodes a sample string once, so an unknown encoding name fails here with
	 * UnsupportedEncodingException instead of later in makeString or parseString, where it would
	 * only be printed and null returned.
	 */
	public ProtocolHelper(ObjectIdMapper map,String encoding,PrintStream debugStream)throws java.io.UnsupportedEncodingException{
		this.debugStream=debugStream;
		this.encoding=encoding;
		mapping=map;
		// just test
		"aa".getBytes(this.encoding);
	}

	/*
	 * Looks up the object mapped to the given id.
	 */
	public Object parseId(String id){
		// Long.valueOf throws NumberFormatException for non-numeric text.
		return mapping.getObject(Long.valueOf(id));
	}

	public Object parseIdResponse(String str){
		if(str==null){
			throw new IllegalArgumentException(" string cannot be null");
		}
		checkIfError(str);
		StringTokenizer tok=new StringTokenizer(str," ");
		// Exactly two space-separated tokens are accepted, e.g. "ID 42" yields the object mapped
		// to 42.
		if(tok.countTokens()!=2){
			throw new IllegalArgumentException("bad count of tokens in input string");
		}
		String s=tok.nextToken();
		if(!"ID".equalsIgnoreCase(s)){
			throw new IllegalArgumentException("first token must be ID");
		}
		return parseId(tok.nextToken());
	}

	public List parseIdListResponse(String str){
		checkIfError(str);
		StringTokenizer tok=new StringTokenizer(str," ");
		if(tok.countTokens()<1){
			throw new IllegalArgumentException("bad count of tokens in input string");
		}
		String s=tok.nextToken();
		if(!"ID_LIST".equalsIgnoreCase(s)){
			throw new IllegalArgumentException("first token must be ID_LIST");
		}
		// "ID_LIST" alone gives an empty list; "ID_LIST 3 5" gives the objects mapped to 3 and 5,
		// in that order.
		List rc=new ArrayList(tok.countTokens());
		while(tok.hasMoreTokens()){
			String ss=tok.nextToken();
			rc.add(parseId(ss));
		}
		return rc;
	}

	/**
	 * Counterpart of parseIdResponse, e.g. an object mapped to 42 gives "ID 42".
	 */
	public String makeIdStringResponse(Object obj){
		return ("ID "+mapping.getId(obj));
	}

	public String makeIdListStringResponse(List l){
		String rc="ID_LIST";
		Iterator iter=l.iterator();
		while(iter.hasNext()){
			Object o=iter.next();
			// Each id follows a single space, matching the space tokenizing in
			// parseIdListResponse; an empty list yields just "ID_LIST".
			rc+=(" "+mapping.getId(o));
		}
		return rc;
	}

	public String createError(String msg){
		// The message is sent as a Base64 STRING attribute, which checkIfError reads back as the
		// second whitespace-separated token.
		return ("ERR "+makeAttributeResponse(msg));
	}
	
	private String makeString(String cc){
		byte[] b;
		String rc=null;
		try{
			b = cc.getBytes(encoding);
			rc=Base64.encode(b);
		}catch(UnsupportedEncodingException e){
			// On an unsupported encoding the trace is printed and null is returned; the
			// constructor check catches this case earlier.
			e.printStackTrace();
		}
		if(debugStream!=null){
			debugStream.println("Encoded string: \""+cc+"\" to \""+rc+"\"");
		}
		
		return rc;
	}
	
	private String parseString(String b){
		byte[] cc=Base64.decode(b);
		String rc=null;
		try{
			rc=new String(cc,encoding);
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		if(debugStream!=null){
			debugStream.println("Decoded string: \""+rc+"\" from \""+b+"\"");
		}
		return rc;
	}

	public boolean parseBooleanResponse(String str){
		checkIfError(str);
		if("OK".equalsIgnoreCase(str)){
			return true;
		}else if("FAIL".equalsIgnoreCase(str)){
			return false;
		}
		// Any other reply that is not an error raises Error carrying the reply text.
		throw new Error(str);
	}

	public String makeBooleanResponse(boolean b){
		if(b){
			return "OK";
		}else{
			return "FAIL";
		}
	}

	public String makeIntResponse(int val){
		// e.g. 7 becomes "INT:7".
		return makeAttributeResponse(AttributeType.Integer,new Integer(val));
	}

	public Object parseAttributeResopnse(String str){
		if(str.equalsIgnoreCase("NULLDATA")){
			return null;
		}
		// Splits on colon, e.g. "BOOLEAN:true" gives type BOOLEAN and value "true"; without a
		// colon the value stays empty.
		StringTokenizer tok=new StringTokenizer(str,":");
		String stype=tok.nextToken();
		String svalue="";
		if(tok.hasMoreTokens()){
			svalue=tok.nextToken();
		}
		// parseType returns null for an unknown name, which matches no branch and ends in the
		// Error below.
		AttributeType type=parseType(stype);
		
		if(type==AttributeType.Boolean){
			// Any text other than "true", in any letter case, yields false.
			return new Boolean(svalue);
		}else if(type==AttributeType.Integer){
			return new Integer(svalue);
		}else if(type==AttributeType.Real){
			return new Double(svalue);
		}else if(type==AttributeType.String||type==AttributeType.Time){
			return parseString(svalue);
		}
		throw new Error();
	}

	public String makeAttributeResponse(AttributeType type,Object val){
		if(val==null){
			return "NULLDATA";
		}
		// Strings and times are Base64-encoded so colons or spaces inside them cannot break the
		// TYPE:value and token framing; other types use toString, e.g. Double 2.5 gives
		// "REAL:2.5".
		if(type==AttributeType.String||type==AttributeType.Time){
			return makeType(type)+":"+makeString(val.toString());
		}else{
			return makeType(type)+":"+val.toString();
		}
	}

	/**
	 * Infers the type from the Java class; TIME is never inferred here, so a time value needs the
	 * two-argument form, and other classes such as Long raise Error.
	 */
	public String makeAttributeResponse(Object val){
		if(val==null){
			return "NULLDATA";
		}
		AttributeType type;
		if(val instanceof String){
			type=AttributeType.String;
		}else if(val instanceof Boolean){
			type=AttributeType.Boolean;
		}else if(val instanceof Double){
			type=AttributeType.Real;
		}else if(val instanceof Integer){
			type=AttributeType.Integer;
		}else{
			throw new Error();
		}
		return makeAttributeResponse(type,val);
	}

	/**
	 * makeType and parseType are inverses over the five types; parseType matches case-sensitively,
	 * unlike the OK, FAIL and ID checks.
	 */
	public String makeType(AttributeType type){
		if(type==AttributeType.Boolean){
			return "BOOLEAN";
		}else if(type==AttributeType.Integer){
			return "INT";
		}else if(type==AttributeType.Real){
			return "REAL";
		}else if(type==AttributeType.String){
			return "STRING";
		}else if(type==AttributeType.Time){
			return "TIME";
		}
		throw new Error();
	}

	public AttributeType parseType(String str){
		if(str.equals("BOOLEAN")){
			return AttributeType.Boolean;
		}else if(str.equals("INT")){
			return AttributeType.Integer;
		}else if(str.equals("REAL")){
			return AttributeType.Real;
		}else if(str.equals("STRING")){
			return AttributeType.String;
		}else if(str.equals("TIME")){
			return AttributeType.Time;
		}else{
			return null;
		}
	}

	public void checkIfError(String str){
		// Only the second whitespace-separated token is read as the message, e.g. "ERR STRING:x"
		// throws Error with x decoded from Base64.
		if(str.startsWith("ERRARG ")){
			StringTokenizer tok=new StringTokenizer(str);
			tok.nextToken();
			String msg=tok.nextToken();
			throw new IllegalArgumentException((String)parseAttributeResopnse(msg));
		}else if(str.startsWith("ERR ")){
			StringTokenizer tok=new StringTokenizer(str);
			tok.nextToken();
			String msg=tok.nextToken();
			throw new Error((String)parseAttributeResopnse(msg));
		}
	}
}
