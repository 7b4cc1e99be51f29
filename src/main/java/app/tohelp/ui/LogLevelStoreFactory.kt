package app.tohelp.ui

import o00O0OO0.o00O0o0.o00o000O

/**
 * Passed to lazy, so each TestActivity builds its own store on first use.
 */
internal object LogLevelStoreFactory : () -> o00o000O<Int> {
    override fun invoke() = o00o000O<Int>()
}
