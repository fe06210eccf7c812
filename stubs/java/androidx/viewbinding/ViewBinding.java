// Stand-in for androidx.viewbinding (not served on Maven Central): the interface every generated *Binding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
