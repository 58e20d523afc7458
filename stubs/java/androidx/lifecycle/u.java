// Stand-in for androidx.lifecycle's MutableLiveData, under the short name the code uses.
package androidx.lifecycle;

public class u<T> {
}
