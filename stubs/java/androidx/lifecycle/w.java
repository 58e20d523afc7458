// Stand-in for androidx.lifecycle's OnLifecycleEvent, under the short name the code uses: marks the
// method that runs on the given event.
package androidx.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface w {
    k.b_2 value();
}
