package app.menu;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class MenuRegistry extends o00O0OO0.oo0oOO0.o00O0OO0_2 {
    static {
        // Allocates an empty lookup table; the result is not kept.
        new SparseIntArray(0);
    }

    @Override // o00O0OO0.oo0oOO0.o00O0OO0_2
    public List<o00O0OO0.oo0oOO0.o00O0OO0_2> o00O0O00() {
        // Capacity 2 fits the two providers; they are returned in the order added.
        List<o00O0OO0.oo0oOO0.o00O0OO0_2> providers = new ArrayList<>(2);
        providers.add(new o00O0OO0.oo0oOO0.o00O0oO.o00O0O0.o00O0O00());
        providers.add(new o00O0OO.o00O0O0O.o00O0O00.o00O0O00());
        return providers;
    }
}
