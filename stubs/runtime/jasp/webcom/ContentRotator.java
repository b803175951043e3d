// Part of the stand-in for the converter's runtime library: MSWC.ContentRotator (its members,
// with plain bodies).
package jasp.webcom;

public class ContentRotator {
    public String ChooseContent(String schedule) { return ""; }
    public void GetAllContent(String schedule) {}
}
