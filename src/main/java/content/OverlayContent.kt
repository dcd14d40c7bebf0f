package content

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** What an overlay shows: its binding, inflated for the overlay's layer. */
interface OverlayContent<B : ViewBinding> {
    fun createView(inflater: LayoutInflater, parent: ViewGroup?): B?
}
