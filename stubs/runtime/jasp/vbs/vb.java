/*
 * Stand-in for the converter's runtime library (jasp.*), which is not in this code base and not
 * served by any registry. Built as lib/jasp.jar.
 */
package jasp.vbs;

public class vb {
}
