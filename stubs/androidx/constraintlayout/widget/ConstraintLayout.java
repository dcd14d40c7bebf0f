// Stand-in for androidx ConstraintLayout (served only as an AAR that needs Android's Gradle tools):
// a plain FrameLayout under that name, so layouts and bindings can name it.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
