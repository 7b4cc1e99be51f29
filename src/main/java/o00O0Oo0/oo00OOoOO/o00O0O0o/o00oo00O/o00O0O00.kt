package o00O0Oo0.oo00OOoOO.o00O0O0o.o00oo00O

/** Marker interface. */
interface o00O0O00
