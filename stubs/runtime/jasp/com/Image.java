// Part of the stand-in for the converter's runtime library: AspImage.Image / JASP.Image (its
// members, with plain bodies).
package jasp.com;

/**
 * Setters ignore values, getters return empty or zero, and LoadImage and SaveImage always return
 * false without touching any file.
 */
public class Image {
    public String getFileName() { return ""; }
    public void setFileName(String name) {}
    public int getMaxX() { return 0; }
    public void setMaxX(int x) {}
    public int getMaxY() { return 0; }
    public void setMaxY(int y) {}
    public int getImageFormat() { return 0; }
    public void setImageFormat(int format) {}
    public int getJPEGQuality() { return 0; }
    public void setJPEGQuality(int quality) {}
    public int getBackgroundColor() { return 0; }
    public void setBackgroundColor(int color) {}
    public String getFontName() { return ""; }
    public void setFontName(String name) {}
    public int getFontSize() { return 0; }
    public void setFontSize(int size) {}
    public int getFontColor() { return 0; }
    public void setFontColor(int color) {}
    public String getError() { return ""; }

    public boolean LoadImage(String path) { return false; }
    public boolean SaveImage() { return false; }
    public void ResizeR(int x, int y) {}
    public void Resize(int x, int y) {}
    public void TextOut(String text, int x, int y, boolean transparent) {}
}
