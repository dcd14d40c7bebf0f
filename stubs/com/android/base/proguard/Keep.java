// Stand-in for the base library's marker (com.android.base, not served): classes kept whole.
package com.android.base.proguard;

public interface Keep {
}
