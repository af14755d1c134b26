package drawer

/** Drawer action 10's task: the drawer's collections and indicators are loaded again, as at the start (action 1). */
typealias DrawerSecondaryTask = DrawerDataLoader
