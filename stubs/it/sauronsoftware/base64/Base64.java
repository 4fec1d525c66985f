// Stand-in for the javabase64 library (not served by Maven Central): the one member the app calls, on the JDK's encoder.
package it.sauronsoftware.base64;

public class Base64 {

    /** The bytes in Base64 (standard alphabet, with padding). */
    public static byte[] encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encode(bytes);
    }
}
