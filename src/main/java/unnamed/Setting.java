/*
 * Mutable record of a named, typed value with flags and a counter.
 */
package unnamed;

public class Setting {
  public String name;
  public String value;
  public int type;
  public String comment;
  public boolean enabled;
  public boolean readOnly;
  public int count = 0;
  public boolean flag;

  public Setting() {
    name = null;
    type = 0;
    enabled = false;
    value = null;
  }

  /**
   * The copy carries name, value, type, enabled and count; comment, readOnly and flag keep their
   * defaults.
   */
  public Object clone() {
    try {
      Setting s = new Setting();
      s.name = this.name;
      s.enabled = this.enabled;
      s.value = this.value;
      s.type = this.type;
      s.count = this.count;
      return s;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

}
