/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package ir.mahdi.mzip.zip;

public class ZipArchive {
    public static void unzip(String zipFilePath, String destDir, String password) {
    }
}
