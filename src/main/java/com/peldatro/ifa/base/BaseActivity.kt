package com.peldatro.ifa.base

import android.app.Dialog
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.peldatro.ifa.app.OnKeyboardVisibilityListener
import com.peldatro.ifa.utils.Util
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Base of the app's screens: registers the screens that have @Subscribe handlers on EventBus while
 * they are started, and reports the soft keyboard showing or hiding.
 */
open class BaseActivity : AppCompatActivity(), OnKeyboardVisibilityListener {

    /** The screen's progress dialog, shown while a request runs. */
    val progressDialog: Dialog by lazy { Util.getDialog(this) }

    override fun onStart() {
        super.onStart()
        val subscribes = javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }
        if (subscribes && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Only the screen in front reacts to an event (e.g. the session-expired dialog), so a stack of
     * screens shows it once.
     */
    fun isReciverEvent(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    fun setKeyboardVisibilityListener(listener: OnKeyboardVisibilityListener) {
        val root = findViewById<View>(android.R.id.content)
        var shown = false
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val isShown = ViewCompat.getRootWindowInsets(root)?.isVisible(WindowInsetsCompat.Type.ime()) == true
            if (isShown != shown) {
                shown = isShown
                listener.onVisibilityChanged(isShown)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        })
    }

    override fun onVisibilityChanged(visible: Boolean) {}
}
