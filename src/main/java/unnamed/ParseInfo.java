/*
 * Plain holder for a parsed span's lines, kind, text and owning token.
 */
package unnamed;

public class ParseInfo {
  public int startLine;
  public int endLine;
  public Token owner;
  public int kind;
  public String text;

}
