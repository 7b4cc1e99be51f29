package o00O0Oo0.oo00OOoOO.o00O0O0o.o00oo00O

/** Marker interface extending [o00O0O0]. */
interface o00O0O0O: o00O0O0
