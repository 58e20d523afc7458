// Stand-in for androidx.lifecycle's MutableLiveData: the real one comes in an AAR, which Maven puts
// on no class path. Nothing of it is called.
package androidx.lifecycle;

/**
 * This stub has no members, unlike the androidx class, which has setValue and postValue.
 */
public class MutableLiveData<T> {
}
