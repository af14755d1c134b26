/*
 * Produces one value for a VelneTorComponent when invoked: case 0 binds ComponentVelneTorBinding
 * to its rootView, and any other caseIndex resolves a fixed dimension through resolveDimen.
 */
package app.velnetor

import com.syrino.android.databinding.ComponentVelneTorBinding
import com.syrino.android.ui.components.VelneTorComponent

class VelneTorLazyValue(private val component: VelneTorComponent, private val caseIndex: Int) : () -> Any? {
  override fun invoke() : Any? {
    when (caseIndex) {
      0 -> {
        return ComponentVelneTorBinding.bind(component.rootView)
      }
      else -> {
        return component.resolveDimen(2131165304)
      }
    }
  }
}
