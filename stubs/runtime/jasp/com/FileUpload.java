// Part of the stand-in for the converter's runtime library: SoftArtisans.FileUp/JASP.FileUpload (class only).
package jasp.com;

public class FileUpload {}
