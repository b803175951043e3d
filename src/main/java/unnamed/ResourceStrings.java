/*
 * Loads user-interface strings once, when the class initializes, from the resource bundle for the
 * default locale; a missing bundle or key makes that initialization fail.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

public class  ResourceStrings 
{
	private static ResourceBundle bundle = ResourceBundle.getBundle("jasp.ui.resources.JASPUIResource", Locale.getDefault());

  public static final String  message1000 = bundle.getString("1000");
  public static final String  fileDelimiters = bundle.getString("1001");
  public static final String  urlDelimiters = bundle.getString("1002");
  public static final int CHOICE_ONE = 1;
  public static final int CHOICE_TWO = 2;
}
