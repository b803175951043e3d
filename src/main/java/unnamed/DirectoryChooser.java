/*
 * A file chooser starting in the working directory whose showDirectoryDialog opens a
 * single-selection, directories-only open dialog.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JFileChooser;

public class DirectoryChooser extends JFileChooser
{
   public DirectoryChooser()
   {
      super(System.getProperty("user.dir"));
   }
   public int showDirectoryDialog(Component component)
   {
      setMultiSelectionEnabled(false);
      setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      return showOpenDialog(component);
   }
}
