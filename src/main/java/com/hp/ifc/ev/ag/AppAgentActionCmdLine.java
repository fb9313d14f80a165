/*
 * Agent action that runs an external command. The stored command line is split into arguments, and
 * %NAME% placeholders in each argument are replaced from agent properties or OS and Java
 * variables. The process is then started and handed to AppProcessGuard, which drains its output in
 * the background. execute reports code 0 as soon as the process has launched, without waiting for
 * it to end, and code 1 with a message on any failure.
 */
package com.hp.ifc.ev.ag;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.AppUtilities;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.StringTokenizer;

public class AppAgentActionCmdLine extends AppAgentAction {
	
	private String _cmdLine = null;
	static final long serialVersionUID = -8549779042671367239L;
	private static final String REVISION = "$Revision: 19 $";
	
	/**
	 * @param cmdLine command line 
	 */
	public AppAgentActionCmdLine(String cmdLine) {
		this(cmdLine, "");
	}
	
	/**
	 * @param cmdLine command line 
	 * @param info info text 
	 */
	public AppAgentActionCmdLine(String cmdLine, String info) {
		super(info);
		// Backslashes become forward slashes, so none reaches parse(), where StreamTokenizer reads
		// a backslash inside quotes as an escape; C:\bin\x.exe is stored as C:/bin/x.exe.
		_cmdLine = cmdLine.replace('\\','/');	
	}
	
	/**
	 * @param cmdLine  the commandline
	 * @param args  args for the commandline
	 * @param info additional information
	 */
	public AppAgentActionCmdLine(String cmdLine, String args, String info) {
		super(info);
		// args is appended with no separator, so it must carry its own leading space: ("run", "
		// -v") gives "run -v".
		_cmdLine = cmdLine.replace('\\','/') + args;
	}
	
	public String toString() {
		return "AppAgentActionCmdLine: " + _cmdLine;
	}
	
	protected AppAgentActionResult execute(){
	
		AppAgentActionResult res;
	
		try {
			String[] pCmdLine = parse();
			Process p = Runtime.getRuntime().exec(pCmdLine);
		    // The guard runs asynchronously, so "Executed" means only that the process started.
		    AppProcessGuard.launch(_cmdLine, p);
			res = new AppAgentActionResult(0, getInfoString() + " Executed: " + _cmdLine);
		}
		catch(Throwable e){
			// A message of exactly "CreateProcess" gets the generic cannot-execute text; every
			// other failure includes the exception message.
			if(e.getMessage() != null && e.getMessage().equals("CreateProcess"))
				res = new AppAgentActionResult(1, getInfoString() + " Unable to execute commandline: " + _cmdLine );
			else
				res = new AppAgentActionResult(1, getInfoString() + " Commandline: " + _cmdLine + " Error: " + e.getMessage());
		}
		return res;
	}

