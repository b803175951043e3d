/*
 * Public data holder for one function's help, name, parameters and result type; reset does
 * nothing.
 */
package unnamed;

import java.util.Vector;

public class FunctionInfo {

	public String helpText;
	public String nameText;
	public String[] scriptengine;
	public Vector paramList;
	public boolean isOptional;
	public boolean isProperty;
	public String resultType;
	public int paramCount = 0;

	public FunctionInfo() {
	}

	public void reset() {
	}
}
