package drawer

// Callbacks the profile edit previews pass where a screen expects one (12: the cover photo
// dialog's, 13 and 14: the edit screen's); in a preview they do nothing.
class PreviewNoOpCallback(private val index: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) = Unit
}
