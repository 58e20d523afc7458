// Stand-in for androidx.lifecycle's Lifecycle, under the short name the code uses: its events.
package androidx.lifecycle;

public abstract class k {
    public enum b_2 {
        ON_CREATE,
        ON_DESTROY
    }
}
