// Stand-in for gomobile's go.Seq (hands the Android context to the Go runtime).
package go;

public abstract class Seq {
    public static Object context;

    public static void setContext(Object ctx) {
        context = ctx;
    }
}
