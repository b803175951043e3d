/*
 * Holds one conversion setting: source and target paths, a mode number, a label and flags; clone
 * copies source, target, mode, enabled and count into a new instance.
 */
package unnamed;

public class Settings {
    String source;
    String target;
    int mode;
    String label;
    boolean enabled;
    boolean checked;
    int count=0;
    public Settings(){
    	source=null;
        mode=0;
        enabled=false;
        target=null;
    }
    public Object clone() {
    	try{
    		Settings c = new Settings();
        	c.source=source;
        	c.enabled=enabled;
        	c.target=target;
        	c.mode=mode;
        	c.count=count;
   		return c;
    	} catch (Exception e){
		e.printStackTrace();
	}
	return null;
    }
}
