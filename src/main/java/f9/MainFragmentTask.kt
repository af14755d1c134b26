package f9

import com.syrino.android.app.navigation.bottom.MainFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The main screen's task once a custom link has opened: the drawer closes. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun MainFragmentTask(fragment: MainFragment, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { ShowMainContentAction(fragment).invoke() }
