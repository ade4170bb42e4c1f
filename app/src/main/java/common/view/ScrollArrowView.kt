package common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The arrow that takes the page back to the top; shown only once the page has been scrolled. */
class ScrollArrowView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Takes View.VISIBLE or View.GONE, as the scroll listener passes them.
     */
    fun setVisibleArrow(visibility: Int) {
        this.visibility = visibility
    }
}
