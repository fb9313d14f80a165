/*
 * Wraps one byte stream, either for reading or for writing, and builds every value from big-endian
 * 4-byte ints, with strings adding raw UTF-8 bytes after their length; the reader must read in the
 * order the writer wrote.
 */
package com.hp.ifc.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A data stream over a byte stream, for reading or for writing; I/O errors are unchecked.
 */
public class AppDataStream implements IAppDataStream {

	/**
	 * The constructor used sets only one of in and out and leaves the other null, so a stream
	 * serves either reads or writes.
	 */
	private DataInputStream in;
	private DataOutputStream out;
/**
 * Create a stream that reads.
 */
public AppDataStream(InputStream p_in) {
	in = new DataInputStream(p_in);
}
/**
 * Create a stream that writes.
 */
public AppDataStream(OutputStream p_out) {
	out = new DataOutputStream(p_out);
}
public int readInt() {
	try {
		return in.readInt();
	} catch (IOException e) {
		throw new RuntimeException(e.toString());
	}
}
public void writeInt(int p_value) {
	try {
		out.writeInt(p_value);
	} catch (IOException e) {
		throw new RuntimeException(e.toString());
	}
}
public boolean readBoolean() {
	return readInt() != 0;
}
public void writeBoolean(boolean p_value) {
	writeInt(p_value ? 1 : 0);
}
public long readLong() {
	// High word first; the mask stops the low int's sign from spreading. Example: 2147483648 is
	// written as 0 and -2147483648, and the mask turns the second back into 0x80000000.
	return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
}
public void writeLong(long p_value) {
	writeInt((int) (p_value >>> 32));
	writeInt((int) p_value);
}
public short readShort() {
	// Shorts travel as full ints, so the cast only undoes writeShort's widening.
	return (short) readInt();
}
public void writeShort(short p_value) {
	writeInt(p_value);
}
public double readDouble() {
	return Double.longBitsToDouble(readLong());
}
public void writeDouble(double p_value) {
	writeLong(Double.doubleToLongBits(p_value));
}
public float readFloat() {
	return Float.intBitsToFloat(readInt());
}
public void writeFloat(float p_value) {
	writeInt(Float.floatToIntBits(p_value));
}
public String readString() {
	int length = readInt();
	// A negative length, which writeString writes as -1 for null, gives null; the length counts
	// UTF-8 bytes, so "é" is 2.
	if (length < 0)
		return null;
	byte[] bytes = new byte[length];
	try {
		in.readFully(bytes);
		return new String(bytes, "UTF-8");
	} catch (IOException e) {
		throw new RuntimeException(e.toString());
	}
}
public String readString7061() {
	return readString();
}
public void writeString(String p_value) {
	if (p_value == null) {
		writeInt(-1);
		return;
	}
	try {
		byte[] bytes = p_value.getBytes("UTF-8");
		writeInt(bytes.length);
		out.write(bytes);
	} catch (IOException e) {
		throw new RuntimeException(e.toString());
	}
}
/**
 * Write what is buffered.
 */
public void flush() {
	try {
		out.flush();
	} catch (IOException e) {
		throw new RuntimeException(e.toString());
	}
}
}
