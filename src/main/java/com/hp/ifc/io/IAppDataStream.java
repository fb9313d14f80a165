package com.hp.ifc.io;

/**
 * The stream that persistable objects load from and save to.
 */
public interface IAppDataStream {

	int readInt();
	void writeInt(int p_value);
	boolean readBoolean();
	void writeBoolean(boolean p_value);
	long readLong();
	void writeLong(long p_value);
	short readShort();
	void writeShort(short p_value);
	double readDouble();
	void writeDouble(double p_value);
	float readFloat();
	void writeFloat(float p_value);
	/** @return a string, or null. */
	String readString();
	/** Write a string; null is allowed. */
	void writeString(String p_value);
	/** @return a string written by writeString in the former form of the format; the same here. */
	String readString7061();
}
