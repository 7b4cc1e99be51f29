/*
 * Declares an empty final class with no members or behaviour.
 */
package o00O0Oo0.oo00OOoOO.o00O0O0o;

public final class oo00OOo {
}
