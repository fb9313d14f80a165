/*
 * Turns values into tagged sequences on an IAppDataStream and back: writeValue writes a kind tag
 * and then the value, recursing for array elements, and readValue switches on the tag to rebuild
 * it. Persistable objects and object arrays carry a class name so the reader can create them by
 * reflection, while primitive arrays and other objects go through Java serialization, each byte as
 * its own int. The OID and string helpers write no tag, so their reader must expect them at that
 * point.
 */
package com.hp.ifc.io;

import com.hp.ifc.types.AppOID;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * Static functions that write values and persistable objects to a data stream and read them back.
 * <br>Each value starts with a tag for its kind; objects and arrays carry their class name.
 */
public final class AppStreamer {

	/**
	 * These numbers are the tags in the written bytes; changing one breaks reading bytes written
	 * before.
	 */
	private static final int NULL = 0, BOOLEAN = 1, INTEGER = 2, LONG = 3, SHORT = 4, DOUBLE = 5,
		FLOAT = 6, STRING = 7, OID = 8, PERSISTABLE = 9, ARRAY = 10, SERIALIZABLE = 11, BYTE = 12,
		CHARACTER = 13;
/**
 * Write a value: null, a boxed primitive, a String, an AppOID, an IAppPersistable, an array of
 * these or any Serializable object.
 */
public static void writeValue(IAppDataStream p_stream, Object p_value) {
	// Checks run top to bottom and the first match wins, so a value that is also Serializable,
	// such as a String, uses its own branch; only what matches nothing else reaches serialization.
	if (p_value == null) {
		p_stream.writeInt(NULL);
	} else if (p_value instanceof Boolean) {
		p_stream.writeInt(BOOLEAN);
		p_stream.writeBoolean(((Boolean) p_value).booleanValue());
	} else if (p_value instanceof Integer) {
		p_stream.writeInt(INTEGER);
		p_stream.writeInt(((Integer) p_value).intValue());
	} else if (p_value instanceof Long) {
		p_stream.writeInt(LONG);
		p_stream.writeLong(((Long) p_value).longValue());
	} else if (p_value instanceof Short) {
		p_stream.writeInt(SHORT);
		p_stream.writeShort(((Short) p_value).shortValue());
	} else if (p_value instanceof Byte) {
		p_stream.writeInt(BYTE);
		// Byte and Character are widened to a full int and readValue casts them back, so 'A'
		// travels as 65.
		p_stream.writeInt(((Byte) p_value).byteValue());
	} else if (p_value instanceof Character) {
		p_stream.writeInt(CHARACTER);
		p_stream.writeInt(((Character) p_value).charValue());
	} else if (p_value instanceof Double) {
		p_stream.writeInt(DOUBLE);
		p_stream.writeDouble(((Double) p_value).doubleValue());
	} else if (p_value instanceof Float) {
		p_stream.writeInt(FLOAT);
		p_stream.writeFloat(((Float) p_value).floatValue());
	} else if (p_value instanceof String) {
		p_stream.writeInt(STRING);
		p_stream.writeString((String) p_value);
	} else if (p_value instanceof AppOID) {
		p_stream.writeInt(OID);
		p_stream.writeLong(((AppOID) p_value).longValue());
	} else if (p_value instanceof IAppPersistable) {
		p_stream.writeInt(PERSISTABLE);
		// The class name lets readValue create the object; save must write exactly what load will
		// read.
		p_stream.writeString(p_value.getClass().getName());
		((IAppPersistable) p_value).save(p_stream);
	} else if (p_value.getClass().isArray()) {
		p_stream.writeInt(ARRAY);
		writeArray(p_stream, p_value);
	} else {
		p_stream.writeInt(SERIALIZABLE);
		// A value that is not Serializable fails this cast with ClassCastException.
		writeSerializable(p_stream, (Serializable) p_value);
	}
}
/**
 * Read a value written by writeValue.
 */
public static Object readValue(IAppDataStream p_stream) {
	int tag = p_stream.readInt();
	switch (tag) {
		case NULL: return null;
		case BOOLEAN: return Boolean.valueOf(p_stream.readBoolean());
		case INTEGER: return new Integer(p_stream.readInt());
		case LONG: return new Long(p_stream.readLong());
		case SHORT: return new Short(p_stream.readShort());
		case BYTE: return new Byte((byte) p_stream.readInt());
		case CHARACTER: return new Character((char) p_stream.readInt());
		case DOUBLE: return new Double(p_stream.readDouble());
		case FLOAT: return new Float(p_stream.readFloat());
		case STRING: return p_stream.readString();
		case OID: return new AppOID(p_stream.readLong());
		case PERSISTABLE:
			// The named class needs an accessible no-argument constructor; load then reads the
			// fields that save wrote.
			IAppPersistable result = (IAppPersistable) newInstance(p_stream.readString());
			result.load(p_stream);
			return result;
		case ARRAY: return readArray(p_stream);
		case SERIALIZABLE: return readSerializable(p_stream);
		default: throw new RuntimeException("Unknown value tag " + tag + " in stream.");
	}
}
/**
 * @return the bytes of a value written by writeValue.
 */
public static byte[] toBytes(Object p_value) {
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	AppDataStream stream = new AppDataStream(bytes);
	writeValue(stream, p_value);
	// Pushes anything the data stream still holds into the byte array before it is copied.
	stream.flush();
	return bytes.toByteArray();
}
/**
 * @return the value that toBytes gave the bytes of.
 */
public static Object fromBytes(byte[] p_bytes) {
	// Reads only the first value; any bytes after it are ignored.
	return readValue(new AppDataStream(new ByteArrayInputStream(p_bytes)));
}
private static void writeArray(IAppDataStream p_stream, Object p_array) {
	Class component = p_array.getClass().getComponentType();
	// Null marks a primitive component. For int[][] the name written is "[I", and each int[]
	// element then goes as its own serialized ARRAY.
	p_stream.writeString(component.isPrimitive() ? null : component.getName());
	if (component.isPrimitive()) {
		writeSerializable(p_stream, (Serializable) p_array);
		return;
	}
	int length = Array.getLength(p_array);
	// Example: a String[] {"a", null} writes tag 10, "java.lang.String", 2, then tag 7 with "a",
	// then tag 0.
	p_stream.writeInt(length);
	for (int i = 0; i < length; i++)
		writeValue(p_stream, Array.get(p_array, i));
}
private static Object readArray(IAppDataStream p_stream) {
	String component = p_stream.readString();
	if (component == null)
		return readSerializable(p_stream);
	try {
		return readArray(p_stream, Class.forName(component));
	} catch (ClassNotFoundException e) {
		throw new RuntimeException(e.toString());
	}
}
/**
 * Read the elements of an array of the given component type.
 */
public static Object[] readArray(IAppDataStream p_stream, Class p_component) {
	// The array has the written component type, so each element read must fit it or
	// ArrayStoreException follows; a negative count throws NegativeArraySizeException.
	Object[] result = (Object[]) Array.newInstance(p_component, p_stream.readInt());
	for (int i = 0; i < result.length; i++)
		result[i] = readValue(p_stream);
	return result;
}
/**
 * Write an ID; null is allowed.
 */
public static void writeOID(IAppDataStream p_stream, AppOID p_oid) {
	// A boolean flag, not a value tag, marks presence, so only readOID can read this back.
	p_stream.writeBoolean(p_oid != null);
	if (p_oid != null)
		p_stream.writeLong(p_oid.longValue());
}
/**
 * Read an ID written by writeOID.
 */
public static AppOID readOID(IAppDataStream p_stream) {
	return p_stream.readBoolean() ? new AppOID(p_stream.readLong()) : null;
}
/**
 * Write a string in UTF-8; null is allowed.
 */
public static void writeUTF(IAppDataStream p_stream, String p_text) {
	// The length here counts UTF-8 bytes, unlike writeString below, which counts chars.
	p_stream.writeString(p_text);
}
public static String readUTF(IAppDataStream p_stream) {
	return p_stream.readString();
}
/**
 * Write a string in the legacy form: its length, then each character.
 */
public static void writeString(IAppDataStream p_stream, String p_text) {
	// -1 marks null. Each char is cast to short and back, so char 65535 goes as short -1 and comes
	// back as 65535.
	p_stream.writeInt(p_text != null ? p_text.length() : -1);
	for (int i = 0; p_text != null && i < p_text.length(); i++)
		p_stream.writeShort((short) p_text.charAt(i));
}
public static String readString(IAppDataStream p_stream) {
	int length = p_stream.readInt();
	if (length < 0)
		return null;
	char[] chars = new char[length];
	for (int i = 0; i < length; i++)
		chars[i] = (char) p_stream.readShort();
	return new String(chars);
}
private static Object newInstance(String p_class) {
	try {
		return Class.forName(p_class).newInstance();
	} catch (Exception e) {
		throw new RuntimeException("Cannot create " + p_class + ": " + e);
	}
}
private static void writeSerializable(IAppDataStream p_stream, Serializable p_value) {
	try {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(p_value);
		// Closing flushes the serializer's buffered block data into bytes; without it toByteArray
		// could miss the tail.
		out.close();
		byte[] data = bytes.toByteArray();
		p_stream.writeInt(data.length);
		// Each byte goes as its own int, which takes four bytes on AppDataStream.
		for (int i = 0; i < data.length; i++)
			p_stream.writeInt(data[i]);
	} catch (java.io.IOException e) {
		throw new RuntimeException(e.toString());
	}
}
private static Object readSerializable(IAppDataStream p_stream) {
	byte[] data = new byte[p_stream.readInt()];
	for (int i = 0; i < data.length; i++)
		data[i] = (byte) p_stream.readInt();
	try {
		return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
	} catch (Exception e) {
		throw new RuntimeException(e.toString());
	}
}
}
