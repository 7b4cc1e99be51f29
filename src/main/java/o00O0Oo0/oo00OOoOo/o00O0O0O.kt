/*
 * Declares an empty singleton object with no members and no supertype.
 */
package o00O0Oo0.oo00OOoOo

object o00O0O0O
