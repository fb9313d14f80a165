package com.hp.ifc.types;

import com.hp.ifc.io.IAppDataStream;

/**
 * A font, by its definition: name-style-size as java.awt.Font.decode reads it.
 */
public class AppFont {

	public static final String REVISION = "$Revision: 1 $";
	/** the form of the fonts that version 1 streams hold */
	public static final int MsStyle = 1;
	/** the font of the user interface */
	public static final AppFont DEFAULT_GUI = new AppFont("Dialog-PLAIN-12");
	private String definition;

public static AppFont DEFAULT_GUI() {
	return DEFAULT_GUI;
}
public AppFont(String p_definition) {
	definition = p_definition;
}
/**
 * Read a font of a version 1 stream: its definition.
 */
public AppFont(IAppDataStream p_stream, int p_style) {
	definition = p_stream.readString();
}
/**
 * @return the definition.
 */
public String toString() {
	return definition;
}
/**
 * @return the definition of the font, null for none.
 */
public static String toString(AppFont p_font) {
	return p_font == null ? null : p_font.toString();
}
}