	/**
	 * Replaces %..% Strings in arguments with either properties of the AppAgent
	 * or OS and Java variables.
	 * @param input String
	 * @return String
	 */
	private String replaceProps(String input){
		// Returning the delimiters lets the loop see each % as its own token: "%HOME%/bin" yields
		// %, HOME, %, /bin.
		StringTokenizer st = new StringTokenizer(input, "%", true);
		StringBuffer repl = new StringBuffer();
		
		// An empty argument returns an empty result without loading the OS and Java variables.
		if(st.hasMoreElements()){
			Properties javaVars = AppUtilities.getOSandJavaVariables(false);
			String tmp;
			while(st.hasMoreElements()){
				tmp = st.nextToken();
				// Only a % followed by another token opens a placeholder; a trailing lone % is
				// appended as is.
				if(tmp.equals("%") && st.hasMoreTokens()) {
					tmp = st.nextToken();
					String var = null;
					try {
						// The lookup uses reflection. A missing class or method is logged and
						// treated like an unset property, so the lookup falls through to the OS
						// and Java variables.
						Class agClass = Class.forName("com.hp.ifc.ev.ag.sdalocal.AppAgent");
						Method meth = agClass.getMethod("getProperty", new Class[] { String.class });
						 // We are utilizing the AppAgent to get the
						 // properties; getProperty is static, so the class object
						 // passed as receiver is ignored.
						var = (String)meth.invoke(agClass, new Object[]{tmp});
					} catch (ClassNotFoundException cnfe) {
						AppLog.log(cnfe);
					} catch (IllegalAccessException iae) {
						AppLog.log(iae);
					} catch (NoSuchMethodException nsme) {
						AppLog.log(nsme);
					} catch (InvocationTargetException ite) {
						// An exception thrown by getProperty itself is rethrown as AppException
						// rather than logged.
						throw (AppException) ite.getTargetException();
					}

					if(var == null) {
						AppAgentDebug.println("No substitute for environment '" + tmp
								+ "' given, querying OS");						
						var = javaVars.getProperty(tmp);
						if (var == null) {
							AppAgentDebug.println("Environment " + tmp
									+ " undefined, it appears");
						}
					}

					// On a hit, the value replaces the name and the following closing % token is
					// skipped: "%HOME%/bin" with HOME=/u becomes "/u/bin".
					if(var != null){
						repl.append(var);
						if(st.hasMoreTokens())
							st.nextToken();
					}
					else{
						// On a miss, the text is kept as %, name and next token, so "%X%" stays
						// "%X%".
						repl.append("%" + tmp);
						if(st.hasMoreTokens())
							repl.append(st.nextToken());
					}
				}
				else
					repl.append(tmp);
			}
		}
		return repl.toString();
	}

	/**
	 * Tokenizes _cmdLine twice with identical syntax: the first pass counts the arguments to size
	 * the array, and the second fills it, passing each argument through replaceProps. Substitution
	 * happens after splitting, so a value containing spaces stays one argument.
	 */
	private String[] parse() {
		StringReader strReader = new StringReader(_cmdLine);

		StreamTokenizer tokenizer = new StreamTokenizer(strReader);

		tokenizer.lowerCaseMode(false);
		// All characters become ordinary, then 0x21 to 0xFF become word characters (digits
		// included, so "8080" is a word). Spaces and control characters therefore end a word and
		// come back as ordinary tokens that both switches ignore. The quote characters are set
		// last, so a quoted run such as "C:/Program Files/a.exe" becomes one token without its
		// quotes.
		tokenizer.resetSyntax();
		tokenizer.wordChars(0x21, 0xFF);
		tokenizer.quoteChar('\"');
		tokenizer.quoteChar('\'');

		int nextToken = StreamTokenizer.TT_EOF;
		int tokenCount = 0;
		try {
			// enumerate over the tokens to get their number
			while ((nextToken = tokenizer.nextToken()) != StreamTokenizer.TT_EOF) {
				switch (nextToken) {
					case StreamTokenizer.TT_NUMBER :
					case StreamTokenizer.TT_WORD :
					case '\"' :
					case '\'' :
						tokenCount++;
						break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		String[] pCmdLine = new String[tokenCount];

		strReader = new StringReader(_cmdLine);
		tokenizer = new StreamTokenizer(strReader);

		tokenizer.resetSyntax();
		tokenizer.wordChars(0x21, 0xFF);
		tokenizer.quoteChar('\"');
		tokenizer.quoteChar('\'');

		// Starts at -1 because every store pre-increments, so the first argument lands at index 0.
		int idx = -1;
		nextToken = StreamTokenizer.TT_EOF;
		try {
			// fill our array with the string output of the token types
			while ((nextToken = tokenizer.nextToken()) != StreamTokenizer.TT_EOF) {
				switch (nextToken) {
					case StreamTokenizer.TT_NUMBER :
						pCmdLine[++idx] = replaceProps(new Double(tokenizer.nval).toString());
						break;
					case StreamTokenizer.TT_WORD :
					case '\"' :
					case '\'' :
						pCmdLine[++idx] = replaceProps(tokenizer.sval);
						break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pCmdLine;
	}	
	
}
