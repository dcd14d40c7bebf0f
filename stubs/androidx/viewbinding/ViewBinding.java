// Stand-in for androidx.viewbinding (not served as a plain jar): the binding's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
