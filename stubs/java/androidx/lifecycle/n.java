// Stand-in for androidx.lifecycle's LifecycleObserver, under the short name the code uses.
package androidx.lifecycle;

public interface n {
}
