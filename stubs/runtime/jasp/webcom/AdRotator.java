// Part of the stand-in for the converter's runtime library: MSWC.AdRotator (its members, with
// plain bodies).
package jasp.webcom;

public class AdRotator {
    public int getBorder() { return 0; }
    public void setBorder(int size) {}
    public boolean getClickable() { return false; }
    public void setClickable(boolean clickable) {}
    public String getTargetFrame() { return ""; }
    public void setTargetFrame(String frame) {}

    public String GetAdvertisement(String schedule) { return ""; }
}
